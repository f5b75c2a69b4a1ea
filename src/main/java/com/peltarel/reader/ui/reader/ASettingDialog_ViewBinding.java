/*
 * Wires the settings dialog's view fields to views in a layout and clears them again later. The
 * constructor finds each view in the given source view by resource id, casts it to the field's
 * type and stores it straight into the dialog's field. unbind nulls the same fields and drops the
 * link to the dialog. It works only once per binding: a second call finds the dialog already
 * cleared and throws.
 */
package com.peltarel.reader.ui.reader;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class ASettingDialog_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the dialog's fields; unbind sets it to null, and that null is
     * what marks the binding as cleared.
     */
    private ASettingDialog target;

    /**
     * Every lookup is required: findRequiredViewAsType throws if the id is not under source or the
     * view is of another class, and the quoted field name appears in that error. The fields are
     * assigned from this class, so they cannot be private on the dialog.
     */
    public ASettingDialog_ViewBinding(ASettingDialog target, View source) {
        this.target = target;
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", TextView.class);
        target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", TextView.class);
        target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
        target.cb_auto_sub = Utils.findRequiredViewAsType(source, R.id.cb_auto_sub, "field 'cb_auto_sub'", CheckBox.class);
        target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
        target.mRbScroll = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_scroll, "field 'mRbScroll'", RadioButton.class);
        target.mRbNone = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_none, "field 'mRbNone'", RadioButton.class);
        target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
        target.ll_top_view = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'll_top_view'", LinearLayout.class);
        target.iv_brightness_right = Utils.findRequiredViewAsType(source, R.id.iv_brightness_right, "field 'iv_brightness_right'", ImageView.class);
        target.iv_brightness_left = Utils.findRequiredViewAsType(source, R.id.iv_brightness_left, "field 'iv_brightness_left'", ImageView.class);
        target.rl_page_settings = Utils.findRequiredViewAsType(source, R.id.rl_page_settings, "field 'rl_page_settings'", RelativeLayout.class);
        target.rl_auto_sub = Utils.findRequiredViewAsType(source, R.id.rl_auto_sub, "field 'rl_auto_sub'", RelativeLayout.class);
        target.tv_cb_auto = Utils.findRequiredViewAsType(source, R.id.tv_cb_auto, "field 'tv_cb_auto'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Copied to a local so the field can be cleared first while the view fields are still
        // reached through the local.
        ASettingDialog target = this.target;
        // A null target means unbind already ran, and repeating it is reported as an error rather
        // than ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each view set in the constructor is nulled here too, so the dialog no longer holds the
        // view tree; adding a binding means adding it to both lists.
        target.mSbBrightness = null;
        target.mTvFontMinus = null;
        target.mTvFontPlus = null;
        target.mRgPageMode = null;
        target.cb_auto_sub = null;
        target.mRbCover = null;
        target.mRbScroll = null;
        target.mRbNone = null;
        target.mRvBg = null;
        target.ll_top_view = null;
        target.iv_brightness_right = null;
        target.iv_brightness_left = null;
        target.rl_page_settings = null;
        target.rl_auto_sub = null;
        target.tv_cb_auto = null;
    }
}
