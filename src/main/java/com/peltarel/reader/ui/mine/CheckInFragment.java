/*
 * Shows a daily check-in strip and a list of reward tasks fetched through the welfare presenter,
 * and turns the server data plus per-day values stored on the device into the check-in button
 * style, each task's state and a total of coins earned. onResume requests the gift center, and
 * onShowGiftCenter rebuilds both lists, the button and the total. Tapping the button or a task in
 * state 2 calls the presenter, whose results arrive in onDailyCheckResult or onGiftAddFinish. Both
 * save balances, broadcast a balance update and request the gift center again. The rewarded-ad
 * task keeps its own daily counters through the static helpers, keyed by the string TimeUtils
 * returns for today's midnight.
 */
package com.peltarel.reader.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.ads.interstitial.ABaseInterstitial;
import com.peltarel.reader.ads.interstitial.AInterstitialListener;
import com.peltarel.reader.ads.nativead.AdSingleM;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.base.CupidFragment;
import com.peltarel.reader.bean.newUser.ANewUserGiftBean;
import com.peltarel.reader.bean.wealCenter.ACheckInBean;
import com.peltarel.reader.bean.wealCenter.ADailyCheckBean;
import com.peltarel.reader.bean.wealCenter.AGiftCenterBean;
import com.peltarel.reader.bean.wealCenter.AWealBean;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.contract.WelfareContract;
import com.peltarel.reader.network.presenter.WelfarePresenter;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.ui.activity.FullSubscribeActivity;
import com.peltarel.reader.ui.activity.LoginActivity;
import com.peltarel.reader.ui.adapter.ACheckInAdapter;
import com.peltarel.reader.ui.adapter.WealListAdapter;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.ReadTimeSPUtil;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.utils.TimeUtils;
import com.peltarel.reader.view.dialog.ALoadingDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Attached to the presenter in OnObjectData and detached in onDestroy; results and failures come
 * back through the WelfareContract.View callbacks below.
 */
public class CheckInFragment extends CupidFragment implements WelfareContract.View{

    /**
     * Filled by OnAppComponent; OnObjectData, the click handlers and onResume all call it, so
     * injection has to happen before any of them.
     */
    @Inject
    WelfarePresenter mPresenter;

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;

    @BindView(R.id.recyclerview_checkin_days)
    RecyclerView recyclerview_checkin_days;
    @BindView(R.id.recyclerview_weal_list)
    RecyclerView recyclerview_weal_list;
    @BindView(R.id.tv_check_in_button)
    TextView tv_check_in_button;
    @BindView(R.id.tv_already_get_beans)
    TextView tv_already_get_beans;
    private ACheckInAdapter checkInAdapter;
    private WealListAdapter wealListAdapter;
    /**
     * Created at the end of OnUIView, shown before each presenter request or ad load, and
     * dismissed by the matching result, failure or ad callback.
     */
    private ALoadingDialog mLoadingDialog;

    @BindView(R.id.rl_check_vip)
    RelativeLayout rl_check_vip;

    /**
     * Measured in seconds, since loadReward divides it by 60 for its message, so 1800 is shown as
     * 30. onShowGiftCenter replaces it with the server's value on every load.
     */
    public int rewardAdInterval = 1800;//30分钟

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        // This is the only place in the fragment where mPresenter gets a value.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_check_in;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void OnObjectData() {
        mPresenter.attach(this);
    }

    @Override
    public void OnUIView() {
        recyclerview_checkin_days.setHasFixedSize(true);
        // Seven columns, so the check-in days wrap into rows of seven.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7);
        recyclerview_checkin_days.setLayoutManager(layoutManager);
        // The same checkInBeans list object is handed to the adapter; onShowGiftCenter refills it
        // in place rather than reassigning it.
        checkInAdapter = new ACheckInAdapter(mContext, checkInBeans, new MCheckInClickListener());
        recyclerview_checkin_days.setAdapter(checkInAdapter);

        recyclerview_checkin_days.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview_weal_list.setLayoutManager(linearLayoutManager);
        wealListAdapter = new WealListAdapter(mContext, wealBeans, new MWealListClickListener());
        recyclerview_weal_list.setAdapter(wealListAdapter);

        tv_check_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users go to the login screen and no request is sent.
                if (!AUsersModel.getInstance().isLogin()){
                   LoginActivity.startActivity(getActivity());
                   return;
                }

                // If today's entry is already checked, the tap is ignored with no message.
                for (ACheckInBean bean : checkInBeans){
                    if (bean.isToday() && bean.isHasCheck()){
                        return;
                    }
                }
                // The dialog is dismissed in onDailyCheckResult or onDataFail. It is created
                // further down in this method, which runs before any tap can reach this point.
                mLoadingDialog.show();
                mPresenter.getDailyCheck();
            }
        });
        rl_check_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullSubscribeActivity.startActivity(getFragmentActivity());
            }
        });
        // Checked only once, when the view is built, so a later change to premium status is not
        // reflected here.
        if(AUsersModel.getInstance().isPremium()){
            rl_check_vip.setVisibility(View.GONE);
        }

        mLoadingDialog = new ALoadingDialog(getContext());
        // Stays visible until the first gift-center result or a failure hides it.
        ll_progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means the stored reading time and ad counters are read again
        // whenever the fragment comes back into view.
        mPresenter.getGiftCenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public void onDataFail(int nType) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        ll_progressbar.setVisibility(View.GONE);
        if (nType == BookConstant.CODE_Network) {
            rl_error_view.setVisibility(View.VISIBLE);
        }
        ABaseActivity.handleViewFail(mContext, nType);
    }

    @Override
    public void onDataSuccess() {

    }

    /**
     * These two list objects are passed to the adapters in OnUIView and are only cleared and
     * refilled, never reassigned.
     */
    private List<ACheckInBean> checkInBeans = new ArrayList<>();
    private List<AWealBean> wealBeans = new ArrayList<>();
    @Override
    public void onShowGiftCenter(AResult<AGiftCenterBean> ret) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        rl_content.setVisibility(View.VISIBLE);
        ll_progressbar.setVisibility(View.GONE);
        //更新签到
        checkInBeans.clear();
        checkInBeans.addAll(ret.getData().getDailyCheckList());
        checkInAdapter.notifyDataSetChanged();
        // Running total for the coins label: today's check-in gift if it is already taken, a
        // completed 2006 task, and the completed tasks counted in the last loop.
        int already_get_beans = 0;

        // Only the entry marked as today changes the button. If it is unchecked, the style depends
        // on the flags: gifts text when isPresentValid is true, the normal style for non-premium
        // users, and the VIP style otherwise.
        for (ACheckInBean bean : ret.getData().getDailyCheckList()){
            if (bean.isToday()){
                if (bean.isHasCheck()){
                    tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.check_in_bg_gray));
                    tv_check_in_button.setTextColor(getResources().getColor(R.color.color_checkin_white));
                    tv_check_in_button.setText(getResources().getString(R.string.check_in_today));
                    already_get_beans += bean.getGiftCount();
                    int giftAddCount = bean.getGiftCount();
                }else{
                    if (ret.getData().isPresentValid()){
                        tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.check_in_bg_blue));
                        tv_check_in_button.setTextColor(getResources().getColor(R.color.color_checkin_white));
                        tv_check_in_button.setText(getResources().getString(R.string.check_in_gifts));
                    }else if(!AUsersModel.getInstance().isPremium()){
                        tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.check_in_bg_blue));
                        tv_check_in_button.setTextColor(getResources().getColor(R.color.color_checkin_white));
                        tv_check_in_button.setText(getResources().getString(R.string.check_in_normal));
                    }else{
                        tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.check_in_bg_vip));
                        tv_check_in_button.setTextColor(getResources().getColor(R.color.color_checkin_vip));
                        tv_check_in_button.setText(getResources().getString(R.string.check_in_vip));
                    }
                }
            }
        }

        wealBeans.clear();
        rewardAdInterval = ret.getData().getRewardAdInterval();
        // Reading time is stored under today's midnight key. Yesterday's key is removed when it
        // holds a non-zero value, so the count starts again each day.
        String todyZeroTime = TimeUtils.getTodyZeroTimeMillis();
        String lastZeroTime = TimeUtils.getLastZeroTimeMillis();
        if (ReadTimeSPUtil.getInstance().getLong(lastZeroTime + "", 0) != 0){
            ReadTimeSPUtil.getInstance().remove(lastZeroTime + "");
        }
        long oldReadTime = ReadTimeSPUtil.getInstance().getLong(todyZeroTime + "", 0);
        LogUtils.d("阅读时间","已经阅读分钟： "+oldReadTime/1000/60 + " key" +todyZeroTime);

        // The thresholds are in milliseconds, as the log line above divides by 1000 and 60 to get
        // minutes: 15, 45, 90 and 150 minutes map to tiers 1 to 4. For example, 3,000,000 ms (50
        // minutes) gives tier 2.
        int stateCode = 0;
        if (oldReadTime>= 9000000){
            stateCode =4;
        }else if (oldReadTime>= 5400000){
            stateCode =3;
        }else if (oldReadTime>= 2700000){
            stateCode = 2;
        }else if (oldReadTime>= 900000){
            stateCode = 1;
        }


        boolean app_already_rate_us = SharedUtil.getInstance().getBoolean("WEAL_ALREADY_RATE_US", false);

        //根据阅读时长、评分和广告更新任务状态
        List<AWealBean> daily = ret.getData().getDailyGiftList();
        // Codes 1000, 1001, 1005 and 1002 unlock at tiers 1, 2, 3 and 4. An unlocked task moves to
        // state 2 unless it is already in state 3. With tier 2, codes 1000 and 1001 change but
        // 1005 and 1002 do not.
        for (AWealBean bean : daily){
            if(bean.getCode()== 1000){
                if(stateCode >0 && bean.getCompleteStateCode()!=3){
                    bean.setCompleteStateCode(2);
                    bean.setReadTime(oldReadTime);
                }
            }else if(bean.getCode()== 1001){
                if(stateCode >1 && bean.getCompleteStateCode()!=3){
                    bean.setCompleteStateCode(2);
                    bean.setReadTime(oldReadTime);
                }
            }else if(bean.getCode()== 1005){
                if(stateCode >2 && bean.getCompleteStateCode()!=3){
                    bean.setCompleteStateCode(2);
                    bean.setReadTime(oldReadTime);
                }
            }else if(bean.getCode()== 1002){
                if(stateCode >3 && bean.getCompleteStateCode()!=3){
                    bean.setCompleteStateCode(2);
                    bean.setReadTime(oldReadTime);
                }
            }

            // The flag is written when the user taps a 2006 task in state 1.
            if(bean.getCode()== 2006){
                if(app_already_rate_us && bean.getCompleteStateCode()!=3){
                    bean.setCompleteStateCode(2);
                }
            }

            // Needs both GET_CONIS, which finishRewarded sets and onGiftAddFinish clears, and at
            // least one rewarded ad recorded today.
            if(bean.getCode()== 1006){
                if(bean.getCompleteStateCode()!=3){
                    boolean isGetcoins = SharedUtil.getInstance().getBoolean("GET_CONIS", false);
                    int currentAdsCount = getAdsCount();
                    if(isGetcoins && currentAdsCount >0){
                        bean.setCompleteStateCode(2);
                    }
                }
            }

            if(bean.getCode()== 1000){
                bean.getCompleteStateCode();
            }
            if(bean.getCode()== 1001){
                bean.getCompleteStateCode();
            }
            if(bean.getCode()== 1002){
                bean.getCompleteStateCode();
            }
            if(bean.getCode()== 1005){
                bean.getCompleteStateCode();
            }
        }

        List<AWealBean> daily2 = ret.getData().getDailyGiftList();

        // 移除已完成的2006评分项
        try {
            boolean need_remove = false;
            AWealBean item = null;
            for (AWealBean bean : daily2){
                if(bean.getCode()== 2006 && bean.getCompleteStateCode()==3){
                    need_remove = true;
                    item = bean;
                    already_get_beans += bean.getGiftCount();
                }
            }
            if(need_remove){
                daily2.remove(item);
            }

            daily2.remove(item);
            wealBeans.addAll(daily2);
        } catch (Throwable e) {
            // If anything above throws, the list is added exactly as the server returned it.
            wealBeans.addAll(daily2);
        }

        wealListAdapter.notifyDataSetChanged();
        //统计已获得的金币

        for (AWealBean bean : ret.getData().getDailyGiftList()) {

            // A completed 1006 task counts today's stored gift total (getGiftsCount) instead of
            // the server's gift count. For example, two claims of 20 each stored today add 40.
            if(bean.getCompleteStateCode()==3){
                int coins = 0;
                if(bean.getCode()== 1006){
                    int giftaddCoins = getGiftsCount();
                    coins = giftaddCoins;
                }else{
                    coins = bean.getGiftCount();
                }
                already_get_beans += coins;
            }else if(bean.getCode()== 1006){
                int myAds = getAdsCount();
                if(myAds>0){
                    int giftaddCoins = getGiftsCount();
                    already_get_beans += giftaddCoins;
                }
            }

            bean.getGiftCount();
        }

        tv_already_get_beans.setText(" " +already_get_beans + " ");
    }

    @Override
    public void onShowNewUserGiftList(AResult<ANewUserGiftBean> ret) {

    }

    @Override
    public void onDailyCheckResult(AResult<ADailyCheckBean> ret) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (ret.getCode() == BookConstant.CODE_Checked) {
            Toast.makeText(getActivity(), ret.getMsg(), Toast.LENGTH_LONG).show();
            return;
        }
        if (ret.getCode() == BookConstant.CODE_LOGIN) {
            LoginActivity.startActivity(getActivity());
            return;
        }
        mPresenter.getGiftCenter();

        // The gain is the new coupon balance minus the stored bid_beans value. For example, stored
        // 120 and new balance 150 give a message with 30. A zero or negative difference shows
        // nothing.
        int old_coins = SharedUtil.getInstance().getInt("bid_beans",0);
        int new_coins = ret.getData().getCouponBalance() - old_coins;
        if(new_coins >0){
            Toast.makeText(getActivity(), getResources().getString(R.string.check_in_succ) + new_coins, Toast.LENGTH_LONG).show();
        }

        SharedUtil.getInstance().putInt("bid_beans", ret.getData().getCouponBalance());
        SharedUtil.getInstance().putInt("bid_balance", ret.getData().getBidBalance());
        SharedUtil.getInstance().putBoolean("isPremium", ret.getData().isVip());
        // Posts an empty payload; the event name alone marks the balance change.
        LiveEventBus
                .get("EVENT_UPDATE_BALANCE")
                .post("");
    }

    @Override
    public void onGiftAddFinish(AResult<ADailyCheckBean> ret) {
        mPresenter.getGiftCenter();

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        int giftAddCount = ret.getData().getAddCount();
        Toast.makeText(getActivity(),  getResources().getString(R.string.weal_get_succ) +" +" + giftAddCount, Toast.LENGTH_SHORT).show();

        SharedUtil.getInstance().putInt("bid_beans", ret.getData().getCouponBalance());
        SharedUtil.getInstance().putInt("bid_balance", ret.getData().getBidBalance());
        SharedUtil.getInstance().putBoolean("isPremium", ret.getData().isVip());
        LiveEventBus
                .get("EVENT_UPDATE_BALANCE")
                .post("");

        // For the ad task, the claimed amount is added to today's stored gift total and GET_CONIS
        // is cleared. Until another ad is rewarded, onShowGiftCenter then no longer forces the
        // task back to state 2.
        if(ret.getData().getGiftCode()== 1006){
            setGiftsCount(giftAddCount);
            SharedUtil.getInstance().putBoolean("GET_CONIS", false);
        }
    }

    /**
     * Taps on check-in days do nothing; checking in goes through the button only.
     */
    class MCheckInClickListener implements OnRvItemClickListener<ACheckInBean> {
        @Override
        public void onItemClick(View view, int position, ACheckInBean checkInBean) {
        }
    }

    /**
     * Acts on the task's state. In state 1 the code decides the action: 2006 opens the store page,
     * 1003 opens purchase, 1006 loads a rewarded ad, and any other code finishes the host
     * activity. State 2 claims the reward after a login check. State 3 does nothing.
     */
    class MWealListClickListener implements OnRvItemClickListener<AWealBean> {
        @Override
        public void onItemClick(View view, int position, AWealBean wealBean) {
            switch (wealBean.getCompleteStateCode()) {
                case 1:
                    if(wealBean.getCode()==2006 ){
                        try {
                            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            // Written only after startActivity returns, so if the intent cannot be
                            // opened the exception skips this line and the flag stays unset.
                            SharedUtil.getInstance().putBoolean("WEAL_ALREADY_RATE_US", true);
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                    }else if(wealBean.getCode()==1003){
                        if (!AUsersModel.getInstance().isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        APurchaseActivity.startActivity(getActivity());
                    }else if(wealBean.getCode()==1006){
                        if (!AUsersModel.getInstance().isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }
                        loadReward();
                    }else{
                        getActivity().finish();
                    }
                    break;
                case 2:
                    if (!AUsersModel.getInstance().isLogin()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    // Dismissed in onGiftAddFinish or onDataFail.
                    mLoadingDialog.show();
                    mPresenter.giftAdd(wealBean.getCode(), 1);
                    break;
                case 3:

                    break;
            }
        }
    }


    /**
     * If AdSingleM reports that rewardAdInterval has not yet passed for this placement, only a
     * wait message in minutes is shown. Otherwise an ad is loaded. On load the dialog closes and
     * the ad is shown; on reward, today's ad count rises by one and the task is marked claimable.
     */
    public void loadReward(){
        if (!AdSingleM.instance().isTimeEnable(AppConstant.appRewardCoins, rewardAdInterval)){
            int min_ = rewardAdInterval/60;
            String tip = String.format(getResources().getString(R.string.weal_ad_getdes), min_);
            Toast.makeText(getActivity(), tip, Toast.LENGTH_LONG).show();
            return;
        }
        mLoadingDialog.show();
        AdSingleM.instance().loadInterstitialAd(getContext(), AppConstant.appRewardCoins, new AInterstitialListener() {
            @Override
            public void onError(int code, ABaseInterstitial ad) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(getActivity(), getString(R.string.weal_ad_error), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onAdLoaded(ABaseInterstitial ad) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                ad.showAd();
            }

            @Override
            public void onClosed() {
            }

            @Override
            public void onClickAd() {
            }

            @Override
            public void onRewarded(ABaseInterstitial ad) {
                setAdsCount(1);
                finishRewarded();
            }
        });
    }


    /**
     * Adds count to today's stored gift total after clearing yesterday's entry. For example, 10
     * stored plus a count of 20 stores 30.
     */
    public static void setGiftsCount(int count){
        String todyZeroTime = TimeUtils.getTodyZeroTimeMillis();
        String lastZeroTime = TimeUtils.getLastZeroTimeMillis();
        if (ReadTimeSPUtil.getInstance().getGiftsInt(lastZeroTime + "", 0) != 0){
            ReadTimeSPUtil.getInstance().removeGifts(lastZeroTime + "");
        }
        int oldCount = ReadTimeSPUtil.getInstance().getGiftsInt(todyZeroTime + "", 0);
        int newCount = oldCount+count;
        ReadTimeSPUtil.getInstance().putGiftsInt(todyZeroTime, newCount );
    }

    /**
     * Returns 0 when nothing is stored for today. A read also removes yesterday's entry.
     */
    public static int getGiftsCount(){
        String todyZeroTime = TimeUtils.getTodyZeroTimeMillis();
        String lastZeroTime = TimeUtils.getLastZeroTimeMillis();
        if (ReadTimeSPUtil.getInstance().getGiftsInt(lastZeroTime + "", 0) != 0){
            ReadTimeSPUtil.getInstance().removeGifts(lastZeroTime + "");
        }
        int oldCount = ReadTimeSPUtil.getInstance().getGiftsInt(todyZeroTime + "", 0);
        return oldCount;
    }


    /**
     * Same day-keyed pattern as getGiftsCount, but uses the separate ad-count store through
     * getAdInt.
     */
    public static int getAdsCount(){
        String todyZeroTime = TimeUtils.getTodyZeroTimeMillis();
        String lastZeroTime = TimeUtils.getLastZeroTimeMillis();
        if (ReadTimeSPUtil.getInstance().getAdInt(lastZeroTime + "", 0) != 0){
            ReadTimeSPUtil.getInstance().removeAd(lastZeroTime + "");
        }
        int oldCount = ReadTimeSPUtil.getInstance().getAdInt(todyZeroTime + "", 0);
        return oldCount;
    }

    /**
     * Increments today's ad count, for example from 0 to 1 after one rewarded ad.
     */
    public static void setAdsCount(int count){
        String todyZeroTime = TimeUtils.getTodyZeroTimeMillis();
        String lastZeroTime = TimeUtils.getLastZeroTimeMillis();
        if (ReadTimeSPUtil.getInstance().getAdInt(lastZeroTime + "", 0) != 0){
            ReadTimeSPUtil.getInstance().removeAd(lastZeroTime + "");
        }
        int oldCount = ReadTimeSPUtil.getInstance().getAdInt(todyZeroTime + "", 0);
        int newCount = oldCount+count;
        ReadTimeSPUtil.getInstance().putAdInt(todyZeroTime, newCount );
    }

    /**
     * Marks the ad task as claimable in the list on screen at once. GET_CONIS keeps it that way on
     * the next gift-center load, as long as today's ad count is above zero.
     */
    public void finishRewarded(){
        for (AWealBean bean : wealBeans){
            if(bean.getCode()== 1006){
                bean.setCompleteStateCode(2);
            }
        }
        SharedUtil.getInstance().putBoolean("GET_CONIS", true);

        wealListAdapter.notifyDataSetChanged();
    }
}
