/*
 * Shows one page in a WebView below a white status bar with light-mode icons and a toolbar. The
 * toolbar title comes from the "title" extra and the page address from the "url" extra. The
 * toolbar's back arrow behaves like the system back key.
 */
package com.peltarel.reader.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.peltarel.reader.R;
import com.peltarel.reader.utils.AStatusBarUtil;

public class AWebViewActivity extends AppCompatActivity {
    Toolbar toolbar;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        AStatusBarUtil.setLightMode(this);
        AStatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // setSupportActionBar must come first, because getSupportActionBar returns null until a
        // toolbar is installed.
        setSupportActionBar(toolbar);
        // 去掉标题栏阴影
        getSupportActionBar().setElevation(0);
        // View.setElevation exists only from API 21, so the toolbar's own elevation is set behind
        // this check.
        if (Build.VERSION.SDK_INT >= 21) {
            toolbar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_dark);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The navigation icon routes to onBackPressed, so it closes the screen the same way the
        // back key does.
        toolbar.setNavigationOnClickListener((v) -> {
            onBackPressed();
        });
        Intent intent = getIntent();
        getSupportActionBar().setTitle(intent.getStringExtra("title"));

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(intent.getStringExtra("url"));
    }

}
