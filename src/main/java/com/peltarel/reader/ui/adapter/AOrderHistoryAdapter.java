/*
 * Shows recharge history records, each row with an amount line, a source title and a formatted
 * creation time. OnCreateViewHolder returns an anonymous BaseViewHolder whose setData fills these
 * views each time a record is bound.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.ARechargeListBean;
import com.peltarel.reader.utils.StringUtils;
import com.peltarel.reader.view.recyclerview.adapter.BaseViewHolder;
import com.peltarel.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

public class AOrderHistoryAdapter extends RecyclerArrayAdapter<ARechargeListBean> {
    public AOrderHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int position) {
        return new BaseViewHolder<ARechargeListBean>(parent, R.layout.item_order_history) {
            @Override
            public void setData(ARechargeListBean data, int position) {
                // The super call runs first so the base holder's own binding is done before the
                // row views are filled.
                super.setData(data, position);
                TextView textView = holder.getView(R.id.tv_coins);
                // The resource type picks the unit suffix: 1 appends the coins string and 2
                // appends the gifts string. Any other value shows only the signed count, so a
                // count of 50 with type 2 gives "+50 " followed by the gifts text.
                if (data.getResourceType() == 1) {
                    textView.setText("+" + data.getCount() + " " + mContext.getResources().getString(R.string.mine_type_coins));
                } else if (data.getResourceType() == 2) {
                    textView.setText("+" + data.getCount() + " " + mContext.getResources().getString(R.string.mine_type_gifts));
                } else {
                    textView.setText("+" + data.getCount());
                }
                // The pattern renders the record's timestamp as year-month-day followed by 24-hour
                // time to the second.
                String createTime = StringUtils.dateConvert(data.getCreateTs(), "yyyy-MM-dd HH:mm:ss");

                // The setText calls are chained, so each call returns the holder.
                holder.setText(R.id.tv_title, data.getFrom())
                        .setText(R.id.tv_time, createTime);
            }
        };
    }
}
