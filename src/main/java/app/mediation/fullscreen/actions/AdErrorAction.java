/*
 * Captures a listener, an ad, a boolean, a de value and an error. Each call to a() replays them in
 * that order into the static MaxFullscreenAdImpl.c.d. The a(MaxError) overload drops its argument
 * through the no-op FullscreenCallbackDefaults.handleError.
 */
package app.mediation.fullscreen.actions;

import com.applovin.impl.de;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public final class AdErrorAction implements MaxFullscreenAdImpl.e {
    public final MaxFullscreenAdImpl.c adListener;
    public final MaxAd ad;
    public final boolean flag;
    public final de payload;
    public final MaxError error;

    public AdErrorAction(MaxFullscreenAdImpl.c adListener, MaxAd ad, boolean flag,
                         de payload, MaxError error) {
        this.adListener = adListener;
        this.ad = ad;
        this.flag = flag;
        this.payload = payload;
        this.error = error;
    }

    @Override
    public final void a() {
        MaxFullscreenAdImpl.c.d(adListener, ad, flag, payload, error);
    }

    @Override
    public void a(MaxError error) {
        // Here error is the parameter, which shadows the field of the same name, so the stored
        // error plays no part.
        FullscreenCallbackDefaults.handleError(this, error);
    }
}
