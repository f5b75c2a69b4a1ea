/*
 * Shows subscription options as rows of which one is highlighted. currentChecked holds the
 * highlighted index. A row click stores its position, rebinds the whole list so only that row gets
 * the selected background, and then forwards the view, position and item to the caller's listener.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.payment.AVipBuyBean;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class SubscribeItemAdapter extends EasyRVAdapter<AVipBuyBean> {
    private OnRvItemClickListener itemClickListener;

    /**
     * The row at index 1 starts highlighted by default.
     */
    private int currentChecked = 1;

    public SubscribeItemAdapter(Context context, List<AVipBuyBean> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.subscribe_item);
        this.itemClickListener = itemClickListener;
        // With only one option there is no index 1, so the lone row at index 0 is highlighted
        // instead.
        if (list.size() == 1){
            currentChecked = 0;
        }
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final AVipBuyBean item) {
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentChecked = position;
                // Rebinding every row is what moves the previous row back to the unselected
                // background; updating only the clicked row would leave two rows highlighted.
                SubscribeItemAdapter.this.notifyDataSetChanged();
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
        holder.setText(R.id.dialog_item_cnt,item.getName()).setText(R.id.dialog_item_price,item.getPrice());
        if (currentChecked == position){
            ((RelativeLayout)holder.getView(R.id.rl_sub_item)).setBackgroundResource(R.drawable.isselect_bg);
        } else {
            ((RelativeLayout)holder.getView(R.id.rl_sub_item)).setBackgroundResource(R.drawable.unselect_bg);
        }
        // The tag image is tied to the row at index 1 and does not follow the selection; every
        // other row hides it, which also clears it on recycled views.
        if (position == 1){
            holder.getView(R.id.img_tag_item).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_tag_item).setVisibility(View.GONE);
        }
    }
}
