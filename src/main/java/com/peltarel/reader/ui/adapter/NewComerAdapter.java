/*
 * Binds each new-user reward task to a row showing its title, its detail, and its reward amount
 * labelled with the coin string. The row also holds a claim button whose background and text
 * depend on the task's completion state code. Taps on the button and on the whole row go to the
 * single listener given at construction.
 */
package com.peltarel.reader.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.newUser.ANewUserBean;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 新人福利的适配器
 */

public class NewComerAdapter extends EasyRVAdapter<ANewUserBean> {

    /**
     * Receives taps from both the claim button and the row, always with the button view, the
     * position and the task.
     */
    private OnRvItemClickListener itemClickListener;

    public NewComerAdapter(Context context, List<ANewUserBean> dataSet, OnRvItemClickListener itemClickListener) {
        super(context,dataSet, R.layout.adapter_newcomer_welfare);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onBindData(final EasyRVHolder holder, final int position, final ANewUserBean item) {
        // The reward line joins the gift count, a space and the coin string; a count of 50 shows
        // as "50 " followed by the coin label.
        holder
                .setText(R.id.tv_adapter_newcomer_welfare_title, item.getTitle())
                .setText(R.id.tv_adapter_newcomer_welfare_content, item.getDetail())
                .setText(R.id.tv_adapter_newcomer_welfare_reward, item.getGiftCount()+" "+mContext.getResources().getString(R.string.coin));
        TextView btGet=(TextView)holder.getView(R.id.bt_adapter_personal_get);
        // The text is reset to white on every bind before the state check, because state 3 turns
        // it blue and a recycled button would otherwise keep that color.
        btGet.setTextColor(mContext.getResources().getColor(R.color.white));

        //按任务状态设置按钮样式
        if (item.getCompleteStateCode() == 1) {
            btGet.setBackground(mContext.getResources().getDrawable(R.drawable.newloan_rightbutton_enabled));
            btGet.setText(mContext.getResources().getString(R.string.task_finish_get_reward));
            btGet.setClickable(false);
        } else if (item.getCompleteStateCode() == 2) {
            btGet.setBackground(mContext.getResources().getDrawable(R.drawable.red_button_stock));
            btGet.setText(mContext.getResources().getString(R.string.task_reward_get));
            btGet.setClickable(true);
        } else if(item.getCompleteStateCode() == 3) {
            btGet.setBackground(mContext.getResources().getDrawable(R.drawable.newloan_rightbutton_disabled));
            btGet.setText(mContext.getResources().getString(R.string.reward_undone));
            btGet.setClickable(false);
            // The blue set here overrides the white applied above, and it is the only state that
            // changes the text color.
            btGet.setTextColor(mContext.getResources().getColor(R.color.transmit_blue));
        }

        // The button hands its own view to the listener, the same as the row tap below, so the
        // listener cannot tell the two taps apart by that argument.
        btGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getView(R.id.bt_adapter_personal_get),position,item);
            }
        });
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getView(R.id.bt_adapter_personal_get),position,item);
            }
        });
    }
}
