/*
 * Thin wrappers over android.util.Log, with a default tag for the one-argument forms; each message
 * passes through String.valueOf, so a null msg is logged as the text "null".
 */
package com.peltarel.reader.utils;

import android.util.Log;

/**
 * 日志工具类. Calls without a tag log under TAG.
 */
public class LogUtils {

    private static final String TAG = "PeltarelReader";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /**
     * Ad and loading traces; printed at debug level.
     */
    public static void p(String tag, String msg) {
        // Because p logs at debug priority, its traces are filtered together with d output under
        // whatever tag the caller passes.
        Log.d(tag, String.valueOf(msg));
    }
}
