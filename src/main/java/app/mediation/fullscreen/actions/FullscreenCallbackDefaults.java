package app.mediation.fullscreen.actions;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxError;

/**
 * Default no-op implementation of the error callback of {@link MaxFullscreenAdImpl.e}.
 */
public final class FullscreenCallbackDefaults {

    /**
     * Shared by every action class, so errors passed to any action's a(MaxError) are all discarded
     * here.
     */
    public static void handleError(MaxFullscreenAdImpl.e action, MaxError error) {
        // No-op: errors are ignored by default.
    }
}
