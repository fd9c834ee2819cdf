// Stand-in for the AppLovin MAX SDK's interstitial, an ad service that can't be had here. loadAd
// reports onAdLoaded through the main looper; showAd reports onAdDisplayed and then, posted, onAdHidden,
// and the ad is not ready again until the next load. destroy drops what is pending.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds here; the real SDK can report onAdLoadFailed instead.
     */
    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void showAd() {
        ready = false;
        listener.onAdDisplayed(ad);
        handler.post(() -> listener.onAdHidden(ad));
    }
}
