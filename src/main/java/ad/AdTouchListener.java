package ad;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.hash.HashUtil;
import app.log.Logger2;
import app.net.MetricsBean;
import app.net.ReportHelper;
import app.net.RevenueBean;
import app.track.AdTracker;
import app.ui2.LaunchHelper;
import app.ui2.PermissionDeniedHandler;
import app.util.FileUtils;
import download.FileDownloadListener;
import http.HttpMethod;
import request.DownloadRequest;

/**
 * A click area of an ad: a tap (down and up inside the view, without moving away) is a click. The
 * click is told to the listener, reported and tracked, then the ad's interaction runs: a deeplink
 * is tried and falls back to the landing page, a download fetches the APK and installs it, any
 * other ad opens its landing page.
 */
public class AdTouchListener implements View.OnTouchListener {
    private static final String TAG = "AdAction";

    public final AdHost host;
    public final RevenueBean revenueBean;
    public final MetricsBean[] beans;
    public final View view;
    /**
     * Where the last ACTION_DOWN landed. Use one listener per view, since a second view would
     * overwrite it.
     */
    private float downX, downY;

    public AdTouchListener(AdHost host, RevenueBean revenueBean, MetricsBean[] beans, View view) {
        this.host = host;
        this.revenueBean = revenueBean;
        this.beans = beans;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Touch slop is in pixels, scaled for density. With a slop of 24, a down at (100, 100)
            // and an up at (120, 90) is a click; an up at (130, 100) is not.
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                // Reported before the click runs, with the revenue bean given to this listener.
                ReportHelper.getInstance().sendReport(7, revenueBean);
                click(host, v, null);
            }
        }
        // Every event is consumed, so the view's own click handlers never run and the whole
        // gesture reaches this listener.
        return true;
    }

    /** A click on the ad; a link followed inside an HTML ad is given as the page to open. */
    public static void click(AdHost host, View view, String link) {
        ObteniaSdkResponse.Ad ad = host.getAd();
        ObteniaSdkResponse.EventTrack track = ad.getEventTrack();
        Context context = view.getContext();
        Logger2.log(TAG, "onClick: interaction is " + ad.getInteractionType() + ", landing is " + ad.getLanding());
        AdEventListener listener = host.getEventListener();
        if (listener != null) {
            listener.onAdClicked();
        }
        // Click links are reported for every interaction type, before any deeplink or download.
        AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, track.getClickList(), AdTracker.TrackEvent.CLICK);
        // A link from the HTML page overrides the ad's landing page; an empty or null link falls
        // back to it.
        String landing = TextUtils.isEmpty(link) ? ad.getLanding() : link;
        switch (ad.getInteractionType()) {
            case DEEPLINK:
                AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, track.getDeeplinkTryList(), AdTracker.TrackEvent.DEEPLINK_TRY);
                // An empty deeplink counts as a failed try, so it also reports failure and
                // fallback.
                if (!TextUtils.isEmpty(ad.getDeeplink()) && LaunchHelper.startUrl(context, ad.getDeeplink())) {
                    AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, track.getDeeplinkSucceedList(), AdTracker.TrackEvent.DEEPLINK_SUCCEED);
                    // A deeplink that opened ends the click: no fallback, no landing page.
                    return;
                }
                AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, track.getDeeplinkFailedList(), AdTracker.TrackEvent.DEEPLINK_FAILED);
                AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, track.getFallbackList(), AdTracker.TrackEvent.FALLBACK);
                LaunchHelper.startUrl(context, landing);
                break;
            case DOWNLOAD:
                // For a download ad the landing link is the APK URL.
                download(host, context, landing);
                break;
            default:
                LaunchHelper.startUrl(context, landing);
        }
    }

    /** Fetches the APK into the SDK's folder (kept when the ad closes), then asks to install it. */
    private static void download(AdHost host, Context context, String url) {
        ObteniaSdkResponse.EventTrack track = host.getAd().getEventTrack();
        AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, track.getDownloadStartList(), AdTracker.TrackEvent.DOWNLOAD_START);
        // Tied to the process lifecycle rather than the screen, so the download goes on after the
        // ad closes.
        DownloadRequest request = new DownloadRequest(ProcessLifecycleOwner.get());
        request.setMethod(HttpMethod.GET);
        // Named from the MD5 of the URL, so the same URL always maps to the same file.
        request.file = new File(FileUtils.defaultPath, HashUtil.hash(url) + ".apk");
        request.setUrl(url);
        request.listener = new FileDownloadListener() {
            @Override
            public void onStart(File file) {
                Logger2.log(TAG, "download: start " + url);
            }

            @Override
            public void onProgress(File file, int progress) {
            }

            @Override
            public void onComplete(File file) {
                AdTracker.reportTrackingLinks(AdHost.TRACKING_CLIENT, track.getDownloadFinishList(), AdTracker.TrackEvent.DOWNLOAD_FINISH);
                install(host, context, file);
            }

            @Override
            public void onError(File file, Exception e) {
                // A failed download is only logged; no tracking links are sent.
                Logger2.log(TAG, "download: failed " + e.getMessage());
            }

            @Override
            public void onEnd(File file) {
            }
        };
        request.start();
    }

    /** Installs the APK; without leave to install apps, the user is led to the setting instead. */
    private static void install(AdHost host, Context context, File file) {
        // From API 26, installing needs the per-app "install unknown apps" permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            // onGranted is empty, so granting the permission later does not install this file; the
            // APK stays where it is.
            new PermissionDeniedHandler() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                }
            }.onDenied(Collections.singletonList(Manifest.permission.REQUEST_INSTALL_PACKAGES), true);
            return;
        }
        AdActionUtils.installDownloadedApk(host, context, file);
    }
}
