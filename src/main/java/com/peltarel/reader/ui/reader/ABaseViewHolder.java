/*
 * RecyclerView holder that wraps a row view and calls its IViewHolder's initView() at
 * construction.
 */
package com.peltarel.reader.ui.reader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ABaseViewHolder <T> extends RecyclerView.ViewHolder {
    public IViewHolder<T> holder;

    public ABaseViewHolder(final View root, IViewHolder<T> holder) {
        super(root);
        this.holder = holder;
        holder.initView();
    }
}
