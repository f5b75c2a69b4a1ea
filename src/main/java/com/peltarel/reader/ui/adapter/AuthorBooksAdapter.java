/*
 * Binds an author's books into rows that show a rounded cover, the name, the category and the
 * introduction. Every bind installs a NoDoubleClickListener that forwards the holder's item view,
 * the position and the book to the listener given at construction.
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
 * 作者主页，作品列表适配器
 */
public class AuthorBooksAdapter extends EasyRVAdapter<HomeBook> {

    /**
     * Called on each tap. It must be non-null before any row is tapped.
     */
    private OnRvItemClickListener itemClickListener;

    public AuthorBooksAdapter(Context mContext, List<HomeBook> mList, OnRvItemClickListener itemClickListener) {
        super(mContext, mList, R.layout.item_author_books);
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return null == mList ? 0 : mList.size();
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final HomeBook item) {
        //小图
        holder.setRoundImageUrl(R.id.iv_book_cover, item.getCover(), R.drawable.default_book_cover);
        //名称
        holder.setText(R.id.tv_title, item.getBookName());
        //分类
        holder.setText(R.id.tvMajorCate, item.getCateName());
        //简介
        holder.setText(R.id.tv_des, item.getIntro());

        //重写之前父类Adapter的item点击事件
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The position and item are the values captured at the holder's latest bind.
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });

    }


}
