/*
 * Binds each HomeBook to a row showing its name and a rounded cover image, with the default cover
 * drawable supplied for the image. Row taps go through NoDoubleClickListener to the listener given
 * at construction, along with the row view, the position and the book.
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

/**
 * 个人中心的适配器
 */

public class PersonalAdapter extends EasyRVAdapter<HomeBook> {
    private OnRvItemClickListener itemClickListener;

    public PersonalAdapter(Context context, List<HomeBook> dataSet, OnRvItemClickListener itemClickListener) {
        super(context, dataSet, R.layout.adapter_personal_upload);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the list is null instead of reading its size.
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final HomeBook item) {
        // The tap handler is replaced on each bind and captures this position and item.
        // NoDoubleClickListener calls onNoDoubleClick in place of a plain onClick.
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
        holder.setText(R.id.btn_book_name,item.getBookName());
        // The default cover drawable goes in alongside the cover value for the rounded image.
        holder.setRoundImageUrl(R.id.iv_book_cover,item.getCover(),R.drawable.default_book_cover);
    }
}
