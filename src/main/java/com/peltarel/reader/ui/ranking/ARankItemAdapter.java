/*
 * Binds ranking rows from untyped maps. Each row reads its cover, title, category and intro by
 * key, and the first three positions also show a medal image.
 */
package com.peltarel.reader.ui.ranking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltarel.reader.R;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.Map;

public class ARankItemAdapter extends RecyclerArrayAdapter<Map<String, Object>> {

    public ARankItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A new anonymous holder per created view, so every reuse of that view runs this setData.
        return new BaseViewHolder<Map<String, Object>>(parent, R.layout.ranking_item) {
            @Override
            public void setData(Map<String, Object> item, int pos) {
                super.setData(item, pos);
                // Values are cast to String. A missing key yields null, and a value of another
                // type throws ClassCastException.
                String cover=(String) item.get("cover");
                this.holder.setRoundImageUrl(R.id.ranking_item_img, cover, R.drawable.image_book_default);
                String bookName=(String) item.get("bookName");
                String sCateName=(String) item.get("cateName");
                String sIntro=(String) item.get("intro");
                holder.setText(R.id.ranking_item_title, bookName)
                        .setText(R.id.ranking_item_desc_cate, sCateName)
                        .setText(R.id.ranking_item_desc_desc, sIntro);
                ImageView ranking_item=(ImageView)this.holder.getView(R.id.ranking_item);
                // Made visible before the switch because holders are reused; a row that was once
                // bound past position 2 would otherwise keep its medal hidden.
                ranking_item.setVisibility(View.VISIBLE);
                // Positions 0, 1 and 2 get the first, second and third medal. Every later position
                // hides the image.
                switch (pos){
                    case 0:
                        ranking_item.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ai_rank_1st));
                        break;
                    case 1:
                        ranking_item.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ai_rank_2st));
                        break;
                    case 2:
                        ranking_item.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ai_rank_3st));
                        break;
                    default:
                        ranking_item.setVisibility(View.GONE); break;
                }
            }
        };
    }
}
