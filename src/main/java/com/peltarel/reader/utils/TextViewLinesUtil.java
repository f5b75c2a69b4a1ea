package com.peltarel.reader.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Line count of a TextView's text for a given width, without waiting for layout.
 */
public class TextViewLinesUtil {

    /**
     * width is the room for text in pixels; the view's paint and line spacing are used.
     */
    @SuppressWarnings("deprecation")
    public static int getTextViewLines(TextView textView, int width) {
        StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), Math.max(0, width),
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        return layout.getLineCount();
    }
}
