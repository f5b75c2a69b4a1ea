/*
 * ButterKnife binding that assigns the home_recyclerview view to the activity's mRecyclerView on
 * construction and clears it again in unbind.
 */
package com.peltarel.reader.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.peltarel.reader.view.recyclerview.EasyRecyclerView;

public class CupidRVActivity_ViewBinding implements Unbinder {
    private CupidRVActivity target;

    public CupidRVActivity_ViewBinding(CupidRVActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        CupidRVActivity target = this.target;
        // A second unbind throws, since the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
