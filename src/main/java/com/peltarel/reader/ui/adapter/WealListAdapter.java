/*
 * Binds the reward-task list. Each row shows a title, a detail line, a coin reward, an optional
 * progress line and a claim button whose look follows completeStateCode. State 1 uses the received
 * style, state 2 the claim style and state 3 a gray style. Reading tasks with codes 1000, 1001,
 * 1005 and 1002 are back-to-back tiers of 15, 30, 45 and 60 minutes over today's stored reading
 * time in milliseconds. Each of those rows shows the share of its own tier that is filled, while
 * code 1006 shows a count from CheckInFragment.getAdsCount.
 */
package com.peltarel.reader.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.wealCenter.AWealBean;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.ui.mine.CheckInFragment;
import com.peltarel.reader.utils.ReadTimeSPUtil;
import com.peltarel.reader.utils.TimeUtils;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVAdapter;
import com.peltarel.reader.view.easyadapter.recyclerview.EasyRVHolder;

import java.text.NumberFormat;
import java.util.List;

public class WealListAdapter extends EasyRVAdapter<AWealBean> {
    private OnRvItemClickListener itemClickListener;

    public WealListAdapter(Context context, List<AWealBean> list, OnRvItemClickListener itemClickListener) {
        super(context, list, R.layout.item_wel_list);
        this.itemClickListener = itemClickListener;
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    protected void onBindData(final EasyRVHolder holder, final int position, final AWealBean item) {
        holder.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvSubTitle, item.getDetail())
                .setText(R.id.tvRewardNum, item.getGiftCount() + " " + mContext.getResources().getString(R.string.br_coin));


        // The day-start value is used as the key for today's reading total; when nothing is stored
        // under that key the total is 0, so every tier shows 0%.
        String currentDay = TimeUtils.getTodyZeroTimeMillis();

        // 获取今日已阅读数据
        long todayRead = ReadTimeSPUtil.getInstance().getLong("" + currentDay, 0L);
        // The progress line appears only for the five listed codes while the state is not 3; the
        // last else branch hides it, which also clears it on recycled rows.
        if (item.getCode() == 1000 && item.getCompleteStateCode() != 3) {
            holder.getView(R.id.tvRewardCompleted).setVisibility(View.VISIBLE);

            // 前 15 分钟的阅读进度
            float a = todayRead / (15 * 60 * 1000.0f);
            // The value is capped at 1, so any reading over 15 minutes shows 100%. For example,
            // 540000 ms (9 minutes) gives 0.6, which shows as 60%.
            if (a > (float) 1) {
                a = (float) 1;
            }
            // 得到单个 NumberFormat 实例
            NumberFormat numFormat = NumberFormat.getPercentInstance();
            // 百分比保留小数点位数
            numFormat.setMaximumFractionDigits(0);
            // With no fraction digits the percent format rounds, so 0.666 becomes 67%; the percent
            // sign follows the default locale.
            String resultVa = numFormat.format(a);

            // The percentage sits inside a font tag so that Html.fromHtml colors it; API 24 and
            // above use the overload that takes flags.
            String htmlCom = mContext.getResources().getString(R.string.br_completed) + " " +
                    "<font color=\"#009AF3\">" + resultVa + "</font> ";

            ((TextView) holder.getView(R.id.tvRewardCompleted)).setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(htmlCom, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlCom));
        } else if (item.getCode() == 1001 && item.getCompleteStateCode() != 3) {
            holder.getView(R.id.tvRewardCompleted).setVisibility(View.VISIBLE);
            // 前 15 分钟之后 30 分钟的阅读进度
            long currentTime = 15 * 60 * 1000;
            // Time inside the first 15 minutes doesn't count toward this tier. For example, 25
            // minutes read leaves 10 minutes, 10/30 is 0.33 and the row shows 33%; anything up to
            // 15 minutes shows 0%.
            if (todayRead - currentTime <= 0) {
                todayRead = 0;
            } else {
                todayRead = todayRead - currentTime;
            }
            float d = todayRead / (30 * 60 * 1000.0f);
            if (d > (float) 1) {
                d = (float) 1;
            }
            // 得到单个 NumberFormat 实例
            NumberFormat numFormat = NumberFormat.getPercentInstance();
            // 百分比保留小数点位数
            numFormat.setMaximumFractionDigits(0);
            String resultVa = numFormat.format(d);
            String htmlCom = mContext.getResources().getString(R.string.br_completed) + " " +
                    "<font color=\"#009AF3\">" + resultVa + "</font> ";
            ((TextView) holder.getView(R.id.tvRewardCompleted)).setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(htmlCom, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlCom));
        } else if (item.getCode() == 1005 && item.getCompleteStateCode() != 3) {
            holder.getView(R.id.tvRewardCompleted).setVisibility(View.VISIBLE);

            // 前 45 分钟之后 45 分钟的阅读进度
            long currentTime = 15 * 60 * 1000 + 30 * 60 * 1000;
            // This tier starts after 45 minutes. For example, 60 minutes read leaves 15, 15/45 is
            // 0.33 and the row shows 33%.
            if (todayRead - currentTime <= 0) {
                todayRead = 0;
            } else {
                todayRead = todayRead - currentTime;
            }
            float h = todayRead / (45 * 60 * 1000.0f);
            if (h > (float) 1) {
                h = (float) 1;
            }
            // 得到单个 NumberFormat 实例
            NumberFormat numFormat = NumberFormat.getPercentInstance();
            // 百分比保留小数点位数
            numFormat.setMaximumFractionDigits(0);
            String resultVa = numFormat.format(h);
            String htmlCom = mContext.getResources().getString(R.string.br_completed) + " " +
                    "<font color=\"#009AF3\">" + resultVa + "</font> ";
            ((TextView) holder.getView(R.id.tvRewardCompleted)).setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(htmlCom, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlCom));
        } else if (item.getCode() == 1002 && item.getCompleteStateCode() != 3) {
            holder.getView(R.id.tvRewardCompleted).setVisibility(View.VISIBLE);
            // 前 90 分钟之后 60 分钟的阅读进度
            long currentTime = 15 * 60 * 1000 + 30 * 60 * 1000 + 45 * 60 * 1000;
            // This tier starts after 90 minutes. For example, 120 minutes read leaves 30, 30/60 is
            // 0.5 and the row shows 50%.
            if (todayRead - currentTime <= 0) {
                todayRead = 0;
            } else {
                todayRead = todayRead - currentTime;
            }
            float t = todayRead / (60 * 60 * 1000.0f);
            if (t > (float) 1) {
                t = (float) 1;
            }
            // 得到单个 NumberFormat 实例
            NumberFormat numFormat = NumberFormat.getPercentInstance();
            // 百分比保留小数点位数
            numFormat.setMaximumFractionDigits(0);
            String resultVa = numFormat.format(t);
            String htmlCom = mContext.getResources().getString(R.string.br_completed) + " " +
                    "<font color=\"#009AF3\">" + resultVa + "</font> ";
            ((TextView) holder.getView(R.id.tvRewardCompleted)).setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(htmlCom, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlCom));
        } else if (item.getCode() == 1006 && item.getCompleteStateCode() != 3) {
            holder.getView(R.id.tvRewardCompleted).setVisibility(View.VISIBLE);
            // This row shows the count of views from CheckInFragment.getAdsCount followed by the
            // times label, not a percentage.
            String htmlMax = CheckInFragment.getAdsCount() + " " + mContext.getResources().getString(R.string.br_times);
            String htmlCom = mContext.getResources().getString(R.string.br_completed) + " " +
                    "<font color=\"#009AF3\">" + htmlMax + "</font> ";

            ((TextView) holder.getView(R.id.tvRewardCompleted)).setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(htmlCom, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlCom));
        } else {
            holder.getView(R.id.tvRewardCompleted).setVisibility(View.GONE);
        }
        TextView tvBtnReward = (TextView) holder.getView(R.id.tvBtnReward);
        // The text is reset to white on every bind because state 3 turns it gray and holders are
        // reused.
        tvBtnReward.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));

        // 已领取
        if (item.getCompleteStateCode() == 1) {
            // In state 1, code 1006 gets the claim-more label and every other code gets the
            // received label.
            tvBtnReward.setBackground(mContext.getResources().getDrawable(R.drawable.reward_bg_received));
            if (item.getCode() == 1006) {
                tvBtnReward.setText(mContext.getResources().getString(R.string.br_claim_more));
            } else {
                tvBtnReward.setText(mContext.getResources().getString(R.string.br_received));
            }
            tvBtnReward.setClickable(false);

        } else if (item.getCompleteStateCode() == 2) { // 领取
            tvBtnReward.setBackground(mContext.getResources().getDrawable(R.drawable.reward_bg_claim));
            tvBtnReward.setText(mContext.getResources().getString(R.string.br_claim));
            tvBtnReward.setClickable(true);
        } else if (item.getCompleteStateCode() == 3) {

            // State 3 changes both the background and the text color to the gray style.
            tvBtnReward.setBackground(mContext.getResources().getDrawable(R.drawable.reward_bg_gray));
            tvBtnReward.setText(mContext.getResources().getString(R.string.weal_item_received));
            tvBtnReward.setTextColor(mContext.getResources().getColor(R.color.color_bf_txt));
            tvBtnReward.setClickable(false);
        }
        // A button click sends the position and item of this bind to the listener, along with the
        // button view.
        tvBtnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getView(R.id.tvBtnReward), position, item);
            }
        });

        // A click on the row reports the button view too, so the listener can't tell a row click
        // from a button click by the view it receives.
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(holder.getView(R.id.tvBtnReward), position, item);
            }
        });
    }
}
