/*
 * Draws one reading-background swatch in a list. onBind takes the PageStyle at the item's position
 * and fills a shape with 20dp rounded corners in that style's colour. The outline is white
 * normally and the primary colour when pressed or selected. onBind always clears the selection, so
 * setChecked must be called after it to mark the current choice.
 */
package com.peltarel.reader.ui.reader;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.peltarel.reader.R;
import com.peltarel.reader.utils.ScreenUtils;

/**
 * 阅读背景选项的Holder
 */
public class PageStyleHolder extends ViewHolderImpl<Drawable> {

    private View mReadBg;                    // 内容的背景

    @Override
    public void initView() {
        mReadBg = findById(R.id.read_setting_iv_bg);
    }

    /**
     * 刷新View
     */
    @Override
    public void onBind(Drawable data, int pos) {
        // Uses the position rather than the bound Drawable, so list positions must line up with
        // PageStyle ordinals; a position past the last constant throws.
        PageStyle pageStyle = PageStyle.values()[pos];
        // 探测背景, 注意用ContextCompat.getColor
        int _normalColor = ContextCompat.getColor(getContext(), R.color.white);
        int _selectedColor = ContextCompat.getColor(getContext(), R.color.lightColorPrimary);
        int _fillColor = ContextCompat.getColor(getContext(), pageStyle.getBgColor());

        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setColor(_fillColor);
        drawableNormal.setCornerRadius(ScreenUtils.dpToPx(20));
        drawableNormal.setStroke(ScreenUtils.dpToPx(1), _normalColor);
        drawableNormal.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable drawableSelected = new GradientDrawable();
        drawableSelected.setColor(_fillColor);
        drawableSelected.setCornerRadius(ScreenUtils.dpToPx(20));
        drawableSelected.setStroke(ScreenUtils.dpToPx(1), _selectedColor);
        drawableSelected.setShape(GradientDrawable.RECTANGLE);

        // The empty state set matches any state, and the first match wins, so it goes last.
        StateListDrawable drawablePressed = new StateListDrawable();
        drawablePressed.addState(new int[]{android.R.attr.state_pressed}, drawableSelected); // 按下状态
        drawablePressed.addState(new int[]{android.R.attr.state_selected}, drawableSelected); // 选择状态 等价于setSelect(true)
        drawablePressed.addState(new int[]{}, drawableNormal); // 默认状态 等价于setSelect(false)
        mReadBg.setBackground(drawablePressed);

        // 选择标志
        mReadBg.setSelected(false);
    }


    public void setChecked(){
        // Only sets the selected state; the state-list background from onBind then shows the
        // primary-colour outline.
        mReadBg.setSelected(true);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_read_setting_rv;
    }
}
