package sg.bigo.ads.controller.loader;

import ads.core.AdIds;
import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdRequest;
import standin.AdScreen;

/**
 * Stand-in for the Bigo Ads SDK's loader: answers after a short delay. Once the SDK is
 * initialized, a slot the app was given (ads.core.AdIds) gets an ad whose bid price comes from its
 * slot id; any other slot fails with 1001 (no fill).
 */
public abstract class AbstractAdLoader<R extends AdRequest, T> {
    final AdLoadListener<T> listener;

    protected AbstractAdLoader(AdLoadListener<T> listener) {
        this.listener = listener;
    }

    protected abstract T create(String slotId, AdBid bid);

    public void loadAd(R request) {
        String slot = request.getSlotId();
        AdScreen.later(() -> {
            if (BigoAdSdk.getContext() == null) {
                listener.onError(new AdError(1000, "SDK not initialized"));
            } else if (AdIds.getRewardId().equals(slot) || AdIds.getBannerId().equals(slot)) {
                listener.onAdLoaded(create(slot, new AdBid(AdScreen.price(slot))));
            } else {
                listener.onError(new AdError(1001, "No fill"));
            }
        });
    }
}
