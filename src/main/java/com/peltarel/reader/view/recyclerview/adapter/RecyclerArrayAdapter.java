package com.peltarel.reader.view.recyclerview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Array-backed list adapter with item click and one load-more footer. The footer shows the
 * "more" view while more pages may come (showing it asks the OnLoadMoreListener for the next
 * page), the "no more" view after stopMore() and the error view after pauseMore() (a tap on it
 * resumes). The footer is only shown below a non-empty list.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER = -1001;
    // 底部状态
    private static final int STATUS_NONE = 0;
    private static final int STATUS_MORE = 1;
    private static final int STATUS_NO_MORE = 2;
    private static final int STATUS_ERROR = 3;

    protected final List<T> mObjects = new ArrayList<>();
    private final Context mContext;

    private OnItemClickListener mItemClickListener;
    private OnLoadMoreListener mLoadMoreListener;
    private View mMoreView;
    private View mNoMoreView;
    private View mErrorView;
    private int mStatus = STATUS_NONE;
    private boolean mLoading;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public RecyclerArrayAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * View type of the item at position, passed to OnCreateViewHolder; 0 by default.
     */
    public int getViewType(int position) {
        return 0;
    }

    // ---------------- data ----------------

    /**
     * Appends a page. An empty (or null) page ends load-more like stopMore().
     */
    public void addAll(Collection<? extends T> collection) {
        int size = collection == null ? 0 : collection.size();
        if (size > 0) mObjects.addAll(collection);
        onDataAdded(size);
    }

    public void remove(T object) {
        if (mObjects.remove(object)) notifyDataSetChanged();
    }

    /**
     * Removes every item; load-more starts over for the next pages.
     */
    public void clear() {
        mObjects.clear();
        if (mMoreView != null) mStatus = STATUS_MORE;
        mLoading = false;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * Number of items, without the footer.
     */
    public int getCount() {
        return mObjects.size();
    }

    private void onDataAdded(int size) {
        mLoading = false;
        if (mMoreView != null) {
            if (size == 0) {
                if (mStatus == STATUS_MORE) mStatus = STATUS_NO_MORE;
            } else if (mStatus != STATUS_NO_MORE) {
                mStatus = STATUS_MORE;
            }
        }
        notifyDataSetChanged();
    }

    // ---------------- load more ----------------

    public void setMore(int res, OnLoadMoreListener listener) {
        setMore(inflateFooter(res), listener);
    }

    public void setMore(View view, OnLoadMoreListener listener) {
        mMoreView = view;
        mLoadMoreListener = listener;
        mStatus = STATUS_MORE;
        notifyDataSetChanged();
    }

    /**
     * Turns load-more on with the built-in footer (a small spinner).
     */
    public void setMore(OnLoadMoreListener listener) {
        ProgressBar bar = new ProgressBar(mContext);
        int size = dp(24);
        LinearLayout box = footerBox();
        box.addView(bar, new LinearLayout.LayoutParams(size, size));
        setMore(box, listener);
    }

    public void setNoMore(int res) {
        setNoMore(inflateFooter(res));
    }

    public void setNoMore(View view) {
        mNoMoreView = view;
    }

    public View setError(int res) {
        return setError(inflateFooter(res));
    }

    /**
     * Footer shown by pauseMore(); a tap on it calls resumeMore() unless the caller sets its own
     * click listener on the returned view.
     */
    public View setError(View view) {
        mErrorView = view;
        view.setOnClickListener(v -> resumeMore());
        return view;
    }

    /**
     * No more pages: shows the "no more" view (or nothing) and stops asking for pages.
     */
    public void stopMore() {
        mLoading = false;
        if (mMoreView != null) mStatus = STATUS_NO_MORE;
        notifyDataSetChanged();
    }

    /**
     * Loading failed: shows the error footer until resumeMore() (a tap on it); without
     * setError() a built-in "tap to retry" line is used.
     */
    public void pauseMore() {
        mLoading = false;
        if (mErrorView == null) {
            TextView text = new TextView(mContext);
            text.setText("Load failed, tap to retry");
            LinearLayout box = footerBox();
            box.addView(text);
            setError(box);
        }
        if (mMoreView != null) mStatus = STATUS_ERROR;
        notifyDataSetChanged();
    }

    public void resumeMore() {
        mLoading = false;
        if (mMoreView != null) mStatus = STATUS_MORE;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    private View footerView() {
        if (mObjects.isEmpty()) return null;
        switch (mStatus) {
            case STATUS_MORE:
                return mMoreView;
            case STATUS_NO_MORE:
                return mNoMoreView;
            case STATUS_ERROR:
                return mErrorView;
            default:
                return null;
        }
    }

    private View inflateFooter(int res) {
        // The parent is only known later, the footer holder supplies the layout params.
        return LayoutInflater.from(mContext).inflate(res, new LinearLayout(mContext), false);
    }

    private LinearLayout footerBox() {
        LinearLayout box = new LinearLayout(mContext);
        box.setGravity(Gravity.CENTER);
        int pad = dp(12);
        box.setPadding(pad, pad, pad, pad);
        return box;
    }

    private int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }

    // ---------------- adapter ----------------

    @Override
    public int getItemCount() {
        return mObjects.size() + (footerView() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mObjects.size()) return TYPE_FOOTER;
        return getViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Footer views change with the status, so the holder gets a frame to put them in.
            return new BaseViewHolder<Object>(new FooterFrame(parent.getContext()));
        }
        final BaseViewHolder viewHolder = OnCreateViewHolder(parent, viewType);
        viewHolder.itemView.setOnClickListener(v -> {
            int pos = viewHolder.getAdapterPosition();
            if (mItemClickListener != null && pos != RecyclerView.NO_POSITION && pos < mObjects.size()) {
                mItemClickListener.onItemClick(pos);
            }
        });
        return viewHolder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            View footer = footerView();
            ((FooterFrame) holder.itemView).show(footer);
            if (footer != null && footer == mMoreView && mStatus == STATUS_MORE && !mLoading
                    && mLoadMoreListener != null) {
                mLoading = true;
                // Posted: the listener may change the adapter, which is not allowed during layout.
                holder.itemView.post(() -> {
                    if (mStatus == STATUS_MORE) mLoadMoreListener.onLoadMore();
                });
            }
            return;
        }
        holder.setData(mObjects.get(position), position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // The footer spans the whole row of a grid.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_FOOTER) return grid.getSpanCount();
                    return old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (holder.getItemViewType() == TYPE_FOOTER && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /**
     * Frame of the footer row; holds whichever footer view the status asks for.
     */
    private static class FooterFrame extends android.widget.FrameLayout {
        FooterFrame(Context context) {
            super(context);
            setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void show(View footer) {
            if (footer != null && footer.getParent() == this) return;
            removeAllViews();
            if (footer == null) return;
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            ViewGroup.LayoutParams lp = footer.getLayoutParams();
            addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
