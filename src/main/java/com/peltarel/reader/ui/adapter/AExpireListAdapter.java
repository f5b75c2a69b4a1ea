/*
 * Lists expiry records, built from ARechargeListBean, in item_recharge rows with a negative
 * amount, the source text and the creation time.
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

public class AExpireListAdapter extends RecyclerArrayAdapter<ARechargeListBean> {

    public AExpireListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<ARechargeListBean>(parent, R.layout.item_recharge) {
            @Override
            public void setData(ARechargeListBean item, int pos) {
                super.setData(item, pos);
                TextView view = holder.getView(R.id.txt_item_recharge_click);
                // Same units as the consumption list, but with a space after the minus: type 2
                // with count 3 gives "- 3 " plus the vip text.
                if (item.getResourceType() == 1) {
                    view.setText("- " + item.getCount() + " " +mContext.getResources().getString(R.string.coins));
                } else if (item.getResourceType() == 2) {
                    view.setText("- " + item.getCount() + " " +mContext.getResources().getString(R.string.vip));
                } else {
                    view.setText("- " + item.getCount());
                }
                // getCreateTs() goes to dateConvert without scaling and is formatted to the
                // second.
                String time = StringUtils.dateConvert(item.getCreateTs(), "yyyy-MM-dd HH:mm:ss");
                // txt_item_recharge_time shows getFrom() and txt_item_recharge_from shows the
                // formatted time.
                holder.setText(R.id.txt_item_recharge_time, item.getFrom())
                        .setText(R.id.txt_item_recharge_from, time);
            }
        };
    }
}
