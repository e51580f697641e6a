/*
 * Screen that shows one page in a WebView: it reads the "url" extra from the launching intent,
 * loads it, and closes when the back view is tapped.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    public WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // With no url extra, or an empty one, nothing is loaded and the page stays blank; the back
        // view still closes the screen.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
