/*
 * Binds FullSubscribeActivity's view fields from a source view, and later clears them. The
 * constructor looks up each id through Utils.findRequiredViewAsType, which throws when the view is
 * absent or of another type. unbind nulls every field and the stored target.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class FullSubscribeActivity_ViewBinding implements Unbinder {
    private FullSubscribeActivity target;

    /**
     * Every bound field must exist in the layout with the listed type, or construction fails
     * naming that field.
     */
    public FullSubscribeActivity_ViewBinding(FullSubscribeActivity target, View source) {
        this.target = target;
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent,
                "field 'll_parent'", FrameLayout.class);
        target.iv_vip_full_bg = Utils.findRequiredViewAsType(source, R.id.iv_vip_full_bg,
                "field 'iv_vip_full_bg'", ImageView.class);
        target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar,
                "field 'll_progressbar'", RelativeLayout.class);
        target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view,
                "field 'rl_error_view'", RelativeLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content,
                "field 'll_content'", RelativeLayout.class);
        target.rv_buy_list = Utils.findRequiredViewAsType(source, R.id.rv_buy_list,
                "field 'rv_buy_list'", RecyclerView.class);
        target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay,
                "field 'btn_pay'", Button.class);
        target.iv_subscribe_finish = Utils.findRequiredViewAsType(source, R.id.iv_subscribe_finish,
                "field 'iv_subscribe_finish'", TextView.class);
        target.iv_full_header2 = Utils.findRequiredViewAsType(source, R.id.iv_full_header2,
                "field 'iv_full_header2'", TextView.class);
    }

    @Override
    public void unbind() {
        FullSubscribeActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ll_parent = null;
        target.iv_vip_full_bg = null;
        target.ll_progressbar = null;
        target.rl_error_view = null;
        target.ll_content = null;
        target.rv_buy_list = null;
        target.btn_pay = null;
        target.iv_subscribe_finish = null;
        target.iv_full_header2 = null;
    }
}
