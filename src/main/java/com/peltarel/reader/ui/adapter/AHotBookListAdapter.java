/*
 * Binds a list of HomeBook items into cells of the hot book list layout, each showing a rounded
 * cover and the book name. Every bind installs a fresh NoDoubleClickListener on the holder's item
 * view, which passes the holder's item view, the bound position and the book to the listener given
 * at construction.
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
 * A平台的扩展 榜单 热门列表的适配器
 */
public class AHotBookListAdapter extends EasyRVAdapter<HomeBook> {

    /**
     * Called on each tap. It must be non-null before any row is tapped.
     */
    private OnRvItemClickListener itemClickListener;

    public AHotBookListAdapter(Context mContext, List<HomeBook> mList, OnRvItemClickListener itemClickListener) {
        super(mContext, mList, R.layout.item_hot_book_list);
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list renders no rows instead of failing.
        return null == mList ? 0 : mList.size();
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final HomeBook item) {
        //大图
        holder.setRoundImageUrl(R.id.iv_pic, item.getCover(), R.drawable.default_book_cover);
        //名称
        holder.setText(R.id.tv_title, item.getBookName());

        //重写之前的item点击事件
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The position and item were captured when the row was bound, so the listener
                // receives the values from the most recent bind of this holder.
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }


}
