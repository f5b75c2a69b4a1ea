/*
 * Shifts a text view's drawing to the right so that a left compound drawable and its text sit
 * nearer the middle. Without a left drawable, the view draws as a plain TextView.
 */
package com.peltarel.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ACenterButton extends TextView {
    public ACenterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ACenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ACenterButton(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取左侧View设置的图片 (索引0左边 1上边 2右边 3下边)
        Drawable mDrawable = getCompoundDrawables()[0];
        if (mDrawable != null) {
            float textWidth = getPaint().measureText(getText().toString());//文本宽度
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = mDrawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth+drawablePadding;
            //画布移动到指定位置
            canvas.translate((getWidth() - bodyWidth) /11*5, 0);
        }
        super.onDraw(canvas);
    }
}
