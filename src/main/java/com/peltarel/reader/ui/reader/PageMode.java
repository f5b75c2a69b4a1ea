package com.peltarel.reader.ui.reader;

/**
 * 注释：
 * 设置中心的翻页方式 共包括了四种形式
 */
public enum  PageMode {

    // 覆盖, 滑动, 无, 滚动
    COVER, SLIDE, NONE, SCROLL
}
