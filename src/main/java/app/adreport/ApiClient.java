/*
 * Sends JSON POST requests on background threads to a server whose base address is chosen from
 * Region's stored country key. postJson and postToBaseUrl pass the response body to a Callback, or
 * call onFailure on a non-200 status or an exception. request instead adds device and report
 * fields from ReportHelper to the body and forwards the reply, or "{}" on a non-200 status, to the
 * JS bridge through logEvent and recordEvent. No method blocks its caller, so callbacks run on the
 * worker thread.
 */
package app.adreport;

import ad.sdk.Servers;
import app.js.bridge.JsBridge;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    /**
     * Alias of recordEvent; request uses it to route each server reply to the JS side, with the
     * request path as the action name.
     */
    public static void logEvent(final String path, final String body) {
        recordEvent(path, body);
    }

    public static String getBaseUrl() {
        return resolveBaseUrl();
    }

    /**
     * Each call starts a new, unpooled thread that cannot be cancelled. The full URL passes
     * through Servers.url before the connection opens, the 45-second timeouts bound how long the
     * thread can wait, and the body is written in the platform default charset.
     */
    public static void postJson(final String baseUrl, final String path, final String jsonBody, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fullUrl = Servers.url(baseUrl + path);
                    URL url = new URL(fullUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setReadTimeout(45000);
                    conn.setConnectTimeout(45000);
                    conn.setRequestProperty("Connection", "keep-alive");
                    conn.setRequestProperty("X-Online-Host", url.getHost());
                    conn.setRequestProperty("x-ct-ETag", "findword");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    dos.write(jsonBody.getBytes());
                    dos.close();

                    int responseCode = conn.getResponseCode();
                    // Only status 200 counts as success; any other code falls through to onFailure
                    // below, and so do I/O errors caught by this try.
                    if (responseCode == 200) {
                        InputStream is = conn.getInputStream();
                        ByteArrayOutputStream bo = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        while ((len = is.read(buffer)) != -1) {
                            bo.write(buffer, 0, len);
                        }
                        is.close();
                        bo.close();
                        conn.disconnect();
                        // The response bytes are decoded with the platform default charset.
                        String result = new String(bo.toByteArray());
                        if (callback != null) callback.onSuccess(result);
                        return;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Exceptions thrown by onFailure are swallowed so they cannot escape the
                    // worker thread.
                    if (callback != null) callback.onFailure();
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * The base URL is resolved here on the calling thread, so the country-key preference is read
     * before the network thread starts.
     */
    public static void postToBaseUrl(final String path, final String body, final Callback callback) {
        String baseUrl = resolveBaseUrl();
        postJson(baseUrl, path, body, callback);
    }

    // the server address depends on the stored country key
    public static String resolveBaseUrl() {
        String country = Region.getCountryKey();
        // Keys 2, 19, 26, 6, 18 and 20 (BR, AR, CA, US, MX and CO in Region's tables) select the
        // first address; every other key, for example 1 for ID, selects the second. The second
        // argument to decrypt does not change the result.
        if ("2".equals(country) || "19".equals(country) || "26".equals(country)
                || "6".equals(country) || "18".equals(country) || "20".equals(country)) {
            return AesCrypto.decrypt("Rw9PO1u6UsJGFl+GWzz6MkWslI6UeZLgrRd64SpBZlJqXbb56WI3g6pKScXjedCC", "findword");
        } else {
            return AesCrypto.decrypt("58Semd5aKxCdYyFwzHE9WPp10u6+natWykqZFaZ9XmifMfxL9+6Xvm4ZE14vUCX5", "findword");
        }
    }

    /**
     * Fire-and-forget: the caller gets no result, and every error is swallowed. A body that parses
     * to null starts from an empty map, while a body that is not a JSON object throws, so the
     * report is dropped without a trace.
     */
    public static void request(final String path, String body) {
        try {
            Map<String, Object> jsonObject = JSON.parseObject(body);
            if (jsonObject == null) {
                jsonObject = new HashMap<String, Object>();
            }
            // These four fields overwrite any keys with the same names in the caller's body, and
            // they are gathered on the calling thread before the network thread starts.
            jsonObject.put("phoneId", ReportHelper.getPhoneId());
            jsonObject.put("mobileInfo", ReportHelper.buildDeviceJson());
            jsonObject.put("flag", ReportHelper.getRandomId());
            jsonObject.put("ab", ReportHelper.buildReportInfo());
            final String reportJson = JSON.toJSONString(jsonObject);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Unlike in postToBaseUrl, the base URL here is resolved inside the worker
                        // thread.
                        String fullUrl = Servers.url(getBaseUrl() + path);
                        URL url = new URL(fullUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("POST");
                        conn.setReadTimeout(45000);
                        conn.setConnectTimeout(45000);
                        conn.setRequestProperty("Connection", "keep-alive");
                        conn.setRequestProperty("X-Online-Host", url.getHost());
                        conn.setRequestProperty("x-ct-ETag", "findword");
                        conn.setRequestProperty("Content-Type", "application/json");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                        dos.write(reportJson.getBytes());
                        dos.close();
                        int responseCode = conn.getResponseCode();
                        if (responseCode == 200) {
                            InputStream is = conn.getInputStream();
                            ByteArrayOutputStream bo = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int len = -1;
                            while ((len = is.read(buffer)) != -1) {
                                bo.write(buffer, 0, len);
                            }
                            is.close();
                            bo.close();
                            String result = new String(bo.toByteArray());
                            // The reply reaches the JS bridge under the request path; a non-200
                            // status sends "{}" instead, but an exception sends nothing at all.
                            logEvent(path, result);
                        } else {
                            logEvent(path, "{}");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } catch (Exception e) {
        }
    }

    public static void recordEvent(final String action, String data) {
        JsBridge.getInstance().sendCallback(action, data);

    }

    /**
     * Completion hooks for postJson, invoked on its worker thread and not on the caller's. One of
     * them runs per request, except that an exception thrown by onSuccess is caught and then
     * followed by onFailure.
     */
    public static interface Callback {

        public void onFailure();

        public void onSuccess(String data);
    }

}
