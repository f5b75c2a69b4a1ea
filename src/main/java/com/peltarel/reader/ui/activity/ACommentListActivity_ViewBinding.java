/*
 * Binds the comment screen's five extra views onto ACommentListActivity after the base
 * CupidRVActivity_ViewBinding has made its own bindings, and clears them again in unbind. Each
 * lookup is required and typed, so a missing or mistyped view makes construction fail.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.peltarel.reader.base.CupidRVActivity_ViewBinding;

public class ACommentListActivity_ViewBinding extends CupidRVActivity_ViewBinding {
    private ACommentListActivity target;

    public ACommentListActivity_ViewBinding(ACommentListActivity target, View source) {
        // The base binding runs first, so the base class's bindings exist before the subclass
        // fields are set.
        super(target, source);
        this.target = target;

        target.cmt_count = Utils.findRequiredViewAsType(source, R.id.cmt_count, "field 'cmt_count'", TextView.class);
        target.radio_comment = Utils.findRequiredViewAsType(source, R.id.radio_comment, "field 'radio_comment'", RadioGroup.class);
        target.radio_sort_hot = Utils.findRequiredViewAsType(source, R.id.radio_sort_hot, "field 'radio_sort_hot'", RadioButton.class);
        target.radio_sort_new = Utils.findRequiredViewAsType(source, R.id.radio_sort_new, "field 'radio_sort_new'", RadioButton.class);
        target.btnPostComment = Utils.findRequiredViewAsType(source, R.id.btnPostComment, "field 'btnPostComment'", Button.class);
    }

    @Override
    public void unbind() {
        ACommentListActivity target = this.target;
        // A second unbind throws here, before reaching super.unbind, so the base bindings are not
        // cleared twice through this class.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cmt_count = null;
        target.radio_comment = null;
        target.radio_sort_hot = null;
        target.radio_sort_new = null;
        target.btnPostComment = null;
        super.unbind();
    }
}
