/*
 * Shows a list of AReBookBean items as cover images and highlights the one last tapped. onBindData
 * loads each cover through ImageManager with a default placeholder and sets the title background
 * to the selected or plain drawable. A tap stores that row's position and redraws every row so
 * only the new choice is highlighted. It then passes the row view, position and item to the
 * listener given at construction.
 */
package com.peltarel.reader.ui.rebook;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.bookDetail.AReBookBean;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.model.ImageManager;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class ARebookAdapter extends EasyRVAdapter<AReBookBean> {

    /**
     * Index of the highlighted row. It starts at 0, so the first item shows as selected before any
     * tap.
     */
    private int currentChecked = 0;
    private OnRvItemClickListener itemClickListener;
    public ARebookAdapter(Context context, List<AReBookBean> datas, OnRvItemClickListener listener) {
        super(context, datas, R.layout.item_rebook_small);
        this.itemClickListener=listener;
    }


    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final AReBookBean item) {

        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentChecked=position;
                notifyDataSetChanged();
                itemClickListener.onItemClick(holder.getItemView(),position,item);
            }
        });
        ImageView ivBook=holder.getView(R.id.iv_cover);
        ImageManager.display(mContext, item.getCover(), R.drawable.cover_default, ivBook);

        if(currentChecked == position){
            ((RelativeLayout)holder.getView(R.id.rl_title)).setBackgroundResource(R.drawable.title_rebook_magin_all2_selected);
        }else{
            ((RelativeLayout)holder.getView(R.id.rl_title)).setBackgroundResource(R.drawable.title_rebook_magin_all2);
        }
    }

}
