/*
 * Contract for list item holders that build an item view, find its children, bind data by position
 * and handle clicks.
 */
package com.peltarel.reader.ui.reader;

import android.view.View;
import android.view.ViewGroup;

public interface IViewHolder<T> {

    // 初始化View
    void initView();

    // 设置内容
    void onBind(T data, int pos);

    View createItemView(ViewGroup parent);

    void onClick();
}
