/*
 * Binds search tag strings into rows that show the tag text and, for the first three positions
 * only, a ranked hot icon. A tap calls the supplied listener with the item view, the position and
 * the tag.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.peltarel.reader.R;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * A平台的扩展 推荐搜索标签列表
 */
public class ASearchTagAdapter extends EasyRVAdapter<String> {

    private OnRvItemClickListener itemClickListener;

    public ASearchTagAdapter(Context mContext, List<String> mList, OnRvItemClickListener itemClickListener) {
        super(mContext, mList, R.layout.item_search_tag);
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final String item) {

        //标签文字
        holder.setText(R.id.tv_tag_name, item);

        //icon
        ImageView ivHot = holder.getView(R.id.iv_rank_hot);
        // The icon is made visible first on every bind because a recycled holder may have been
        // hidden earlier by the default branch.
        ivHot.setVisibility(View.VISIBLE);

        // The ranking is decided by position alone. For example, position 1 gets the second hot
        // icon, and position 5 hides the icon.
        switch (position) {
            case 0:
                ivHot.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_search_hot_1));
                break;
            case 1:
                ivHot.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_search_hot_2));
                break;
            case 2:
                ivHot.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_search_hot_3));
                break;

            default:
                ivHot.setVisibility(View.GONE);
        }

        // This uses a plain click listener, so unlike the other adapters here, repeated taps are
        // not filtered.
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }


}
