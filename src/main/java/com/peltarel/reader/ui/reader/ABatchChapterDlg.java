/*
 * A bottom dialog for buying, and optionally downloading, a run of chapters in bulk. show() asks
 * ReadBatchPresenter for the batch options. The answers come back through onBatchConfigResult,
 * onBatchItemConfigResult, onBatchOrderResult, onBatchChapterDetail and OnError; each updates the
 * views and may issue the next request. mPos, mSize and mCurrentPos hold the chapter range and the
 * download cursor that these callbacks share, and a visible progress bar acts as a busy flag that
 * blocks new option requests. Downloading fetches one uncached chapter per round trip until the
 * range or the list runs out, then reports to the OnBatchStateListener and closes.
 */
package com.peltarel.reader.ui.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.bean.bookOrder.ABatchConfigBean;
import com.peltarel.reader.bean.bookOrder.ABatchContent;
import com.peltarel.reader.bean.bookOrder.ABatchOrderBean;
import com.peltarel.reader.bean.bookOrder.AItemConfigBean;
import com.peltarel.reader.bean.chapterDetail.AChapterDetail;
import com.peltarel.reader.model.ARepositoryModel;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.presenter.ReadBatchPresenter;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.ui.activity.FullSubscribeActivity;
import com.peltarel.reader.ui.activity.ReadActivity;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.ToastUtils;

import java.text.NumberFormat;
import java.util.List;

public class ABatchChapterDlg extends Dialog {
    @BindView(R.id.rl_start_sub)
    RelativeLayout rl_start_sub;
    @BindView(R.id.mIv_batch_close)
    ImageView mIv_batch_close;
    @BindView(R.id.mTv_batch_item_price_o)
    TextView mTv_batch_item_price_o;
    @BindView(R.id.mTv_batch_des)
    TextView mTv_batch_des;
    @BindView(R.id.mTv_batch_item_balance_o)
    TextView mTv_batch_item_balance_o;
    @BindView(R.id.mTv_batch_item_chapter_content)
    TextView mTv_batch_item_chapter_content;
    @BindView(R.id.mRv_null)
    RecyclerView mRvBg;
    @BindView(R.id.tv_vip_open)
    TextView tv_vip_open;
    @BindView(R.id.tv_batch_item_price_z)
    TextView tv_batch_item_price_z;

    @BindView(R.id.ll_batch_des)
    LinearLayout ll_batch_des;
    @BindView(R.id.pb_loading)
    ProgressBar pb_loading;
    @BindView(R.id.tv_batch_pay)
    TextView tv_batch_pay;
    @BindView(R.id.btn_vip_open)
    RelativeLayout btn_vip_open;
    @BindView(R.id.cb_auto_download)
    CheckBox cb_auto_download;
    /**
     * Options from the latest batch config; a row position from the adapter indexes this list in
     * requestItemConfig.
     */
    private List<ABatchConfigBean> mBatchBeanList;
    private ABatchStyleAdapter mBatchStyleAdapter;
    /**
     * Priced range for the selected option; null until onBatchItemConfigResult arrives, and reset
     * whenever a new option is requested or the state is cleared.
     */
    private AItemConfigBean mCurItemBean = null;
    private ReadActivity.OnBatchStateListener mPayListener = null;
    private List<AChaptersBean> mBookChapterList;
    /**
     * mPos is the list index of the first chapter in the range, mSize is the range length, and
     * mCurrentPos is the next index that startDownload examines.
     */
    private int mPos = 0;
    private int mSize = 0;
    private int mCurrentPos = 0;
    /**
     * True when the balance cannot cover the price, so the start button opens the purchase screen
     * instead of placing an order.
     */
    private boolean mIsJustPay = false;
    private long mChapterId = 0;
    private String mBookID = null;

    public ABatchChapterDlg(Activity context, ReadBatchPresenter mReadBatchPresenter) {
        super(context, R.style.BottomDialog);
        this.mBatchBuyPresenter = mReadBatchPresenter;
    }

    /**
     * Issues every network request; its results return through the public result callbacks below.
     */
    ReadBatchPresenter mBatchBuyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_batch_chapter);
        ButterKnife.bind(this);
        setUpWindow();
        // Recolours the platform title divider to white, if this window has one.
        dialogTitleLineColor(this, getContext().getResources().getColor(R.color.white));
        initView();
        initListener();
    }

    @Override
    public void show() {
        super.show();
        // Disables the controls first. updateView() then hides the progress bar, so the block
        // below shows it again while the config request is pending.
        startLoading(true);
        updateView();

        if (mBatchBuyPresenter != null) {
            pb_loading.setVisibility(View.VISIBLE);
            // The answer arrives in onBatchConfigResult or OnError.
            mBatchBuyPresenter.getBatchConfig(mChapterId);
        }
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width, content height and bottom gravity make the dialog sit along the bottom edge
        // of the screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    public static final void dialogTitleLineColor(Dialog dialog, int color) {
        // Looks up the platform's title divider by resource name; when no such view is found,
        // nothing is recoloured.
        int divierId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(divierId);
        if (divider != null)
            divider.setBackgroundColor(color);
    }

    public void setBatchStateListener(ReadActivity.OnBatchStateListener listener) {
        this.mPayListener = listener;
    }

    public void setChapterList(List<AChaptersBean> list) {
        this.mBookChapterList = list;
    }

    public void setCurChapter(int chapterIndex, long chapterId, String bookId) {
        // The range starts at the chapter after the one being read: chapterIndex 4 gives mPos 5,
        // the sixth list entry. requestItemConfig uses this value until an item config replaces
        // it.
        mPos = chapterIndex + 1;
        this.mBookID = bookId;
        this.mChapterId = chapterId;
    }


    private void initView() {
        // Strikes through the original price so it reads as the amount before the discount.
        mTv_batch_item_price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        updateView();

        mBatchStyleAdapter = new ABatchStyleAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvBg.setLayoutManager(manager);
        mRvBg.setAdapter(mBatchStyleAdapter);
    }

    public void updateView() {
        // Returns early when called before onCreate has bound the views.
        if (mTv_batch_item_balance_o == null)
            return;
        pb_loading.setVisibility(View.GONE);
        int nHave = AUsersModel.getInstance().getTotalBalance();
        mTv_batch_item_balance_o.setText(AUsersModel.getInstance().getTextBalance(getContext()));
        // With an option chosen, the button asks for a top-up only when the balance is below the
        // discounted price (balance 80 against price 100). With no option chosen, only a zero
        // balance does.
        if (mCurItemBean != null) {
            if (nHave < (mCurItemBean.getDiscountResourceCount())) {
                tv_batch_pay.setText(getContext().getResources().getString(R.string.book_pay_invest));
                mIsJustPay = true;
            } else {
                tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_pay));
                mIsJustPay = false;
            }
        } else  if (nHave == 0) {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_pay_invest));
            mIsJustPay = true;
        } else {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_pay));
            mIsJustPay = false;
        }

        // Premium and regular users get different VIP text and button backgrounds.
        if (AUsersModel.getInstance().isPremium()) {
            tv_vip_open.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            tv_vip_open.setText(getContext().getResources().getString(R.string.vip_read_pay));
            btn_vip_open.setBackground(getContext().getResources().getDrawable(R.drawable.shape_vip_open_premium));
            rl_start_sub.setBackground(getContext().getResources().getDrawable(R.drawable.shape_start_sub_premium));
            tv_batch_pay.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            tv_vip_open.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            tv_vip_open.setText(getContext().getResources().getString(R.string.vip_double_tip_full));
            btn_vip_open.setBackground(getContext().getResources().getDrawable(R.drawable.shape_vip_open_regular));
            rl_start_sub.setBackground(getContext().getResources().getDrawable(R.drawable.shape_start_sub_regular));
            tv_batch_pay.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    private void initListener() {
        // startLoading disables this button, so closing is possible only between requests.
        mIv_batch_close.setOnClickListener((v) -> {
            clearState();
            dismiss();
        });

        btn_vip_open.setOnClickListener((View v) -> {
            // Ignored while a request is pending and for premium users.
            if (pb_loading.getVisibility() == View.VISIBLE) return;
            if (AUsersModel.getInstance().isPremium()) {
                return;
            }
            dismiss();
            FullSubscribeActivity.startActivity(getContext());
        });


        mBatchStyleAdapter.setOnItemClickListener((view, pos) -> {
            requestItemConfig(pos, view);
        });

        rl_start_sub.setOnClickListener((View v) -> {
            // mIsJustPay was set from the balance and price by updateView or
            // onBatchItemConfigResult.
            if (mIsJustPay) {
                APurchaseActivity.startActivity(getContext());
            } else {
                if (mCurItemBean == null) {
                    showMsg(R.string.read_batch_des);
                    return;
                }

                // free batches skip the order and go straight to downloading
                if (mCurItemBean.getDiscountResourceCount() == 0) {
                    // Type "3" marks a free batch download; type "2" marks an auto-download after
                    // a paid order.
                    AEventUtils.logEvent(AEventEnums.batchDownload, "type", "3");
                    startLoading(false);
                    startDownload();
                    return;
                }
                startLoading(false);
                // Orders the selected option by id and code; the result arrives in
                // onBatchOrderResult.
                mBatchBuyPresenter.postBatchOrder(mCurItemBean.getStringId(), mCurItemBean.getCode());
            }
        });
    }

    private void requestItemConfig(int index, View v) {
        // A visible progress bar means a request is pending, so taps during it are ignored.
        // onBatchConfigResult calls stopLoading first, so its automatic request for option 0
        // passes this check.
        if (pb_loading.getVisibility() == View.VISIBLE) return;
        // Cleared before the request so the previous option's price is not kept as the selection.
        mCurItemBean = null;

        if (mBatchBuyPresenter == null) return;
        if (mBookChapterList == null)
            return;
        // The range is anchored at chapter mPos, which must exist in the list.
        if (mBookChapterList.size() <= mPos)
            return;

        ABatchConfigBean batch = mBatchBeanList.get(index);
        AChaptersBean chapter = mBookChapterList.get(mPos);
        startLoading(true);
        // Keyed by the start chapter's id and the option code; the answer arrives in
        // onBatchItemConfigResult.
        mBatchBuyPresenter.getBatchItemConfig(chapter.getStringId(), batch.getCode());
    }

    private void updateChapterState(int index, int size) {
        // Marks indices index to index+size-1 as paid and stops at the list end: index 5, size 10
        // and a 12-entry list mark 5 through 11. The beans belong to the list passed to
        // setChapterList, so the caller sees the change.
        int nCount = index + size;
        mSize = size;
        mCurrentPos = index;
        for (int i = index; i < nCount && i < mBookChapterList.size(); i++) {
            mBookChapterList.get(i).setPayState(1);
        }
    }


    private void showMsg(int id) {
        ToastUtils.showToast(getContext().getResources().getString(id));
    }

    private String getBatchText(int start, int size) {
        // Turns the 0-based start into a 1-based inclusive range: start 10 and size 20 give 11 and
        // 30.
        String str = String.format(getContext().getResources().getString(R.string.read_batch_size), start + 1, start + size);
        return str;
    }

    /**
     * true labels the button as loading data; false labels it as handling an order or a download.
     */
    private void startLoading(boolean bBatchItemData) {
        mTv_batch_des.setVisibility(View.GONE);
        mIv_batch_close.setEnabled(false);
        rl_start_sub.setEnabled(false);
        pb_loading.setVisibility(View.VISIBLE);
        mRvBg.setEnabled(false);
        btn_vip_open.setEnabled(false);
        if (bBatchItemData) {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_data));
        } else {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_handle));
        }
    }

    private void stopLoading() {
        mTv_batch_des.setVisibility(View.VISIBLE);
        mIv_batch_close.setEnabled(true);
        rl_start_sub.setEnabled(true);
        pb_loading.setVisibility(View.GONE);
        mRvBg.setEnabled(true);
        btn_vip_open.setEnabled(true);
        // Sets a generic label from the balance alone. onBatchItemConfigResult calls this first
        // and then overwrites the label with the price-based one.
        if (AUsersModel.getInstance().getTotalBalance() == 0) {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_pay_invest));
        } else {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_pay));
        }
    }

    public void onBatchConfigResult(ABatchContent data) {
        mBatchBeanList = data.getConfig();
        // Refreshes the shared balances and VIP state before updateView reads them.
        AUsersModel.getInstance().setBeans(data.getCouponBalance());
        AUsersModel.getInstance().setBalance(data.getBidBalance());
        AUsersModel.getInstance().checkUpdateVIP(data.getVip());
        mBatchStyleAdapter.refreshItems(mBatchBeanList);
        updateView();
        stopLoading();
        // An empty option list means nothing is left to buy, so the start button stays disabled.
        if (mBatchBeanList.size() == 0) {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_finish));
            rl_start_sub.setEnabled(false);
        } else {
            rl_start_sub.setEnabled(true);
            // Requests the first option automatically; this matches the adapter's default
            // checkmark at row 0.
            requestItemConfig(0, null);
        }
    }

    public void OnError(int errorCode) {
        stopLoading();
        // Hides the description that stopLoading has just shown.
        mTv_batch_des.setVisibility(View.GONE);
        ABaseActivity.handleViewFail(getContext(), errorCode);
    }

    public void onBatchItemConfigResult(AItemConfigBean data) {
        mCurItemBean = data;
        stopLoading();
        // The server's range replaces the one from setCurChapter, so later option requests start
        // from this index.
        mPos = data.getStartIndex();
        mSize = data.getSize();
        mCurrentPos = mPos;

        mTv_batch_item_chapter_content.setText(getBatchText(data.getStartIndex(), data.getSize()));
        mTv_batch_item_price_o.setText(getItemText(data.getOriginResourceCount()));
        tv_batch_item_price_z.setText(getItemText(data.getDiscountResourceCount()));
        // isNoOFF hides the struck-through original price.
        if (data.isNoOFF())
            mTv_batch_item_price_o.setVisibility(View.GONE);
        else
            mTv_batch_item_price_o.setVisibility(View.VISIBLE);

        int nHave = AUsersModel.getInstance().getTotalBalance();
        if (nHave < data.getDiscountResourceCount()) {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_pay_invest));
            mIsJustPay = true;
        } else {
            tv_batch_pay.setText(getContext().getResources().getString(R.string.book_batch_pay));
            mIsJustPay = false;
        }

        ll_batch_des.setVisibility(View.VISIBLE);
        mTv_batch_des.setVisibility(View.GONE);
    }

    public void onBatchOrderResult(ABatchOrderBean data) {
        AUsersModel.getInstance().setBeans(data.getCouponBalance());
        AUsersModel.getInstance().setBalance(data.getBidBalance());
        // Takes the range from the order and marks it paid in the shared chapter list.
        mCurrentPos = data.getChapterIndex();
        mPos = mCurrentPos;
        mSize = data.getSize();
        updateChapterState(mPos, data.getSize());

        // With auto-download checked, the dialog stays open and downloads the range. Otherwise it
        // reports the paid range to the listener and closes.
        if (cb_auto_download.isChecked()) {
            AEventUtils.logEvent(AEventEnums.batchDownload, "type", "2");
            startDownload();
        } else {
            showMsg(R.string.read_batch_finish);
            clearState();
            stopLoading();
            if (mPayListener != null)
                mPayListener.onUpdateState(mPos, data.getSize());
            dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    public void startDownload() {
        // Stops once the cursor passes the end of the chapter list or the end of the range,
        // mPos+mSize.
        if (mCurrentPos >= mBookChapterList.size()) {
            FinishDownload();
            return;
        }

        if (mCurrentPos >= (mSize + mPos)) {
            FinishDownload();
            return;
        }

        // skip chapters that are already cached
        AChaptersBean curChapter = null;
        // Moves the cursor to the first chapter not yet cached for mBookID.
        for (int i = mCurrentPos; i < mBookChapterList.size(); i++) {
            curChapter = mBookChapterList.get(i);
            if (!ARepositoryModel.isChapterCached(mBookID, curChapter.getStringId())) {
                mCurrentPos = i;
                break;
            }
        }

        // curChapter stays null only when the loop body never runs.
        if (curChapter == null) {
            FinishDownload();
            return;
        }

        mCurrentPos++;
        // Progress counts chapters past the range start. With mPos 10, mSize 20 and a cursor of 15
        // after the increment, progress is 5/20 and shows as 25%. The value is capped at 1 because
        // skipping cached chapters can move the cursor past the range.
        float fPro = (float) (mCurrentPos - mPos) / mSize;
        if (fPro > 1)
            fPro = 1;
        String str = getContext().getResources().getString(R.string.book_download_just);
        // A percent format with no decimals: 0.25 becomes 25% in the default locale.
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(0);
        String pro = nf.format(fPro);
        pb_loading.setVisibility(View.VISIBLE);
        tv_batch_pay.setText(str + pro);
        // The fetched chapter comes back through onBatchChapterDetail, which calls startDownload
        // again, so chapters are fetched one per round trip.
        mBatchBuyPresenter.getChapter_detail(curChapter.getStringId());
    }

    private void FinishDownload() {
        // Reports the paid range and then the end of the download to the listener.
        if (mPayListener != null) {
            mPayListener.onUpdateState(mPos, mSize);
        }

        if (mPayListener != null) {
            mPayListener.onFinisDownload();
        }

        showMsg(R.string.book_download_finish);
        clearState();
        stopLoading();
        dismiss();
    }

    public void onBatchChapterDetail(AChapterDetail data) {
        // The detail itself is not read here; the call only advances the download loop.
        startDownload();
    }

    public void clearState() {
        mCurItemBean = null;
        // The null checks let this run from dismiss() even when onCreate never bound the views.
        if (ll_batch_des != null)
            ll_batch_des.setVisibility(View.GONE);
        if (mTv_batch_des != null)
            mTv_batch_des.setVisibility(View.VISIBLE);
        if (mBatchStyleAdapter != null) {
            // Moves the adapter's checkmark back to row 0 and redraws.
            mBatchStyleAdapter.clearState();
            mBatchStyleAdapter.notifyDataSetChanged();
        }
    }

    private String getItemText(int money) {
        return money + " " + getContext().getResources().getString(R.string.book_pay_unit);
    }

    @Override
    public void dismiss() {
        // Each dismissal path, including the buttons and the download end, resets the selection.
        clearState();
        super.dismiss();
    }
}
