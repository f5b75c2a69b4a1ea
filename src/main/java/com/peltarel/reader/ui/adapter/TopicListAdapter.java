/*
 * Lays out a topic list whose first row is a full banner image and whose other rows are book
 * entries. getViewType maps the position to a type, and OnCreateViewHolder picks the banner layout
 * for type 0 and the book-row layout for any other type. The book row fills a rounded cover, the
 * name, the category and the intro, as a sub-category row does.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class TopicListAdapter extends RecyclerArrayAdapter<ASubCategoryBean> {


    public TopicListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new BaseViewHolder<ASubCategoryBean>(parent, R.layout.item_topic_super) {
                @Override
                public void setData(ASubCategoryBean item, int pos) {
                    super.setData(item, pos);
                    // The banner uses the plain image loader with the topic placeholder, not the
                    // rounded cover loader that the book rows use.
                    holder.setImageUrl(R.id.iv_topicsuper, item.getCover(), R.mipmap.placeholder_topic);
                }
            };
        } else {
            return new BaseViewHolder<ASubCategoryBean>(parent, R.layout.item_sub_cate) {
                @Override
                public void setData(ASubCategoryBean item, int pos) {
                    super.setData(item, pos);
                    holder.setRoundImageUrl(R.id.item_sub_cover, item.getCover(), R.drawable.image_cover_default);
                    holder.setText(R.id.subcate_name, item.getBookName())
                            .setText(R.id.item_topic_name, item.getCateName())
                            .setText(R.id.subcate_intro, item.getIntro());
                }
            };
        }
    }


    @Override
    public int getViewType(int position) {
        if (position == 0){
            return 0;
        } else {
            return 1;
        }
    }
}
