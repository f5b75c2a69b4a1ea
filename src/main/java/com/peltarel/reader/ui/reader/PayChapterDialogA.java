/*
 * Bottom-sheet dialog that asks the reader to unlock one paid chapter, showing its title, price,
 * original price, the user's balance and a premium offer. Before show, callers pass the chapter,
 * its price config and its position through setPayChapter, and a listener through
 * setOnPayChangeListener. show then refreshes the views from those values and from AUsersModel.
 * Taps close the dialog, open the purchase or subscription screen, or pass the chapter id and
 * position to the listener. The auto-subscribe checkbox writes straight to AUsersModel.
 */
package com.peltarel.reader.ui.reader;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltarel.reader.R;
import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.bean.chapterDetail.AChapterConfig;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.ui.activity.FullSubscribeActivity;
import com.peltarel.reader.ui.activity.ReadActivity;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;

public class PayChapterDialogA extends Dialog {

    @BindView(R.id.tv_pay_title)
    TextView mTv_pay_title;
    @BindView(R.id.tv_pay_price)
    TextView mTv_pay_price;
    @BindView(R.id.tv_pay_balance)
    TextView mTv_pay_balance;
    @BindView(R.id.tv_pay_org_price)
    TextView tv_pay_org_price;
    @BindView(R.id.btn_pay)
    Button mBtn_pay;
    @BindView(R.id.tv_vip_tip)
    TextView tv_vip_tip;
    @BindView(R.id.iv_batch_close)
    ImageView mIv_batch_close;
    @BindView(R.id.ll_batch_content)
    RelativeLayout ll_batch_content;
    @BindView(R.id.tv_vip_open)
    TextView tv_vip_open;
    @BindView(R.id.btn_vip_open)
    RelativeLayout btn_vip_open;
    @BindView(R.id.cb_auto)
    CheckBox cb_auto;

    private int mPos = 0;
    /**
     * Set by setPayChapter; updateView and the pay button dereference the chapter and config, so
     * both must be set before the dialog is shown.
     */
    private AChaptersBean mCurChapter = null;
    private AChapterConfig mBean = null;
    /**
     * Optional; every use checks it for null.
     */
    private ReadActivity.OnPayChangeListener mPayListener;

    public PayChapterDialogA(Activity ctx) {
        // Uses the BottomDialog style; width, height and gravity are set in setUpWindow.
        super(ctx, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound right after the content is set, and listeners are attached only after
        // that, because initListener uses the bound fields.
        setContentView(R.layout.dialog_pay_user);
        ButterKnife.bind(this);
        setUpWindow();
        dialogTitleLineColor(this, getContext().getResources().getColor(R.color.white));
        // 设置监听机制
        initListener();
    }

    private void setUpWindow(){
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width and content height, anchored to the bottom of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    public static final void dialogTitleLineColor(Dialog dialog, int color) {
        // Looks up the platform title divider by name. If this window has no such view,
        // findViewById() returns null and nothing is coloured.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }

    @Override
    public void show() {
        // Refreshes after super.show(), which runs onCreate on the first show and so binds the
        // views that updateView needs.
        super.show();
        updateView();
    }

    // 外部传参 1: 设置要支付的章节
    public void setPayChapter(AChaptersBean tc, AChapterConfig bean, int nPos){
        // Only stores the values; the views change on the next show or updateView call.
        mCurChapter = tc;
        mBean = bean;
        mPos = nPos;
    }

    // 外部传参 2: 设置监听
    public void setOnPayChangeListener(ReadActivity.OnPayChangeListener listener){
        mPayListener = listener;
    }

    /**
     * Returns early until onCreate has bound the views; after that it requires mCurChapter and
     * mBean to be non-null.
     */
    public void updateView(){

        // 视图尚未绑定
        if (mTv_pay_title == null)
            return;

        // 设置选择框
        cb_auto.setChecked(AUsersModel.getInstance().getAutoSubscription());

        // 刷新数据
        mTv_pay_title.setText(mCurChapter.getTitle());
        // Each price is a count followed by a space and the localised currency word.
        mTv_pay_price.setText(mBean.getConsumeCount() + " " + getContext().getResources().getString(R.string.nb_gold));
        mTv_pay_balance.setText(AUsersModel.getInstance().getTextBalance(getContext()));
        tv_pay_org_price.setText(mBean.getOriginConsumeCount() + " " + getContext().getResources().getString(R.string.nb_gold));

        // 显示投资内容
        if (AUsersModel.getInstance().isInvest(mBean.getConsumeCount())) {
            // When AUsersModel reports the price as an invest case, the button offers to top up
            // instead of unlocking; the click handler applies the same test.
            mBtn_pay.setText(getContext().getResources().getString(R.string.nb_invest_now));
        } else {
            mBtn_pay.setText(getContext().getResources().getString(R.string.nb_unlock_chapter));
        }

        // Premium users see the original price beside the current one and the light star badge;
        // everyone else gets the dark badge and no original price. Both branches hide the tip.
        if (AUsersModel.getInstance().isPremium()) {
            tv_vip_open.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            tv_vip_open.setText(getContext().getResources().getString(R.string.nb_discount));
            btn_vip_open.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_open_vip_star_light));
            mBtn_pay.setBackground(getContext().getResources().getDrawable(R.mipmap.bt_unlock_bg_dark));
            mBtn_pay.setTextColor(getContext().getResources().getColor(R.color.white));

            tv_vip_tip.setVisibility(View.GONE);
            tv_pay_org_price.setVisibility(View.VISIBLE);
        } else {
            tv_vip_open.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            tv_vip_open.setText(getContext().getResources().getString(R.string.nb_batch_top_invest));
            btn_vip_open.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_open_vip_star_dark));

            tv_vip_tip.setVisibility(View.GONE);
            tv_pay_org_price.setVisibility(View.GONE);
            mBtn_pay.setBackground(getContext().getResources().getDrawable(R.mipmap.bt_unlock_bg));
            mBtn_pay.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    private void initListener(){

        // Set once when the listeners are attached, so every later refresh shows the original
        // price struck through.
        tv_pay_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mIv_batch_close.setOnClickListener(view -> {
            dismiss();
        });

        // A tap on the content area goes to the listener's onPayChange, if a listener is set.
        ll_batch_content.setOnClickListener(view -> {
            if (mPayListener != null) {
                mPayListener.onPayChange();
            }
        });

        // VIP充值
        btn_vip_open.setOnClickListener(view -> {
            // For premium users the button does nothing; everyone else leaves the dialog and goes
            // to the subscription screen.
            if (AUsersModel.getInstance().isPremium())
                return;

            dismiss();
            FullSubscribeActivity.startActivity(getContext());
        });

        // 解锁章节
        mBtn_pay.setOnClickListener(view -> {
            // The test runs again at click time, so the action follows the current AUsersModel
            // state rather than the label set on the last refresh.
            if (AUsersModel.getInstance().isInvest(mBean.getConsumeCount())) {
                dismiss();
                APurchaseActivity.startActivity(getContext());
            } else {
                if (mPayListener != null) {
                    // Passes the chapter's string id and position to the listener and leaves the
                    // dialog open.
                    mPayListener.onPayChapter(mCurChapter.getStringId(), mPos);
                }
            }
        });

        // 打开消费选项
        cb_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when setChecked in updateView changes the box, which writes the
                // stored value back. Only turning the option on is logged as an event.
                AUsersModel.getInstance().setAutoSubscription(isChecked);
                if (isChecked) {
                    AEventUtils.logEvent(AEventEnums.OpenAutoPaySet);
                }
            }
        });
    }
}
