package widget;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obtenia.sdk.banner.ObteniaBannerAdListener;
import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.pb.ObteniaSdkResponse;

import core.BannerAd;

/**
 * The banner: renders the response's first ad (its video, else its HTML) inside itself; the app
 * puts this view where the banner goes.
 */
public class BannerAdView extends FrameLayout implements BannerAd {
    public ObteniaSdkResponse.BidResponse bidResponse;
    public ObteniaBannerAdListener adEventListener;

    public BannerAdView(Activity activity) {
        super(activity);
    }

    @Override
    public void render() {
        // Only the first ad is shown. bidResponse must be set before render().
        ObteniaSdkResponse.AdAsset adAsset = getAd().getAdAsset();
        // Video wins over HTML; an ad with neither leaves the view empty.
        if (adAsset.hasVideo()) {
            addView(createVideoView(getContext()));
        } else if (adAsset.hasHtml()) {
            addView(createBrowserView(getContext()));
        }
    }

    @Override
    public ObteniaSdkResponse.Ad getAd() {
        // Throws if the response holds no ads.
        return bidResponse.getAd(0);
    }

    @Override
    public AdEventListener getEventListener() {
        return adEventListener;
    }

    /** A banner has no close button. */
    @Override
    public void showCloseButton() {
    }

    /** A banner stays in place when its video ends. */
    @Override
    public void onVideoCompletion() {
    }
}
