package sg.bigo.ads.api;

import sg.bigo.ads.controller.loader.AbstractAdLoader;

/**
 * Stand-in for the Bigo Ads SDK's rewarded video ad loader.
 */
public class RewardVideoAdLoader extends AbstractAdLoader<RewardVideoAdRequest, RewardVideoAd> {
    RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        super(listener);
    }

    /**
     * Builds the ad locally; the Bigo SDK's own loader fetches it over the network.
     */
    @Override
    protected RewardVideoAd create(String slotId, AdBid bid) {
        return new RewardVideoAd(slotId, bid);
    }

    public static class Builder {
        AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
