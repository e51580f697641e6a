/*
 * Stores a listener, an ad unit id and an error so that a() can forward them unchanged to the
 * static MaxFullscreenAdImpl.c.g. a(MaxError) passes only its own argument to the no-op default,
 * so it has no effect.
 */
package app.mediation.fullscreen.actions;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxError;

public final class AdFailureAction implements MaxFullscreenAdImpl.e {
    public final MaxFullscreenAdImpl.c adListener;
    public final String adUnitId;
    public final MaxError error;

    public AdFailureAction(MaxFullscreenAdImpl.c adListener, String adUnitId, MaxError error) {
        this.adListener = adListener;
        this.adUnitId = adUnitId;
        this.error = error;
    }

    @Override
    public final void a() {
        MaxFullscreenAdImpl.c.g(adListener, adUnitId, error);
    }

    @Override
    public void a(MaxError error) {
        FullscreenCallbackDefaults.handleError(this, error);
    }
}
