/*
 * Opens a URL string in another activity, chosen by its scheme. tel URLs go to the dialer. intent
 * URLs are parsed into an Intent and started only when some activity resolves it. Every other
 * scheme, http and https included, is sent as a browsable ACTION_VIEW. Each start goes through
 * safeStartActivity, and the boolean result reports whether a start was issued without an
 * exception, not whether the target handled it.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.safedk.android.utils.Logger;

import app.log.Logger2;
import app.text.TextBuilder;

public class LaunchHelper {

    public static boolean startUrl(Context context, String url) {
        Logger2.debug("LaunchHelper", "startUrlWithSchemaOrIntent：%s", url);
        if (context == null || TextUtils.isEmpty(url)) {
            Logger2.debug("LaunchHelper", "startUrlWithSchemaOrIntent：%s", "context is null or url is empty");
            return false;
        }
        // A string with no scheme, such as a bare path, yields a null scheme and returns false.
        // Matching is case-sensitive, so "TEL:123" takes the default view path.
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            Logger2.debug("LaunchHelper", "startUrlWithSchemaOrIntent：%s", "scheme is null");
            return false;
        }
        switch (scheme) {
            case "tel":
                Logger2.debug("LaunchHelper", "dialing：%s", url);
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse(url);
                    intent.setData(data);
                    // NEW_TASK lets a non-Activity context start the dialer. An exception from the
                    // start is caught and turns into false.
                    safeStartActivity(context, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            case "intent":
                Logger2.debug("LaunchHelper", "startActivityWithIntent：%s", url);
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Adding CATEGORY_BROWSABLE and clearing the component on both the intent and
                    // its selector keeps the URI from naming an exact target activity. Only
                    // activities that accept browsable intents can then match.
                    intent.setComponent(null);
                    Intent selector = intent.getSelector();
                    if (selector != null) {
                        selector.addCategory(Intent.CATEGORY_BROWSABLE);
                        selector.setComponent(null);
                    }
                    // If nothing resolves, the method falls through to return false instead of
                    // failing at start time.
                    if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        safeStartActivity(context, intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            case "http":
            case "https":
                return startActivity(context, url);
            default:
                return startActivity(context, url);
        }
    }

    // Starts the activity through the SafeDK call logger; a null intent is ignored.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    private static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            //illegal argument
            return;
        }
        // Only a non-Activity context needs NEW_TASK; an Activity starts the target in its own
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            safeStartActivity(context, intent);
        } catch (Throwable t) {
            // The built text is passed without arguments, so formatMessage leaves any '%' in the
            // exception message alone.
            Logger2.error("LaunchHelper",TextBuilder.start("start activity with error: ").append(t.getMessage()).toString());
            t.printStackTrace();
        }
    }

    /**
     * NEW_TASK is added whatever the context type. A null context makes the start throw inside
     * safeStartActivity; that exception is caught here and gives false.
     */
    public static boolean startActivity(Context context, String url) {
        Logger2.debug("LaunchHelper", "startActivity：%s", url);
        Logger2.debug("LaunchHelper", "startActivity：" + "context is " + context);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeStartActivity(context, intent);
            return true;
        } catch (Exception e) {
            Logger2.debug("LaunchHelper", "startActivity：" + "error is " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
}
