/*
 * Binds a MaxFullscreenAdImpl instance to an ad id string. a() passes both to the static
 * MaxFullscreenAdImpl.j, and a(MaxError) forwards to FullscreenCallbackDefaults.handleError, which
 * does nothing.
 */
package app.mediation.fullscreen.actions;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxError;

public final class AdIdAction implements MaxFullscreenAdImpl.e {
    public final MaxFullscreenAdImpl ad;
    public final String adId;

    public AdIdAction(MaxFullscreenAdImpl ad, String adId) {
        this.ad = ad;
        this.adId = adId;
    }

    @Override
    public final void a() {
        MaxFullscreenAdImpl.j(ad, adId);
    }

    @Override
    public void a(MaxError error) {
        FullscreenCallbackDefaults.handleError(this, error);
    }
}
