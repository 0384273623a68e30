/*
 * Robolectric tests that launch the app through its launcher intent and drive AdMgr as the game
 * would. Each test checks results only through the log: the scripts handed to the JS bridge, the
 * Firebase event names, and the messages under the app's tag. Time moves only through play, which
 * runs the main looper's clock, so posted loads, refreshes and rewards fire only when a test
 * plays. GlobalParam is static, so reset puts back what the tests change after each test.
 */
package zalvaza.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static zalvaza.AppExample.close;
import static zalvaza.AppExample.launch;
import static zalvaza.AppExample.play;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import zalvaza.CallbackMgr;
import zalvaza.GlobalParam;
import zalvaza.MaxTools;

/** The jobs of ../shared/JOBS.md, each through the app as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AdMgrTest {

    private static final String SHOWN = "CallbackMgr.InterstitialShowCallBack()";
    private static final String CLOSED = "CallbackMgr.InterstitialCloseCallBack()";
    private static final String REWARDED = "CallbackMgr.VideoCallBack(true)";
    private static final String NOT_REWARDED = "CallbackMgr.VideoCallBack(false)";
    /**
     * Captured when the class loads, so reset can restore the values that individual tests
     * overwrite.
     */
    private static final String INTERSTITIAL_ID = GlobalParam.interstitialAdId;
    private static final int CHAPING_GAME = GlobalParam.chaping_game;

    private final AdMgr adMgr = AdMgr.getInstance();

    @After
    public void reset() {
        // The chained assignment clears all four no_* flags, so a flag set in one test cannot
        // switch ads off in later tests.
        GlobalParam.no_ad = GlobalParam.no_chaping = GlobalParam.no_banner = GlobalParam.no_video = false;
        GlobalParam.interstitialAdId = INTERSTITIAL_ID;
        GlobalParam.chaping_game = CHAPING_GAME;
    }

    /**
     * Collects the text of every log entry with the tag, in logged order, so tests can compare
     * whole sequences and not just counts.
     */
    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game's script received through the engine's bridge. */
    private static List<String> scripts() {
        return messages("Cocos2dxJavascriptJavaBridge");
    }

    /** The banner that BannerAd added over the game's screen. */
    private static MaxAdView banner(Activity activity) {
        // Index 1 because child 0 of the content frame is the game view that the activity set as
        // its content, and the banner is the next child.
        return (MaxAdView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    @Test
    public void startInitializesSdkThenLoadsAds() throws Exception {
        Activity activity = launch();

        assertSame(activity, AppActivity.appActivity);
        assertEquals(List.of("initialized, mediation provider: max"), messages("AppLovinSdk"));
        // The exact list shows that launch logs nothing else under the app tag: only the SDK start
        // and the two full-screen loads.
        assertEquals(List.of("SDK初始化成功", "max插屏加载成功", "max视频：onAdLoaded"), messages(GlobalParam.LOG));
    }

    @Test
    public void bannerShowsAtBottomThenHides() throws Exception {
        Activity activity = launch();
        adMgr.ShowBanner();
        // Duration.ZERO runs the tasks already due on the main looper, such as the posted load,
        // without moving the clock.
        play(Duration.ZERO);

        MaxAdView banner = banner(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getMeasuredHeight() > 0);
        // The banner is pinned to the bottom through its top margin, e.g. a 100 px banner on a
        // 2000 px screen gets a margin of 1900.
        assertEquals(MaxTools.getScreenHeight(activity) - banner.getMeasuredHeight(),
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).topMargin);
        assertEquals(List.of("banner展示成功"), messages("FirebaseAnalytics"));

        adMgr.HideBanner();
        // A minute spans two 30 s refresh periods, so a single load message shows that hiding
        // stopped further loads.
        play(Duration.ofMinutes(1));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(1, messages(GlobalParam.LOG).stream().filter(m -> m.startsWith("Maxbanner加载成功")).count());
    }

    @Test
    public void bannerFlagsStopShowingButNotHiding() throws Exception {
        Activity activity = launch();
        MaxAdView banner = banner(activity);
        // The flags are raised one at a time, so each one alone must block the show.
        GlobalParam.no_banner = true;
        adMgr.ShowBanner();
        GlobalParam.no_banner = false;
        GlobalParam.no_ad = true;
        adMgr.ShowBanner();
        play(Duration.ZERO);
        assertEquals(List.of(), messages("FirebaseAnalytics"));

        // Hiding ignores the flags: no_ad is still set here, yet the banner goes GONE.
        adMgr.HideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsThenClosesAndReloads() throws Exception {
        launch();
        adMgr.ShowInterstitial();

        // No play is needed because the dialog shows at once, and runOnUiThread runs immediately
        // when called from the main thread, as these tests are.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of(SHOWN), scripts());
        assertEquals(List.of("插屏展示成功"), messages("FirebaseAnalytics"));

        close();
        assertEquals(List.of(SHOWN, CLOSED), scripts());
        // close() ran the looper once, which let the reload begun on close finish, so this show
        // succeeds straight away.
        adMgr.ShowInterstitial();
        assertEquals(List.of(SHOWN, CLOSED, SHOWN), scripts());
    }

    @Test
    public void interstitialNotShownWhenNotLoadedOrTurnedOff() throws Exception {
        launch();
        adMgr.ShowInterstitial();
        adMgr.ShowInterstitial();                       // the loaded one is on screen, none loaded
        assertEquals(List.of(SHOWN), scripts());

        close();
        GlobalParam.no_chaping = true;
        adMgr.ShowInterstitial();
        GlobalParam.no_chaping = false;
        GlobalParam.no_ad = true;
        adMgr.ShowInterstitial();
        assertEquals(List.of(SHOWN, CLOSED), scripts());
        // Only one dialog is shown across the four show calls.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void interstitialByCdWaitsForCooldown() throws Exception {
        launch();
        play(Duration.ofSeconds(GlobalParam.chaping_time));    // Robolectric's clock starts near 0
        adMgr.ShowInterstitialByCd();
        close();
        // The interstitial showed at about 30 s. Playing 29 s more reaches 59 s, still inside the
        // cooldown, so nothing shows. One more second reaches 60 s and it shows.
        play(Duration.ofSeconds(GlobalParam.chaping_time - 1));
        adMgr.ShowInterstitialByCd();
        assertEquals(1, Collections.frequency(scripts(), SHOWN));

        play(Duration.ofSeconds(1));
        adMgr.ShowInterstitialByCd();
        assertEquals(2, Collections.frequency(scripts(), SHOWN));
    }

    /** The game events on which an interstitial showed, the cooldown passed between events. */
    private List<Integer> gameEvents(int events) {
        List<Integer> shown = new ArrayList<>();
        for (int event = 1; event <= events; event++) {
            // An event counts as shown when the call added a script, which can only be the show
            // callback, because each show is closed before the next event.
            int before = scripts().size();
            adMgr.ShowInterstitialByGameTime();
            if (scripts().size() > before) {
                shown.add(event);
                close();
            }
            // A full cooldown after every event keeps the cooldown from hiding a show that the
            // event count allows.
            play(Duration.ofSeconds(GlobalParam.chaping_time));
        }
        return shown;
    }

    @Test
    public void interstitialByGameTimeOnStartThenEveryNthEvent() throws Exception {
        launch();
        int start = GlobalParam.chaping_game_start;
        int every = GlobalParam.chaping_game;
        // With start 3 and every 2, eight events show on 3, 5 and 7; the eighth event proves none
        // shows in between.
        assertEquals(List.of(start, start + every, start + 2 * every), gameEvents(start + 2 * every + 1));

        GlobalParam.chaping_game = 0;
        assertEquals(List.of(), gameEvents(2 * every));
    }

    @Test
    public void videoRewardsOnceAfterPlaying() throws Exception {
        launch();
        adMgr.PlayVideo();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Only after the full 15 s play does the close report true.
        play(Duration.ofSeconds(15));
        close();
        assertEquals(List.of(REWARDED), scripts());

        adMgr.PlayVideo();                              // the next play, closed early, is not rewarded
        close();
        assertEquals(List.of(REWARDED, NOT_REWARDED), scripts());
    }

    @Test
    public void videoFalseWhenClosedEarlyNotLoadedOrNotDisplayed() throws Exception {
        Activity activity = launch();
        adMgr.PlayVideo();
        adMgr.PlayVideo();                              // the loaded one is on screen, none loaded
        assertEquals(List.of(NOT_REWARDED), scripts());

        // At 14 s, one second short of the full play, the close still reports false.
        play(Duration.ofSeconds(14));
        close();
        assertEquals(List.of(NOT_REWARDED, NOT_REWARDED), scripts());

        activity.finish();
        adMgr.PlayVideo();                              // loaded again, nowhere to display it
        assertEquals(List.of(NOT_REWARDED, NOT_REWARDED, NOT_REWARDED), scripts());

        GlobalParam.no_video = true;
        adMgr.PlayVideo();
        // With no_video set, the game gets true at once with no ad displayed: the shown dialog
        // count stays at the first video's one.
        assertEquals(REWARDED, scripts().get(3));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedLoadRetriesWithDoublingDelayUpTo64s() throws Exception {
        // An empty ad unit id makes every interstitial load fail, so the test can time the
        // retries. Launch gives the first failure.
        GlobalParam.interstitialAdId = "";
        launch();
        int failures = 1;
        // Each delay is checked on both sides: one millisecond short, the count is unchanged; at
        // the full delay, there is one more failure. Delays double from 2 s and cap at 64 s, which
        // the last two entries check.
        for (int delay : new int[] {2, 4, 8, 16, 32, 64, 64}) {
            play(Duration.ofSeconds(delay).minusMillis(1));
            assertEquals(failures, Collections.frequency(messages(GlobalParam.LOG), "max插屏加载失败: adUnitId = "));
            play(Duration.ofMillis(1));
            assertEquals(++failures, Collections.frequency(messages(GlobalParam.LOG), "max插屏加载失败: adUnitId = "));
        }
    }

    @Test
    public void callbackRunsScriptOnGlThread() throws Exception {
        launch();
        // Calling from another thread logs nothing until the main looper runs, which shows the
        // script is posted and not evaluated on the caller's thread.
        Thread thread = new Thread(() -> CallbackMgr.getInstance().VideoCallBack(true));
        thread.start();
        thread.join();
        assertEquals(List.of(), scripts());

        play(Duration.ZERO);
        assertEquals(List.of(REWARDED), scripts());
    }
}
