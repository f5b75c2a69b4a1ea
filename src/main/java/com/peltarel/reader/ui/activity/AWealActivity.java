/*
 * Runs a rewards center screen with a row of daily check-in days, a list of daily tasks and a list
 * of newcomer tasks. All three are fetched through the injected WelfarePresenter, which reports
 * back through the WelfareContract.View callbacks in this class. onResume asks for the gift center
 * and newcomer lists each time the screen returns. The callbacks refill the lists, raise task
 * states from local flags and per-day counters, and total the beans shown. Tapping a task either
 * opens another screen to do it or claims it through giftAdd, and that result saves the new
 * balances and reloads both lists.
 */
package com.peltarel.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.ads.FirebaseConfigM;
import com.peltarel.reader.ads.interstitial.ABaseInterstitial;
import com.peltarel.reader.ads.interstitial.AInterstitialListener;
import com.peltarel.reader.ads.nativead.AdSingleM;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.newUser.ANewUserBean;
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
import com.peltarel.reader.ui.adapter.ACheckInAdapter;
import com.peltarel.reader.ui.adapter.NewComerAdapter;
import com.peltarel.reader.ui.adapter.WealListAdapter;
import com.peltarel.reader.ui.mine.AMineFragment;
import com.peltarel.reader.utils.AStatusBarUtil;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.ReadTimeSPUtil;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.utils.TimeUtils;
import com.peltarel.reader.view.dialog.ALoadingDialog;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen for check-ins and task rewards. A task state of 1 means the task is still to be done, 2
 * means its reward can be claimed, and 3 is never changed here and counts toward the beans total.
 */
public class AWealActivity extends ABaseActivity implements WelfareContract.View {
    public static final String TAG = AWealActivity.class.getName();
    @BindView(R.id.fl_full_bg)
    FrameLayout fl_full_bg;
    @BindView(R.id.ll_parent)
    FrameLayout ll_parent;

    @BindView(R.id.rl_check_vip)
    RelativeLayout rl_check_vip;


    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.ll_new_comer)
    RelativeLayout ll_new_comer;
    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;

    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;
    @BindView(R.id.recyclerview_checkin_days)
    RecyclerView recyclerview_checkin_days;
    @BindView(R.id.recyclerview_weal_list)
    RecyclerView recyclerview_weal_list;
    @BindView(R.id.rc_new_comer)
    RecyclerView rc_new_comer;
    @BindView(R.id.tv_already_get_beans)
    TextView tv_already_get_beans;
    @BindView(R.id.tv_check_in_button)
    TextView tv_check_in_button;
    /**
     * Filled in by OnAppComponent. It is attached in OnUIModelData and detached in onDestroy, and
     * every server request on this screen goes through it.
     */
    @Inject
    WelfarePresenter mPresenter;

    /**
     * Makes the status bar translucent with dark icons before the layout is set up; OnToolBar sets
     * the same dark-font style again later.
     */
    @Override
    public void OnPreLocal() {
        AStatusBarUtil.setTranslucent(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
        ;

    }

    /**
     * Seconds that must pass between reward ads. loadReward divides it by 60 for its message, so
     * the default of 1 * 60 * 30 = 1800 is shown as 30 minutes. onShowGiftCenter replaces it with
     * the server value.
     */
    public int rewardAdInterval = 1 * 60 * 30;
    private ALoadingDialog mLoadingDialog;

    /**
     * Builds the Dagger component and injects this activity, which is how mPresenter gets its
     * value.
     */
    @Override
    protected void OnAppComponent(AppComponent mAppComponent) {
        DaggerMainComponent.builder()
                .appComponent(mAppComponent)
                .build()
                .inject(this);
    }

    /**
     * Starts this screen from any Context with a plain intent that carries no extras.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, AWealActivity.class);
        mContext.startActivity(intent);
    }

    private ACheckInAdapter checkInAdapter;
    private WealListAdapter wealListAdapter;
    private NewComerAdapter newUserGiftAdapter;

    /**
     * These are the list instances the adapters are built with. Each one is cleared and refilled
     * in place, then its adapter is notified.
     */
    private List<ACheckInBean> checkInBeans = new ArrayList<>();
    private List<AWealBean> wealBeans = new ArrayList<>();
    private List<ANewUserBean> newUserBeans = new ArrayList<>();


    /**
     * Sets the title and a white back arrow for the first load. onShowGiftCenter swaps in the dark
     * arrow and a background once data arrives.
     */
    @Override
    public void OnToolBar() {
        mToolbar.setTitle(getResources().getString(R.string.beans_center));
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_left_white);
        // On API 21 and up, turns off the translucent status flag and lets the window draw a
        // transparent status bar itself.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));


        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
        ;
        // Because the layout is fullscreen, content would sit under the status bar. The top
        // margin, equal to the status bar height, pushes ll_parent down below it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, ImmersionBar.getStatusBarHeight(this), 0, 0);//后四个参数 分别是左上右下

        ll_parent.setLayoutParams(lp);
        // Sets the system UI flags again, this time adding the light status bar flag so the icons
        // are drawn dark on the light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


    }

    @Override
    public void OnUIModelData() {
        // Only attaches the view here; the data requests are made in onResume.
        mPresenter.attach(this);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_wel_main;
    }

    @BindView(R.id.admob_template_view)
    TemplateView admobView;
    @BindView(R.id.fb_native_admob_view)
    NativeAdLayout fbNativeAdLayout;
    @BindView(R.id.ad_view_parent)
    RelativeLayout adViewParent;

    /**
     * Sets up the three lists, the check-in button, the VIP banner, the native ad and the loading
     * dialog.
     */
    @Override
    public void OnUIView() {
        FirebaseConfigM.instance().fetchFirebaseRemoteConfig(this);

        recyclerview_checkin_days.setHasFixedSize(true);
        // Lays the check-in day cells out seven to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,7);
        recyclerview_checkin_days.setLayoutManager(gridLayoutManager);
        checkInAdapter = new ACheckInAdapter(mContext, checkInBeans, new MCheckInClickListener());
        recyclerview_checkin_days.setAdapter(checkInAdapter);

        recyclerview_checkin_days.setHasFixedSize(true);
        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(this);
        linearLayoutListManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_weal_list.setLayoutManager(linearLayoutListManager);

        wealListAdapter = new WealListAdapter(mContext, wealBeans, new MWealListClickListener());
        recyclerview_weal_list.setAdapter(wealListAdapter);

        LinearLayoutManager linearLayoutNewComer = new LinearLayoutManager(this);
        linearLayoutNewComer.setOrientation(LinearLayoutManager.VERTICAL);
        rc_new_comer.setLayoutManager(linearLayoutNewComer);

        newUserGiftAdapter = new NewComerAdapter(mContext, newUserBeans, new NewComerClickListener());
        rc_new_comer.setAdapter(newUserGiftAdapter);

        // onShowNewUserGiftList saves this flag when every newcomer task is in state 3, so the
        // section starts hidden on later visits. The flag is read only here, so the section is not
        // hidden again during the current visit.
        boolean isFinish = SharedUtil.getInstance().getBoolean("NEW_USER_FINISH_WEAL_TASK", false);
        if (isFinish) {
            ll_new_comer.setVisibility(View.GONE);

        }
        tv_check_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to login first, and no check-in request is made.
                boolean isLogin = AUsersModel.getInstance().isLogin();
                if (!isLogin) {
                    LoginActivity.startActivity(AWealActivity.this);
                    return;
                }

                // Stops if today's entry is already checked, so a second tap does not send a
                // duplicate request.
                for (ACheckInBean checkInBean : checkInBeans) {
                    if (checkInBean.isToday()) {
                        if (checkInBean.isHasCheck()) return;
                    }
                }
                // onDailyCheckResult or onDataFail dismisses this dialog again.
                mLoadingDialog.show();
                mPresenter.getDailyCheck();
            }
        });
        rl_check_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullSubscribeActivity.startActivity(AWealActivity.this);
            }
        });
        // Premium users never see the VIP subscribe banner.
        if (AUsersModel.getInstance().isPremium()) {
            rl_check_vip.setVisibility(View.GONE);
        }

        // The ad container is shown only when ads are enabled. AdSingleM loads a native ad into
        // either the Facebook or the AdMob view inside it.
        if (AdSingleM.instance().isEnableAds()) {
            adViewParent.setVisibility(View.VISIBLE);
            AdSingleM.instance().loadNativeAd(this, AppConstant.appNative, fbNativeAdLayout, admobView, adViewParent, null);
        }

        // Created after the click listeners are set; the listeners only use it once a tap happens.
        mLoadingDialog = new ALoadingDialog(this);
        // The progress bar stays up until the first gift center result or a failure hides it.
        ll_progressbar.setVisibility(View.VISIBLE);
    }


    /**
     * Reloads both lists on every return to the screen. Flags set before leaving, such as
     * WEAL_ALREADY_RATE_US, SHARE_FINISH_TAG or LINE_FINISH_TAG, then turn their tasks claimable.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getGiftCenter();
        mPresenter.getNewUserGiftList();

    }

    @Override
    public void onDataSuccess() {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
        if (mPresenter != null) mPresenter.detach();

    }

    /**
     * Clears the loading state for any failed request. The error view appears only for the network
     * failure code, and handleViewFail handles every code.
     */
    @Override
    public void onDataFail(int code) {
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
        ll_progressbar.setVisibility(View.GONE);
        if (code == BookConstant.CODE_Network) {
            rl_error_view.setVisibility(View.VISIBLE);
        }
        handleViewFail(mContext, code);
    }

    /**
     * Fills the check-in row, sets the button style, raises the state of daily tasks from local
     * read time, rating and ad records, and adds up the beans already earned today.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onShowGiftCenter(AResult<AGiftCenterBean> bean) {
        if (mLoadingDialog != null) mLoadingDialog.dismiss();

        // The first successful load switches to the main background and the dark back arrow, and
        // hides the error view.
        fl_full_bg.setBackground(getResources().getDrawable(R.drawable.bg_main));
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        rl_error_view.setVisibility(View.GONE);
        rl_content.setVisibility(View.VISIBLE);
        ll_progressbar.setVisibility(View.GONE);
        checkInBeans.clear();
        checkInBeans.addAll(bean.getData().getDailyCheckList());
        checkInAdapter.notifyDataSetChanged();
        int getBeansCount = 0;
        //更新tvchenkin
        for (ACheckInBean checkInBean : bean.getData().getDailyCheckList()) {

            // Only today's entry changes the button. If it is checked, the button turns gray and
            // its gift count goes into the total. If not, the style depends on isPresentValid
            // first, then on whether the user is premium.
            if (checkInBean.isToday()) {
                if (checkInBean.isHasCheck()) {
                    tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.rounded_check_in_gray_bg));
                    tv_check_in_button.setTextColor(getResources().getColor(R.color.gray));
                    tv_check_in_button.setText(getResources().getString(R.string.check_in_btn_2));
                    getBeansCount += checkInBean.getGiftCount();


                } else {
                    if (bean.getData().isPresentValid()) {
                        tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.rounded_check_in_blue_bg));
                        tv_check_in_button.setTextColor(getResources().getColor(R.color.white));
                        tv_check_in_button.setText(getResources().getString(R.string.check_in_btn_1));

                    } else if (!AUsersModel.getInstance().isPremium()) {
                        tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.rounded_check_in_blue_bg));
                        tv_check_in_button.setTextColor(getResources().getColor(R.color.white));
                        tv_check_in_button.setText(getResources().getString(R.string.check_in_btn_33));
                    } else {
                        tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.rounded_check_in_blue_vip_bg));
                        tv_check_in_button.setTextColor(getResources().getColor(R.color.colorPrimary_default));
                        tv_check_in_button.setText(getResources().getString(R.string.check_in_btn));
                    }


                }
            }
        }
        wealBeans.clear();
        // The server interval replaces the default, and loadReward uses it to decide when the next
        // reward ad is allowed.
        rewardAdInterval = bean.getData().getRewardAdInterval();

        String afterZeroTime = TimeUtils.getTodyZeroTimeMillis();
        String todyZeroTime = TimeUtils.getLastZeroTimeMillis();
        // The entry under the getLastZeroTimeMillis key is deleted when it is non-zero. Today's
        // reading time is then taken from the getTodyZeroTimeMillis key, in milliseconds.
        long times = ReadTimeSPUtil.getInstance().getLong(todyZeroTime + "", 0);
        if (times != 0) {
            ReadTimeSPUtil.getInstance().remove(todyZeroTime + "");
        }
        long readTimes = ReadTimeSPUtil.getInstance().getLong(afterZeroTime + "", 0);
        LogUtils.d("阅读时间", "已经阅读分钟： " + (readTimes / (60 * 1000)) + " key" + afterZeroTime);
        // Converts the reading time into a level using the thresholds 15, 45, 90 and 150 minutes.
        // For example, 50 minutes is 3,000,000 ms, which passes 45 * 60000 but not 90 * 60000, so
        // the level is 2.
        int level = 0;
        if (readTimes >= 150 * 60000) {
            level = 4;
        } else if (readTimes >= 90 * 60000) {
            level = 3;
        } else if (readTimes >= 45 * 60000) {
            level = 2;
        } else if (readTimes >= 15 * 60000) {
            level = 1;
        }
        boolean isRateUS = SharedUtil.getInstance().getBoolean("WEAL_ALREADY_RATE_US", false);
        for (AWealBean wealBean : bean.getData().getDailyGiftList()) {
            // Each reading task code has its own minimum level: 1000 needs 1, 1001 needs 2, 1005
            // needs 3 and 1002 needs 4. A task that is reached moves to state 2 and gets the read
            // time, unless it is already 3. With level 2, only 1000 and 1001 change.
            if (wealBean.getCode() == 1000 && level >= 1) {
                if (wealBean.getCompleteStateCode() != 3) {
                    wealBean.setCompleteStateCode(2);
                    wealBean.setReadTime(readTimes);
                }
            } else if (wealBean.getCode() == 1001 && level >= 2) {
                if (wealBean.getCompleteStateCode() != 3) {
                    wealBean.setCompleteStateCode(2);
                    wealBean.setReadTime(readTimes);
                }
            } else if (wealBean.getCode() == 1005 && level >= 3) {
                if (wealBean.getCompleteStateCode() != 3) {
                    wealBean.setCompleteStateCode(2);
                    wealBean.setReadTime(readTimes);
                }
            } else if (wealBean.getCode() == 1002 && level >= 4) {
                if (wealBean.getCompleteStateCode() != 3) {
                    wealBean.setCompleteStateCode(2);
                    wealBean.setReadTime(readTimes);
                }
            }

            // Task 2006 becomes claimable once the store page has been opened from this screen,
            // which is recorded as WEAL_ALREADY_RATE_US.
            if (wealBean.getCode() == 2006 && isRateUS) {
                if (wealBean.getCompleteStateCode() != 3) {
                    wealBean.setCompleteStateCode(2);
                }
            }

            // Task 1006 becomes claimable only when finishRewarded has set GET_CONIS and at least
            // one ad reward was counted today. onGiftAddFinish clears GET_CONIS after each claim,
            // so each claim needs a new ad.
            if (wealBean.getCode() == 1006) {
                if (wealBean.getCompleteStateCode() != 3) {
                    boolean watchVideo = SharedUtil.getInstance().getBoolean("GET_CONIS", false);
                    int adCount = getAdsCount();
                    if (watchVideo && adCount > 0) {
                        wealBean.setCompleteStateCode(2);
                    }
                }

            }


            if (wealBean.getCode() == 1000) {
                if (wealBean.getCompleteStateCode() == 3) {

                }
            }


            if (wealBean.getCode() == 1001) {
                if (wealBean.getCompleteStateCode() == 3) {

                }

            }

            if (wealBean.getCode() == 1002) {
                if (wealBean.getCompleteStateCode() == 3) {

                }

            }

            if (wealBean.getCode() == 1005) {
                if (wealBean.getCompleteStateCode() == 3) {

                }

            }
        }
        // A 2006 entry in state 3 has its gift count added to the total and is taken out of the
        // list before it is copied for display. If anything throws, the whole list is shown as it
        // is.
        List<AWealBean> beans = bean.getData().getDailyGiftList();
        try {
            AWealBean wealBean2006 = null;
            boolean iscontains = false;
            for (AWealBean wealBean : beans) {
                if (wealBean.getCode() == 2006) {
                    if (wealBean.getCompleteStateCode() == 3) {
                        wealBean2006 = wealBean;
                        getBeansCount += wealBean.getGiftCount();
                        iscontains = true;
                    }
                }
            }
            if (iscontains) beans.remove(wealBean2006);
            beans.remove(wealBean2006);
            wealBeans.addAll(beans);
        } catch (Throwable exception) {
            wealBeans.addAll(beans);
        }


        wealListAdapter.notifyDataSetChanged();
        // Adds the gift count of each task in state 3. Task 1006 instead uses today's stored gift
        // total, and adds it even before it is complete if an ad was rewarded today. For example,
        // two claims of 5 make getGiftsCount return 10.
        for (AWealBean dailyGift : bean.getData().getDailyGiftList()) {
            if (dailyGift.getCompleteStateCode() == 3) {
                int count = dailyGift.getGiftCount();
                if (dailyGift.getCode() == 1006) {
                    count = getGiftsCount();
                }
                getBeansCount += count;
            } else {
                if (dailyGift.getCode() == 1006) {
                    int adCount = getAdsCount();
                    if (adCount > 0) {
                        int count = getGiftsCount();
                        getBeansCount += count;
                    }
                }
            }


        }
        // Shows the summed beans with a space on each side.
        tv_already_get_beans.setText(" " + getBeansCount + " ");


    }

    /**
     * Adds count to today's stored gift total and saves it, after deleting the previous day's
     * entry if it is non-zero. For example, 5 added to a stored 5 saves 10.
     */
    public static void setGiftsCount(int count) {
        String todyZeroTime = TimeUtils.getTodyZeroTimeMillis();
        String lastZeroTime = TimeUtils.getLastZeroTimeMillis();
        int times = ReadTimeSPUtil.getInstance().getGiftsInt(lastZeroTime + "", 0);
        if (times != 0) {
            ReadTimeSPUtil.getInstance().removeGifts(lastZeroTime + "");
        }
        int getCount = ReadTimeSPUtil.getInstance().getGiftsInt(todyZeroTime + "", 0);
        count = getCount + count;
        ReadTimeSPUtil.getInstance().putGiftsInt(todyZeroTime, count);

    }

    /**
     * Returns today's stored gift total, or 0 if none is saved, after the same cleanup of the
     * previous day's entry.
     */
    public static int getGiftsCount() {
        String todyZeroTime = TimeUtils.getTodyZeroTimeMillis();
        String lastZeroTime = TimeUtils.getLastZeroTimeMillis();
        int times = ReadTimeSPUtil.getInstance().getGiftsInt(lastZeroTime + "", 0);
        if (times != 0) {
            ReadTimeSPUtil.getInstance().removeGifts(lastZeroTime + "");
        }
        return ReadTimeSPUtil.getInstance().getGiftsInt(todyZeroTime + "", 0);
    }

    /**
     * Returns how many reward ads were counted today, or 0 if none. onShowGiftCenter uses it to
     * decide whether task 1006 is claimable and whether to add its gifts to the total.
     */
    public static int getAdsCount() {
        String todyZeroTime = TimeUtils.getTodyZeroTimeMillis();
        String lastZeroTime = TimeUtils.getLastZeroTimeMillis();
        int times = ReadTimeSPUtil.getInstance().getAdInt(lastZeroTime + "", 0);
        if (times != 0) {
            ReadTimeSPUtil.getInstance().removeAd(lastZeroTime + "");
        }
        return ReadTimeSPUtil.getInstance().getAdInt(todyZeroTime + "", 0);
    }

    /**
     * Adds count to today's ad counter in the same way setGiftsCount does; onRewarded passes 1 for
     * each rewarded ad.
     */
    public static void setAdsCount(int count) {
        String todyZeroTime = TimeUtils.getTodyZeroTimeMillis();
        String lastZeroTime = TimeUtils.getLastZeroTimeMillis();
        int times = ReadTimeSPUtil.getInstance().getAdInt(lastZeroTime + "", 0);
        if (times != 0) {
            ReadTimeSPUtil.getInstance().removeAd(lastZeroTime + "");
        }
        int getCount = ReadTimeSPUtil.getInstance().getAdInt(todyZeroTime + "", 0);
        count = getCount + count;
        ReadTimeSPUtil.getInstance().putAdInt(todyZeroTime, count);

    }

    /**
     * Refills the newcomer list and raises tasks 2004 and 2008 to state 2 when their local share
     * or line flags are set. It then saves whether every entry is in state 3.
     */
    @Override
    public void onShowNewUserGiftList(AResult<ANewUserGiftBean> bean) {
        newUserBeans.clear();
        newUserBeans.addAll(bean.getData().getGiftList());
        newUserGiftAdapter.notifyDataSetChanged();
        boolean isLine = SharedUtil.getInstance().getBoolean("LINE_FINISH_TAG", false);
        // Starts true and is cleared by any entry that is not in state 3. An empty list therefore
        // saves true and hides the section on the next visit.
        boolean isFinish = true;
        for (ANewUserBean newUser : bean.getData().getGiftList()) {
            if (newUser.getCompleteStateCode() != 3) {
                if (newUser.getCode() == 2004) {
                    if (SharedUtil.getInstance().getBoolean("SHARE_FINISH_TAG")) {
                        newUser.setCompleteStateCode(2);
                    }
                } else if (newUser.getCompleteStateCode() != 3) {
                    if (newUser.getCode() == 2008) {
                        if (isLine) {
                            newUser.setCompleteStateCode(2);
                        }
                    }
                }
            }
            if (newUser.getCompleteStateCode() != 3) isFinish = false;
        }

        SharedUtil.getInstance().putBoolean("NEW_USER_FINISH_WEAL_TASK", isFinish);

    }

    @Override
    public void onDailyCheckResult(AResult<ADailyCheckBean> bean) {
        if (mLoadingDialog != null) mLoadingDialog.dismiss();

        // When the server says today is already checked, its message is shown. The login code
        // opens login. Any other code counts as success.
        if (bean.getCode() == BookConstant.CODE_Checked) {
            Toast.makeText(this, bean.getMsg(), Toast.LENGTH_LONG).show();
        } else if (bean.getCode() == BookConstant.CODE_LOGIN) {
            LoginActivity.startActivity(this);
        } else {
            // Reloads the gift center so the button and totals show the new check-in.
            mPresenter.getGiftCenter();
            // The reward is the new coupon balance minus the one saved last time. For example, a
            // saved 20 and a new 25 give 5. No toast is shown when the difference is zero or
            // negative.
            int beforeBeans = SharedUtil.getInstance().getInt("bid_beans", 0);
            int aftBeans = bean.getData().getCouponBalance();
            int reward = aftBeans - beforeBeans;
            if (reward > 0)
                Toast.makeText(this, getResources().getString(R.string.check_in_success) + reward, Toast.LENGTH_LONG).show();

            // Saves the new balances and premium flag, then posts EVENT_UPDATE_BALANCE so other
            // screens listening on that event can refresh.
            SharedUtil.getInstance().putInt("bid_beans", bean.getData().getCouponBalance());
            SharedUtil.getInstance().putInt("bid_balance", bean.getData().getBidBalance());
            SharedUtil.getInstance().putBoolean("isPremium", bean.getData().isVip());
            LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");

        }

    }


    /**
     * Handles a successful claim from either list: reloads both lists, shows the added amount, and
     * saves the balances the same way a check-in does.
     */
    @Override
    public void onGiftAddFinish(AResult<ADailyCheckBean> bean) {

        mPresenter.getGiftCenter();
        mPresenter.getNewUserGiftList();
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
        int reward = bean.getData().getAddCount();
        Toast.makeText(this, getResources().getString(R.string.reward_title) + " +" + reward, Toast.LENGTH_SHORT).show();
        SharedUtil.getInstance().putInt("bid_beans", bean.getData().getCouponBalance());
        SharedUtil.getInstance().putInt("bid_balance", bean.getData().getBidBalance());
        SharedUtil.getInstance().putBoolean("isPremium", bean.getData().isVip());
        LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
        // For the ad task, adds the reward to today's gift total and clears GET_CONIS, so the next
        // load keeps 1006 unclaimable until another ad is rewarded.
        if (bean.getData().getGiftCode() == 1006) {
            setGiftsCount(reward);
            SharedUtil.getInstance().putBoolean("GET_CONIS", false);
        }

    }

    class MCheckInClickListener implements OnRvItemClickListener<ACheckInBean> {

        @Override
        public void onItemClick(View view, int pos, ACheckInBean data) {
        }

    }

    /**
     * Handles taps on daily tasks. State 1 starts the task and state 2 claims it with giftAdd and
     * a second argument of 1. Other states do nothing.
     */
    class MWealListClickListener implements OnRvItemClickListener<AWealBean> {

        @Override
        public void onItemClick(View view, int pos, AWealBean data) {


            if (data.getCompleteStateCode() == 1) {
                //去完成
                if (data.getCode() == 2006) {
                    //商店评分
                    try {
                        // Opens this app's store page through a market URI. The rating flag is
                        // saved only if startActivity does not throw, and an exception is printed,
                        // not shown to the user.
                        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        SharedUtil.getInstance().putBoolean("WEAL_ALREADY_RATE_US", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (data.getCode() == 1003) {
                    boolean isLogin = AUsersModel.getInstance().isLogin();
                    if (!isLogin) {
                        startActivity(new Intent(AWealActivity.this, LoginActivity.class));
                        return;
                    }
                    APurchaseActivity.startActivity(AWealActivity.this);
                } else if (data.getCode() == 1006) {
                    boolean isLogin = AUsersModel.getInstance().isLogin();
                    if (!isLogin) {
                        startActivity(new Intent(AWealActivity.this, LoginActivity.class));
                        return;
                    }
                    loadReward();
                } else {
                    finish();
                }
            } else if (data.getCompleteStateCode() == 2) {
                //领取奖励
                boolean isLogin = AUsersModel.getInstance().isLogin();
                if (isLogin) {
                    mLoadingDialog.show();
                    mPresenter.giftAdd(data.getCode(), 1);
                } else {
                    startActivity(new Intent(AWealActivity.this, LoginActivity.class));
                }
            } else {

            }
        }
    }

    /**
     * Handles taps on newcomer tasks. State 1 opens the screen for that task code, and state 2
     * claims the reward with giftAdd and a second argument of 0.
     */
    class NewComerClickListener implements OnRvItemClickListener<ANewUserBean> {

        @Override
        public void onItemClick(View view, int pos, ANewUserBean data) {
            if (data.getCompleteStateCode() == 1) {

                if (data.getCode() == 2002) {
                    boolean isLogin = AUsersModel.getInstance().isLogin();
                    if (!isLogin) {
                        LoginActivity.startActivity(AWealActivity.this);
                        return;
                    }
                    APurchaseActivity.startActivity(AWealActivity.this);
                } else if (data.getCode() == 2003) {
                    boolean isLogin = AUsersModel.getInstance().isLogin();
                    if (!isLogin) {
                        LoginActivity.startActivity(AWealActivity.this);
                        return;
                    }

                    FullSubscribeActivity.startActivity(AWealActivity.this);
                } else if (data.getCode() == 2000) {
                    // Code 2000 only opens login when logged out; a logged-in user gets no action.
                    boolean isLogin = AUsersModel.getInstance().isLogin();
                    if (!isLogin) {
                        LoginActivity.startActivity(AWealActivity.this);
                    }
                } else if (data.getCode() == 2008) {
                    boolean isLogin = AUsersModel.getInstance().isLogin();
                    if (!isLogin) {
                        LoginActivity.startActivity(AWealActivity.this);
                    } else {
                        // The flag is saved right after opening the line screen. The next
                        // onShowNewUserGiftList then marks 2008 claimable.
                        AMineFragment.startLine(AWealActivity.this);
                        SharedUtil.getInstance().putBoolean("LINE_FINISH_TAG", true);
                    }
                } else if (data.getCode() == 2005) {
                    boolean isLogin = AUsersModel.getInstance().isLogin();

                    if (!isLogin) {
                        LoginActivity.startActivity(AWealActivity.this);
                    } else {
                        startActivity(new Intent(mContext, SearchActivity.class));
                    }
                } else if (data.getCode() == 2004) {
                    // Sharing needs no login. SHARE_FINISH_TAG is saved once the chooser starts,
                    // whether or not anything is actually shared, and the next list load makes
                    // 2004 claimable.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_text_v2));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getResources().getString(R.string.share_context_v2) + "\n\nhttps://play.google.com/store/apps/details?id=" + mContext.getPackageName());
                    shareIntent.setType("text/html");
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
                    SharedUtil.getInstance().putBoolean("SHARE_FINISH_TAG", true);
                }

            } else if (data.getCompleteStateCode() == 2) {
                boolean isLogin = AUsersModel.getInstance().isLogin();
                if (isLogin) {
                    mLoadingDialog.show();
                    mPresenter.giftAdd(data.getCode(), 0);
                } else {
                    startActivity(new Intent(AWealActivity.this, LoginActivity.class));
                }
            }
        }
    }

    /**
     * Shows a reward ad if enough time has passed since the last one. If not, a message gives the
     * interval in minutes, rewardAdInterval / 60.
     */
    public void loadReward() {
        boolean isEnable = AdSingleM.instance().isTimeEnable(AppConstant.appRewardCoins, rewardAdInterval);
        if (!isEnable) {

            int min = rewardAdInterval / 60;
            Toast.makeText(this, String.format(getResources().getString(R.string.reward_notice), min), Toast.LENGTH_LONG).show();
            return;

        }
        mLoadingDialog.show();

        // The loading dialog stays up until the ad loads or fails; a loaded ad is shown right
        // away.
        AdSingleM.instance().loadInterstitialAd(this, AppConstant.appRewardCoins, new AInterstitialListener() {

            @Override
            public void onError(int code, ABaseInterstitial mItem) {
                if (mLoadingDialog != null) mLoadingDialog.dismiss();
                Toast.makeText(AWealActivity.this, getString(R.string.reward_load_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(ABaseInterstitial mItem) {
                if (mLoadingDialog != null) mLoadingDialog.dismiss();
                mItem.showAd();

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClosed() {

            }

            // A completed ad adds 1 to today's ad counter and makes task 1006 claimable.
            @Override
            public void onRewarded(ABaseInterstitial mItem) {

                setAdsCount(1);
                finishRewarded();
            }

            @Override
            public void onClickAd() {

            }
        });
    }


    /**
     * Moves every displayed 1006 entry to state 2 without a server call. It also saves GET_CONIS
     * so that a later gift center load keeps the task claimable while today's ad count is above
     * zero.
     */
    public void finishRewarded() {
        //领取奖励
        for (AWealBean wealBean : wealBeans) {
            if (wealBean.getCode() == 1006) {
                wealBean.setCompleteStateCode(2);
            }

        }
        SharedUtil.getInstance().putBoolean("GET_CONIS", true);
        wealListAdapter.notifyDataSetChanged();

    }
}
