package zalvaza;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands each ad result to the game's script: the script's CallbackMgr function of the same name,
 * evaluated on the engine's GL thread.
 */
public class CallbackMgr {

    private static CallbackMgr instance;

    //获取单例持有者
    public static CallbackMgr getInstance() {
        if (instance == null) {
            instance = new CallbackMgr();
        }
        return instance;
    }

    //视频回调
    public void VideoCallBack(boolean success) {
        CallJs("CallbackMgr.VideoCallBack(" + success + ")");
    }

    //插屏展示回调
    public void InterstitialShowCallBack() {
        CallJs("CallbackMgr.InterstitialShowCallBack()");
    }

    //插屏关闭回调
    public void InterstitialCloseCallBack() {
        CallJs("CallbackMgr.InterstitialCloseCallBack()");
    }

    private void CallJs(final String script) {
        AppActivity.appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
