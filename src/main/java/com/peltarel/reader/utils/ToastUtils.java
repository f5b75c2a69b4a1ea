/*
 * Builds and shows short or long toasts from a context obtained from ReaderUtils.getAppContext().
 */
package com.peltarel.reader.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 统一toast  公共盒子获取context
 */

public class ToastUtils {
    /**
     * Read once when the class is initialized, so every toast here uses that one value.
     */
    private static Context context=ReaderUtils.getAppContext();

    public static void showToast(String msg) {
        Toast toast = getToast(msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showLongToast(String msg) {
        Toast toast = getToast(msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 获取一个toast
     *
     * @param msg
     * @param duration
     * @return
     */

    public static Toast getToast(String msg, int duration) {
        return Toast.makeText(context, msg, duration);
    }
}
