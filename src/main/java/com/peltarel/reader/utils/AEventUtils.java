/*
 * Every public logEvent overload funnels into the private one, which writes a debug log line and
 * then sends the event to FirebaseAnalytics using the app context. Enum events are sent under
 * their constant name, and any parameters become string entries in a Bundle.
 */
package com.peltarel.reader.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Logs analytics events through FirebaseAnalytics. An AEventEnums constant is logged under its
 * name; parameters go into the event bundle as strings.
 */
public class AEventUtils {

    public static void logEvent(AEventEnums event) {
        logEvent(event.name(), null);
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public static void logEvent(AEventEnums event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent(event.name(), params);
    }

    /**
     * An empty map still sends an empty Bundle rather than a null one.
     */
    public static void logEvent(AEventEnums event, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        logEvent(event.name(), bundle);
    }

    private static void logEvent(String eventName, Bundle params) {
        // The bundle is appended to the log line only when present.
        LogUtils.d("AEventUtils", eventName + (params == null ? "" : " " + params));
        FirebaseAnalytics.getInstance(ReaderUtils.getAppContext()).logEvent(eventName, params);
    }
}
