/*
 * Manages one MAX rewarded ad that loads when built and reloads after each hide or failed display,
 * retrying failed loads with the same 2^min(6, n)-second back-off as the interstitial. PlayVideo
 * clears the rewarded flag, then either shows the ad or reports failure at once. onUserRewarded
 * sets the flag and reports success. onAdHidden reports failure only when the flag is still false,
 * so a rewarded video does not also send a false from the hide. A failed display reports false.
 */
package zalvaza.ad;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;

import zalvaza.CallbackMgr;
import zalvaza.GlobalParam;

/**
 * 视频广告
 */

public class RewardedVideoAd {

    private MaxRewardedAd maxRewardedAd;
    /**
     * A flag for each play: PlayVideo clears it, onUserRewarded sets it, and onAdHidden reads it.
     */
    private boolean rewarded = false;
    private int retryCount;

    public RewardedVideoAd() {
        InitRewardVideoAd();
    }

    public void InitRewardVideoAd() {

        // The rewarded ad object is looked up by its ad unit id through getInstance.
        maxRewardedAd = MaxRewardedAd.getInstance(GlobalParam.RewardedVideoAdId, AppActivity.appActivity);

        maxRewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {
                Log.d(GlobalParam.LOG, "max视频：onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {
                Log.d(GlobalParam.LOG, "max视频：onRewardedVideoCompleted");
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                Log.d(GlobalParam.LOG, "max视频：onUserRewarded");

                // The flag is set before the success callback, so the hide that follows does not
                // also report false.
                rewarded = true;
                CallbackMgr.getInstance().VideoCallBack(true);
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                Log.d(GlobalParam.LOG, "max视频：onAdLoaded");

                retryCount = 0;                         //重置重试次数
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                Log.d(GlobalParam.LOG, "max视频：onAdDisplayed");
            }

            @Override
            public void onAdHidden(final MaxAd ad) {

                Log.d(GlobalParam.LOG, "max视频：onAdHidden");

                //重新加载
                maxRewardedAd.loadAd();

                // If the user closes the video before earning the reward, rewarded is still false
                // and callers get VideoCallBack(false).
                if (!rewarded) {                                //如果没有获得奖励，再回调，免除重复回调
                    CallbackMgr.getInstance().VideoCallBack(false);
                }
            }

            @Override
            public void onAdClicked(final MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {

                Log.d(GlobalParam.LOG, "max视频：onRewardedVideoStarted");

                retryCount++;
                // Delays are 2, 4, 8, 16, 32 s, then 64 s from the sixth failure in a row until a
                // load succeeds.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
                // The handler is tied to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //重新加载
                        maxRewardedAd.loadAd();
                    }
                }, delayMillis);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

                Log.d(GlobalParam.LOG, "max视频：onAdDisplayFailed. error=" + error.getCode() + " msg=" + error.getMessage());
                //重新加载下一次
                maxRewardedAd.loadAd();

                // A failed display reports false right away.
                CallbackMgr.getInstance().VideoCallBack(false);
            }
        });

        maxRewardedAd.loadAd();
    }

    public void PlayVideo() {
        // Cleared before showing, so a reward from an earlier play cannot hide this play's false
        // callback.
        rewarded = false;
        if (maxRewardedAd.isReady()) {
            maxRewardedAd.showAd();
        } else {
            Log.d(GlobalParam.LOG, "视频未加载");
            // If no ad is ready the caller gets false at once; no load is started here, and
            // pending retries or reloads are relied on.
            CallbackMgr.getInstance().VideoCallBack(false);
        }
    }

}
