package com.peltarel.reader.ui.activity;

import android.widget.LinearLayout;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.IWebViewInterface;
import com.peltarel.reader.component.AppComponent;
import com.just.agentweb.AgentWeb;

/**
 * Web page (e.g. the web payment page) from the "url" extra, titled by the "title" extra. The page
 * reaches the app through the JavaScript object "android" (IWebViewInterface).
 */
public class AEasyWebActivity extends ABaseActivity {

    private AgentWeb mAgentWeb;

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_easy_web;
    }

    @Override
    public void OnUIModelData() {
    }

    @Override
    public void OnToolBar() {
        OnSetupToobar(getIntent().getStringExtra("title"));
    }

    @Override
    public void OnUIView() {
        LinearLayout container = findViewById(R.id.ll_web_container);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));
        // window.android.completeCallback() / successCallback(json)
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new IWebViewInterface(mAgentWeb, this));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first.
        if (mAgentWeb != null && mAgentWeb.back()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
