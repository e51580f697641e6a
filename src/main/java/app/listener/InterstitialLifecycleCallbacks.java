/*
 * Attaches an ad event listener to each InterstitialAdActivity as it is created and detaches it
 * when one is destroyed. An instance has to be registered with the application before the
 * interstitial starts. When the first interstitial is destroyed, this object unregisters itself,
 * so a later interstitial needs a freshly registered instance. Every other activity only produces
 * a log line.
 */
package app.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.interstitial.InterstitialAdActivity;

import app.log.Logger2;

/**
 * 插屏广告生命周期回调。
 * <p>
 * onActivityCreated: 注入 AdEventListener 到 InterstitialAdActivity。
 * onActivityDestroyed: 自动注销 callback 并清空 listener。
 */
public class InterstitialLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The same listener is handed to every interstitial created while this callback is registered.
     */
    public final AdEventListener listener;
    /**
     * Kept only so that the callback can unregister itself from the application.
     */
    public final Application application;

    public InterstitialLifecycleCallbacks(AdEventListener listener, Application application) {
        this.listener = listener;
        this.application = application;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Logger2.log("InterstitialAdActivity", "startAdEventListener: onActivityCreated");
        if (activity instanceof InterstitialAdActivity) {
            InterstitialAdActivity adActivity = (InterstitialAdActivity) activity;
            adActivity.setEventListener(listener);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Logger2.log("InterstitialAdActivity", "startAdEventListener: onActivityDestroyed");
        if (activity instanceof InterstitialAdActivity) {
            InterstitialAdActivity adActivity = (InterstitialAdActivity) activity;
            // Unregistering comes before the listener is cleared. After this, no lifecycle events
            // reach this object, including the creation of a later interstitial.
            application.unregisterActivityLifecycleCallbacks(this);
            Logger2.log("InterstitialAdActivity", "startAdEventListener: unregisterActivityLifecycleCallbacks");
            adActivity.setEventListener(null);
        }
    }
}
