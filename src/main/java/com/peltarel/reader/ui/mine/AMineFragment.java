/*
 * Drives the account tab: it shows the user's name and round avatar, balance and bean counts,
 * premium styling and entry points to the account, purchase, history, settings and help screens.
 * The balance is fetched through MinePresenter, and onShowBalance stores it in SharedUtil under
 * "bid_balance", "bid_beans" and "bid_ads". updateLoginStatus then redraws the whole header from
 * SharedUtil and AUsersModel alone, so event-bus updates and fetch results all go through that one
 * method. The field deltaTime holds the time of the last fetch and limits how often onResume
 * refetches. OnUIView expects minePresenter to be injected through OnAppComponent and the views to
 * be bound before it runs.
 */
package com.peltarel.reader.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltarel.reader.R;
import com.peltarel.reader.ads.AdFactoryM;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.base.CupidFragment;
import com.peltarel.reader.bean.payment.ABalanceBean;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.contract.MineContract;
import com.peltarel.reader.network.presenter.MinePresenter;
import com.peltarel.reader.ui.activity.AAccountInfoActivity;
import com.peltarel.reader.ui.activity.AHistoryActivity;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.ui.activity.AWealActivity;
import com.peltarel.reader.ui.activity.AWebViewActivity;
import com.peltarel.reader.ui.activity.AuthorListActivity;
import com.peltarel.reader.ui.activity.FullSubscribeActivity;
import com.peltarel.reader.ui.activity.LoginActivity;
import com.peltarel.reader.ui.activity.RechargeHistoryActivity;
import com.peltarel.reader.ui.activity.SettingActivity;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.view.easyadapter.glide.GlideCircleTransform;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Locale;

import javax.inject.Inject;

public class AMineFragment extends CupidFragment implements MineContract.View {

    /**
     * Logging tag; it is the fully qualified class name, not the simple name.
     */
    public static final String TAG = AMineFragment.class.getName();

    @BindView(R.id.iv_vip_name)
    TextView iv_vip_name;

    @BindView(R.id.iv_vip_sun_name)
    TextView iv_vip_sun_name;

    @BindView(R.id.iv_recharge_go)
    TextView iv_recharge_go;

    @BindView(R.id.tv_bean_des)
    TextView tv_bean_des;

    @BindView(R.id.tv_balance_des)
    TextView tv_balance_des;

    @BindView(R.id.iv_mine_check)
    ImageView iv_mine_check;

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rl_login)
    RelativeLayout rl_login;

    @BindView(R.id.iv_profile)
    ImageView iv_profile;

    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.iv_vip_bg)
    ImageView iv_vip_bg;

    @BindView(R.id.iv_vip_logo)
    ImageView iv_vip_logo;

    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.tv_bean)
    TextView tv_bean;

    @BindView(R.id.rl_read_history)
    RelativeLayout rl_read_history;

    @BindView(R.id.iv_read_setting)
    ImageView iv_read_setting;

    @BindView(R.id.rl_feedback_line)
    RelativeLayout rl_feedback_line;

    @BindView(R.id.rl_facebook_help)
    RelativeLayout rl_facebook_help;

    @BindView(R.id.rl_recharge_history)
    RelativeLayout rl_recharge_history;

    @BindView(R.id.rl_weal_center)
    RelativeLayout rl_weal_center;

    @BindView(R.id.rl_mine_vip)
    RelativeLayout rl_mine_vip;

    @BindView(R.id.rl_follow_auther)
    RelativeLayout rl_follow_auther;

    /**
     * Set only by the Dagger injection in OnAppComponent; it stays null until then, which is why
     * onDetach checks it.
     */
    @Inject
    MinePresenter minePresenter;

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        // Fills minePresenter through AMineFragment_MembersInjector; OnUIView calls attach on it,
        // so injection has to happen first.
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_em_mine;
    }

    @Override
    public void OnObjectData() {
        // With no signed-in Firebase user, the app is put into its logged-out state before any UI
        // is built.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            ABaseActivity.logOutSuccessMethod();
        }
    }

    @Override
    public void OnUIView() {
        // Registers this fragment as the presenter's view, so onShowBalance, onDataSuccess and
        // onDataFail can be called back; onDetach undoes it.
        minePresenter.attach(this);
        OnClickViewListener();

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // 下拉刷新回调
            FirebaseUser firebaseUser =  FirebaseAuth.getInstance().getCurrentUser();
            if (firebaseUser != null) {
                // Passing false accepts a cached ID token unless it has expired; getBalance runs
                // when the task completes, whatever its outcome.
                firebaseUser.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        minePresenter.getBalance();
                    }
                });
            } else {
                ABaseActivity.logOutSuccessMethod();
            }
            // Reloads the profile whether or not a user is signed in; any name or photo change
            // reaches the screen through the EVENT_UPDATE_PROFILE observer.
            AUsersModel.getInstance().reloadProfile();

            // Hides the spinner after 2000 ms even if no presenter callback arrives; onDataSuccess
            // and onDataFail may hide it sooner.
            new Handler().postDelayed(() -> {
                mSwipeRefreshLayout.setRefreshing(false);
            }, 2000);
        });

        // All four observers are tied to this fragment's lifecycle, so they stop delivering once
        // it is destroyed.
        LiveEventBus
                .get("EVENT_UPDATE_BALANCE_FOR_LOGIN", String.class)
                .observe(this, (user) -> {
                    // Clearing the timestamp makes the next onResume measure elapsed time from the
                    // epoch, not from a real fetch, so a balance fetched after login is not held
                    // back by the throttle.
                    deltaTime = 0;
                });

        LiveEventBus
                .get("EVENT_UPDATE_PREMUIM", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String isPremium) {
                        updateLoginStatus();
                    }
                });

        LiveEventBus
                .get("EVENT_UPDATE_BALANCE", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String isPremium) {
                        updateLoginStatus();
                    }
                });

        LiveEventBus
                .get("EVENT_UPDATE_PROFILE", String.class)
                .observe(this, (user) -> {
                    updateLoginStatus();
                });

        // Draws the header once from cached values, before any fetch result arrives.
        updateLoginStatus();
    }

    @Override
    public void onDetach() {
        if (minePresenter != null) {
            minePresenter.detach();
        }
        super.onDetach();
    }

    @Override
    public void onShowBalance(AResult<ABalanceBean> homeIndexBeanAResult) {
        // Recording the fetch time here lets onResume skip refetching until
        // AppConstant.homeTabMinuteTime milliseconds have passed.
        deltaTime = System.currentTimeMillis();
        // Expects a non-null data payload, since it is read four times. The coupon balance is
        // stored under the "bid_beans" key that updateLoginStatus reads for the bean count.
        SharedUtil.getInstance().putInt("bid_balance", homeIndexBeanAResult.getData().getBidBalance());
        SharedUtil.getInstance().putInt("bid_beans", homeIndexBeanAResult.getData().getCouponBalance());
        SharedUtil.getInstance().putBoolean("bid_ads", homeIndexBeanAResult.getData().isEnableAds());
        // Hands the server's VIP flag to AUsersModel; updateLoginStatus then reads the premium
        // state back through isPremium.
        AUsersModel.getInstance().checkUpdateVIP(homeIndexBeanAResult.getData().isVip());
        updateLoginStatus();
    }

    @Override
    public void attachView() {

    }

    /**
     * Millisecond timestamp of the last balance fetch. Zero means no fetch has been recorded, so
     * the throttle in onResume lets the next one through.
     */
    public long deltaTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        // A null view means the binding has not run yet or has been cleared by unbind, so there is
        // nothing to update.
        if (tv_balance == null) {
            return;
        }
        if (!AUsersModel.getInstance().isLogin()) {
            return;
        }
        // Throttle: a fetch is made only when more than homeTabMinuteTime ms have passed since
        // deltaTime. The stamp is taken before the request, so a failed request still waits out
        // the interval.
        if (System.currentTimeMillis() - deltaTime > AppConstant.homeTabMinuteTime) {
            deltaTime = System.currentTimeMillis();
            minePresenter.getBalance();
        }
    }

    @Override
    public void onDataFail(int nType) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Passes the failure type on to the shared handler, which decides what to show the user.
        ABaseActivity.handleViewFail(mContext, nType);
    }

    @Override
    public void onDataSuccess() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateLoginStatus() {
        LogUtils.d(TAG, "updateLoginStatus");
        // Despite its name, url holds the display name from getUserName, and the photo address is
        // in photoUrl.
        String url = AUsersModel.getInstance().getUserName(mContext);
        String photoUrl = AUsersModel.getInstance().getUserUrl();
        // Reads the counts cached by onShowBalance, so the header can be drawn before any network
        // result arrives.
        int balance = SharedUtil.getInstance().getInt("bid_balance");
        int beans = SharedUtil.getInstance().getInt("bid_beans");

        // The "%,d" pattern adds locale grouping separators, for example 12345 becomes "12,345" in
        // an English locale.
        tv_balance.setText(String.format(Locale.getDefault(), "%,d", balance));
        tv_bean.setText(String.format(Locale.getDefault(), "%,d", beans));

        // A null, empty or whitespace-only name, such as "  ", falls back to the login prompt
        // text.
        if (url == null || url.trim().length() <= 0) {
            tv_login.setText(mContext.getResources().getString(R.string.f_action_login));
        } else {
            tv_login.setText(url);
        }

        // The premium and non-premium branches set the same six views, so each redraw fully
        // replaces the previous state.
        if (AUsersModel.getInstance().isPremium()) {
            iv_vip_logo.setVisibility(View.VISIBLE);
            rl_weal_center.setVisibility(View.GONE);
            iv_mine_check.setVisibility(View.GONE);
            iv_vip_bg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.vip_bj));
            iv_vip_name.setText(getContext().getResources().getString(R.string.float_vip_enable));
            iv_vip_sun_name.setText(getContext().getResources().getString(R.string.wxr_vip));
        } else {
            iv_vip_logo.setVisibility(View.GONE);
            rl_weal_center.setVisibility(View.VISIBLE);
            iv_mine_check.setVisibility(View.VISIBLE);
            iv_vip_bg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.zt_bj));
            iv_vip_name.setText(getContext().getResources().getString(R.string.float_vip_un_enable));
            iv_vip_sun_name.setText(getContext().getResources().getString(R.string.lv_xufei));
        }

        RequestOptions options = new RequestOptions()
                .transform(new GlideCircleTransform());
        // The placeholder shows while the image loads or when photoUrl yields nothing, and
        // GlideCircleTransform crops the result to a circle.
        Glide.with(mContext).load(photoUrl).placeholder(mContext.getResources().getDrawable(R.drawable.not_mine_profile)).apply(options).into(iv_profile);
    }

    private void OnClickViewListener() {
        // The same header opens the login screen for signed-out users and account info for
        // signed-in ones.
        rl_login.setOnClickListener((v) -> {
            if (!AUsersModel.getInstance().isLogin()) {
                LoginActivity.startActivity(getActivity());
            } else {
                AAccountInfoActivity.startActivity(getActivity());
            }
        });

        // Recharge, recharge history and followed authors send signed-out users to login first.
        // Reading history, welfare, settings, help and the VIP screen open without that check.
        iv_recharge_go.setOnClickListener((v) -> {
            if (!AUsersModel.getInstance().isLogin()) {
                LoginActivity.startActivity(getActivity());
                return;
            }
            APurchaseActivity.startActivity(getActivity());
        });

        rl_read_history.setOnClickListener((v) -> {
            AHistoryActivity.startActivity(getActivity());
        });

        rl_recharge_history.setOnClickListener((v) -> {
            if (!AUsersModel.getInstance().isLogin()) {
                LoginActivity.startActivity(getActivity());
                return;
            }
            RechargeHistoryActivity.startActivity(getActivity());
        });

        rl_weal_center.setOnClickListener((v) -> {
            AWealActivity.startActivity(getActivity());
        });

        iv_mine_check.setOnClickListener((v) -> {
            AWealActivity.startActivity(getActivity());
        });

        iv_read_setting.setOnClickListener((v) -> {
            SettingActivity.startActivity(getActivity());
        });

        rl_feedback_line.setOnClickListener((v) -> {
            startLine(getActivity());
        });

        rl_facebook_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbServer();
            }
        });

        rl_mine_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullSubscribeActivity.startActivity(getActivity());
            }
        });

        rl_follow_auther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AUsersModel.getInstance().isLogin()) {
                    LoginActivity.startActivity(getActivity());
                    return;
                }
                AuthorListActivity.startActivity(getActivity());
            }
        });
    }

    /***
     * 打开LINE
     */
    public static void startLine(Activity activity) {
        // Opens a fixed profile link with a generic VIEW intent. The intent is started directly,
        // with no check that any app can handle it.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://line.me/R/ti/p/%40example_account"));
        activity.startActivity(intent);
    }

    private void fbServer() {
        // The help page address comes from the ads configuration, not from a constant, and is
        // shown inside the app's own web view along with a localized title.
        String url = AdFactoryM.instance().getMAdsConfig().getFbserver();

        Intent intent = new Intent(getActivity(), AWebViewActivity.class);
        intent.putExtra("title", getResources().getString(R.string.facebook_server));
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
