package com.peltarel.reader.utils;

/**
 * Check-in marks per day: key is a date ("yyyy-MM-dd"), value the time of the day's check-in
 * request. Stored in the app preferences with the prefix "CheckIn".
 */
public class ACheckInSPUtil {

    private static ACheckInSPUtil instance;

    private ACheckInSPUtil() {
    }

    public synchronized static ACheckInSPUtil getInstance() {
        if (instance == null) {
            instance = new ACheckInSPUtil();
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return SharedUtil.getInstance().getLong("CheckIn" + key, defValue);
    }

    public void putLong(String key, long value) {
        SharedUtil.getInstance().putLong("CheckIn" + key, value);
    }

    public void remove(String key) {
        SharedUtil.getInstance().remove("CheckIn" + key);
    }
}
