package com.obtenia.sdk.core.toast;

import com.obtenia.sdk.core.toast.config.IToastInterceptor;

import app.log.Logger2;

/**
 * Logs each toast text (with the caller's place, through Logger2) and lets it show.
 */
public class ToastLogInterceptor implements IToastInterceptor {
    @Override
    public boolean intercept(CharSequence text) {
        // The text is passed as an argument, so any % in it is not read as a format.
        Logger2.debug("ToastUtils", "%s", text);
        // False lets the toast show; true would swallow it.
        return false;
    }
}
