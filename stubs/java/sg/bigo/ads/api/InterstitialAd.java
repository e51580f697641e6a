package sg.bigo.ads.api;

/**
 * Stand-in for the Bigo Ads SDK's interstitial ad.
 */
public class InterstitialAd extends FullscreenAd<AdInteractionListener> {
    InterstitialAd(String slotId, AdBid bid) {
        super(slotId, bid);
    }
}
