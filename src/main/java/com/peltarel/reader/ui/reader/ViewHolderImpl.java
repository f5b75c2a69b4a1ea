package com.peltarel.reader.ui.reader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the reader's list holders: inflates getItemLayoutId() and finds views in it.
 * initView() runs after createItemView(), so findById() is valid from there on.
 */
public abstract class ViewHolderImpl<T> implements IViewHolder<T> {
    private View view;
    private Context context;

    // 子类提供布局
    protected abstract int getItemLayoutId();

    @Override
    public View createItemView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return view;
    }

    protected View findById(int id) {
        return view.findViewById(id);
    }

    protected Context getContext() {
        return context;
    }

    // 默认点击不做处理
    @Override
    public void onClick() {
    }
}
