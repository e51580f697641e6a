/*
 * Builds a bar in code: two square icon views pinned to the start and end edges and a title text
 * centred between them, all direct children of this FrameLayout. The constructor reads the static
 * default Style, so setDefaultStyle must run before a bar is built for its colours to apply. Both
 * icons start GONE, and setRightIcon is what makes the right one visible. setOnTitleBarListener
 * sends each of the three views' clicks to the matching listener method.
 */
package com.obtenia.sdk.core.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.text.IdRes;

/**
 * The screens' title bar: a left icon, a centred title and a right icon; each icon shows only once
 * it is set. Clicks go to the OnTitleBarListener.
 */
public class TitleBar extends FrameLayout {

    /**
     * Each method receives the view that was clicked: leftView, titleView or rightView.
     */
    public interface OnTitleBarListener {
        void onLeftClick(View view);

        void onTitleClick(View view);

        void onRightClick(View view);
    }

    /** Colours every new title bar takes. */
    public interface Style {
        int getBackgroundColor();

        int getTitleColor();
    }

    /**
     * Shared by every TitleBar but read only in the constructor, so changing it later does not
     * restyle bars already built.
     */
    private static Style defaultStyle;

    public final ImageView leftView;
    public final TextView titleView;
    public final ImageView rightView;

    public static void setDefaultStyle(Style style) {
        defaultStyle = style;
    }

    public TitleBar(Context context) {
        super(context);
        // 48dp converted to pixels for this display, e.g. 144px at density 3.0. It is used for
        // both sides of each icon and for the title's height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        leftView = icon(context, IdRes.title_bar_left, size, Gravity.START | Gravity.CENTER_VERTICAL);
        rightView = icon(context, IdRes.title_bar_right, size, Gravity.END | Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setId(IdRes.title_bar_title);
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.CENTER));
        titleView.setGravity(Gravity.CENTER);
        // Without a default style, the bar keeps FrameLayout's empty background and the TextView's
        // own text colour.
        if (defaultStyle != null) {
            setBackgroundColor(defaultStyle.getBackgroundColor());
            titleView.setTextColor(defaultStyle.getTitleColor());
        }
    }

    /**
     * Adds the view to this bar before returning it. CENTER draws the drawable at its own size
     * inside the size-by-size box, without scaling.
     */
    private ImageView icon(Context context, int id, int size, int gravity) {
        ImageView view = new ImageView(context);
        view.setId(id);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    /**
     * The listener must be non-null, because the method references are bound here and a null
     * receiver throws at once. Calling this again replaces all three click listeners.
     */
    public void setOnTitleBarListener(OnTitleBarListener listener) {
        leftView.setOnClickListener(listener::onLeftClick);
        titleView.setOnClickListener(listener::onTitleClick);
        rightView.setOnClickListener(listener::onRightClick);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Null until an icon has been set.
     */
    public Drawable getRightIcon() {
        return rightView.getDrawable();
    }

    /**
     * Takes a drawable resource id. Making the view VISIBLE here is what makes the right icon
     * appear.
     */
    public void setRightIcon(int drawableId) {
        rightView.setImageResource(drawableId);
        rightView.setVisibility(VISIBLE);
    }
}
