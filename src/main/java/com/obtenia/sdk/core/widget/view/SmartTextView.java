/*
 * Keeps a text view hidden whenever it has neither text nor any compound drawable, and visible
 * otherwise. Every setter that can change text or drawables calls updateVisibility after the
 * superclass has stored the new value, so the check always sees the current state.
 */
package com.obtenia.sdk.core.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 *  智能的 TextView，当内容为空且没有图标时自动隐藏自己
 */
public final class SmartTextView extends AppCompatTextView {

    public SmartTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Applies the rule once construction is complete, so a view inflated with empty text and
        // no drawables starts out GONE.
        updateVisibility();
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top,
                                     @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        updateVisibility();
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top,
                                             @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        updateVisibility();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        updateVisibility();
    }

    /**
     * 更新视图可见性
     */
    public final void updateVisibility() {
        // Example: empty text with a left drawable ends visible; text "Hi" with no drawables ends
        // visible; empty text with no drawables ends GONE.
        boolean shouldHide = TextUtils.isEmpty(getText());

        for (Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                shouldHide = false;
                break;
            }
        }

        // Both the absolute and the relative drawable arrays are scanned, so a drawable set
        // through either setter keeps the view shown.
        for (Drawable drawable : getCompoundDrawablesRelative()) {
            if (drawable != null) {
                shouldHide = false;
                break;
            }
        }

        if (shouldHide) {
            // Visibility is only set when it differs from the current value, which avoids a
            // redundant call on every text change.
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
            }
        } else if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }
}
