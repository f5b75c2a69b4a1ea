/*
 * Hosts a single WebView. OnUIView enables JavaScript and DOM storage, sets a plain WebViewClient
 * and loads the url extra, and onBackPressed and onDestroy then act on that same view.
 */
package com.peltarel.reader.ui.activity;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.component.AppComponent;

/**
 * Web page of a home banner: loads the "url" extra, titled by the "title" extra. Links stay inside
 * this page; back goes through the page history first.
 */
public class JsBridgeActivity extends ABaseActivity {

    private WebView mWebView;

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_js_bridge;
    }

    @Override
    public void OnUIModelData() {
    }

    @Override
    public void OnToolBar() {
        OnSetupToobar(getIntent().getStringExtra("title"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void OnUIView() {
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage, which a WebView keeps off unless enabled.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // destroy releases the WebView's resources; the null check covers a view that was
            // never created.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
