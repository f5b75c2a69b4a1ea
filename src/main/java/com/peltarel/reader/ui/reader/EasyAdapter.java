/*
 * Adapts mList to a ListView, creating an IViewHolder only when the list has no recycled view to
 * give. The holder is kept as the row view's tag and reused with it, and onBind runs on every
 * getView; refreshItems replaces the list and redraws.
 */
package com.peltarel.reader.ui.reader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter whose rows are IViewHolder objects; each row view keeps its holder as tag.
 */
public abstract class EasyAdapter<T> extends BaseAdapter {
    protected final List<T> mList = new ArrayList<>();

    protected abstract IViewHolder<T> onCreateViewHolder(int viewType);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewHolder<T> holder;
        if (convertView == null) {
            holder = onCreateViewHolder(getItemViewType(position));
            convertView = holder.createItemView(parent);
            convertView.setTag(holder);
            // initView runs once per new row view, after the view exists and carries its holder.
            holder.initView();
        } else {
            // A recycled view brings back the holder made with it.
            holder = (IViewHolder<T>) convertView.getTag();
        }
        holder.onBind(getItem(position), position);
        return convertView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids change when rows move.
        return position;
    }

    /**
     * Replaces all rows with items and redraws.
     */
    public void refreshItems(List<T> items) {
        mList.clear();
        if (items != null) mList.addAll(items);
        notifyDataSetChanged();
    }
}
