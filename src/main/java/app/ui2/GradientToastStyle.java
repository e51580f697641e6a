/*
 * Toast style built on BlackToastStyle that sets padding and text size in sp, so they follow the
 * font scale, and draws a translucent black background with fully rounded ends.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.obtenia.sdk.core.toast.style.BlackToastStyle;

public final class GradientToastStyle extends BlackToastStyle {
    @Override
    public int getVerticalPadding(Context context) {
        return spToPx(context, 16);
    }

    @Override
    public int getHorizontalPadding(Context context) {
        return spToPx(context, 24);
    }

    /**
     * The converted value is truncated to an int, so 14sp at a scale factor of 1.5 gives 21.
     */
    public final int spToPx(Context context, float value) {
        return (int) DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_SP, value);
    }

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        // 0x88000000 is black at alpha 0x88, about 53% opaque.
        backgroundDrawable.setColor(0x88000000);
        // A radius of 999dp exceeds any normal toast height, which gives the ends a pill shape.
        backgroundDrawable.setCornerRadius((int) DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 999));
        return backgroundDrawable;
    }

    @Override
    public float getTextSize(Context context) {
        return spToPx(context, 14);
    }
}
