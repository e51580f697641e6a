package sg.bigo.ads.api;

import sg.bigo.ads.controller.loader.AbstractAdLoader;

/**
 * Stand-in for the Bigo Ads SDK's interstitial ad loader.
 */
public class InterstitialAdLoader extends AbstractAdLoader<InterstitialAdRequest, InterstitialAd> {
    InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        super(listener);
    }

    /**
     * Builds the ad locally; the Bigo SDK's own loader fetches it over the network.
     */
    @Override
    protected InterstitialAd create(String slotId, AdBid bid) {
        return new InterstitialAd(slotId, bid);
    }

    public static class Builder {
        AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
