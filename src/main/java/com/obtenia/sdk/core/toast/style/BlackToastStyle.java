/*
 * Builds the toast view as a single TextView whose size, padding and background come from
 * overridable getters. Each getter converts density-independent values for the given context.
 * ToastUtils calls createView for each toast, then reads the gravity, offsets and margins to place
 * it.
 */
package com.obtenia.sdk.core.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.obtenia.sdk.core.toast.config.IToastStyle;

/**
 * White text on a rounded dark background, at the bottom of the screen.
 */
public class BlackToastStyle implements IToastStyle<TextView> {
    @Override
    public TextView createView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // The getter already returns pixels (14sp scaled for the display), so the unit here must
        // be PX to avoid scaling twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(context));
        // The getters are called on each createView, so a subclass overriding them changes every
        // later toast.
        textView.setPadding(getHorizontalPadding(context), getVerticalPadding(context),
                getHorizontalPadding(context), getVerticalPadding(context));
        textView.setBackground(getBackgroundDrawable(context));
        return textView;
    }

    public int getHorizontalPadding(Context context) {
        // 24dp cast to int, e.g. 72px at density 3.0.
        return (int) dp(context, 24);
    }

    public int getVerticalPadding(Context context) {
        return (int) dp(context, 16);
    }

    public float getTextSize(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }

    public Drawable getBackgroundDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xB3000000);
        drawable.setCornerRadius(dp(context, 10));
        return drawable;
    }

    /**
     * Returns a float; callers that cast to int truncate, e.g. 10.5px becomes 10.
     */
    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Toast.setGravity takes offsets in raw pixels, so this is 120px up from the bottom edge
        // at any density.
        return 120;
    }

    @Override
    public float getHorizontalMargin() {
        // Toast.setMargin takes fractions of the screen size; zero adds no margin.
        return 0;
    }

    @Override
    public float getVerticalMargin() {
        return 0;
    }
}
