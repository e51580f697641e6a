package style;

import android.graphics.Color;

import com.obtenia.sdk.core.bar.TitleBar;

/**
 * The sdk's title bars: white bar, dark title.
 */
public class DefaultTitleBarStyle implements TitleBar.Style {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getTitleColor() {
        // Opaque dark grey title; the string is parsed again on every call.
        return Color.parseColor("#222222");
    }
}
