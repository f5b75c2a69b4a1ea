package com.peltarel.reader.view.easyadapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller owns (kept by reference, so callers change it and
 * call notifyDataSetChanged). Several layouts: getLayoutIndex picks an index into layoutIds.
 */
public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {
    protected Context mContext;
    protected List<T> mList;
    protected int[] layoutIds;
    protected LayoutInflater mLInflater;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.mContext = context;
        this.mList = list;
        this.layoutIds = layoutIds;
        this.mLInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public EasyRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLInflater.inflate(layoutIds[viewType], parent, false);
        return new EasyRVHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EasyRVHolder holder, int position) {
        onBindData(holder, position, mList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIndex(position, mList.get(position));
    }

    /**
     * Index into layoutIds for the row; the first layout by default.
     */
    public int getLayoutIndex(int position, T item) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    protected abstract void onBindData(EasyRVHolder holder, int position, T item);
}
