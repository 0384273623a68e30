/*
 * Stand-in for the AppLovin MAX SDK, which can't be had here: what its interstitial and rewarded
 * ads share. A load completes on the main thread after the call returns, an ad for a non-empty ad
 * unit id and an error for an empty one. A loaded ad shows as a plain full-screen dialog over the
 * activity and is used up until the next load; closing the dialog (Back, or dismiss) hides it.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {

    interface Loaded {
        void run(MaxAd ad);
    }

    private final String adUnitId;
    private final Activity activity;
    private final int color;
    private MaxAdListener listener;
    private MaxAd ad;

    FullscreenAd(String adUnitId, Activity activity, int color) {
        this.adUnitId = adUnitId;
        this.activity = activity;
        this.color = color;
    }

    static void load(final String adUnitId, final MaxAdListener listener, final Loaded loaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId.isEmpty()) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(204, "No ad unit id"));
                } else {
                    loaded.run(new MaxAd());
                }
            }
        });
    }

    void listen(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(adUnitId, listener, new Loaded() {
            @Override
            public void run(MaxAd loadedAd) {
                ad = loadedAd;
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final MaxAd shown = ad;
        if (shown == null || activity.isFinishing()) {
            listener.onAdDisplayFailed(shown, new MaxError(-23, "Ad not ready or no activity to show it"));
            return;
        }
        ad = null;
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextSize(48);
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            closed();
            listener.onAdHidden(shown);
        });
        dialog.show();
        listener.onAdDisplayed(shown);
        shown(shown);
    }

    void shown(MaxAd ad) {
    }

    void closed() {
    }
}
