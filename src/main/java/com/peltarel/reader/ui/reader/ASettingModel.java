/*
 * Keeps reader display settings in shared preferences behind one lazily created instance, mostly
 * for the reading settings dialog. Each setter writes one key through SharedUtil and each getter
 * reads it back with a default, so values last across runs and nothing is cached in this object.
 * Enum settings are stored as ordinals and turned back into constants by indexing values(), so the
 * order of the PageMode and PageStyle constants is part of what is saved.
 */
package com.peltarel.reader.ui.reader;

import com.peltarel.reader.utils.ScreenUtils;
import com.peltarel.reader.utils.SharedUtil;

/**
 * 保存了一些配置
 * 主要用于设置界面SettingDialog
 */

public class ASettingModel {

    // 单例模式
    private volatile static ASettingModel sInstance;

    // 工具类
    private SharedUtil sharedPreUtils;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one. The volatile field
     * makes the finished object visible to other threads.
     */
    public static ASettingModel getInstance() {
        if (sInstance == null) {
            synchronized (ASettingModel.class) {
                if (sInstance == null) {
                    sInstance = new ASettingModel();
                }
            }
        }
        return sInstance;
    }

    private ASettingModel() {
        // Fetched once here and reused by every getter and setter.
        sharedPreUtils = SharedUtil.getInstance();
    }

    // 设置阅读背景
    public void setPageStyle(PageStyle pageStyle) {
        // Stores the ordinal, so inserting or reordering PageStyle constants changes which style
        // an already saved value maps to.
        sharedPreUtils.putInt("shared_read_bg", pageStyle.ordinal());
    }

    public void setNewUserOrder(boolean bRead) {
        sharedPreUtils.putBoolean("ChapterOrderUser", bRead);
    }

    public boolean getNewUserOrder() {
        return sharedPreUtils.getBoolean("ChapterOrderUser", false);
    }

    // 设置屏幕亮度
    public void setBrightness(int brightness) {
        sharedPreUtils.putInt("shared_read_brightness", brightness);
        // a chosen brightness no longer follows the system (ReadActivity applies it on start)
        sharedPreUtils.putBoolean("shared_read_is_brightness_auto", false);
    }

    public void setTextSize(int textSize) {
        sharedPreUtils.putInt("shared_read_text_size", textSize);
    }

    public void setPageMode(PageMode pageMode) {
        sharedPreUtils.putInt("shared_read_mode", pageMode.ordinal());
    }

    // 设置是否为夜间模式
    public void setNightMode(boolean isNight) {
        sharedPreUtils.putBoolean("shared_night_mode", isNight);
    }

    // 获取屏幕亮度, 未设置时为-1
    public int getBrightness() {
        return sharedPreUtils.getInt("shared_read_brightness", -1);
    }

    public boolean isBrightnessAuto() {
        // Defaults to true, so until setBrightness is first called the reader follows the system
        // brightness.
        return sharedPreUtils.getBoolean("shared_read_is_brightness_auto", true);
    }

    public int getTextSize() {
        // With nothing saved, the default is 16sp converted to pixels for the current screen, so
        // callers get a pixel value either way.
        return sharedPreUtils.getInt("shared_read_text_size",
                ScreenUtils.spToPx(16));
    }

    public PageMode getPageMode() {
        int pageIndex = sharedPreUtils.getInt("shared_read_mode", PageMode.COVER.ordinal());
        // The stored ordinal indexes values() directly, and a number outside the enum's range
        // throws ArrayIndexOutOfBoundsException. With nothing saved, the default ordinal 0 gives
        // COVER.
        return PageMode.values()[pageIndex];
    }

    public PageStyle getPageStyle() {
        int bgIndex = sharedPreUtils.getInt("shared_read_bg", PageStyle.BG_0.ordinal());
        // Same lookup as getPageMode; with nothing saved, BG_0 comes back.
        return PageStyle.values()[bgIndex];
    }

    // 获取是否为夜间模式
    public boolean isNightMode() {
        return sharedPreUtils.getBoolean("shared_night_mode", false);
    }

    // 音量键翻页
    public boolean isVolumeTurnPage() {
        return sharedPreUtils.getBoolean("shared_read_volume_turn_page", false);
    }

    // 全屏
    public boolean isFullScreen() {
        return sharedPreUtils.getBoolean("shared_read_full_screen", false);
    }
}
