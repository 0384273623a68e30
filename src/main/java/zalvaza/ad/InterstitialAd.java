/*
 * Wraps one MAX interstitial that loads when built and reloads after each hide or failed display,
 * with exponential back-off after failed loads. There are three entry points, each built on the
 * one before. ShowInterstitial shows the ad if it is ready. ShowInterstitialByCd adds a cooldown
 * measured from lastShowTime, which onAdDisplayed sets. ShowInterstitialByGameTime counts game
 * events and either shows once at the start count or tries a cooldown-gated show every
 * chaping_game events after that. Display and close are reported to CallbackMgr.
 */
package zalvaza.ad;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;

import zalvaza.AppAplication;
import zalvaza.CallbackMgr;
import zalvaza.GlobalParam;

/**
 * 插屏广告
 */

public class InterstitialAd implements MaxAdListener {

    private MaxInterstitialAd maxInterstitialAd;
    /**
     * Counts load failures in a row; it drives the retry delay and goes back to 0 after a
     * successful load.
     */
    private int retryCount;

    /**
     * Epoch milliseconds of the last display. It starts at 0, so the first cooldown check always
     * passes.
     */
    private long lastShowTime;                      //上次展示时间

    private int eventNums = 0;                      //统计事件数量


    public InterstitialAd() {
        InitInterstitial();
    }

    public void InitInterstitial() {

        maxInterstitialAd = new MaxInterstitialAd(GlobalParam.interstitialAdId, AppActivity.appActivity);
        // The listener is attached before loadAd so that the first load's callbacks reach this
        // object.
        maxInterstitialAd.setListener(this);
        maxInterstitialAd.loadAd();

    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'
        Log.d(GlobalParam.LOG, "max插屏加载成功");

        retryCount = 0;                         //重置重试次数
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        //展示成功
        Log.d(GlobalParam.LOG, "max插屏展示成功");
        // Stamped on display, not on request, so a failed show does not start the cooldown.
        lastShowTime = System.currentTimeMillis();
        AppAplication.appAplication.FirebaseEvent("插屏展示成功");
        CallbackMgr.getInstance().InterstitialShowCallBack();
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        //隐藏回调，预加载广告
        Log.d(GlobalParam.LOG, "max插屏隐藏");
        // Callers are told about the close first, then the next ad is loaded ahead of time.
        CallbackMgr.getInstance().InterstitialCloseCallBack();          //插屏隐藏时调用
        //预加载下一次
        maxInterstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        //点击
        Log.d(GlobalParam.LOG, "max插屏点击");
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        //加载失败，每隔一段时间重新加载
        Log.d(GlobalParam.LOG, "max插屏加载失败: " + "adUnitId = " + adUnitId);
        Log.d(GlobalParam.LOG, "max插屏失败code:" + error.toString());
        Log.d(GlobalParam.LOG, "max插屏失败msg:" + error.getCode());
        Log.d(GlobalParam.LOG, "max插屏失败info:" + error.getAdLoadFailureInfo());

        retryCount++;
        // The delay is 2^min(6, retryCount) seconds: 2 s, 4 s, 8 s and so on, capped at 64 s from
        // the sixth failure on. It resets on the next successful load.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
        // new Handler() ties the retry to the looper of the thread running this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(GlobalParam.LOG, "max插屏重新加载");
                //重新加载
                maxInterstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        //展示失败
        Log.d(GlobalParam.LOG, "max插屏展示失败:" + error.getCode() + "," + error.getMessage());
        Log.d(GlobalParam.LOG, "getWaterFull:" + error.getWaterfall());

        //预加载下一次
        maxInterstitialAd.loadAd();
        // A failed display also sends the close callback, so callers get the same closing signal
        // as after a normal hide.
        CallbackMgr.getInstance().InterstitialCloseCallBack();

    }

    //正常展示插屏
    public void ShowInterstitial() {
        // The flags are checked again here, so callers that skip AdMgr are blocked too.
        if (GlobalParam.no_ad || GlobalParam.no_chaping) {

            Log.d(GlobalParam.LOG, "免插屏模式");
            return;
        }

        // When not ready, nothing is shown, no load is started and no callback is sent.
        if (maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
        } else {
            Log.d(GlobalParam.LOG, "插屏未加载");
        }

    }

    //展示插屏,受CD控制
    public void ShowInterstitialByCd() {
        //判断免除广告和免除插屏变量
        if (GlobalParam.no_chaping || GlobalParam.no_ad) {
            Log.d(GlobalParam.LOG, "免除插屏模式！");
            return;
        }

        long sinceLastShow = System.currentTimeMillis() - lastShowTime;
        // chaping_time is in seconds. With 30, the limit is 30000 ms, so a call 20 s after the
        // last display is skipped.
        if (sinceLastShow < GlobalParam.chaping_time * 1000) {

            Log.d(GlobalParam.LOG, "距离上次插屏间隔不足" + GlobalParam.chaping_time + "s，不展示插屏");
            return;
        }

        Log.d(GlobalParam.LOG, "ShowInterstitialByCd");
        ShowInterstitial();                     //外层控制时间间隔
    }

    //根据游戏中事件数量弹出插屏
    public void ShowInterstitialByGameTime() {

        // The counter goes up before the opt-out check, so events are counted even while
        // interstitials are off.
        eventNums++;
        Log.d(GlobalParam.LOG, "插屏事件数：" + eventNums);

        //判断免除广告和免除插屏变量
        if (GlobalParam.no_chaping || GlobalParam.no_ad) {
            Log.d(GlobalParam.LOG, "免除插屏模式！");
            return;
        }

        //1.未达到CD次事件不展示插屏
        if (eventNums < GlobalParam.chaping_game_start) {
            Log.d(GlobalParam.LOG, "前" + GlobalParam.chaping_game_start + "次触发事件不弹出插屏");
            return;
        }

        //2.超过CD次事件，每N次事件弹出插屏
        int eventsAfterStart = eventNums - GlobalParam.chaping_game_start;
        if (eventsAfterStart == 0) {
            // This first show goes straight to ShowInterstitial, so it skips the cooldown.
            ShowInterstitial();                     //达到开启次数时，首次展示插屏
        } else {
            // The zero check avoids a division by zero in the modulo. With chaping_game at 0, only
            // the show at the start count happens.
            if (GlobalParam.chaping_game != 0 && eventsAfterStart % GlobalParam.chaping_game == 0) {
                Log.d(GlobalParam.LOG, "满足每" + GlobalParam.chaping_game + "次事件弹插屏");
                ShowInterstitialByCd();             //根据CD时间来弹插屏
            } else {
                Log.d(GlobalParam.LOG, "不满足每" + GlobalParam.chaping_game + "次事件弹插屏");
            }
        }


    }

}
