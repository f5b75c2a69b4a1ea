package com.peltarel.reader.utils;

/**
 * Per-day counters keyed by date ("yyyy-MM-dd") in the app preferences: reading time in ms
 * (prefix "ReadTime"), claimed reading gifts ("Gifts") and watched reward ads ("Ad"). Each
 * counter has its own prefix, so the same date key never mixes them.
 */
public class ReadTimeSPUtil {

    private static ReadTimeSPUtil instance;

    private ReadTimeSPUtil() {
    }

    public synchronized static ReadTimeSPUtil getInstance() {
        if (instance == null) {
            instance = new ReadTimeSPUtil();
        }
        return instance;
    }

    // ----- reading time -----
    public long getLong(String key, long defValue) {
        return SharedUtil.getInstance().getLong("ReadTime" + key, defValue);
    }

    public void putLong(String key, long value) {
        SharedUtil.getInstance().putLong("ReadTime" + key, value);
    }

    public void remove(String key) {
        SharedUtil.getInstance().remove("ReadTime" + key);
    }

    // ----- gifts -----
    public int getGiftsInt(String key, int defValue) {
        return SharedUtil.getInstance().getInt("Gifts" + key, defValue);
    }

    public void putGiftsInt(String key, int value) {
        SharedUtil.getInstance().putInt("Gifts" + key, value);
    }

    public void removeGifts(String key) {
        SharedUtil.getInstance().remove("Gifts" + key);
    }

    // ----- reward ads -----
    public int getAdInt(String key, int defValue) {
        return SharedUtil.getInstance().getInt("Ad" + key, defValue);
    }

    public void putAdInt(String key, int value) {
        SharedUtil.getInstance().putInt("Ad" + key, value);
    }

    public void removeAd(String key) {
        SharedUtil.getInstance().remove("Ad" + key);
    }
}
