/*
 * Main game activity: on creation it publishes itself in a static field, then starts the ad SDK.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import zalvaza.ad.AdMgr;

/**
 * 游戏主界面
 */

public class AppActivity extends Cocos2dxActivity {

    public static AppActivity appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before InitSDK so that later ad callbacks reaching CallbackMgr find the activity.
        appActivity = this;

        AdMgr.getInstance().InitSDK();                  //初始化广告SDK
    }
}
