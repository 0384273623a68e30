/*
 * Stand-in for the AppLovin MAX SDK: a rewarded video, a dark green "Ad" screen (see
 * FullscreenAd). Once it has played 15 s it completes and rewards; closed before then, no reward.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends FullscreenAd {

    private static final long PLAY_MILLIS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener listener;
    private Runnable reward;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity, 0xFF1B5E20);
    }

    /** A new instance each call: the project asks once a start. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
        listen(listener);
    }

    @Override
    void shown(final MaxAd ad) {
        listener.onRewardedVideoStarted(ad);
        reward = new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoCompleted(ad);
                listener.onUserRewarded(ad, new MaxReward());
            }
        };
        handler.postDelayed(reward, PLAY_MILLIS);
    }

    @Override
    void closed() {
        handler.removeCallbacks(reward);
    }
}
