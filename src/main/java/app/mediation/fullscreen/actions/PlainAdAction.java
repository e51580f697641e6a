/*
 * Holds only a MaxFullscreenAdImpl and passes it to the static MaxFullscreenAdImpl.i when a()
 * runs. a(MaxError) calls the empty FullscreenCallbackDefaults.handleError, so errors have no
 * effect.
 */
package app.mediation.fullscreen.actions;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxError;

public final class PlainAdAction implements MaxFullscreenAdImpl.e {
    public final MaxFullscreenAdImpl ad;

    public PlainAdAction(MaxFullscreenAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public final void a() {
        MaxFullscreenAdImpl.i(ad);
    }

    @Override
    public void a(MaxError error) {
        FullscreenCallbackDefaults.handleError(this, error);
    }
}
