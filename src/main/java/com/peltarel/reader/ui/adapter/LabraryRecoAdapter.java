/*
 * Binds library recommendation books into cells that show the name, the introduction and a cover.
 * Every bind installs a NoDoubleClickListener that forwards the holder's item view, the position
 * and the book to the listener given at construction.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.common.NoDoubleClickListener;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.model.ImageManager;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class LabraryRecoAdapter extends EasyRVAdapter<HomeBook> {

    /**
     * Called on each tap. It must be non-null before any row is tapped.
     */
    private OnRvItemClickListener itemClickListener;

    public LabraryRecoAdapter(Context mContext, List<HomeBook> mList, OnRvItemClickListener itemClickListener) {
        super(mContext, mList, R.layout.item_labrary_reco);
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cells are created.
        return null == mList ? 0 : mList.size();
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final HomeBook item) {
        //重写之前Adapter的item点击事件
        holder.setOnItemViewClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The position and item are the values captured at the holder's latest bind.
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
        holder.setText(R.id.tv_title, item.getBookName());//书名
        holder.setText(R.id.tv_des, item.getIntro());//简介
        ImageView bookCover = holder.getView(R.id.iv_pic);
        // The cover is loaded through ImageManager rather than the holder's rounded-image helper,
        // with the default cover as placeholder.
        ImageManager.display(mContext, item.getCover(), R.drawable.default_book_cover, bookCover);
    }


}
