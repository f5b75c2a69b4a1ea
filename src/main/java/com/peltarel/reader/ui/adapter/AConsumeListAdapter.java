/*
 * Lists consumption records in item_recharge rows: the amount shown as a negative with a unit
 * picked by resource type, the record's source text and its creation time.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.AConsumeListBean;
import com.peltarel.reader.utils.StringUtils;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 消费记录列表适配器
 */

public class AConsumeListAdapter extends RecyclerArrayAdapter<AConsumeListBean> {
    public AConsumeListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<AConsumeListBean>(parent, R.layout.item_recharge) {
            @Override
            public void setData(AConsumeListBean item, int pos) {
                super.setData(item, pos);
                TextView view = holder.getView(R.id.txt_item_recharge_click);
                // The amount colour is set on every bind, so every recycled row uses it.
                view.setTextColor(getContext().getResources().getColor(R.color.color_fe3f1b));
                // Type 1 adds the coins label and type 2 the vip label. For example, type 1 with
                // count 20 shows "-20 " plus the coins text, while any other type shows only
                // "-20".
                if (item.getResourceType() == 1) {
                    view.setText("-"+item.getCount() + " " +mContext.getResources().getString(R.string.coins));
                } else if (item.getResourceType() == 2) {
                    view.setText("-"+item.getCount() + " " +mContext.getResources().getString(R.string.vip));
                } else {
                    view.setText("-"+item.getCount());
                }
                // txt_item_recharge_time receives getFrom() and txt_item_recharge_from receives
                // the time formatted to the second.
                holder.setText(R.id.txt_item_recharge_time, item.getFrom())
                        .setText(R.id.txt_item_recharge_from, "" + StringUtils.dateConvert(item.getCreateTs(), "yyyy-MM-dd HH:mm:ss"));
            }
        };
    }
}
