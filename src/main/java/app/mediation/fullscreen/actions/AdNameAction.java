/*
 * Keeps a MaxFullscreenAdImpl and an ad unit id and passes them to the static
 * MaxFullscreenAdImpl.m when a() runs. Errors given to a(MaxError) go to the no-op
 * FullscreenCallbackDefaults.handleError.
 */
package app.mediation.fullscreen.actions;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxError;

public final class AdNameAction implements MaxFullscreenAdImpl.e {
    public final MaxFullscreenAdImpl ad;
    public final String adUnitId;

    public AdNameAction(MaxFullscreenAdImpl ad, String adUnitId) {
        this.ad = ad;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void a() {
        MaxFullscreenAdImpl.m(ad, adUnitId);
    }

    @Override
    public void a(MaxError error) {
        FullscreenCallbackDefaults.handleError(this, error);
    }
}
