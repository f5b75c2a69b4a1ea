/*
 * Styles a clickable stretch of text with a fixed paint color and an optional underline.
 */
package com.peltarel.reader.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class AUserClickSpan extends ClickableSpan {
    private Context context;
    private int colorId;
    private boolean isUnderline;

    public AUserClickSpan(Context context, int colorId, boolean isUnderline) {
        this.context = context;
        this.colorId = colorId;
        this.isUnderline = isUnderline;
    }

    /**
     * 改变span的外观
     *
     * @param ds
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // colorId is passed straight to setColor, so it must hold a color value and not a resource
        // id.
        ds.setColor(colorId);
        ds.setUnderlineText(isUnderline);
    }

    @Override
    public void onClick(View widget) {
    }
}
