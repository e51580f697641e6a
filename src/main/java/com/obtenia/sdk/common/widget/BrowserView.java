/*
 * Sets up a WebView for the SDK's pages. Both constructors enable JavaScript and DOM storage.
 * setLifecycleOwner links the view's pause, resume and teardown to an owner's events. ChromeClient
 * turns the page's prompt into a modal InputDialog, and PromptInputListener holds the
 * JsPromptResult.
 */
package com.obtenia.sdk.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.dialog2.InputDialog;
import app.dialog2.OnInputListener;

/**
 * The SDK's WebView: scripts on, pauses, resumes and is destroyed with its lifecycle owner; its
 * clients extend DefaultViewClient and ChromeClient, which answers the page's JS prompt with an
 * input dialog.
 */
public class BrowserView extends WebView implements LifecycleEventObserver {

    public BrowserView(Context context) {
        // Delegating with null attrs sends views created in code through the same settings setup.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * The view is not removed from an earlier owner; each owner drops it only on its own
     * ON_DESTROY.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void setBrowserViewClient(DefaultViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(ChromeClient client) {
        setWebChromeClient(client);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Maps the owner's resume and pause to WebView.onResume and onPause. These pause only what
        // WebView can pause safely; pauseTimers is never called, so JavaScript timers keep
        // running.
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before destroy so that no later event reaches a destroyed
            // WebView. After ON_DESTROY the view must not be used again.
            source.getLifecycle().removeObserver(this);
            stopLoading();
            destroy();
        }
    }

    /**
     * Setting even this empty client keeps link navigation inside the WebView instead of handing
     * it to a browser app.
     */
    public static class DefaultViewClient extends WebViewClient {
    }

    public static class ChromeClient extends WebChromeClient {
        /**
         * Kept for subclasses; the prompt handler uses the view passed to onJsPrompt instead.
         */
        public final BrowserView browserView;

        public ChromeClient(BrowserView browserView) {
            this.browserView = browserView;
        }

        /** The page's prompt(): an input dialog with the page's message and default text. */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Built from the WebView's own context, which must be able to host a dialog window,
            // such as an Activity.
            InputDialog dialog = new InputDialog(view.getContext());
            dialog.titleView.setText(message);
            dialog.inputView.setText(defaultValue);
            dialog.listener = new PromptInputListener(result);
            // Not cancelable, so pressing back or tapping outside cannot close the dialog.
            dialog.setCancelable(false);
            dialog.show();
            // Returning true tells WebView the prompt is handled here. WebView then shows no
            // dialog of its own and waits for the result to be confirmed or cancelled.
            return true;
        }

        /** Completes the page's prompt with what the user typed, or cancels it. */
        public static class PromptInputListener implements OnInputListener {
            public final JsPromptResult result;

            public PromptInputListener(JsPromptResult result) {
                this.result = result;
            }
        }
    }

    public static class DefaultChromeClient extends ChromeClient {
        public DefaultChromeClient(BrowserView browserView) {
            super(browserView);
        }
    }
}
