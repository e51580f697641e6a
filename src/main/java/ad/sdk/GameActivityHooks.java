package ad.sdk;

import android.app.Activity;
import android.content.Context;

import ads.core.AdManager;
import app.js.bridge.JsBridge;

/**
 * What the game activity calls from its lifecycle: binds the JS bridge to it.
 */
public class GameActivityHooks {
    /**
     * Both are set to the Application by SdkBootstrap.init and are null before that.
     */
    public static Context appContext;
    public static Context prefsContext;

    public static void onCreate(Activity activity) {
        // The bridge gets the activity before AdManager does.
        JsBridge.getInstance().setActivity(activity);
        AdManager.getInstance().attachActivity(activity);
    }

    public static void onResume(Activity activity) {
        JsBridge.getInstance().resume();
    }

    public static void onPause(Activity activity) {
        JsBridge.getInstance().pause();
    }
}
