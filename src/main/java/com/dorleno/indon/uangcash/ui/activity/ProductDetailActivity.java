/*
 * Loads the page of the url extra, set by StartActivityManage.webUrlHUodong, into a WebView.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorleno.indon.uangcash.R;

/**
 * Web page screen: shows the page of the "url" extra (product introduction, push pages, customer service).
 */
public class ProductDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_web_layout);
        titleBar(getString(R.string.txt_detail));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // With a WebViewClient set, links followed in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
