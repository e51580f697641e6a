package style;

import android.graphics.Color;

import com.obtenia.sdk.core.bar.TitleBar;

/**
 * The SDK's title bar look: see-through over the ad, white title.
 */
public class DefaultTitleBarStyle implements TitleBar.Style {
    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getTitleColor() {
        return Color.WHITE;
    }
}
