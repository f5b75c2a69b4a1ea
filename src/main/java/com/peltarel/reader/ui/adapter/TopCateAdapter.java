/*
 * Renders top-level categories as rows with a title and an icon that ImageManager loads, with
 * ic_top_cate_default as the fallback drawable. Row clicks go to the supplied listener together
 * with the position and the category.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.ACategoryBean;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.model.ImageManager;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class TopCateAdapter extends EasyRVAdapter<ACategoryBean> {

    private OnRvItemClickListener itemClickListener;

    public TopCateAdapter(Context context, List<ACategoryBean> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_top_cate);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final ACategoryBean item) {
        holder.setText(R.id.top_cate_text, item.getTitle());
        ImageView imageView = (ImageView) holder.getView(R.id.top_cate_image);
        // A white background sits behind the icon and shows wherever the loaded or default image
        // leaves the view uncovered.
        imageView.setBackgroundColor(Color.WHITE);
        ImageManager.display(mContext, item.getIcon(),
                R.drawable.ic_top_cate_default, imageView);
        // The listener keeps the position from bind time, so a row that moves without being
        // rebound reports its old index.
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
