/*
 * Renders one batch-purchase option in a list: its title, an optional discount label and a rounded
 * outline whose colour changes when it is pressed or selected. initView caches the item's views,
 * and onBind fills them from an ABatchConfigBean and resets the item to unselected. setChecked
 * then marks the chosen item, so it has to come after onBind for that item, or the reset undoes
 * it. Colours depend on whether the current user is premium, which is read from AUsersModel on
 * every bind.
 */
package com.peltarel.reader.ui.reader;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.bookOrder.ABatchConfigBean;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.utils.ScreenUtils;

/**
 * 批量购买选项的Holder
 */
public class BatchStyleHolder extends ViewHolderImpl<ABatchConfigBean> {

    // 内容的背景
    private RelativeLayout mReadBg;

    // holder的name
    private TextView mTvName;

    // holder的折扣信息
    private TextView mTvDiscount;

    // holder的选中信息
    private ImageView iv_batch_item;

    @Override
    public void initView() {
        // Looked up once per holder so that onBind and setChecked reuse the same references.
        mReadBg = (RelativeLayout) findById(R.id.read_setting_iv_bg);
        mTvName = (TextView) findById(R.id.tv_batch_name);
        mTvDiscount = (TextView) findById(R.id.tv_batch_discount);
        iv_batch_item = (ImageView) findById(R.id.iv_batch_item);
    }

    /**
     * 刷新View
     */
    @Override
    public void onBind(ABatchConfigBean data, int pos) {

        // 刷新折扣内容
        if (data.isShowDiscount()) {
            // Both branches fill the same format string with a whole-number percentage off; the
            // bean says whether its discount is held as an int or as a float.
            mTvDiscount.setVisibility(View.VISIBLE);
            if (data.isIntDiscount()) {
                // For example, an int discount of 8 becomes (10 - 8) * 10 = 20.
                mTvDiscount.setText(String.format(getContext().getResources().getString(R.string.novel_format_dis), DiscountIntToEn(data.getDiscount())));
            } else {
                mTvDiscount.setText(String.format(getContext().getResources().getString(R.string.novel_format_dis), DiscountFloatToEn(data.getFDiscount())));
            }
        } else {
            // GONE removes the label from the layout so it takes no space in the row; the text is
            // blanked as well.
            mTvDiscount.setText(" ");
            mTvDiscount.setVisibility(View.GONE);
        }

        // 探测背景, 注意用ContextCompat.getColor
        int _normalColor = ContextCompat.getColor(getContext(), R.color.line_color_reader);
        int _selectedColor = ContextCompat.getColor(getContext(), R.color.lightColorPrimary);
        int _fillColor = ContextCompat.getColor(getContext(), R.color.white);
        // Premium users get accent-coloured discount text and a darker selected outline; everyone
        // else gets white discount text and the primary-colour outline.
        if (AUsersModel.getInstance().isPremium()) {
            mTvDiscount.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            _selectedColor = ContextCompat.getColor(getContext(), R.color.dark_color_reader);
        } else {
            mTvDiscount.setTextColor(getContext().getResources().getColor(R.color.white));
        }

        mTvName.setText(data.getTitle());

        // The two shapes share the white fill, 8dp corners and 1dp stroke, and differ only in
        // stroke colour.
        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setColor(_fillColor);
        drawableNormal.setCornerRadius(ScreenUtils.dpToPx(8));
        drawableNormal.setStroke(ScreenUtils.dpToPx(1), _normalColor);
        drawableNormal.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable drawableSelected = new GradientDrawable();
        drawableSelected.setColor(_fillColor);
        drawableSelected.setCornerRadius(ScreenUtils.dpToPx(8));
        drawableSelected.setStroke(ScreenUtils.dpToPx(1), _selectedColor);
        drawableSelected.setShape(GradientDrawable.RECTANGLE);

        // A StateListDrawable uses the first state set that matches, and the empty set matches
        // every state, so the default has to be added last or pressed and selected would never
        // show.
        StateListDrawable drawablePressed = new StateListDrawable();
        drawablePressed.addState(new int[]{android.R.attr.state_pressed}, drawableSelected); // 按下状态
        drawablePressed.addState(new int[]{android.R.attr.state_selected}, drawableSelected); // 选择状态 等价于setSelect(true)
        drawablePressed.addState(new int[]{}, drawableNormal); // 默认状态 等价于setSelect(false)
        mReadBg.setBackground(drawablePressed);

        // 选择标志
        mReadBg.setSelected(false);

        // Every bind resets the marker to the unselected image; setChecked swaps in the selected
        // one.
        iv_batch_item.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_batch_red));
    }


    public void setChecked() {
        mReadBg.setSelected(true);
        iv_batch_item.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_batch_rd_select));
    }

    /**
     * Discount Type
     */
    // 小数转换
    private int DiscountFloatToEn(float fDis) {
        // Turns a discount given in tenths of the full price into percent off. For example, 8.5
        // gives (10 - 8.5) * 10 = 15, and the int cast drops any fraction, so 8.75 gives 12.
        int nDis = (int)((10 - fDis) * 10);
        return nDis;
    }

    // 整数转换
    private int DiscountIntToEn(int nDis)
    {
        // Same conversion for whole tenths: 7 gives (10 - 7) * 10 = 30, and any value above 10
        // gives a negative number.
        nDis = (10 - nDis) * 10;
        return nDis;
    }

    @Override
    protected int getItemLayoutId() {
        // Row layout for each batch option; it must contain the four ids looked up in initView.
        return R.layout.item_read_setting_fl;
    }
}
