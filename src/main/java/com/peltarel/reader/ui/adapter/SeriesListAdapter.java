/*
 * Binds the books of a series into item_search_book rows. Each row shows a rounded cover with a
 * placeholder, the book's name, its category and its intro.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 描述　: 系列书籍的适配器
 */

public class SeriesListAdapter extends RecyclerArrayAdapter<HomeBook> {
    public SeriesListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<HomeBook>(parent, R.layout.item_search_book) {
            @Override
            public void setData(HomeBook item, int pos) {
                // The base setData runs first. The cover then goes into iv_cover_series, and the
                // text fields use the same name, category and intro ids as the search result rows.
                super.setData(item, pos);
                holder.setRoundImageUrl(R.id.iv_cover_series, item.getCover(), R.mipmap.placeholder_cover);
                holder.setText(R.id.tv_book_name, item.getBookName())
                        .setText(R.id.tv_book_category, item.getCateName())
                        .setText(R.id.tv_book_intro, item.getIntro());
            }
        };
    }

}
