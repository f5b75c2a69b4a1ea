// Stand-in for pager2banner's IndicatorView: one dot per page, the current page's dot in the selector
// colour. Style 0 draws round dots; any other style draws the current page as a bar twice as wide.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner sets the page count, which triggers a new measure, and the current page, which only
 * triggers a redraw. With a 3 dp radius and 6 dp gaps, five round dots measure 4 × 12 + 6 = 54 dp
 * by 6 dp, plus padding.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int indicatorColor = Color.LTGRAY;
    private int selectorColor = Color.WHITE;
    private int style;
    private int pageCount;
    private int currentPage;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 6 * density;
    }

    public IndicatorView setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        selectorColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        this.style = style;
        requestLayout();
        return this;
    }

    void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        requestLayout();
    }

    void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    private float selectedWidth() {
        return style == 0 ? 2 * radius : 4 * radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = pageCount == 0 ? 0 : (pageCount - 1) * (2 * radius + spacing) + selectedWidth();
        setMeasuredDimension(resolveSize(Math.round(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(Math.round(2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < pageCount; i++) {
            boolean selected = i == currentPage;
            float width = selected ? selectedWidth() : 2 * radius;
            paint.setColor(selected ? selectorColor : indicatorColor);
            canvas.drawRoundRect(new RectF(left, top, left + width, top + 2 * radius), radius, radius, paint);
            left += width + spacing;
        }
    }
}
