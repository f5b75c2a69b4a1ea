/*
 * Connects the dialog's three view fields to views found by id in the inflated layout and clears
 * them again on unbind. The constructor fails if any id is missing or has another view type.
 * unbind may run only once, because a second call finds target null and throws.
 */
package com.peltarel.reader.ui.discover;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class TopStartupDialog_ViewBinding implements Unbinder {
    private TopStartupDialog target;

    @UiThread
    public TopStartupDialog_ViewBinding(TopStartupDialog target, View source) {
        this.target = target;

        target.btnAgree_cancel = Utils.findRequiredViewAsType(source, R.id.btnAgree_cancel, "field 'btnAgree_cancel'", TextView.class);
        target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", TextView.class);
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopStartupDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind hit the check above instead of
        // silently nulling fields again.
        this.target = null;

        target.btnAgree_cancel = null;
        target.btnAgree = null;
        target.tv_des = null;
    }
}
