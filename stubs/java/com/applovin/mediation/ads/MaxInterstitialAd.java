/* Stand-in for the AppLovin MAX SDK: an interstitial, a dark blue "Ad" screen (see FullscreenAd). */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, 0xFF0D47A1);
    }

    public void setListener(MaxAdListener listener) {
        listen(listener);
    }
}
