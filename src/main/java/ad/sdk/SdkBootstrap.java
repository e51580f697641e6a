package ad.sdk;

import android.app.Application;

/**
 * Called by GameApplication once the platform onCreate has run: keeps the application and starts
 * the sdks.
 */
public class SdkBootstrap {
    public static Application application;

    public static void init(Application app) {
        application = app;
        GameActivityHooks.appContext = app;
        GameActivityHooks.AppPrefs = app;
    }
}
