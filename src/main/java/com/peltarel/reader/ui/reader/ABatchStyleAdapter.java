/*
 * List adapter for batch-purchase options that marks one row as checked. currentChecked starts at
 * 0 and moves to the clicked position in onItemClick, and binding calls setChecked() on the
 * matching row. clearState() resets it to 0 without redrawing, so the caller must refresh the
 * list.
 */
package com.peltarel.reader.ui.reader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltarel.reader.bean.bookOrder.ABatchConfigBean;

public class ABatchStyleAdapter extends BaseListAdapter<ABatchConfigBean>{
    private int currentChecked = 0;
    @Override
    protected IViewHolder<ABatchConfigBean> createViewHolder(int viewType) {
        return new BatchStyleHolder();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hold, int position) {
        super.onBindViewHolder(hold, position);
        @SuppressWarnings("unchecked")
        BatchStyleHolder viewHolder = (BatchStyleHolder) (((ABaseViewHolder)hold).holder);
        if (currentChecked == position)
            viewHolder.setChecked();
    }

    @Override
    protected void onItemClick(View v, int pos) {
        super.onItemClick(v, pos);
        currentChecked = pos;
        notifyDataSetChanged();
    }


    public void clearState() {
        currentChecked = 0;
    }
}
