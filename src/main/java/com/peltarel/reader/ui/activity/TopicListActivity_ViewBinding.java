/*
 * Extends the base list-activity binding with TopicListActivity's error layout: the base class
 * binds its views first, then rl_error_view is bound here.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.peltarel.reader.base.CupidRVActivity_ViewBinding;

public class TopicListActivity_ViewBinding extends CupidRVActivity_ViewBinding {
    private TopicListActivity target;

    public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TopicListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This class's own field is cleared before super.unbind releases the base views, the
        // constructor's order reversed.
        target.rl_error_view = null;

        super.unbind();
    }
}
