package core;

import ad.AdHost;

/**
 * An ad host that renders a banner inside the app's own screen.
 */
public interface BannerAd extends AdHost {
    /**
     * Draws the banner in the host's screen; the only member beyond AdHost.
     */
    void render();
}
