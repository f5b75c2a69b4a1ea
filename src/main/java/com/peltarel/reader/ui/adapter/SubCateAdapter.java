/*
 * Binds sub-category book entries into item_sub_cate rows. The RecyclerArrayAdapter base makes one
 * holder per row and passes each item to setData, which fills in a rounded cover with a default
 * placeholder, the book name, the category name and the intro.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class SubCateAdapter extends RecyclerArrayAdapter<ASubCategoryBean> {


    public SubCateAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ASubCategoryBean>(parent, R.layout.item_sub_cate) {
            @Override
            public void setData(ASubCategoryBean item, int pos) {
                super.setData(item, pos);
                // Until the image at the cover URL loads, or if it fails to load,
                // image_cover_default is shown in the round cover view.
                holder.setRoundImageUrl(R.id.item_sub_cover, item.getCover(), R.drawable.image_cover_default);
                holder.setText(R.id.subcate_name, item.getBookName())
                        .setText(R.id.item_topic_name, item.getCateName())
                        .setText(R.id.subcate_intro, item.getIntro());
                TextView sub_end = holder.getView(R.id.sub_end);
            }
        };
    }
}
