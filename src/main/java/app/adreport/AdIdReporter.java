/*
 * Sends three kinds of fire-and-forget HTTP reports, each on a new thread: one with the stored
 * advertising IDs, one POST whose event text rides in the User-Agent header, and one with ad
 * revenue details in the query string. Each one builds its User-Agent from the system http.agent
 * property, or "Android" when that is empty, followed by ReportHelper.buildReportInfo(). Each
 * passes its address through Servers.url and only reads the response code before disconnecting.
 * Exceptions are caught inside the thread, so callers never get a result or an error back.
 */
package app.adreport;

import ad.sdk.SdkBootstrap;
import ad.sdk.Servers;
import android.net.Uri;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告 ID 上报。
 * <p>
 * 1. reportAdIds()：从 PrefsStore 读取 GAID 和 Adjust ID，在子线程上报到追踪服务。
 * 2. reportAdRevenue()：简单的广告收益上报。
 */
public class AdIdReporter {

    /**
     * Both IDs are read on the calling thread, and it returns without starting a thread only when
     * both are empty. If just one is present, the other goes out as an empty value: a GAID of "x"
     * and an empty ad ID give "gpsAdId=x&adId=&packageName=...".
     */
    public static void reportAdIds() {
        String gaid = PrefsStore.getString("ADJUST_GAID", "");
        String adjustId = PrefsStore.getString("ADJUST_ID", "");
        if (TextUtils.isEmpty(gaid) && TextUtils.isEmpty(adjustId)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userAgent;
                try {
                    userAgent = "";
                    try {
                        // System.getProperty can return null; TextUtils.isEmpty treats null and ""
                        // alike, so the fallback below covers both and the header never begins
                        // with "null".
                        userAgent = System.getProperty("http.agent");
                    } catch (Exception ignored) {
                    }
                    if (TextUtils.isEmpty(userAgent)) {
                        userAgent = "Android";
                    }
                    // The decrypted value is used as a prefix, and the path and query below are
                    // appended to it directly.
                    String baseUrl = AesCrypto.decrypt("TMPqrWwyenhVEpVx3tqUcM3l1TCAoYiz8Zp1XoI3vJk", "findword");
                    // The IDs and the package name are joined in without URL encoding.
                    String urlStr = baseUrl
                            + "ad-just/push-event-just?gpsAdId=" + gaid
                            + "&adId=" + adjustId
                            + "&packageName=" + SdkBootstrap.application.getPackageName();
                    // Servers.url may change the address, so X-Online-Host below takes its host
                    // from this final URL and not from urlStr.
                    URL url = new URL(Servers.url(urlStr));
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    // Connect and read each have a 45-second limit, and either one can hold this
                    // background thread for that long.
                    urlConnection.setReadTimeout(45000);
                    urlConnection.setConnectTimeout(45000);
                    urlConnection.setRequestProperty("Connection", "keep-alive");
                    urlConnection.setRequestProperty("X-Online-Host", url.getHost());
                    urlConnection.setRequestProperty("x-ct-ETag", "findword");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    // The report info is appended straight after the agent text, with no separator
                    // between them.
                    urlConnection.setRequestProperty("User-Agent", userAgent + ReportHelper.buildReportInfo());
                    // Reading the response code is what actually sends the request. The body is
                    // never read; the connection is disconnected once the code is in.
                    urlConnection.getResponseCode();
                    urlConnection.disconnect();
                } catch (Exception e) {
                    // Failures only reach the stack trace, and nothing is retried.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 普通事件上报（POST）。
     */
    public static void reportEvent(String eventInfo) {
        // Unlike the other two reports, this one always starts a thread, and it sends a POST that
        // writes no request body. eventInfo travels in the User-Agent after " | ", and a null
        // eventInfo becomes the text "null". Exceptions are dropped without any log.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userAgent;
                try {
                    userAgent = "";
                    try {
                        userAgent = System.getProperty("http.agent");
                    } catch (Exception e1) {
                    }
                    if (TextUtils.isEmpty(userAgent)) {
                        userAgent = "Android";
                    }
                    // A separate decrypted address that is used as it is, with no query appended.
                    String eventUrl = AesCrypto.decrypt("kQW/vuPMhteyE/b2hEM81ufa/JwxWpzVjwkjrk7MZ/8", "findword");
                    URL url = new URL(Servers.url(eventUrl));
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setReadTimeout(45000);
                    urlConnection.setConnectTimeout(45000);
                    urlConnection.setRequestProperty("Connection", "keep-alive");
                    urlConnection.setRequestProperty("X-Online-Host", url.getHost());
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("User-Agent", userAgent + ReportHelper.buildReportInfo() + " | " + eventInfo);
                    urlConnection.getResponseCode();
                    urlConnection.disconnect();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /**
     * 广告收益上报。
     */
    public static void reportAdRevenue(String revenue, String network, String placement) {
        // Only an empty GAID stops the report. An empty ad ID still lets it go out with "aid="
        // left empty.
        String gaid = PrefsStore.getString("ADJUST_GAID", "");
        if (TextUtils.isEmpty(gaid)) {
            return;
        }
        String adjustId = PrefsStore.getString("ADJUST_ID", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userAgent;
                try {
                    userAgent = "";
                    try {
                        userAgent = System.getProperty("http.agent");
                    } catch (Exception e1) {
                    }
                    if (TextUtils.isEmpty(userAgent)) {
                        userAgent = "Android";
                    }
                    String baseUrl = AesCrypto.decrypt("TMPqrWwyenhVEpVx3tqUcM3l1TCAoYiz8Zp1XoI3vJk", "findword");
                    // revenue is inserted raw; network and placement are encoded. A null argument
                    // becomes the text "null" in the URL.
                    String urlStr = baseUrl
                            + "ad-just/push-just?AdId=" + gaid
                            + "&revenue=" + revenue
                            + "&network=" + Uri.encode(network)
                            + "&adRevenueUnit=" + Uri.encode(placement)
                            + "&packageName=" + SdkBootstrap.application.getPackageName()
                            + "&aid=" + adjustId;
                    URL url = new URL(Servers.url(urlStr));
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setReadTimeout(45000);
                    urlConnection.setConnectTimeout(45000);
                    urlConnection.setRequestProperty("Connection", "keep-alive");
                    urlConnection.setRequestProperty("X-Online-Host", url.getHost());
                    urlConnection.setRequestProperty("x-ct-ETag", "findword");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("User-Agent", userAgent + ReportHelper.buildReportInfo());
                    urlConnection.getResponseCode();
                    // The body is never read; the response code is enough for this report to count
                    // as sent.
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
