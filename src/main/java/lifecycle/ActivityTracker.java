/*
 * One shared instance stores the newest activity seen in onActivityCreated or onActivityResumed.
 * The other callbacks leave it unchanged.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity the user last created or resumed (registered by ObteniaSdk.init); cleared when
 * that activity is destroyed.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Null before any activity is seen and after the tracked activity is destroyed.
     */
    public Activity currentActivity;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Identity check: destroying an older activity after a newer one has taken its place
        // leaves the newer one tracked.
        if (currentActivity == activity) currentActivity = null;
    }
}
