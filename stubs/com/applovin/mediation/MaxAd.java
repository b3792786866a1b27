// Stand-in for the AppLovin ad SDK (stubs/).
package com.applovin.mediation;

public interface MaxAd {
}
