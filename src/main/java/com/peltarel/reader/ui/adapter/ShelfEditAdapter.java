/*
 * Binds shelf books into a list where each row can be selected. Each row shows the last read
 * chapter or a to-be-read placeholder, the title, a top marker, the cover and a checkbox.
 * Selection is kept in each item's isSeleted flag rather than in the view, so a recycled row
 * redraws the right state. Both the checkbox listener and the whole-row click write that flag, and
 * the row click also pushes the new value into the checkbox.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.utils.FormatTimeUtils;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class ShelfEditAdapter extends RecyclerArrayAdapter<AReco.RecommendBooks> {


    public ShelfEditAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<AReco.RecommendBooks>(parent, R.layout.item_shelf_book_sel) {
            @Override
            public void setData(final AReco.RecommendBooks item, int pos) {
                super.setData(item, pos);
                String updata = null;
                if (!TextUtils.isEmpty(FormatTimeUtils.getDescriptionTimeFromDateString(item.updated))) {
                    updata = FormatTimeUtils.getDescriptionTimeFromDateString(item.updated) + ":";
                }

                // A null or empty lastReadChapter falls back to the to-be-read string, so the name
                // line is never blank.
                if (item.lastReadChapter != null && !item.lastReadChapter.isEmpty()) {
                    holder.setText(R.id.item_shelf_name_tv, item.lastReadChapter);
                } else {
                    holder.setText(R.id.item_shelf_name_tv, mContext.getResources().getString(R.string.br_to_be_read));
                }
                holder.setText(R.id.item_shelf_book_name, item.title)
                        .setVisible(R.id.item_score_icon, item.isTop);
                holder.setRoundImageUrl(R.id.item_shelf_book_cover, item.cover, R.drawable.image_cover_default);
                CheckBox ckBoxSelect = holder.getView(R.id.ckBoxSelect);
                // 先移除回收视图上旧的监听，避免改动上一条数据的选中状态
                ckBoxSelect.setOnCheckedChangeListener(null);
                // The checked state is restored from the item while no listener is attached, so
                // this call doesn't write back into any item.
                ckBoxSelect.setChecked(item.isSeleted);
                // Copies every user toggle of the box into the item that is bound now, which is
                // the item the selection screen later reads.
                ckBoxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.isSeleted = isChecked;
                    }
                });
                holder.getView(R.id.rlContentSel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped first and then the box is updated; setChecked then
                        // fires the listener above, which writes the same value again, so flag and
                        // box end up equal.
                        boolean isChe = !item.isSeleted;
                        item.isSeleted = isChe;
                        ckBoxSelect.setChecked(isChe);
                    }
                });
            }
        };
    }
}
