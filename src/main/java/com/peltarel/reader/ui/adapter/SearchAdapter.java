/*
 * Binds search results into item_search_result rows. Each row shows a rounded cover with a
 * placeholder, the book's title, category and intro, and a completion badge. The badge's text,
 * background and color come from the result's completion state, and other state values hide the
 * badge.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.search.ASearchResult;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 描述　: 搜索 结果适配器
 */
public class SearchAdapter extends RecyclerArrayAdapter<ASearchResult> {

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ASearchResult>(parent, R.layout.item_search_result) {
            @Override
            public void setData(ASearchResult item, int pos) {
                holder.setRoundImageUrl(R.id.iv_cover, item.getCover(), R.mipmap.placeholder_cover)
                        .setText(R.id.tv_book_name, item.getTitle())
                        .setText(R.id.tv_book_category, item.getCateName())
                        .setText(R.id.tv_book_intro, item.getIntro());

                TextView tvState = (TextView) holder.getView(R.id.tv_book_Finish);
                // State 0 shows the finish label with its own background and color, and state 1
                // shows the continue label with its own style. Any other value hides the badge.
                // Every branch sets visibility, so a recycled row whose badge was hidden is shown
                // again when needed.
                if (item.getBookCompleteState() == 0) {
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText(mContext.getResources().getString(R.string.nb_book_finish));
                    tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_c_state_f));
                    tvState.setTextColor(mContext.getResources().getColor(R.color.text_book_state_f));
                } else if (item.getBookCompleteState() == 1) {
                    tvState.setVisibility(View.VISIBLE);
                    tvState.setText(mContext.getResources().getString(R.string.nb_book_continue));
                    tvState.setBackground(mContext.getResources().getDrawable(R.drawable.bg_home_c_state_u));
                    tvState.setTextColor(mContext.getResources().getColor(R.color.text_book_state_u));
                } else {
                    tvState.setVisibility(View.GONE);
                }
            }
        };
    }


}
