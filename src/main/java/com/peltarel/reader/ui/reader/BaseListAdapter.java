/*
 * Adapts mList to a RecyclerView by handing each row to an IViewHolder: createViewHolder picks the
 * holder for a view type, its createItemView builds the row, and ABaseViewHolder pairs the two.
 * Binding passes the item and position to the holder's onBind and sets a click listener. At click
 * time that listener runs the onItemClick hook, then the holder's onClick, then the optional
 * OnItemClickListener. refreshItems replaces the whole list and redraws every row.
 */
package com.peltarel.reader.ui.reader;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are IViewHolder objects wrapped in ABaseViewHolder.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * refreshItems copies the given items into this list, so later changes to the caller's list
     * are not seen.
     */
    protected final List<T> mList = new ArrayList<>();
    private OnItemClickListener mClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    protected abstract IViewHolder<T> createViewHolder(int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IViewHolder<T> holder = createViewHolder(viewType);
        // The view must exist before ABaseViewHolder runs initView().
        View view = holder.createItemView(parent);
        return new ABaseViewHolder<>(view, holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hold, int position) {
        // The cast holds because onCreateViewHolder only returns ABaseViewHolder.
        IViewHolder<T> holder = ((ABaseViewHolder<T>) hold).holder;
        holder.onBind(getItem(position), position);
        // Each bind replaces the row's listener, so a click always reaches the holder of the
        // latest bind.
        hold.itemView.setOnClickListener(v -> {
            // The position is read at click time, rows may have moved since the bind.
            int pos = hold.getAdapterPosition();
            // NO_POSITION means the row was removed or is not laid out yet, so the click is
            // dropped.
            if (pos == RecyclerView.NO_POSITION) return;
            onItemClick(v, pos);
            holder.onClick();
            if (mClickListener != null) {
                mClickListener.onItemClick(v, pos);
            }
        });
    }

    // 子类可以在点击时更新自身状态
    protected void onItemClick(View v, int pos) {
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * Replaces all rows with items and redraws.
     */
    public void refreshItems(List<T> items) {
        mList.clear();
        // A null list just clears the rows.
        if (items != null) mList.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }
}
