package ad.sdk;

import android.app.Application;

import app.adreport.AdInitializer;
import app.adreport.PrefsStore;
import app.ads.tracking.SdkInitializer;

/**
 * Called by GameApplication once the platform onCreate has run: keeps the application and starts
 * the sdks.
 */
public class SdkBootstrap {
    public static Application application;

    public static void init(Application app) {
        application = app;
        // The contexts are set before the sdks start, so code they run can already read them.
        GameActivityHooks.appContext = app;
        GameActivityHooks.prefsContext = app;
        // Written once: 0 means never stored, and later launches keep the first value.
        if (PrefsStore.getLong("FTW_LAUNCH_FIRST_TIME", 0L) == 0L) {
            PrefsStore.putLong("FTW_LAUNCH_FIRST_TIME", System.currentTimeMillis());
        }
        SdkInitializer.initSdks(app);
        AdInitializer.init(app);
    }
}
