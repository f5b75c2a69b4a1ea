/*
 * Shows book tags as title-only rows. Clicks go through a NoDoubleClickListener and then to the
 * listener given in the constructor, along with the row's view, position and tag.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.View;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.bookDetail.ABookTag;
import com.peltarel.reader.common.NoDoubleClickListener;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TagsListAdapter extends EasyRVAdapter<ABookTag> {

    private OnRvItemClickListener itemClickListener;

    public TagsListAdapter(Context context, List<ABookTag> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_bookdetail_tags);
        this.itemClickListener = itemClickListener;
    }


    /**
     * Reports zero rows when the backing list is null, so an adapter built without data draws
     * nothing instead of failing.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final ABookTag item) {
        holder.setText(R.id.tvTagName, item.getTitle());
        // The subclass overrides onNoDoubleClick, not onClick, so NoDoubleClickListener decides
        // which clicks reach the listener.
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
