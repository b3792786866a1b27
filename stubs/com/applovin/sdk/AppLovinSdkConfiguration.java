// Stand-in for the AppLovin ad SDK (stubs/).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
