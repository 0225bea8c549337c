package com.teldera.metrotv;

import android.os.Bundle;
import android.webkit.WebView;

import unnamed.LayoutIds;
import unnamed.ViewIds;
import unnamed.WebViewUrlClient;

/**
 * Shows the web page in the "url" extra; its links open in the same view.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.web_browser);

        final WebView webView = (WebView) findViewById(ViewIds.webview);
        webView.setWebViewClient(new WebViewUrlClient(this, (byte) 0));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
