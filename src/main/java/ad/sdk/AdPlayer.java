package ad.sdk;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

import ads.core.AdConfig;
import ads.core.AdManager;
import ads.core.AdProvider;
import app.ads.tracking.SdkInitializer;
import app.js.bridge.JsBridge;

/**
 * Plays an ad for the game (SDK.showVideo). The aid names the provider by its ad name ("Reward1"
 * MAX rewarded, "Full1" MAX interstitial, "Reward3"/"Full3" Bigo, "Reward2"/"Full2" Kwai) or a
 * start of it ("Reward", "Full"): among the providers it names, the one whose loaded ad pays most
 * plays, the first listed when none pays more. Each result goes to the game's JS through
 * JsBridge.sendCallback(name of the listener method, the ad's config as JSON).
 */
public class AdPlayer {

    /**
     * How a provider tells the player about its ad: loaded means on screen, shown carries the
     * paid impression (level and value), completed means closed.
     */
    public interface AdListener {
        void onAdLoaded(AdConfig config);

        void onAdShown(AdConfig config);

        void onAdFailed(String code, AdConfig config);

        void onAdCompleted(boolean completed, AdConfig config);
    }

    public static final AdListener listener = new AdListener() {
        @Override
        public void onAdLoaded(AdConfig config) {
            send("onAdLoaded", config, null, null);
        }

        @Override
        public void onAdShown(AdConfig config) {
            send("onAdShown", config, null, null);
        }

        @Override
        public void onAdFailed(String code, AdConfig config) {
            send("onAdFailed", config, "code", code);
        }

        @Override
        public void onAdCompleted(boolean completed, AdConfig config) {
            send("onAdCompleted", config, "completed", completed);
        }
    };

    /**
     * Order matters, because ties go to the earlier entry. A new array is built on each call.
     */
    public static AdProvider[] providers() {
        return new AdProvider[]{SdkInitializer.getMaxRewardManager(), SdkInitializer.getBigoRewardManager(),
                SdkInitializer.getKwaiRewardManager(), SdkInitializer.getMaxFullManager(),
                SdkInitializer.getBigoFullManager(), SdkInitializer.getKwaiFullManager()};
    }

    public static void playAd(String aid, boolean center) {
        // Selection and load run on JsBridge's main handler, whatever thread the game calls from.
        JsBridge.mainHandler.post(() -> {
            AdConfig config = new AdConfig();
            config.setKey(aid);
            AdProvider chosen = null;
            // An empty or null aid matches no provider and fails with "NoProvider".
            for (AdProvider provider : TextUtils.isEmpty(aid) ? new AdProvider[0] : providers()) {
                // Prefix match on the ad name. The strict ">" keeps the earlier provider on a tie.
                // For example, "Reward" with revenues 0.5, 0.8, 0.8 picks the second.
                if (provider.getAdName().startsWith(aid) && (chosen == null || provider.getRevenue() > chosen.getRevenue())) {
                    chosen = provider;
                }
            }
            if (chosen == null) {
                listener.onAdFailed("NoProvider", config);
                return;
            }
            config.setType(chosen.getAdName());
            // The activity may be null; it is passed to the provider as it is.
            Activity activity = AdManager.activityRef == null ? null : AdManager.activityRef.get();
            chosen.load(activity, config, listener);
        });
    }

    static void send(String name, AdConfig config, String extra, Object value) {
        try {
            JSONObject json = new JSONObject().put("key", config.getKey()).put("type", config.getType())
                    .put("level", config.getLevel()).put("value", config.getValue());
            // No extra key when extra is null. org.json drops a key whose value is null, so a null
            // value or config field is left out of the JSON.
            if (extra != null) json.put(extra, value);
            JsBridge.getInstance().sendCallback(name, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
