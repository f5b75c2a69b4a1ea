/*
 * Caches a row's child views by id, so repeated binds of a recycled row skip findViewById; the
 * setters return this so calls can be chained.
 */
package com.peltarel.reader.view.easyadapter.abslistview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * ListView row holder, kept as the row view's tag; finds views by id once.
 */
public class EasyLVHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public EasyLVHolder(View convertView) {
        this.mConvertView = convertView;
        // EasyLVAdapter uses this tag to find the holder again when the row is recycled.
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public EasyLVHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public EasyLVHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
