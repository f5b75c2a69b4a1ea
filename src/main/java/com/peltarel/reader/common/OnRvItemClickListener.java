/*
 * Callback that receives the clicked view, its position and the item of type T.
 */
package com.peltarel.reader.common;

import android.view.View;

/**
 * 用作Recycler的Item点击事件的回调接口
 */

public interface OnRvItemClickListener<T> {
    void onItemClick(View view,int position, T t);
}
