package com.peltarel.reader.ui.reader;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reading background swatches; row pos stands for PageStyle.values()[pos], one row is checked.
 */
public class PageStyleAdapterA extends BaseListAdapter<Drawable> {
    private int currentChecked;

    @Override
    protected IViewHolder<Drawable> createViewHolder(int viewType) {
        return new PageStyleHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hold, int position) {
        super.onBindViewHolder(hold, position);
        // onBind clears the mark, so the checked row is marked after it.
        PageStyleHolder holder = (PageStyleHolder) ((ABaseViewHolder<?>) hold).holder;
        if (currentChecked == position) {
            holder.setChecked();
        }
    }

    public void setPageStyleChecked(PageStyle pageStyle) {
        currentChecked = pageStyle.ordinal();
        notifyDataSetChanged();
    }

    @Override
    protected void onItemClick(View v, int pos) {
        super.onItemClick(v, pos);
        currentChecked = pos;
        notifyDataSetChanged();
    }
}
