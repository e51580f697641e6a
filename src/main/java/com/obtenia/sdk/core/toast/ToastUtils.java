/*
 * Sends every text through one static path: show(int) resolves a string resource and hands it to
 * show(CharSequence). That method checks init, drops empty or intercepted texts, hops to the main
 * thread if needed, and builds a fresh Toast whose view and placement come from the IToastStyle.
 * All state is static, so init must run before the first show. setDebugMode and setInterceptor
 * take effect from the next call.
 */
package com.obtenia.sdk.core.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenia.sdk.core.toast.config.IToastInterceptor;
import com.obtenia.sdk.core.toast.config.IToastStyle;

/**
 * Shows short toasts in the style given to init, on the main thread; an interceptor may swallow a
 * text before it shows.
 */
public final class ToastUtils {
    /**
     * Main-thread handler that re-runs show when it is called from another thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application application;
    private static IToastStyle<?> style;
    private static IToastInterceptor interceptor;
    private static boolean debugMode;

    public static void init(Application app, IToastStyle<?> toastStyle) {
        application = app;
        style = toastStyle;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setInterceptor(IToastInterceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    public static void show(int id) {
        // Before init the resource cannot be resolved, so this path reuses show's debug check with
        // a null text.
        if (application == null) {
            show((CharSequence) null);
            return;
        }
        show(application.getString(id));
    }

    /**
     * Before init, debug mode throws and otherwise nothing shows; an empty text never shows.
     */
    public static void show(CharSequence text) {
        if (application == null) {
            if (debugMode) throw new IllegalStateException("ToastUtils.init has not been called");
            return;
        }
        if (TextUtils.isEmpty(text) || (interceptor != null && interceptor.intercept(text))) return;
        // The posted call runs show again from the top, so the interceptor is consulted a second
        // time on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(() -> show(text));
            return;
        }
        View view = style.createView(application);
        // Only a TextView from the style receives the text; any other view shows as the style
        // built it.
        if (view instanceof TextView) ((TextView) view).setText(text);
        Toast toast = new Toast(application);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
        toast.show();
    }
}
