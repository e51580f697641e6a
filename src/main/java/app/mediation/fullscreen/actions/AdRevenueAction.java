/*
 * Wraps a listener and a MaxAd. a() forwards them to the static MaxFullscreenAdImpl.c.f, and
 * a(MaxError) goes to FullscreenCallbackDefaults.handleError, whose empty body means the error is
 * dropped.
 */
package app.mediation.fullscreen.actions;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public final class AdRevenueAction implements MaxFullscreenAdImpl.e {
    public final MaxFullscreenAdImpl.c adListener;
    public final MaxAd ad;

    public AdRevenueAction(MaxFullscreenAdImpl.c adListener, MaxAd ad) {
        this.adListener = adListener;
        this.ad = ad;
    }

    @Override
    public final void a() {
        MaxFullscreenAdImpl.c.f(adListener, ad);
    }

    @Override
    public void a(MaxError error) {
        FullscreenCallbackDefaults.handleError(this, error);
    }
}
