package com.peltarel.reader.ui.reader;

import com.peltarel.reader.R;

/**
 * 阅读页面的背景与字体颜色 (colour resource ids).
 * BG_0..BG_5 follow the order of the six swatches in ASettingDialog; NIGHT is used by PageLoader
 * while night mode is on and is not offered as a swatch.
 */
public enum PageStyle {
    BG_0(R.color.anouk_text_color, R.color.anouk_read_bg_default),
    BG_1(R.color.anouk_text_color, R.color.anouk_read_bg_1),
    BG_2(R.color.anouk_text_color, R.color.anouk_read_bg_2),
    BG_3(R.color.anouk_text_color, R.color.anouk_read_bg_3),
    BG_4(R.color.anouk_text_color, R.color.anouk_read_bg_4),
    BG_5(R.color.anouk_text_color, R.color.anouk_read_bg_5),
    NIGHT(R.color.anouk_text_color_night, R.color.bg_night_color);

    private final int fontColor;
    private final int bgColor;

    PageStyle(int fontColor, int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
