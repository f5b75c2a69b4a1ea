/*
 * Adapts HomeBook items to rows showing a rounded cover and the book name, and forwards a row tap
 * to the listener given at construction with the row view, position and item.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.View;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.common.NoDoubleClickListener;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class ABookListAdapter extends EasyRVAdapter<HomeBook> {
    private OnRvItemClickListener itemClickListener;
    public ABookListAdapter(Context context, List<HomeBook> data, OnRvItemClickListener itemClickListener) {
        super(context, data, R.layout.item_recommend_forplayer);
        this.itemClickListener  = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final HomeBook item) {
        holder.setRoundImageUrl(R.id.iv_book, item.getCover(), R.drawable.default_book_cover);
        holder.setText(R.id.txt_bookName, item.getBookName());
        // Taps go through NoDoubleClickListener, whose onNoDoubleClick forwards to
        // itemClickListener; the listener is called without a null check, so it must be non-null.
        holder.setOnItemViewClickListener(new NoDoubleClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
