/*
 * Binds recommended shelf books into cells that show a cover, a title, a last-chapter line and two
 * indicator dots. Taps go to the supplied listener through a NoDoubleClickListener that captures
 * the bound position and item. The unread string from resources serves two purposes: it is the
 * fallback chapter text, and it is the marker that decides whether the new dot is shown.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.View;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.common.NoDoubleClickListener;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * A平台的扩展 推荐列表的适配器
 */
public class ARecommendAdapter extends EasyRVAdapter<AReco.RecommendBooks> {

    /**
     * Called on each tap. It must be non-null before any row is tapped.
     */
    private OnRvItemClickListener itemClickListener;

    public ARecommendAdapter(Context mContext, List<AReco.RecommendBooks> mList, OnRvItemClickListener itemClickListener) {
        super(mContext, mList, R.layout.item_recommend_shelf);
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == mList ? 0 : mList.size();
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final AReco.RecommendBooks item) {
        //重写之前的item点击事件
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });

        //更新时间
        String isAddMsg = mContext.getResources().getString(R.string.string_un_read);
        // The real chapter text is shown, and the new dot hidden, only when lastReadChapter is
        // non-null, non-empty and does not contain the unread string. Null, "" or any text
        // containing that string shows the unread string with the dot.
        if (item.lastReadChapter != null && !item.lastReadChapter.isEmpty() && !item.lastReadChapter.contains(isAddMsg)) {
            holder.setText(R.id.tvLastChapter, item.lastReadChapter);
            holder.getView(R.id.tv_dot_new).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tvLastChapter, isAddMsg);
            holder.getView(R.id.tv_dot_new).setVisibility(View.VISIBLE);
        }
        //名称
        holder.setText(R.id.tvTitle, item.title);
        //大图
        holder.setRoundImageUrl(R.id.iv_cover, item.cover, R.drawable.default_book_cover);
        // Both branches set visibility explicitly because a recycled holder keeps the visibility
        // left by the previous book bound to it.
        if (item.showRefresh) {
            holder.getView(R.id.iv_dot_refresh).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_dot_refresh).setVisibility(View.GONE);
        }
    }


}
