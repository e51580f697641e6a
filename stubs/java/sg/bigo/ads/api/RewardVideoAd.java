package sg.bigo.ads.api;

/**
 * Stand-in for the Bigo Ads SDK's rewarded video ad: rewards as soon as it is shown.
 */
public class RewardVideoAd extends FullscreenAd<RewardAdInteractionListener> {
    RewardVideoAd(String slotId, AdBid bid) {
        super(slotId, bid);
    }

    @Override
    void rewarded() {
        listener.onAdRewarded();
    }
}
