package sg.bigo.ads.api;

/**
 * Stand-in for the Bigo Ads SDK's listener of a shown rewarded ad.
 */
public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
