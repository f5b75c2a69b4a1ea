/*
 * Binds the history fragment's close icon and top bar fields after the base class binds its own
 * views. On unbind it clears these fields before handing over to the base unbind. A missing or
 * mistyped view makes the constructor fail, and a second unbind throws.
 */
package com.peltarel.reader.ui.labrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.peltarel.reader.base.CupidRVFragment_ViewBinding;

public class AHistoryFragment_ViewBinding extends CupidRVFragment_ViewBinding {
    private AHistoryFragment target;

    @UiThread
    public AHistoryFragment_ViewBinding(AHistoryFragment target, View source) {
        super(target, source);
        this.target = target;

        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.ll_bar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'll_bar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_close = null;
        target.ll_bar = null;
        // Base bindings are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
