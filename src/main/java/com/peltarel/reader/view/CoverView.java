/*
 * Image view that can size itself to a fixed width-to-height ratio. The ratio and a mode come from
 * XML attributes or from the setters. Mode 1 derives height from an exact width, and mode 2
 * derives width from an exact height. Mode 0 or a zero ratio leaves measuring to the parent class.
 */
package com.peltarel.reader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CoverView extends AppCompatImageView {

    private int mScaleType = 0;//设置缩放标志
    private float mScaleRadio;

    public  enum ImageScaleType{
        WIDTH,
        HEIGHT
    }
    public CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index, the ratio at 0 and the mode at 1, so they rely on the
        // order of the CoverImageView styleable; both default to 0.
        TypedArray a=context.obtainStyledAttributes(attrs, com.peltarel.reader.R.styleable.CoverImageView);
        mScaleRadio = a.getFloat(0, 0);
        mScaleType = a.getInt(1, 0);
        a.recycle();
    }
    public CoverView(Context context) {
        this(context, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mScaleType == 0 || mScaleRadio == 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // widthSize and heightSize hold the measure modes, not sizes.
        int widthSize = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // When both sides are exact and nonzero, they are used as given and the ratio is not
        // applied.
        if (widthSize == MeasureSpec.EXACTLY && heightSize == MeasureSpec.EXACTLY
                && width != 0 && height != 0){
            setMeasuredDimension(width, height);

        } else if (mScaleType == 1 && widthSize == MeasureSpec.EXACTLY && width != 0){
            // Example: exact width 300 and ratio 0.75 gives height 400, with the result truncated
            // to an int.
            setMeasuredDimension(width, (int) (width / mScaleRadio));

        } else if (mScaleType == 2 && heightSize == MeasureSpec.EXACTLY && height != 0){
            // Example: exact height 400 and ratio 0.75 gives width 300.
            setMeasuredDimension((int) (height * mScaleRadio), height);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置缩放标志
     * @param scaleType
     */
    public void setScaleType(ImageScaleType scaleType){
        // This overload takes the view's own enum and is separate from ImageView's
        // setScaleType(ScaleType).
        switch (scaleType){
            case WIDTH:
                mScaleType = 1;
                break;
            case HEIGHT:
                mScaleType = 2;
                break;
        }
        invalidate();
    }

    /**
     * 设置宽/高 比例
     * @param ratio
     */
    public void setScaleRadio(float ratio){
        this.mScaleRadio = ratio;
        invalidate();
    }
}
