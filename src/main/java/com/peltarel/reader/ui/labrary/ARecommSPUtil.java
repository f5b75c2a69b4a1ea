/*
 * Lazily created singleton that stores longs in SharedUtil under keys prefixed with "Recomm",
 * keeping the fragment's daily timestamps apart from other keys.
 */
package com.peltarel.reader.ui.labrary;

import com.peltarel.reader.utils.SharedUtil;

/**
 * SharePerference数据存取工具类
 */

public class ARecommSPUtil {

    private static ARecommSPUtil instance;

    private ARecommSPUtil() {
    }

    public synchronized static ARecommSPUtil getInstance() {
        if (instance == null) {
            instance = new ARecommSPUtil();
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        // getLong, remove and putLong add the same prefix, so a key written by putLong is found by
        // the other two.
        return SharedUtil.getInstance().getLong("Recomm" + key, defValue);
    }

    public void remove(String key) {
        SharedUtil.getInstance().remove("Recomm" + key);
    }

    public void putLong(String key, long timeResult) {
        SharedUtil.getInstance().putLong("Recomm" + key, timeResult);
    }
}
