/*
 * Fires tracking requests for an ad event. It logs the event's localized description and sends an
 * asynchronous GET to every tracking link, after macro replacement when a processor is given. On
 * each HTTP answer it builds a SessionInfo with the event's action, link, length, body, content
 * type and status, and hands it to ReportHelper. Failed requests are only logged. The event enum
 * supplies the description, and three events also map to an in-session action name.
 */
package app.track;

import android.content.Context;

import androidx.annotation.NonNull;

import app.net.HttpClient;
import app.net.ReportHelper;
import app.net.SessionInfo;
import app.resources.text.StringRes2;

import bid.HttpClientFactory;

import com.obtenia.sdk.ObteniaSdk;

import app.log.Logger2;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import util.CollectionUtils;

public class AdTracker {
    private static final String TAG = "AdTrackHelper";

    /**
     * Action names put into the session report; only impression, click and autoplay events get
     * one.
     */
    private static final String IN_SESS_ACT_IMPRESSION = "impression";
    private static final String IN_SESS_ACT_CLICK = "click";
    private static final String IN_SESS_ACT_PLAY = "play";

    /**
     * Events that can be tracked; each constant holds the string resource id of its log
     * description.
     */
    public enum TrackEvent {
        IMPRESSION(StringRes2.obtenia_track_event_impression),

        CLICK(StringRes2.obtenia_track_event_click),

        DEEPLINK_TRY(StringRes2.obtenia_track_event_deeplink_try),

        DEEPLINK_SUCCEED(StringRes2.obtenia_track_event_deeplink_succeed),

        DEEPLINK_FAILED(StringRes2.obtenia_track_event_deeplink_failed),

        FALLBACK(StringRes2.obtenia_track_event_fallback),

        DOWNLOAD_START(StringRes2.obtenia_track_event_download_start),

        DOWNLOAD_FINISH(StringRes2.obtenia_track_event_download_completed),

        INSTALL_START(StringRes2.obtenia_track_event_install_start),

        INSTALL_FINISH(StringRes2.obtenia_track_event_install_completed),

        START(StringRes2.obtenia_track_event_start),

        AUTOPLAY(StringRes2.obtenia_track_event_autoplay),

        PAUSE(StringRes2.obtenia_track_event_pause),

        RESUME(StringRes2.obtenia_track_event_resume),

        FIRST_QUARTILE(StringRes2.obtenia_track_event_first_quartile),

        MIDPOINT(StringRes2.obtenia_track_event_midpoint),

        THIRD_QUARTILE(StringRes2.obtenia_track_event_third_quartile),

        COMPLETE(StringRes2.obtenia_track_event_completed),

        AD_SKIP(StringRes2.obtenia_track_event_ad_skip),

        AD_CLOSE(StringRes2.obtenia_track_event_ad_close),

        AD_PAUSE(StringRes2.obtenia_track_event_ad_pause),

        AD_RESUME(StringRes2.obtenia_track_event_ad_resume),

        WEB_START_LOADING(StringRes2.obtenia_track_event_web_start_loading);

        public int descResId;

        TrackEvent(int descResId) {
            this.descResId = descResId;
        }

        public int getDescResId() {
            return descResId;
        }
    }

    /**
     * With a null processor each link is sent unchanged; otherwise MacroProcessor fills its macros
     * first. Requests are enqueued on the shared OkHttp client, and the method returns before any
     * answer arrives.
     */
    public static void reportTrackingLinks(MacroProcessor processor, List<String> links, TrackEvent event) {
        Context context = ObteniaSdk.getContext();
        String desc = context.getString(event.getDescResId());
        Logger2.info(TAG, desc);

        // When CollectionUtils reports the list empty, only a log line is written and nothing is
        // sent.
        if (CollectionUtils.isEmpty(links)) {
            Logger2.info(TAG, desc + ", " + context.getString(StringRes2.obtenia_track_event_link_is_empty));
            return;
        }

        // Holds only the action; each answer is reported in a SessionInfo of its own, since the
        // answers to several links arrive together on OkHttp threads.
        SessionInfo sessionInfo = new SessionInfo();
        // Other events set no action here.
        if (event == TrackEvent.IMPRESSION) {
            sessionInfo.setAction(IN_SESS_ACT_IMPRESSION);
        }else if (event == TrackEvent.CLICK) {
            sessionInfo.setAction(IN_SESS_ACT_CLICK);
        } else if (event == TrackEvent.AUTOPLAY) {
            sessionInfo.setAction(IN_SESS_ACT_PLAY);
        }

        for (final String link : links) {
            // Each link gets its own callback that captures that link, so logs and reports name
            // the URL the callback was built for.
            Callback callback = new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Logger2.error(TAG, "onFailure: " + desc + " Failed to report");
                    Logger2.error(TAG, "onFailure: url is " + link + ", error is " + e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // OkHttp calls onResponse for any HTTP status, so a 404 is also logged and
                    // reported here; the status reaches the report through setCode.
                    Logger2.info(TAG, "onResponse: code = " + response.code() + ", " + desc + " Successfully reported");
                    ResponseBody body = response.body();
                    SessionInfo report = new SessionInfo();
                    report.setAction(sessionInfo.action);

                    // The report keeps the link as given, before any macro replacement.
                    report.setUrl(link);
                    // OkHttp's contentLength returns -1 when the length is unknown, and a missing
                    // body counts as 0.
                    report.setContentLength(body == null ? 0L : body.contentLength());
                    try {
                        // body.string() reads the whole body; if reading fails, the stack trace is
                        // printed and the report goes out without a body.
                        String content = body == null ? "" : body.string();
                        report.setBody(content);
                        Logger2.info(TAG, "onResponse: " + content);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    report.setContentType(response.headers().get("Content-Type"));
                    report.setCode(response.code());
                    ReportHelper.getInstance().sendReport(5, report);
                }
            };
            Logger2.info(TAG, desc + " Reporting link\uff1a" + link);

            HttpClient.getInstance();
            // Both branches build the same GET; continue skips the macro branch.
            if (processor == null) {
                Request request = new Request.Builder().get().url(link).build();
                HttpClientFactory.getClient().newCall(request).enqueue(callback);
                continue;
            }

            String newLink = processor.processMacros(link);
            Logger2.info(TAG, desc + " Link after macro replacement\uff1a" + newLink);
            Request request = new Request.Builder().get().url(newLink).build();
            HttpClientFactory.getClient().newCall(request).enqueue(callback);
        }
    }
}
