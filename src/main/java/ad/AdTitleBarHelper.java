/*
 * Builds a TitleBar for an activity and adds it to a given container at full width and content
 * height. The two click hooks do nothing.
 */
package ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obtenia.sdk.core.bar.TitleBar;

/**
 * Default title bar of a screen: laid over the top of its content.
 */
public final class AdTitleBarHelper {

    public static TitleBar createTitleBar(Activity activity, ViewGroup viewGroup) {
        // With no container there is no bar, so callers get null and must check for it.
        if (viewGroup == null) {
            return null;
        }
        TitleBar titleBar = new TitleBar(activity);
        viewGroup.addView(titleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return titleBar;
    }

    public static void onRightClick(Activity activity, View view) {
    }

    public static void onTitleClick(Activity activity, View view) {
    }
}
