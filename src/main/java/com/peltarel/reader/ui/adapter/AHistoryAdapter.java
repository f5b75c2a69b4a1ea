/*
 * Shows reading-history rows, each with the book title, the last chapter title, a rounded cover
 * and a time derived from the entry's creation timestamp.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.bookshelf.AReadHistory;
import com.peltarel.reader.utils.StringUtils;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class AHistoryAdapter extends RecyclerArrayAdapter<AReadHistory> {
    public AHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<AReadHistory>(parent, R.layout.item_my_browsing_history) {

            @Override
            public void setData(final AReadHistory item,  int pos) {
                super.setData(item, pos);
                // Starts empty so a failed conversion still binds the row, just with a blank date.
                String timeStr = "";
                try {
                    // createTs (seconds) is first formatted to a minute string, then passed with the
                    // context to the second dateConvert overload.
                    timeStr = StringUtils.dateConvert(StringUtils.dateConvert(item.getCreateTs() * 1000, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm", getContext());
                } catch (Exception e) {
                    // Any exception from either conversion is printed, and the row keeps the empty
                    // string.
                    e.printStackTrace();
                }
                //设置历史的各种数据
                holder.setText(R.id.txt_item_history_name, item.getBookTitle()).setText(R.id.txt_item_history_last, item.getChapterTitle()).setText(R.id.txt_item_history_date, timeStr);
                // default_book_cover is passed as the fallback image for the cover.
                holder.setRoundImageUrl(R.id.iv_history_icon, item.getBookCover(), R.drawable.default_book_cover);
            }
        };
    }
}
