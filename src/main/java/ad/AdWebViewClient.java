package ad;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.obtenia.sdk.common.callback.AdError;
import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.common.widget.BrowserView;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import app.net.EventConstants;

import app.log.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The HTML ad's page: once it has loaded, the ad counts as shown and may be closed; when it fails,
 * the listener hears the error and the close button shows. "stopped" keeps either from happening
 * twice.
 */
public class AdWebViewClient extends BrowserView.DefaultViewClient {
    public final AdHost host;
    public final BrowserView browserView;
    public final AdEventListener listener;
    public final ObteniaSdkResponse.Ad ad;
    public final ObteniaSdkResponse.EventTrack eventTrack;
    /**
     * Shared flag. getAndSet(true) lets only the first of page-finished and main-frame error act.
     */
    public final AtomicBoolean stopped;

    public AdWebViewClient(AdHost host, BrowserView browserView, AdEventListener listener, ObteniaSdkResponse.Ad ad,
            ObteniaSdkResponse.EventTrack eventTrack, AtomicBoolean stopped) {
        this.host = host;
        this.browserView = browserView;
        this.listener = listener;
        this.ad = ad;
        this.eventTrack = eventTrack;
        this.stopped = stopped;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger2.log("AdAction", "onPageFinished: " + url);
        // Later loads in the same view, such as redirects, stop here.
        if (stopped.getAndSet(true)) {
            return;
        }
        if (listener != null) {
            listener.onAdShown();
        }
        host.reportAdEvent(EventConstants.pageViewEvent, EventConstants.loadFailedEvent, EventConstants.requestFailedEvent);
        host.reportEvent(EventConstants.bannerShowEvent, EventConstants.showFailedEvent, EventConstants.fillFailedEvent);
        // The close button shows on both the finished and the error path.
        host.showCloseButton();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The main-frame check comes first, so subresource errors never set stopped; only a
        // main-frame failure can end the load.
        if (!request.isForMainFrame() || stopped.getAndSet(true)) {
            return;
        }
        Logger2.log("AdAction", "onReceivedError: " + error.getDescription());
        if (listener != null) {
            listener.onAdError(AdError.LOADING_AD_RESOURCE_ERROR, ad.getAdId());
        }
        host.showCloseButton();
    }

    /** A link the user follows in the ad is a click on it. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        AdTouchListener.click(host, view, request.getUrl().toString());
        // Returning true keeps the WebView from loading the link itself; the click opens it
        // instead.
        return true;
    }
}
