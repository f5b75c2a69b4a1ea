package com.peltarel.reader.view.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

/**
 * Row holder of RecyclerArrayAdapter; subclasses bind a row in setData through the view helper
 * {@code holder} (getView, setText, setRoundImageUrl ...).
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    protected EasyRVHolder holder;
    protected Context mContext;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        holder = new EasyRVHolder(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Binds data of the row at position; the default binds nothing.
     */
    public void setData(M data, int position) {
    }

    protected Context getContext() {
        return mContext;
    }
}
