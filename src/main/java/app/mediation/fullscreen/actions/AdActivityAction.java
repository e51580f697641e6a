/*
 * Holds an ad, an ad unit id, a placement and an activity in final fields. A later call to a()
 * passes them, in that order, to the static MaxFullscreenAdImpl.n. a(MaxError) hands the error to
 * FullscreenCallbackDefaults.handleError, which ignores it.
 */
package app.mediation.fullscreen.actions;

import android.app.Activity;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxError;

public final class AdActivityAction implements MaxFullscreenAdImpl.e {
    public final MaxFullscreenAdImpl ad;
    public final String adUnitId;
    public final String placement;
    public final Activity activity;

    public AdActivityAction(MaxFullscreenAdImpl ad, String adUnitId, String placement,
                            Activity activity) {
        this.ad = ad;
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.activity = activity;
    }

    @Override
    public final void a() {
        MaxFullscreenAdImpl.n(ad, adUnitId, placement, activity);
    }

    @Override
    public void a(MaxError error) {
        FullscreenCallbackDefaults.handleError(this, error);
    }
}
