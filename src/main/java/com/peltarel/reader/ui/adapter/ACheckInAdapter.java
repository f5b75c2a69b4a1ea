/*
 * Binds daily check-in entries to rows with a chest image, coin count and day label, picking the
 * chest style from the entry's state, and passes row taps to the listener given at construction.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.wealCenter.ACheckInBean;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

public class ACheckInAdapter extends EasyRVAdapter<ACheckInBean> {
    private OnRvItemClickListener itemClickListener;

    public ACheckInAdapter(Context context, List<ACheckInBean> data, OnRvItemClickListener itemClickListener) {
        super(context, data, R.layout.item_sign);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final ACheckInBean item) {
        // next is the today_image marker, shown for claimed and current entries.
        ImageView next = holder.getView(R.id.today_image);
        ImageView chest = holder.getView(R.id.img_chest);

        //当天领取过
        if (item.isHasCheck()) {
            chest.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chess_brown));
            ((TextView)holder.getView(R.id.txt_coin)).setTextColor(mContext.getResources().getColor(R.color.white));
            // Every branch sets the image, the text colour and the marker visibility, because a
            // recycled row would otherwise keep the previous entry's look.
            next.setVisibility(View.VISIBLE);
            //今天还没有领取
        } else if (item.isToday()) {
            chest.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chess_orange));
            ((TextView)holder.getView(R.id.txt_coin)).setTextColor(mContext.getResources().getColor(R.color.a_color_414141));
            next.setVisibility(View.VISIBLE);
            //明天之后的都没有领取
        } else {
            chest.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chess_yellow));
            ((TextView)holder.getView(R.id.txt_coin)).setTextColor(mContext.getResources().getColor(R.color.a_color_414141));
            next.setVisibility(View.GONE);
        }

        // Text is set after the colour branches; the day label fills the sign_day_in format string
        // with getDayCount().
        holder.setText(R.id.txt_coin, item.getGiftCount() + "")
                .setText(R.id.txt_day, String.format(mContext.getResources().getString(R.string.sign_day_in), item.getDayCount()));

        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
