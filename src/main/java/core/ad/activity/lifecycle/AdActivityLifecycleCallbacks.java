/*
 * Hands one listener to rewarded ad screens for as long as this object is registered on the
 * Application. It copies the listener into each RewardedAdActivity's eventListener field when that
 * activity is created. When such an activity is destroyed, it clears the field and unregisters
 * itself, so later activities are not touched. Activities of any other type are ignored in both
 * callbacks.
 */
package core.ad.activity.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtenia.sdk.common.callback.AdEventListener;
import com.obtenia.sdk.rewarded.RewardedAdActivity;

/**
 * Hands the rewarded ad's listener to its screen when the screen is created; when the screen is
 * destroyed, takes it back and unregisters itself.
 */
public class AdActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AdEventListener listener;
    /**
     * Kept only so the callbacks can unregister themselves.
     */
    public final Application application;

    public AdActivityLifecycleCallbacks(AdEventListener listener, Application application) {
        this.listener = listener;
        this.application = application;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Every RewardedAdActivity created while this is registered receives the listener, not
        // only the first one.
        if (activity instanceof RewardedAdActivity) {
            ((RewardedAdActivity) activity).eventListener = listener;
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
        if (activity instanceof RewardedAdActivity) {
            // Unregistering here means no further lifecycle calls reach this object, including for
            // other rewarded screens.
            application.unregisterActivityLifecycleCallbacks(this);
            ((RewardedAdActivity) activity).eventListener = null;
        }
    }
}
