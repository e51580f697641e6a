package setup;

import android.app.Application;

import bid.HttpClientFactory;
import okhttp3.OkHttpClient;

/**
 * Sets up the sdk's download layer (request.DownloadRequest): the application, the HTTP client and
 * whether downloads are logged. Called by ObteniaSdk.init.
 */
public class SdkInitializer {
    public static Application application;
    public static OkHttpClient client;
    public static boolean logEnabled;

    public static void init(Application app, boolean debug) {
        application = app;
        logEnabled = debug;
        // DownloadRequest.start() uses client directly, so init must run first. Until then, client
        // is null.
        client = HttpClientFactory.getClient();
    }
}
