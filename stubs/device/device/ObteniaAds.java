package device;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obtenia.sdk.ObteniaSdk;
import com.obtenia.sdk.banner.ObteniaBannerAd;
import com.obtenia.sdk.banner.ObteniaBannerAdListener;
import com.obtenia.sdk.interstitial.ObteniaInterstitialAd;
import com.obtenia.sdk.interstitial.ObteniaInterstitialAdListener;
import com.obtenia.sdk.rewarded.ObteniaRewardedAd;
import com.obtenia.sdk.rewarded.ObteniaRewardedAdListener;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;


/**
 * The runner's app side of the Obtenia formats: loads a placement, shows it once loaded (a banner
 * goes into the top screen's content) and prints each listener call the SDK makes, e.g.
 * {@code device/ObteniaAds interstitial placement-1}.
 */
public class ObteniaAds {
    public static void interstitial(String placementId) {
        ObteniaInterstitialAd ad = new ObteniaInterstitialAd();
        ad.loadAd(placementId, listener(ObteniaInterstitialAdListener.class, () -> ad.showAd(top())));
    }

    public static void rewarded(String placementId) {
        ObteniaRewardedAd ad = new ObteniaRewardedAd();
        ad.loadAd(placementId, listener(ObteniaRewardedAdListener.class, () -> ad.showAd(top())));
    }

    public static void banner(String placementId) {
        ObteniaBannerAdListener listener = listener(ObteniaBannerAdListener.class, null);
        new ObteniaBannerAd().loadAd(top(), placementId, listener);
    }

    static Activity top() {
        Collection<Activity> resumed = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED);
        return resumed.isEmpty() ? null : resumed.iterator().next();
    }

    /** Prints each call; onAdLoaded shows the ad (a banner's view is put in the screen). */
    @SuppressWarnings("unchecked")
    static <T> T listener(Class<T> type, Runnable show) {
        if (ObteniaSdk.getContext() == null) {
            ObteniaSdk.init(RuntimeEnvironment.getApplication(), "runner-app", null, false);
        }
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            System.out.println("listener: " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
            if (method.getName().equals("onAdLoaded")) {
                if (show != null) show.run();
                else ((ViewGroup) top().findViewById(android.R.id.content)).addView((View) args[0]);
            }
            return null;
        });
    }
}
