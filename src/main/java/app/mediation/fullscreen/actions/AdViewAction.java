/*
 * Captures six values: the ad instance, the ad unit id, the placement, the activity, a ViewGroup
 * container and an androidx Lifecycle. a() passes them in constructor order to the static
 * MaxFullscreenAdImpl.k. a(MaxError) routes to FullscreenCallbackDefaults.handleError, which does
 * nothing.
 */
package app.mediation.fullscreen.actions;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxError;

public final class AdViewAction implements MaxFullscreenAdImpl.e {
    public final MaxFullscreenAdImpl ad;
    public final String adUnitId;
    public final String placement;
    public final Activity activity;
    public final ViewGroup container;
    public final Lifecycle lifecycle;

    /**
     * No argument is checked, so nulls are stored and reach k as given.
     */
    public AdViewAction(MaxFullscreenAdImpl ad, String adUnitId, String placement,
                        Activity activity, ViewGroup container, Lifecycle lifecycle) {
        this.ad = ad;
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.activity = activity;
        this.container = container;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void a() {
        MaxFullscreenAdImpl.k(ad, adUnitId, placement, activity, container, lifecycle);
    }

    @Override
    public void a(MaxError error) {
        FullscreenCallbackDefaults.handleError(this, error);
    }
}
