/*
 * Daily check-in dialog with a four-column grid of days, a check-in button styled from today's
 * entry, a VIP upsell row and a reminder checkbox. It is the view for WelfarePresenter:
 * OnInitObjectData attaches it, and the button asks for a daily check. onDailyCheckResult stores
 * the new balances and requests the gift centre again. onShowGiftCenter then refills the shared
 * day list and restyles the button through updateState. The presenter is detached in onDetach, and
 * the checkbox mirrors the "Check_tips" preference.
 */
package com.peltarel.reader.ui.discover;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AFragmentDialog;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.newUser.ANewUserGiftBean;
import com.peltarel.reader.bean.wealCenter.ACheckInBean;
import com.peltarel.reader.bean.wealCenter.ADailyCheckBean;
import com.peltarel.reader.bean.wealCenter.AGiftCenterBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.contract.WelfareContract;
import com.peltarel.reader.network.presenter.WelfarePresenter;
import com.peltarel.reader.ui.activity.FullSubscribeActivity;
import com.peltarel.reader.ui.activity.LoginActivity;
import com.peltarel.reader.ui.adapter.ACheckInAdapter;
import com.peltarel.reader.utils.ScreenUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.view.dialog.ALoadingDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * MD 签到弹框
 */
public class ACheckInDialog extends AFragmentDialog implements WelfareContract.View {

    @BindView(R.id.recyclerview_checkin_days)
    RecyclerView recyclerview_checkin_days;
    @BindView(R.id.tv_check_in_button)
    TextView tv_check_in_button;
    @BindView(R.id.cb_tip)
    CheckBox cb_tip;
    @BindView(R.id.iv_close_dialog)
    ImageView iv_close_dialog;
    @BindView(R.id.rl_open_vip_tip_button)
    RelativeLayout rl_open_vip_tip_button;
    /**
     * Injected in setupComponent through DaggerMainComponent; it is used from OnInitObjectData
     * onwards and detached in onDetach.
     */
    @Inject
    WelfarePresenter mPresenter;
    /**
     * Created in OnInitView and shown when a check-in request starts; both updateState and
     * onDailyCheckResult dismiss it.
     */
    private ALoadingDialog mLoadingDialog;

    private ACheckInAdapter checkInAdapter;
    /**
     * This single list instance is handed to the adapter in OnInitView, so setCheckData refills it
     * in place rather than replacing it.
     */
    private List<ACheckInBean> checkInBeans = new ArrayList<>();
    /**
     * Latest gift-centre data. It stays null until the first onShowGiftCenter, and while it is
     * null updateState leaves the button untouched.
     */
    private AGiftCenterBean dgBean;

    @Override
    public void onStart() {
        super.onStart();
        /**设置对话框大小**/
        getDialog().setCancelable(true);//用户可以点击后退键关闭Dialog
        getDialog().setCanceledOnTouchOutside(false);//用户不能通过点击Dialog之外的地方取消Dialog显示
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景透明
        Window dialogWindow = getDialog().getWindow(); // 得到Dialog的窗口
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(42);
        dialogWindow.setAttributes(params);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void setupComponent(AppComponent mAppComponent) {
        DaggerMainComponent.builder()
                .appComponent(mAppComponent)
                .build().inject(this);
    }

    @Override
    public void attachView() {
        setCancelable(false);//点击外部不能取消弹框
    }

    @Override
    public void onResume() {
        super.onResume();
        // Premium status is read again on every resume, so a change made while the dialog was
        // paused hides or shows the VIP row.
        if(AUsersModel.getInstance().isPremium()) {
            rl_open_vip_tip_button.setVisibility(View.GONE);
        }else{
            rl_open_vip_tip_button.setVisibility(View.VISIBLE);
        }
        // The adapter is null until OnInitView has run.
        if (checkInAdapter != null) {
            checkInAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnInitObjectData() {
        mPresenter.attach(this);
    }

    @Override
    public void OnInitView() {
        recyclerview_checkin_days.setHasFixedSize(true);
        // Four columns means, for example, seven day entries lay out as a row of 4 and a row of 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerview_checkin_days.setLayoutManager(gridLayoutManager);
        checkInAdapter = new ACheckInAdapter(mContext, checkInBeans, new MCheckInClickListener());
        recyclerview_checkin_days.setAdapter(checkInAdapter);
        recyclerview_checkin_days.setHasFixedSize(true);

        mLoadingDialog = new ALoadingDialog(getContext());
        tv_check_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user goes to the login screen and no request is sent.
                if (!AUsersModel.getInstance().isLogin()) {
                    LoginActivity.startActivity(getActivity());
                } else {
                    // If any entry is marked as today and already checked, the tap is ignored with
                    // no feedback. An empty list lets the request go out.
                    for (ACheckInBean checkInBean : checkInBeans) {
                        if (checkInBean.isToday() && checkInBean.isHasCheck()) {
                            return;
                        }
                    }
                    // The spinner shown here is closed by onDailyCheckResult when the reply
                    // arrives.
                    mLoadingDialog.show();
                    mPresenter.getDailyCheck();
                }
            }
        });

        setCancelable(false);//点击外部不能取消弹框
        iv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rl_open_vip_tip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                FullSubscribeActivity.startActivity(getContext());
            }
        });

        // The box starts unchecked when no preference has been stored, and each toggle is written
        // to the preference at once.
        cb_tip.setChecked(SharedUtil.getInstance().getBoolean("Check_tips", false));
        cb_tip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedUtil.getInstance().putBoolean("Check_tips", isChecked);
            }
        });

        // Before any gift-centre data exists, this only closes the spinner and refreshes the empty
        // grid.
        updateState();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching undoes the attach made in OnInitObjectData.
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pop_check_in;
    }

    @Override
    public void onDataSuccess() {
    }

    @Override
    public void onDataFail(int nType) {
        // Failures are passed with their type to the shared activity handler.
        ABaseActivity.handleViewFail(mContext, nType);
    }

    @Override
    public void onShowGiftCenter(AResult<AGiftCenterBean> data) {
        // setCheckData must run first so that updateState reads the new list.
        setCheckData(data.getData());
        updateState();
    }

    @Override
    public void onShowNewUserGiftList(AResult<ANewUserGiftBean> data) {

    }

    @Override
    public void onGiftAddFinish(AResult<ADailyCheckBean> data) {
    }

    /**
     * dgBean is dereferenced, so it must not be null. A null daily list leaves the grid empty.
     */
    public void setCheckData(AGiftCenterBean dgBean) {
        this.dgBean = dgBean;
        checkInBeans.clear();
        if (dgBean.getDailyCheckList() != null) {
            checkInBeans.addAll(dgBean.getDailyCheckList());
        }
    }

    /**
     * checkInAdapter is used unguarded, so this must run only after OnInitView has created it.
     */
    public void updateState() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        checkInAdapter.notifyDataSetChanged();
        if (dgBean == null) {
            return;
        }
        List<ACheckInBean> dailyCheckList = dgBean.getDailyCheckList();
        if (dailyCheckList == null) {
            return;
        }

        // Each entry marked as today sets the button from the first matching case. Checked gives
        // gray with check_in_today. Otherwise a valid present gives blue with check_in_gifts, a
        // non-premium user gives blue with check_in_normal, and a premium user gives the VIP
        // style. For example, an unchecked day with no valid present for a premium user shows
        // check_in_vip. If several entries are marked today, the last one wins.
        for (ACheckInBean checkInBean : dailyCheckList) {
            if (checkInBean.isToday()) {
                if (checkInBean.isHasCheck()) {
                    tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.check_in_bg_gray));
                    tv_check_in_button.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    tv_check_in_button.setText(getResources().getString(R.string.check_in_today));
                    continue;
                }
                if(dgBean.isPresentValid()) {
                    tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.check_in_bg_blue));
                    tv_check_in_button.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    tv_check_in_button.setText(getResources().getString(R.string.check_in_gifts));
                    continue;
                }
                if(!AUsersModel.getInstance().isPremium()) {
                    tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.check_in_bg_blue));
                    tv_check_in_button.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    tv_check_in_button.setText(getResources().getString(R.string.check_in_normal));
                    continue;
                }else{
                    tv_check_in_button.setBackground(getResources().getDrawable(R.drawable.check_in_bg_vip));
                    tv_check_in_button.setTextColor(getResources().getColor(R.color.color_checkin_vip));
                    tv_check_in_button.setText(getResources().getString(R.string.check_in_vip));
                }
            }
        }
    }

    @Override
    public void onDailyCheckResult(AResult<ADailyCheckBean> data) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // An already-checked reply shows the server's message and skips the refresh and the
        // balance updates.
        if (data.getCode() == BookConstant.CODE_Checked) {
            Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_LONG).show();
            return;
        }
        // A login-required reply sends the user to the login screen and stops.
        if (data.getCode() == BookConstant.CODE_LOGIN) {
            LoginActivity.startActivity(getActivity());
            return;
        }
        // Fetching the gift centre again redraws the grid and button through onShowGiftCenter.
        mPresenter.getGiftCenter();
        // The gain is the new coupon balance minus the stored "bid_beans". For example, stored 20
        // and new 25 toasts check_in_succ followed by 5, while zero or a negative gain shows
        // nothing. On the first run the stored default is 0, so the whole balance counts as the
        // gain.
        int oldBalances = SharedUtil.getInstance().getInt("bid_beans", 0);
        int balances = data.getData().getCouponBalance() - oldBalances;
        if (balances > 0) {
            String msg = getResources().getString(R.string.check_in_succ) + balances;
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
        // The balance is saved only after the comparison, so the next check-in measures its gain
        // against this value.
        SharedUtil.getInstance().putInt("bid_beans", data.getData().getCouponBalance());
        SharedUtil.getInstance().putInt("bid_balance", data.getData().getBidBalance());
        SharedUtil.getInstance().putBoolean("isPremium", data.getData().isVip());
        // The payload is an empty string; listeners of EVENT_UPDATE_BALANCE only get the signal.
        LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
    }

    /**
     * Passed to the adapter as its item listener; its onItemClick does nothing, so tapping a day
     * has no effect.
     */
    class MCheckInClickListener implements OnRvItemClickListener<ACheckInBean> {

        @Override
        public void onItemClick(View view, int position, ACheckInBean data) {
        }
    }
}
