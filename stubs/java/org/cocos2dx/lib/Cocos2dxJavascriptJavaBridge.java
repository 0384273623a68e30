/*
 * Stand-in for the Cocos2d-x engine's JS bridge: there is no script engine here, so each script
 * is written to the log under this class's name.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
