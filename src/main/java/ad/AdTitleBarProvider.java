package ad;

import android.view.ViewGroup;

import com.obtenia.sdk.core.bar.TitleBar;

/**
 * A screen that has a title bar and hears its clicks.
 */
public interface AdTitleBarProvider extends TitleBar.OnTitleBarListener {
    /**
     * The bar may be null when the group is null, as AdTitleBarHelper returns.
     */
    TitleBar createTitleBar(ViewGroup viewGroup);
}
