/*
 * Base adapter that reads rows from a list and leaves row inflation and binding to subclasses.
 * onCreateViewHolder stores the parent's context and inflater and then calls
 * onCreateDefViewHolder, where subclasses inflate with createBaseViewHolder. onBindViewHolder
 * passes getItem(position) to convert. In a GridLayoutManager, the optional SpanSizeLookup sets
 * each row's span.
 */
package com.peltarel.reader.view.recyclerview.madapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list the caller owns (kept by reference, callers change it and notify);
 * subclasses inflate rows in onCreateDefViewHolder and bind them in convert().
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * The same list the caller passes in; a null argument gets a new empty list instead.
     */
    protected List<T> mData;
    private SpanSizeLookup mSpanSizeLookup;

    /**
     * Span of a row in a GridLayoutManager.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public BaseQuickAdapter(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public T getItem(int position) {
        // Out-of-range positions give null rather than throwing, so convert may receive a null
        // item.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and inflater are only set here, so both stay null until the first row is
        // created, and createBaseViewHolder(parent, res) relies on this having run.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        return onCreateDefViewHolder(parent, viewType);
    }

    protected abstract K onCreateDefViewHolder(ViewGroup parent, int viewType);

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // K is BaseViewHolder itself for every adapter of the app.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, getItem(position));
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.mSpanSizeLookup = spanSizeLookup;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only when the adapter attaches, so a grid manager set after
        // setAdapter gets none.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Replaces any lookup already on the grid; without setSpanSizeLookup every row spans
            // one column.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(gridManager, position);
                }
            });
        }
    }
}
