// Stand-in for the AppLovin ad SDK (stubs/): an interstitial that always loads; showing it
// only reports the display, drawing nothing.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd implements MaxAd {
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /** Reports the load later, on the main thread; the ad is ready from then on. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows a ready ad once. */
    public void showAd() {
        if (ready) {
            ready = false;
            listener.onAdDisplayed(this);
            revenueListener.onAdRevenuePaid(this);
        }
    }
}
