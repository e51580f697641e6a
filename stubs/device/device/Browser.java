/*
 * Checks that a page exists instead of rendering it: an asset is opened, an http(s) URL is fetched
 * off the main thread for its status, and the client gets callbacks later on the main looper.
 */
package device;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the device's web engine: a WebView fetches the page it is given (a file:
 * android_asset page from the app's assets; it renders nothing) and tells its client the page
 * started and finished, or that loading failed.
 */
@Implements(WebView.class)
public class Browser extends ShadowWebView {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    @RealObject WebView view;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        String asset = url.replaceFirst("^file:(///)?android_asset/", "");
        if (!asset.equals(url)) {
            int status;
            try (InputStream in = view.getContext().getAssets().open(asset)) {
                status = 200;
            } catch (IOException e) {
                status = 404;
            }
            int found = status;
            MAIN.post(() -> finished(url, found));
            return;
        }
        if (!url.startsWith("http")) {
            MAIN.post(() -> finished(url, 200));
            return;
        }
        new Thread(() -> {
            int code;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                code = connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                code = -1;
            }
            int status = code;
            MAIN.post(() -> finished(url, status));
        }).start();
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        MAIN.post(() -> finished(baseUrl == null ? "about:blank" : baseUrl, 200));
    }

    void finished(String url, int status) {
        WebViewClient client = getWebViewClient();
        System.out.println("page " + url + " " + (status == 200 ? "loaded" : "failed: " + status));
        if (client == null) return;
        // Unlike a real WebView, onPageStarted comes only after the fetch ends, just before
        // onPageFinished.
        client.onPageStarted(view, url, null);
        if (status != 200) {
            // A real WebView reports HTTP error statuses through onReceivedHttpError, while this
            // stub reports every non-200 status, including a failed connection (-1), through
            // onReceivedError as a host lookup error.
            client.onReceivedError(view, request(url), new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return WebViewClient.ERROR_HOST_LOOKUP;
                }

                @Override
                public CharSequence getDescription() {
                    return "HTTP " + status;
                }
            });
        }
        client.onPageFinished(view, url);
    }

    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
