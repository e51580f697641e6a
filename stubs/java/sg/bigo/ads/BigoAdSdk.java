package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

/**
 * Stand-in for the Bigo Ads SDK's entry point: initialize keeps the application context (which
 * the stand-in's ads show from) and answers on the main thread.
 */
public class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    static Context context;

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        BigoAdSdk.context = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }

    public static Context getContext() {
        return context;
    }
}
