package sg.bigo.ads.api;

import android.content.Context;

import sg.bigo.ads.BigoAdSdk;
import standin.AdScreen;

/**
 * Stand-in for what the Bigo Ads SDK's interstitial and rewarded ads share: a bid, an expiry (an
 * hour after loading, or once shown or destroyed) and show, which opens the stand-in ad screen:
 * opened and impression (and the reward of a rewarded ad), then closed when the screen closes.
 */
public abstract class FullscreenAd<L extends AdInteractionListener> {
    final String slotId;
    final AdBid bid;
    final long loadedAt = System.currentTimeMillis();
    L listener;
    boolean used;

    FullscreenAd(String slotId, AdBid bid) {
        this.slotId = slotId;
        this.bid = bid;
    }

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    public AdBid getBid() {
        return bid;
    }

    public boolean isExpired() {
        return used || System.currentTimeMillis() - loadedAt > 60 * 60 * 1000;
    }

    public void destroy() {
        used = true;
    }

    public void show() {
        Context context = BigoAdSdk.getContext();
        if (isExpired() || context == null) {
            listener.onAdError(new AdError(1003, "Ad expired or SDK not initialized"));
            return;
        }
        used = true;
        AdScreen.show(context, "Bigo", slotId, new AdScreen.Listener() {
            @Override
            public void onShown() {
                listener.onAdOpened();
                listener.onAdImpression();
                rewarded();
            }

            @Override
            public void onClosed() {
                listener.onAdClosed();
            }
        });
    }

    void rewarded() {
    }
}
