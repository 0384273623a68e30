/*
 * Stand-in for the AppLovin MAX SDK, which can't be had here: no ad service, no network. It keeps
 * the mediation provider and reports initialization on the main thread after the call returns.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private String mediationProvider;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        final String provider = getInstance(context).mediationProvider;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("AppLovinSdk", "initialized, mediation provider: " + provider);
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }
}
