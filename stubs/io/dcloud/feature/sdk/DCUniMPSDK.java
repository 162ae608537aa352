// Stand-in for the uni mini-program runtime (a host engine, not rebuilt): keeps the config, reports init
// finished, records the app it starts, and hands events from the mini-program side to the event callback.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.util.Log;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    public DCSDKInitConfig config;

    public String currentAppId;

    private IUniMPOnCloseCallBack closeCallBack;

    private IOnUniMPEventCallBack eventCallBack;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUNIMPPreInitCallback callback) {
        this.config = config;
        callback.onInitFinished(true);
    }

    public void startApp(Context context, String appId) {
        currentAppId = appId;
        Log.d("DCUniMPSDK", "started " + appId);
    }

    public void closeCurrentApp() {
        String appId = currentAppId;
        currentAppId = null;
        closeCallBack.onClose(appId);
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        closeCallBack = callBack;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    /** The mini-program side sends an event; returns what its callBack was given, or null. */
    public Object sendUniMPEvent(String action, Object data) {
        DCUniMPJSCallback callBack = new DCUniMPJSCallback();
        eventCallBack.onUniMPEventReceive(action, data, callBack);
        return callBack.data;
    }

    public interface IDCUNIMPPreInitCallback {
        void onInitFinished(boolean isSuccess);
    }

    public interface IUniMPOnCloseCallBack {
        void onClose(String appId);
    }

    public interface IOnUniMPEventCallBack {
        void onUniMPEventReceive(String action, Object data, DCUniMPJSCallback callBack);
    }
}
