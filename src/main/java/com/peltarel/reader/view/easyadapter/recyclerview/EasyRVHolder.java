/*
 * Gives a RecyclerView row a view-by-id cache and chained setters. getView looks a view up with
 * findViewById the first time and then returns it from the cache. Every setter goes through
 * getView, so a row's views are searched at most once while the lookup succeeds. The image setters
 * hand loading to Glide, which targets the ImageView, and the rounded variant first turns a dp
 * radius into pixels.
 */
package com.peltarel.reader.view.easyadapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Row holder that finds views by id once and keeps them; the setters return the holder for
 * chaining.
 */
public class EasyRVHolder extends RecyclerView.ViewHolder {
    // Corner radius of setRoundImageUrl, in dp.
    private static final int ROUND_RADIUS_DP = 4;

    /**
     * Keyed by view id; an id that finds nothing stores null, so get misses again and the search
     * repeats on the next call.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    public EasyRVHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    public void setOnItemViewClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public EasyRVHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public EasyRVHolder setVisible(int viewId, boolean visible) {
        // GONE (not INVISIBLE) so a hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public EasyRVHolder setImageResource(int viewId, int imgResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imgResId);
        return this;
    }

    public EasyRVHolder setImageUrl(int viewId, String url, int placeHolderRes) {
        ImageView view = getView(viewId);
        // The placeholder also serves as the error image, so a failed or null url leaves the
        // placeholder showing.
        Glide.with(view).load(url).placeholder(placeHolderRes).error(placeHolderRes).into(view);
        return this;
    }

    /**
     * Loads url centre-cropped with rounded corners.
     */
    public EasyRVHolder setRoundImageUrl(int viewId, String url, int placeHolderRes) {
        ImageView view = getView(viewId);
        // dp to pixels by screen density: at density 2.75, 4 × 2.75 = 11 px; at 1.5 it is 6 px.
        int radius = Math.round(ROUND_RADIUS_DP * view.getResources().getDisplayMetrics().density);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image that
        // fills the view.
        Glide.with(view).load(url).placeholder(placeHolderRes).error(placeHolderRes)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(view);
        return this;
    }
}
