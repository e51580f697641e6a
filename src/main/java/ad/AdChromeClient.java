package ad;

import android.webkit.WebView;

import com.obtenia.sdk.common.widget.BrowserView;

/**
 * The HTML ad's chrome client: the page's window.close() closes the ad.
 */
public class AdChromeClient extends BrowserView.DefaultChromeClient {
    public final AdHost host;

    public AdChromeClient(AdHost host, BrowserView browserView) {
        super(browserView);
        this.host = host;
    }

    @Override
    public void onCloseWindow(WebView window) {
        // Goes through the host, so a host that overrides closeAd closes the same way here.
        host.closeAd();
    }
}
