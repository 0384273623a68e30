/*
 * Stand-in for the AppLovin MAX SDK: a banner, a plain amber strip once an ad has loaded. Loads
 * complete as in FullscreenAd; a load that finds the view visible reports a display. While auto
 * refresh is on, a new ad loads every 30 s.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {

    private static final long REFRESH_MILLIS = 30000;

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::loadAd;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        FullscreenAd.load(adUnitId, listener, new FullscreenAd.Loaded() {
            @Override
            public void run(MaxAd ad) {
                setBackgroundColor(0xFFFFB300);
                listener.onAdLoaded(ad);
                if (getVisibility() == VISIBLE) {
                    listener.onAdDisplayed(ad);
                }
                scheduleRefresh();
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        scheduleRefresh();
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refresh);
        if (autoRefresh) {
            handler.postDelayed(refresh, REFRESH_MILLIS);
        }
    }
}
