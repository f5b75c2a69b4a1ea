/*
 * Base ListView adapter: getView inflates a row only when no recycled view is offered, otherwise
 * reuses the EasyLVHolder stored in the row's tag, then passes holder, position and item to the
 * subclass's convert to fill the row.
 */
package com.peltarel.reader.view.easyadapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list the caller owns (kept by reference); one layout per row.
 */
public abstract class EasyLVAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected int layoutId;
    protected LayoutInflater mLInflater;

    public EasyLVAdapter(Context context, List<T> list, int layoutId) {
        this.mContext = context;
        this.mList = list;
        this.layoutId = layoutId;
        this.mLInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so no row positions are requested.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EasyLVHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself; the EasyLVHolder
            // constructor stores itself as the row's tag, which the else branch reads back.
            holder = new EasyLVHolder(mLInflater.inflate(layoutId, parent, false));
        } else {
            holder = (EasyLVHolder) convertView.getTag();
        }
        convert(holder, position, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(EasyLVHolder holder, int position, T item);
}
