/*
 * Exposes two methods to JavaScript running in an AgentWeb page. One posts a balance-update event
 * and then finishes the hosting activity on the main thread. The other parses a JSON purchase
 * result and passes its id and price to APurchaseActivity.
 */
package com.peltarel.reader.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.peltarel.reader.ui.activity.AEasyWebActivity;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.utils.GsonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.just.agentweb.AgentWeb;

public class IWebViewInterface {

    private Context context;

    private AgentWeb agent;

    /**
     * Bound to the main looper, so runnables posted from the JavaScript call thread run on the UI
     * thread.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    public IWebViewInterface(AgentWeb agentWeb, Context context) {
        this.agent = agentWeb;
        this.context = context;
    }


    @JavascriptInterface
    public void completeCallback() {
        // JavaScript calls arrive on a background thread; switch to the main thread
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // The context given to the constructor must be an AEasyWebActivity, or the cast on
                // the next line throws ClassCastException on the main thread.
                LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
                ((AEasyWebActivity) context).finish();
            }
        });
        // Runs before the posted runnable, because post only queues it.
        Log.i("Info", "Thread:" + Thread.currentThread());
    }

    @JavascriptInterface
    public void successCallback(String json) {
        // Gson fills id and price by matching JSON keys to field names, e.g.
        // {"id":"a1","price":"4.99"}; keys missing from the JSON leave those fields null. Unlike
        // completeCallback, this method stays on the calling thread.
        SuccessCallbackResult result = GsonUtils.fromJson(json, SuccessCallbackResult.class);
        Log.i("AndroidInterface", json);
        APurchaseActivity.purchaseRevenue(result.getId(),result.getPrice());
    }

    /**
     * Gson target type with getters only; Gson sets the fields by reflection.
     */
    public static class SuccessCallbackResult {
        private String id;
        private String price;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }
    }
}
