/*
 * Brings up the AppLovin SDK with MAX mediation and, once its initialization callback fires,
 * builds one banner, one interstitial and one rewarded ad object in static fields. Each public
 * call first checks the global opt-out flags in GlobalParam and then hands off to the matching ad
 * object. Calls made before initialization finishes are dropped, because the ad fields are still
 * null. With ads or videos switched off, PlayVideo reports success straight to CallbackMgr, so
 * callers grant the reward without a video.
 */
package zalvaza.ad;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import org.cocos2dx.javascript.AppActivity;

import zalvaza.CallbackMgr;
import zalvaza.GlobalParam;

public class AdMgr {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AdMgr instance;

    /**
     * These static fields stay null until onSdkInitialized runs, which is why every show method
     * checks them for null.
     */
    private static BannerAd bannerAd;                       //banner广告
    private static InterstitialAd interstitialAd;           //插屏广告
    private static RewardedVideoAd rewardedVideoAd;         //视频广告

    //获取单例持有者
    public static AdMgr getInstance() {
        if (instance == null) {
            instance = new AdMgr();
        }
        return instance;
    }

    public void InitSDK() {

        // The mediation provider is set before initializeSdk, so the SDK starts up under MAX
        // mediation.
        AppLovinSdk.getInstance(AppActivity.appActivity).setMediationProvider("max");

        AppLovinSdk.initializeSdk(AppActivity.appActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads

                Log.d(GlobalParam.LOG,"SDK初始化成功");

                // Each constructor starts its own work right away: the banner adds its view, and
                // the interstitial and rewarded ads call loadAd.
                bannerAd = new BannerAd();
                interstitialAd = new InterstitialAd();
                rewardedVideoAd = new RewardedVideoAd();
            }
        });
    }


    //-------------------------插屏广告-------------------------

    public void ShowInterstitial() {
        if (GlobalParam.no_ad) {
            return;
        }

        if (GlobalParam.no_chaping) {
            return;
        }

        // While the field is null the request is dropped, not queued for later.
        if (interstitialAd!=null){
            interstitialAd.ShowInterstitial();
        }
    }

    //根据冷却时间展示插屏
    public void ShowInterstitialByCd() {
        //判断免除广告和免除插屏变量
        if (GlobalParam.no_ad) {
            return;
        }

        if (GlobalParam.no_chaping) {
            return;
        }

        if (interstitialAd!=null){
            interstitialAd.ShowInterstitialByCd();
        }
    }

    //根据游戏事件数量展示插屏
    public void ShowInterstitialByGameTime() {
        //判断免除广告和免除插屏变量
        if (GlobalParam.no_ad) {
            return;
        }

        if (GlobalParam.no_chaping) {
            return;
        }

        if (interstitialAd!=null){
            interstitialAd.ShowInterstitialByGameTime();
        }
    }

    //-------------------------Banner广告-------------------------
    public void ShowBanner() {

        if (GlobalParam.no_ad) {
            return;
        }

        if (GlobalParam.no_banner) {
            return;
        }

        if (bannerAd!=null){
            bannerAd.ShowBanner();
        }

    }

    /**
     * The opt-out flags are not checked here, so a banner can still be hidden after they are
     * turned on.
     */
    public void HideBanner() {

        if (bannerAd!=null){
            bannerAd.HideBanner();
        }

    }

    //-------------------------激励视频广告-------------------------
    public void PlayVideo() {
        // The opt-out path sends the same VideoCallBack(true) a watched video would, so callers
        // hand out the reward as usual.
        if (GlobalParam.no_ad || GlobalParam.no_video) {        //免广告时直接回调成功
            CallbackMgr.getInstance().VideoCallBack(true);
            return;
        }

        // If the SDK has not finished initializing, no VideoCallBack is sent at all.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.PlayVideo();
        }
    }

}
