/*
 * Lists past search keywords, one string per row of item_search_history, written into
 * tv_search_key. The rows add no click handling.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;

import com.peltarel.reader.R;
import com.peltarel.reader.view.easyadapter.abslistview.EasyLVAdapter;
import com.peltarel.reader.view.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

/**
 * 描述　: 搜索历史记录
 */

public class SearchHistoryAdapter extends EasyLVAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> mList) {
        super(context, mList, R.layout.item_search_history);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, String item) {
        //设置标题
        holder.setText(R.id.tv_search_key, item);
    }
}
