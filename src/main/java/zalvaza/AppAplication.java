/*
 * Application subclass that keeps itself in a static field and holds one analytics handle, through
 * which FirebaseEvent logs named events.
 */
package zalvaza;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AppAplication extends Application {

    public static AppAplication appAplication;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        appAplication = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    //Firebase打点
    public void FirebaseEvent(String event) {
        // Calling this before onCreate has run leaves the handle null. Each event is sent with an
        // empty Bundle.
        mFirebaseAnalytics.logEvent(event, new Bundle());
    }
}
