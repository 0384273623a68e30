package zalvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import zalvaza.ad.AdMgr;

/**
 * The start: launches the app as Android does and plays the game's part once, printing the app's
 * log. Run it with mvn -B test -Dtest=AppExample.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    /** Starts the manifest's launcher activity, lets the SDK initialize and the ads load. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Lets the main looper's clock run, as the player waits. */
    public static void play(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The player closes the ad on screen. */
    public static void close() {
        ShadowDialog.getLatestDialog().dismiss();
        play(Duration.ZERO);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        AdMgr.getInstance().ShowBanner();
        play(Duration.ofSeconds(1));
        AdMgr.getInstance().ShowInterstitial();
        play(Duration.ofSeconds(5));
        close();
        AdMgr.getInstance().PlayVideo();
        play(Duration.ofSeconds(15));
        close();
        AdMgr.getInstance().HideBanner();
    }
}
