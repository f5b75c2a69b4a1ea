/*
 * Binds tag strings into the small tag cells used inside home cards, one tag per cell.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;

import com.peltarel.reader.R;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class HomeTagsAdapter extends EasyRVAdapter<String> {

    public HomeTagsAdapter(Context mContext, List<String> mList) {
        super(mContext, mList, R.layout.item_home_tags);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so a card with no tag data shows no cells.
        return null == mList ? 0 : mList.size();
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final String item) {
        // The tag is shown unchanged, and no click handling is added.
        holder.setText(R.id.tvBookTag, item);
    }


}
