/*
 * Initialises the ad SDKs the app mediates and exposes each network's interstitial and rewarded
 * managers behind the common AdProvider type. initSdks sets the AppLovin privacy flags, then
 * starts AppLovin MAX with a key decrypted at run time and records the country code it reports. It
 * then initialises ObteniaSdk with its consent settings and starts Bigo, whose completion callback
 * refreshes both Bigo loaders. The getters only return existing singletons.
 */
package app.ads.tracking;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.obtenia.sdk.ObteniaSdk;
import com.game.sdk.ad.obtenia.KwaiFullManager;
import com.game.sdk.ad.obtenia.KwaiRewardManager;

import ads.core.AdIds;
import ads.core.AdProvider;
import ads.core.applovin.InterstitialAdManager;
import ads.core.applovin.RewardedAdManager;
import app.ads.bigo.FullScreenAdLoader;
import app.ads.bigo.RewardAdLoader;
import app.adreport.AesCrypto;
import app.adreport.Region;
import app.sdk.init.SdkConfigFactory;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

public class SdkInitializer {

    public static AdProvider getMaxRewardManager() {
        return RewardedAdManager.getInstance();
    }

    /**
     * The context must be an Application because it is cast for ObteniaSdk.init; passing an
     * Activity throws ClassCastException.
     */
    public static void initSdks(final Context context) {
        //max
        AppLovinPrivacySettings.setHasUserConsent(true, context);
        AppLovinPrivacySettings.setDoNotSell(false, context);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, context);
        AppLovinSdk.getInstance(context).getSettings().setExtraParameter("enable_black_screen_fixes", "true");
        // The SDK key is stored encrypted in the source and decrypted with AesCrypto before the
        // configuration is built.
        String key = AesCrypto.decrypt("Afl1dRdgxHrRY5AmMQtkSFUXpFzwPYIcz5C3VG1J6iKQGexCV6ay3ZRqc67kp7YDsG2PDRvYMLnSen/ndgeu3xGrtVkRTfJcMIsVMpq+It/KvZT5T4ihEXs594xzNUZl", "findword");
        AppLovinSdkInitializationConfiguration initConfig = SdkConfigFactory.createBuilder(key, context)
                .setMediationProvider(AppLovinMediationProvider.MAX).build();
        AppLovinSdk.getInstance(context).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                // The country is recorded only when the SDK returns a configuration with a
                // non-empty code; otherwise Region is left untouched.
                if (configuration == null) return;
                if (TextUtils.isEmpty(configuration.getCountryCode())) return;
                Log.e("FTW", configuration.getCountryCode());
                Region.initCountry(configuration.getCountryCode());
            }
        });
        // Uses AdIds.getAppId as the app id; the three consent setters take the SDK's own integer
        // codes.
        ObteniaSdk.init((Application) context, AdIds.getAppId(), false);
        ObteniaSdk.setCCPA(0);
        ObteniaSdk.setGDPR(1);
        ObteniaSdk.setCOPPA(2);

        //Bigo
        AdConfig config = new AdConfig.Builder()
                .setAppId(AdIds.getInterstitialId())
                .build();
        // Bigo is configured with AdIds.getInterstitialId as its app id; the loaders are refreshed
        // only in the init callback, so no Bigo load starts before the SDK reports ready.
        BigoAdSdk.initialize(context, config, new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                FullScreenAdLoader.getInstance().refresh();
                RewardAdLoader.getInstance().refresh();
            }
        });
    }

    public static AdProvider getBigoFullManager() {
        return FullScreenAdLoader.getInstance();
    }

    public static AdProvider getKwaiFullManager() {
        return KwaiFullManager.getInstance();
    }

    public static AdProvider getBigoRewardManager() {
        return RewardAdLoader.getInstance();
    }

    public static AdProvider getKwaiRewardManager() {
        return KwaiRewardManager.getInstance();
    }

    //max插屏
    public static AdProvider getMaxFullManager() {
        return InterstitialAdManager.getInstance();
    }
}
