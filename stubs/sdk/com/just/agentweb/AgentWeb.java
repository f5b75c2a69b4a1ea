// Stand-in for AgentWeb: a WebView (JavaScript on) added to the parent the caller gives, loading the URL.
// Chain: AgentWeb.with(activity).setAgentWebParent(parent, layoutParams).useDefaultIndicator()
//        .createAgentWeb().ready().go(url)
// then getJsInterfaceHolder().addJavaObject(name, object), back(), getWebLifeCycle().onDestroy().
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public final class JsInterfaceHolder {
        private JsInterfaceHolder() {
        }

        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public final class WebLifeCycle {
        private WebLifeCycle() {
        }

        /** Takes the WebView out of its parent and destroys it. */
        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Accepted; the stand-in draws no progress bar. */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder createAgentWeb() {
            return this;
        }

        public AgentBuilder ready() {
            return this;
        }

        /** Adds the WebView to the parent and loads url in it. */
        public AgentWeb go(String url) {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            parent.addView(webView, layoutParams);
            webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }
}
