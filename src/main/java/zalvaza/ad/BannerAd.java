/*
 * Places a MAX banner view over the activity's content and keeps it at the bottom of the screen by
 * setting a top margin. The constructor builds the view, adds it to the activity with bannerLp and
 * attaches a listener. The first load stores the ad and works out the margin again from the
 * banner's measured height. ShowBanner makes the view visible, starts auto-refresh and loads only
 * while no ad has arrived yet. HideBanner reverses the visibility and refresh steps. The other
 * listener callbacks only log, apart from a Firebase event on display.
 */
package zalvaza.ad;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.javascript.AppActivity;

import zalvaza.AppAplication;
import zalvaza.GlobalParam;
import zalvaza.MaxTools;

/**
 * Banner广告
 */

public class BannerAd {

    /**
     * Set on every load and never cleared, so once the first ad arrives ShowBanner stops calling
     * loadAd and depends on auto-refresh.
     */
    private MaxAd maxAd;
    private MaxAdView maxAdView;
    /**
     * The listener later changes topMargin on this same object, which addContentView handed to the
     * view.
     */
    FrameLayout.LayoutParams bannerLp;

    public BannerAd() {
        InitBanner();
    }

    public void InitBanner() {
        // Stretch to the width of the screen for banners to be fully functional
        maxAdView = new MaxAdView(GlobalParam.bannerAdId, AppActivity.appActivity);
        // addContentView below passes bannerLp, and that replaces these layout params.
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Fixed 150-pixel height. On a 1920-pixel-high screen topMargin becomes 1770, so the
        // banner fills the bottom 150 pixels.
        bannerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150);
        bannerLp.topMargin = MaxTools.getScreenHeight(AppActivity.appActivity) - 150;      //默认放到底部

        // Finally, add the banner to the main ViewGroup of our activity
        AppActivity.appActivity.addContentView(maxAdView, bannerLp);

        maxAdView.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad) {
                maxAd = ad;

                // The margin is recomputed from the real height. For example, a measured height of
                // 168 on a 1920-pixel screen gives a topMargin of 1752.
                int bannerHeight = maxAdView.getMeasuredHeight();

                bannerLp.topMargin = MaxTools.getScreenHeight(AppActivity.appActivity) - bannerHeight;

                Log.d(GlobalParam.LOG, "Maxbanner加载成功:" + bannerHeight + " top:" + bannerLp.topMargin);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                //显示成功
                Log.d(GlobalParam.LOG, "Maxbanner展示成功");
                // A Firebase event is logged on every display, including refreshes.
                AppAplication.appAplication.FirebaseEvent("banner展示成功");
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                //隐藏
                Log.d(GlobalParam.LOG, "Maxbanner隐藏");
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                //点击
                Log.d(GlobalParam.LOG, "Maxbanner点击");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                //加载失败
                Log.d(GlobalParam.LOG, "Maxbanner加载失败，错误码=" + error.getCode());
                Log.d(GlobalParam.LOG, "Maxbanner加载失败，msg:" + error.getMessage());
                Log.d(GlobalParam.LOG, "Maxbanner加载失败，info:" + error.getAdLoadFailureInfo());
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                //展示失败
                Log.d(GlobalParam.LOG, "Maxbanner展示失败，错误码=" + error.getCode());
                Log.d(GlobalParam.LOG, "Maxbanner展示失败，msg:" + error.getMessage());
                Log.d(GlobalParam.LOG, "Maxbanner展示失败，info:" + error.getAdLoadFailureInfo());
            }

            @Override
            public void onAdExpanded(final MaxAd ad) {
                Log.d(GlobalParam.LOG, "Maxbanner onAdViewAdExpanded");
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
                Log.d(GlobalParam.LOG, "Maxbanner onAdViewAdCollapsed");
            }
        });
    }

    public void ShowBanner() {
        Log.d(GlobalParam.LOG, "ShowBanner--------------");
        // The view is made visible before any load, so an ad that arrives later shows right away.
        maxAdView.setVisibility(View.VISIBLE);
        maxAdView.startAutoRefresh();
        if (maxAd == null) {
            // Loads only while no ad has ever arrived; auto-refresh handles later loads.
            maxAdView.loadAd();
        }

    }

    public void HideBanner() {
        Log.d(GlobalParam.LOG, "HideBanner--------------");
        // GONE takes the banner out of layout, and stopping refresh stops new loads until
        // ShowBanner starts them again.
        maxAdView.setVisibility(View.GONE);
        maxAdView.stopAutoRefresh();
    }


}
