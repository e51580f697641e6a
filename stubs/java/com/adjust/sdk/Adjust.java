package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import ad.sdk.Servers;

/**
 * Stand-in for the Adjust SDK v4: onCreate starts a session (app token, device's android id); it sends the session, each event
 * and each ad revenue as a form POST to its server (through the "sdk.server" setting). When the
 * session's answer is a JSON attribution (network, adid, campaign, creative), that becomes the
 * attribution and goes to the config's listener. getGoogleAdId answers null: the device has no ad id.
 */
public class Adjust {
    static final String SERVER = "https://app.adjust.example";
    static AdjustConfig config;
    static AdjustAttribution attribution;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        send("/session", answer -> {
            JSONObject json = new JSONObject(answer);
            AdjustAttribution received = new AdjustAttribution();
            received.network = json.optString("network", null);
            received.adid = json.optString("adid", null);
            received.campaign = json.optString("campaign", null);
            received.creative = json.optString("creative", null);
            attribution = received;
            if (config.listener != null) new Handler(Looper.getMainLooper()).post(() -> config.listener.onAttributionChanged(received));
        }, "app_token", adjustConfig.appToken, "environment", adjustConfig.environment,
                "android_id", Settings.Secure.getString(adjustConfig.context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static void trackEvent(AdjustEvent event) {
        send("/event", null, "event_token", event.eventToken, "partner_params", event.partnerParameters.toString());
    }

    public static void trackAdRevenue(AdjustAdRevenue revenue) {
        send("/ad_revenue", null, "source", revenue.source, "revenue", String.valueOf(revenue.revenue),
                "currency", revenue.currency, "network", revenue.network, "unit", revenue.unit, "placement", revenue.placement);
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /** The device has no Google Play services, so it has no advertising id to read: null, as Adjust answers then. */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        onDeviceIdsRead.onGoogleAdIdRead(null);
    }

    interface Answer {
        void read(String body) throws Exception;
    }

    /**
     * Each package is sent once on its own thread and dropped if the send fails, unlike the Adjust
     * SDK, which queues packages and retries them.
     */
    static void send(String path, Answer answer, String... pairs) {
        new Thread(() -> {
            try {
                StringBuilder form = new StringBuilder();
                for (int i = 0; i + 1 < pairs.length; i += 2) {
                    if (pairs[i + 1] == null) continue;
                    if (form.length() > 0) form.append('&');
                    form.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(Servers.url(SERVER + path)).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != 200 || answer == null) return;
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                answer.read(body.toString("UTF-8"));
            } catch (Exception e) {
                Log.d("Adjust", "no answer from " + path + ": " + e);
            }
        }).start();
    }
}
