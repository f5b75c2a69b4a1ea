/*
 * Hosts the paged book reader for one book passed in the launching intent, and links the page
 * view, the chapter list drawer, the menus and the pay and batch dialogs to two injected
 * presenters. The chapter table comes from the repository cache or from the presenter, and
 * `onShowBookTableResult` feeds it into the page loader, the batch dialog and the category list.
 * Before the loader opens a chapter, `onPreChapterChange` or a list click checks premium, login
 * and pay state, and may start the config/order round trip that ends in the pay dialog or a jump
 * to the chapter. Chapter bodies come back, are decrypted when flagged and are saved to the
 * repository before the chapter is opened through `mHandler`. Lifecycle callbacks hold the wake
 * lock, brightness observer, battery/time receiver and per-day read-time tally, and `exit` returns
 * the shelf state to the caller.
 */
package com.peltarel.reader.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.hutool.core.util.CharsetUtil;
import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.ABookSeries;
import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.bean.bookDetail.ATableBean;
import com.peltarel.reader.bean.bookOrder.ABatchContent;
import com.peltarel.reader.bean.bookOrder.ABatchOrderBean;
import com.peltarel.reader.bean.bookOrder.AChapterOrder;
import com.peltarel.reader.bean.bookOrder.AItemConfigBean;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.bean.chapterDetail.AChapterConfig;
import com.peltarel.reader.bean.chapterDetail.AChapterDetail;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.ACollectionsModel;
import com.peltarel.reader.model.ARepositoryModel;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.model.HistoryModel;
import com.peltarel.reader.network.contract.BatchPayContract;
import com.peltarel.reader.network.contract.ReadViewContract;
import com.peltarel.reader.network.presenter.ReadBatchPresenter;
import com.peltarel.reader.network.presenter.ReadViewPresenter;
import com.peltarel.reader.ui.reader.ABatchChapterDlg;
import com.peltarel.reader.ui.reader.ACategoryAdapter;
import com.peltarel.reader.ui.reader.APageView;
import com.peltarel.reader.ui.reader.ASettingDialog;
import com.peltarel.reader.ui.reader.ASettingModel;
import com.peltarel.reader.ui.reader.PageLoader;
import com.peltarel.reader.ui.reader.PayChapterDialogA;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.BrightnessUtils;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.ReadTimeSPUtil;
import com.peltarel.reader.utils.ScreenUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.utils.TimeUtils;
import com.peltarel.reader.utils.ToastUtils;
import com.peltarel.reader.view.dialog.ALoadingDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenters report back through the `ReadViewContract` and `BatchPayContract` callbacks below,
 * which run the UI steps that follow each network result.
 */
public class ReadActivity extends ABaseActivity implements ReadViewContract.View, BatchPayContract.View {

    /**
     * These three system settings URIs are watched by `mBrightObserver`, and `onChange` compares
     * the changed URI against them to pick a reaction.
     */
    private final Uri BRIGHTNESS_MODE_URI = Settings.System
            .getUriFor("screen_brightness_mode");
    private final Uri BRIGHTNESS_URI = Settings.System
            .getUriFor("screen_brightness");
    private final Uri BRIGHTNESS_ADJ_URI = Settings.System
            .getUriFor("screen_auto_brightness_adj");
    /**
     * Built in `OnUIModelData` with CBC mode and PKCS5 padding, and used to decrypt chapter bodies
     * flagged as encrypted in both the single and batch chapter results.
     */
    AES aes;
    Handler adsHandler = new Handler();
    public static final String TAG = ReadActivity.class.getName();
    /**
     * Request code used by every `startActivity` launcher below; the result set in `exit` carries
     * the collected flag under `INTENT_COLLECTED`.
     */
    private static final int REQUEST_READ_BOOK = 101;
    private static final int RESULT_FROM_COLLECTED = 101;

    /**
     * Extra keys shared by the launchers and `OnUIModelData`; an `INTENT_POS` of -1 means no
     * explicit chapter was asked for, and the repository skip is then not done.
     */
    private final static String INTENT_SERIES = "INTENT_SERIES";
    private final static String INTENT_BOOK = "BookBean";
    private final static String INTENT_POS = "CHATPER_POS";
    private final static String INTENT_ID = "CHATPER_ID";
    private final static String INTENT_COLLECTED = "RESULT_IS_COLLECTED";

    /**
     * Both presenters are injected in `OnAppComponent`, attached in `OnUIView` and detached in
     * `onDestroy`.
     */
    @Inject
    ReadViewPresenter mPresenter;
    @Inject
    ReadBatchPresenter mBatchBuyPresenter;

    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.tv_chapter_name)
    TextView tv_chapter_name;
    @BindView(R.id.tv_chapter_count)
    TextView tv_chapter_count;
    @BindView(R.id.read_pv_page)
    APageView mPvPage;
    @BindView(R.id.read_mAblTopMenu)
    AppBarLayout mAblTopMenu;
    @BindView(R.id.read_mLlBottomMenu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.rl_series)
    RelativeLayout rl_series;
    @BindView(R.id.read_btn_download_state)
    RelativeLayout btn_download_state;
    @BindView(R.id.ll_pageview)
    LinearLayout ll_pageview;

    @BindView(R.id.read_mIvBack)
    ImageView mIvBack;
    @BindView(R.id.read_mTvBookTitle)
    TextView mTvBookTitle;
    @BindView(R.id.read_ivOffline_books)
    ImageView ivOffline_books;
    @BindView(R.id.read_iv_content_feedback)
    ImageView mContentFeedback;
    @BindView(R.id.read_ivAddShelf)
    ImageView ivAddShelf;

    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.read_tv_book_series)
    TextView tv_book_series;
    @BindView(R.id.read_tv_comment)
    TextView read_tv_comment;
    @BindView(R.id.read_line)
    View read_line;
    @BindView(R.id.read_cmt_count)
    TextView read_cmt_count;
    @BindView(R.id.book_read_top)
    RelativeLayout mBookReadTop;

    @BindView(R.id.tvCategory)
    LinearLayout mChapterList;
    @BindView(R.id.lvCategory)
    ListView mLvCategory;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;

    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    private ACategoryAdapter mCategoryAdapter;

    private ALoadingDialog mLoadingDialog;
    private ABatchChapterDlg mBatchDialog;
    private ASettingDialog mSettingDialog;
    private PayChapterDialogA mPayDialog;
    private PageLoader mPageLoader;

    /**
     * Message codes handled by `mHandler`; `onDestroy` removes all four so none runs after the
     * page loader has been nulled.
     */
    private static final int WHAT_CATEGORY = 1;
    private static final int WHAT_CHAPTER = 2;
    private static final int WHAT_PAY = 3;
    private static final int WHAT_DATA_FAIL = 4;

    /**
     * Starts as the `INTENT_POS` extra (-1 when none), is used for the repository skip and is
     * given to the batch dialog before the chapter table exists.
     */
    private int mCurrentChapterPos = 0;
    /**
     * Kept current by `onPageChange` and sent with each read-statistics post.
     */
    private int mCurrentPagePos = 0;
    /**
     * Records which chapter the last pay flow was started for, in `loadingChapterConfig`.
     */
    private int mPaidChapterPos = 0;
    /**
     * `onClick` only goes on while this is 0.
     */
    private int mCurrentPos = 0;
    /**
     * Timestamps for two 2000 ms debounces; because they start at 0, the first call always passes,
     * since the current time minus 0 is far above 2000.
     */
    public long getChapterConfigRepect = 0;//按钮防连击
    public long getChapterLastRepect = 0;//防连返回

    private AReco.RecommendBooks recoBooks;
    /**
     * Start of the read-time interval now being counted; reset in `onStart` and after every
     * `caculateReadTime` so that no span is counted twice.
     */
    long startReadTimeMillis = 0;
    /**
     * Taken from the bean and forced true when the local collections model has the book; it drives
     * the shelf icon, the back-press prompt and the result sent back from `exit`.
     */
    private boolean isCollected = false;
    private boolean isNightMode = false;
    private boolean isFullScreen = false;
    /**
     * Keeps `registerBrightObserver` and `unregisterBrightObserver` from acting twice in a row.
     */
    private boolean isRegistered = false;
    /**
     * Only set from a network table result, then passed to the finish screen in
     * `handleLastChapter`.
     */
    private boolean isBookFinish = false;

    private ABookSeries bookSeries = null;

    /**
     * Builds the Dagger component and injects the presenters; this must run before `OnUIView`,
     * which calls `attach` on them.
     */
    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * Opens the reader at its saved position with a series attached, which `initBookSeries` shows
     * as a clickable row.
     */
    public static void startActivity(Activity context, AReco.RecommendBooks bean, ABookSeries bookSeries) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(INTENT_BOOK, bean);
        intent.putExtra(INTENT_SERIES, bookSeries);
        intent.putExtra(INTENT_POS, -1);

        context.startActivityForResult(intent, REQUEST_READ_BOOK);
    }

    /**
     * Opens the reader at a given chapter. For example, `nPos` 5 and `chapterId` 123 lead
     * `OnUIModelData` to call the repository's `skipToChapter(5, bookId, 123)`.
     */
    public static void startActivity(Activity context, AReco.RecommendBooks bean, int nPos, long chapterId) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(INTENT_BOOK, bean);
        intent.putExtra(INTENT_ID, chapterId);
        intent.putExtra(INTENT_POS, nPos);

        context.startActivityForResult(intent, REQUEST_READ_BOOK);
    }

    /**
     * Opens the reader at its saved position with no series; `INTENT_POS` -1 skips the repository
     * jump.
     */
    public static void startActivity(Activity context, AReco.RecommendBooks bean) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(INTENT_BOOK, bean);
        intent.putExtra(INTENT_POS, -1);

        context.startActivityForResult(intent, REQUEST_READ_BOOK);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * Same path as the back arrow: records history, sets the result and closes.
     */
    public void backToFinish() {
        exit();
    }

    /**
     * Both the back arrow and the book title leave the reader through `exit`; on API 21 and lower
     * the status bar also gets dark icons.
     */
    @Override
    public void OnToolBar() {
        mIvBack.setOnClickListener(view -> backToFinish());
        mTvBookTitle.setOnClickListener(view -> backToFinish());
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    @Override
    public void OnPreLocal() {

    }

    /**
     * Reads the launch extras into fields. A missing book bean returns early, so history, shelf
     * state and the chapter jump are then skipped and `isCollected` stays false.
     */
    @Override
    public void OnUIModelData() {
        // Marks the window content as secure, which blocks screenshots and showing it on
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        aes = new AES(Mode.CBC, Padding.PKCS5Padding, "AES_KEY_PLACEHOLDER".getBytes(), "AES_IV_PLACEHOLDER".getBytes());
        recoBooks = (AReco.RecommendBooks) getIntent().getSerializableExtra(INTENT_BOOK);
        mCurrentChapterPos = getIntent().getIntExtra(INTENT_POS, -1);
        long chapter_id = getIntent().getLongExtra(INTENT_ID, 0);
        //循环阅读
        bookSeries = (ABookSeries) getIntent().getSerializableExtra(INTENT_SERIES);
        if (recoBooks != null && recoBooks.title != null) {
            mTvBookTitle.setText(recoBooks.title);
        }
        // Resets the last-posted chapter to -1; chapter positions are never -1, so
        // `recoredProgress` will post the first chapter change of this session.
        SharedUtil.getInstance().putInt("PostStatisticRead", -1);

        isNightMode = ASettingModel.getInstance().isNightMode();
        isFullScreen = ASettingModel.getInstance().isFullScreen();

        if (recoBooks == null)
            return;

        isCollected = recoBooks.isJoinCollection;
        //显示是否加入书架
        //进入阅读器后自动添加到最近访问列表
        HistoryModel.getInstance().add(recoBooks);
        // The local collections list can override a false flag in the bean, so a book shelved
        // elsewhere still shows as added.
        if (ACollectionsModel.getInstance().isCollected(recoBooks._id)) {
            isCollected = true;
        }
        updateShelf();
        // Only the launcher with an explicit position passes something other than -1.
        if (mCurrentChapterPos != -1) {
            ARepositoryModel.getInstance().skipToChapter(mCurrentChapterPos, recoBooks._id, chapter_id);
        }
    }

    /**
     * The click listener is set before the null check, but with no series the row is GONE and so
     * gets no clicks that would reach `bookSeries`.
     */
    private void initBookSeries() {
        rl_series.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric series id is turned into a string by concatenating it with "".
                SeriesListActivity.startActivity(ReadActivity.this, bookSeries.getSid() + "", bookSeries.getTitle());
            }
        }));

        if (bookSeries == null) {
            rl_series.setVisibility(View.GONE);
            return;
        }
        rl_series.setVisibility(View.VISIBLE);
        String seiresText = bookSeries.getTitle();
        tv_book_series.setText(seiresText);
    }

    /**
     * Sets only the day-theme icons; `toggleNightMode` picks the night "add" icon itself and calls
     * this only in day mode.
     */
    private void updateShelf() {
        if (isCollected) {
            ivAddShelf.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_has_added_shelf));
        } else {
            ivAddShelf.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_shelf));
        }
    }

    /**
     * Returns 0 when the loader has no current chapter; it needs `mPageLoader`, so it can only be
     * used from `OnUIView` onward.
     */
    private long getCurChapterId() {
        AChaptersBean current = mPageLoader.getCurChapter();
        return current == null ? 0 : current.getId();
    }

    /**
     * Builds the screen in an order that matters. The page loader comes before the setting dialog,
     * which takes it. The adapter comes before `toggleNightMode`, which notifies it. The dialogs
     * come before `initListener`, which sets their listeners. `requestBookData` runs last, once
     * the loader and batch dialog exist.
     */
    @Override
    public void OnUIView() {
        mPresenter.attach(this);
        mBatchBuyPresenter.attach(this);

        OnToolBar();
        mPageLoader = mPvPage.getPageLoader(recoBooks);

        // 侧滑的时候屏蔽
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);

        mSettingDialog = new ASettingDialog(this, mPageLoader);
        mPayDialog = new PayChapterDialogA(this);
        mBatchDialog = new ABatchChapterDlg(this, mBatchBuyPresenter);
        mLoadingDialog = new ALoadingDialog(this);

        // `mCurrentChapterPos` may still be -1 here; the dialog is updated again on every chapter
        // change and before each time it is shown.
        mBatchDialog.setCurChapter(mCurrentChapterPos, getCurChapterId(), recoBooks._id);
        setUpAdapter();
        toggleNightMode();

        // 初始化屏幕亮度
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // Battery and minute ticks feed the loader's status line; this receiver is unregistered in
        // `onDestroy`.
        registerReceiver(mReceiver, filter);

        // Brightness follows the system when auto is set, and the stored manual level otherwise.
        if (ASettingModel.getInstance().isBrightnessAuto()) {
            BrightnessUtils.setDefaultBrightness(this);
        } else {
            BrightnessUtils.setBrightness(
                    this,
                    ASettingModel.getInstance().getBrightness());
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Held between `onResume` and `onPause`; the dim wake lock keeps the screen on while
        // reading.
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "cupid:wakelocktag");

        // Posting runs the call again after the page view is attached, on top of the direct call
        // at the end of this method.
        mPvPage.post(this::hideSystemBar);
        initTopMenu();
        initListener();
        disableGetGifts();
        //循环阅读
        initBookSeries();
        requestBookData();
        hideSystemBar();
    }

    /**
     * Pads the top menu by the status bar height so its content sits below the status bar.
     */
    private void initTopMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAblTopMenu.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public void onDataSuccess() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Applies `isNightMode` to the menus, drawer and icons; the status bar icons are dark only in
     * day mode. In night mode a collected book keeps the day "added" icon and only the "add" icon
     * has a night variant. The adapter is notified so category rows redraw too.
     */
    private void toggleNightMode() {
        ImmersionBar.with(this)
                .statusBarDarkFont(!isNightMode)
                .init();
        if (isNightMode) {
            mTvNightMode.setText(getResources().getString(R.string.ReadNightMode_on));
            mTvNightMode.setTextColor(ContextCompat.getColor(this, R.color.colorNightMode));

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_night_mode_on);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mChapterList.setBackgroundColor(ContextCompat.getColor(this, R.color.categoryNight));
            tv_chapter_name.setTextColor(ContextCompat.getColor(this, R.color.night_mode_text));
            tv_chapter_count.setTextColor(ContextCompat.getColor(this, R.color.night_mode_text));
            mLlBottomMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.categoryNight));
            mAblTopMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.categoryNight));
            mTvCategory.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_category_night),
                    null, null);
            read_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_comment_night),
                    null, null);
            mTvSetting.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_setting_night),
                    null, null);
            mTvCategory.setTextColor(ContextCompat.getColor(this, R.color.colorNightMode));
            read_tv_comment.setTextColor(ContextCompat.getColor(this, R.color.colorNightMode));
            mTvSetting.setTextColor(ContextCompat.getColor(this, R.color.colorNightMode));
            read_line.setVisibility(View.GONE);
            mTvBookTitle.setTextColor(ContextCompat.getColor(this, R.color.colorNightMode));

            mIvBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_night_24dp));
            ivOffline_books.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_batch_night));

            if (isCollected) {
                ivAddShelf.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_has_added_shelf));
            } else {
                ivAddShelf.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_shelf_night));
            }
        } else {
            mTvNightMode.setText(getResources().getString(R.string.ReadNightMode_off));
            mTvNightMode.setTextColor(ContextCompat.getColor(this, R.color.read_primary_text));

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_night_mode_off);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mChapterList.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            tv_chapter_name.setTextColor(ContextCompat.getColor(this, R.color.header_text));
            tv_chapter_count.setTextColor(ContextCompat.getColor(this, R.color.header_text));
            mLlBottomMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.read_menu_bg));
            mAblTopMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.read_menu_bg));

            mTvCategory.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_category_day),
                    null, null);
            read_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_comment_day),
                    null, null);
            mTvSetting.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_setting_day),
                    null, null);
            mTvCategory.setTextColor(ContextCompat.getColor(this, R.color.read_primary_text));
            read_tv_comment.setTextColor(ContextCompat.getColor(this, R.color.read_primary_text));
            mTvSetting.setTextColor(ContextCompat.getColor(this, R.color.read_primary_text));
            read_line.setVisibility(View.VISIBLE);
            mTvBookTitle.setTextColor(ContextCompat.getColor(this, R.color.read_primary_text));

            mIvBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_24dp));
            ivOffline_books.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_batch_day));
            updateShelf();
        }
        mCategoryAdapter.notifyDataSetChanged();
    }


    private void setUpAdapter() {
        mCategoryAdapter = new ACategoryAdapter();
        mLvCategory.setAdapter(mCategoryAdapter);
    }

    /**
     * Unregisters first so one observer is never attached twice, then registers it on all three
     * URIs without descendants. If anything throws, it is logged and `isRegistered` stays false,
     * so the next `onStart` tries again.
     */
    private void registerBrightObserver() {
        try {
            if (mBrightObserver != null) {
                if (isRegistered) {
                    return;
                }
                ContentResolver cr = getContentResolver();
                cr.unregisterContentObserver(mBrightObserver);
                cr.registerContentObserver(
                        BRIGHTNESS_MODE_URI, false,
                        mBrightObserver);
                cr.registerContentObserver(BRIGHTNESS_URI,
                        false, mBrightObserver);
                cr.registerContentObserver(
                        BRIGHTNESS_ADJ_URI, false,
                        mBrightObserver);
                isRegistered = true;
            }
        } catch (Throwable throwable) {
            LogUtils.d(TAG, "register mBrightObserver error! " + throwable);
        }
    }

    /**
     * Does nothing unless a registration succeeded; any failure is logged and not rethrown.
     */
    private void unregisterBrightObserver() {
        try {
            if (mBrightObserver != null) {
                if (!isRegistered) {
                    return;
                }
                ContentResolver cr = getContentResolver();
                cr.unregisterContentObserver(mBrightObserver);
                isRegistered = false;
            }
        } catch (Throwable throwable) {
            LogUtils.d(TAG, "unregister BrightnessObserver error! "
                    + throwable);
        }
    }

    /**
     * Connects page loader callbacks, touch zones, buttons, dialog listeners and event-bus
     * observers; it needs every dialog built in `OnUIView`.
     */
    protected void initListener() {
        mPageLoader.setOnPageChangeListener(
                new PageLoader.OnPageChangeListener() {

                    @Override
                    public void onChapterChange(int pos) {
                        mCategoryAdapter.setChapter(pos);
                        mLvCategory.setSelection(pos);
                        recoredProgress(pos);
                        HistoryModel.getInstance().setLastChapterAndLatelyUpdate(recoBooks._id,
                                mPageLoader.getCurChapter().getTitle(), "" + System.currentTimeMillis());
                    }

                    @Override
                    public void requestChapters(List<AChaptersBean> requestChapters) {
                        mPresenter.loadChapter(requestChapters);
                        mHandler.sendEmptyMessage(WHAT_CATEGORY);
                        // 提示
                        mTvPageTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCategoryFinish(List<AChaptersBean> chapters) {
                        mCategoryAdapter.refreshItems(chapters);
                    }

                    @Override
                    public void onPageCountChange(int count) {
                    }

                    @Override
                    public void onPageChange(int pos, int count) {
                        mCurrentPagePos = pos;
                        LogUtils.d(TAG, "Page: " + mCurrentPagePos);
                    }

                    @Override
                    public boolean onPreChapterChange(int nPayState, int nPos, boolean isNeedLogin) {
                        mBatchDialog.setCurChapter(nPos, getCurChapterId(), recoBooks._id);
                        if (AUsersModel.getInstance().isPremium()) {
                            return true;
                        }
                        if (AUsersModel.getInstance().isLogin()) {
                            isNeedLogin = false;
                        }
                        if (nPayState == -1 || isNeedLogin) {
                            loadingChapterConfig(nPos);
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onLastChapter() {
                        long span = System.currentTimeMillis() - getChapterLastRepect;
                        if (span > 2000) {
                            getChapterLastRepect = System.currentTimeMillis();
                            handleLastChapter();
                        }
                    }
                });

        mPvPage.setTouchListener(new APageView.TouchListener() {
            @Override
            public boolean onTouch() {
                return !hideReadMenu();
            }

            @Override
            public void center() {
                toggleMenu(true);
            }

            @Override
            public void prePage() {
                // Each page turn closes the current read-time interval and starts a new one.
                caculateReadTime();
            }

            @Override
            public void nextPage() {
                caculateReadTime();
            }

            @Override
            public void cancel() {
            }
        });


        // Only acts for a book not yet collected, and copies `newChaptersCount` into
        // `chaptersCount` before adding. A guest is sent to login, and the flag and icon stay
        // unchanged until a later add succeeds.
        ivAddShelf.setOnClickListener(v -> {
            if (!isCollected && recoBooks != null) {
                recoBooks.chaptersCount = recoBooks.newChaptersCount;
                if (AUsersModel.getInstance().isLogin()) {
                    mPresenter.addBook(recoBooks._id);
                    ACollectionsModel.getInstance().add(recoBooks);
                    ToastUtils.showToast(String.format(getString(R.string.collected), recoBooks.title));
                    isCollected = true;
                    ivAddShelf.setImageDrawable(ContextCompat.getDrawable(ReadActivity.this, R.drawable.ic_has_added_shelf));
                } else {
                    LoginActivity.startActivity(ReadActivity.this);
                }
            }
        });
        // The batch dialog needs login; it is pointed at the loader's current chapter just before
        // it shows.
        ivOffline_books.setOnClickListener(view -> {
            if (!AUsersModel.getInstance().isLogin()) {
                login();
                return;
            }
            mBatchDialog.setCurChapter(mPageLoader.getChapterPos(), getCurChapterId(), recoBooks._id);
            mBatchDialog.show();
        });

        // Same gating as `onPreChapterChange`, except that a guest hitting a locked chapter is
        // sent to login and the drawer stays open. Premium users and unlocked chapters jump
        // straight to the chapter.
        mLvCategory.setOnItemClickListener((parent, view, position, id) -> {
            mBatchDialog.setCurChapter(position, getCurChapterId(), recoBooks._id);
            if (AUsersModel.getInstance().isPremium()) {
                mDlSlide.closeDrawer(GravityCompat.START);
                mPageLoader.skipToChapter(position);
                return;
            }
            int nPayState = mPageLoader.getChapterPayState(position);
            boolean isNeedLogin = mPageLoader.getNeedLogin(position);
            if (AUsersModel.getInstance().isLogin()) {
                isNeedLogin = false;
            }
            // For example, a logged-in user tapping chapter 12 with pay state -1 closes the drawer
            // and starts the pay flow for position 12.
            if (nPayState == -1 || isNeedLogin) {
                if (!AUsersModel.getInstance().isLogin()) {
                    login();
                } else {
                    mDlSlide.closeDrawer(GravityCompat.START);
                    loadingChapterConfig(position);
                }
            } else {
                mDlSlide.closeDrawer(GravityCompat.START);
                mPageLoader.skipToChapter(position);
            }
        });

        // Scrolls the list only when it has rows, collapses the menu, and opens the drawer, which
        // is otherwise locked closed.
        mTvCategory.setOnClickListener(v -> {
            if (mCategoryAdapter.getCount() > 0) {
                mLvCategory.setSelection(mPageLoader.getChapterPos());
            }
            toggleMenu(true);
            mDlSlide.openDrawer(GravityCompat.START);
        });

        mTvSetting.setOnClickListener(v -> {
            // Hides the menu but leaves the system bars shown; the dialog's dismiss listener hides
            // them again later.
            toggleMenu(false);
            mSettingDialog.show();
            mSettingDialog.toggleNightMode(isNightMode);
        });

        read_tv_comment.setOnClickListener(v -> ACommentListActivity.startActivity(ReadActivity.this, recoBooks._id));

        // Flips the flag, has the loader redraw pages in the new theme, then updates the menus to
        // match.
        mTvNightMode.setOnClickListener(v -> {
            if (isNightMode) {
                isNightMode = false;
            } else {
                isNightMode = true;
            }
            mPageLoader.setNightMode(isNightMode);
            //刷新设置界面
            toggleNightMode();
        });

        // Reporting needs a current chapter; with none loaded the tap is ignored.
        mContentFeedback.setOnClickListener(v -> {
            AChaptersBean curChapter = mPageLoader.getCurChapter();
            if (curChapter == null) {
                return;
            }
            AContentReportActivity.startActivity(ReadActivity.this, curChapter, recoBooks._id);
        });

        // After any of the four dialogs closes, reading goes back to hidden system bars.
        mSettingDialog.setOnDismissListener(dialog -> hideSystemBar());
        mPayDialog.setOnDismissListener(dialog -> hideSystemBar());
        mBatchDialog.setOnDismissListener(dialog -> hideSystemBar());
        mLoadingDialog.setOnDismissListener(dialog -> hideSystemBar());
        // Pay dialog actions: switching to bulk purchase opens the batch dialog. Buying one
        // chapter shows the loading dialog through `mHandler` and posts the order, whose result
        // arrives in `onShowChapterOrderResult`.
        mPayDialog.setOnPayChangeListener(new OnPayChangeListener() {
            @Override
            public void onPayChange() {
                mBatchDialog.show();
                mPayDialog.dismiss();
            }

            @Override
            public void onPayChapter(String strChapterId, int nPos) {
                mPayDialog.dismiss();
                mHandler.sendEmptyMessage(WHAT_DATA_FAIL);
                mPresenter.postChapterOrder(strChapterId, nPos);
            }
        });

        // Once a batch purchase covers `nSize` chapters from `nPos`, the states are updated and
        // the reader jumps to `nPos`; when downloads finish, the download marks are recomputed.
        mBatchDialog.setBatchStateListener(new OnBatchStateListener() {
            @Override
            public void onUpdateState(int nPos, int nSize) {
                updateChapterState(nPos, nSize);
                mPageLoader.skipToChapter(nPos);
            }

            @Override
            public void onFinisDownload() {
                checkDownload();
                mCategoryAdapter.notifyDataSetChanged();
            }
        });

        // A balance change refreshes whichever purchase dialogs are open so they show the new
        // amounts.
        LiveEventBus.get("EVENT_UPDATE_BALANCE", String.class).observe(ReadActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                if (mPayDialog.isShowing()) {
                    mPayDialog.updateView();
                }
                if (mBatchDialog.isShowing()) {
                    mBatchDialog.updateView();
                }
            }
        });

        // A premium change hides the batch button, refreshes and closes both purchase dialogs, and
        // reloads the chapter table behind a loading dialog that `onShowBookTableResult`
        // dismisses.
        LiveEventBus.get("EVENT_UPDATE_PREMUIM", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                disableGetGifts();
                mCategoryAdapter.notifyDataSetChanged();
                if (mPayDialog.isShowing()) {
                    mPayDialog.updateView();
                    mPayDialog.dismiss();
                }
                if (mBatchDialog.isShowing()) {
                    mBatchDialog.updateView();
                    mBatchDialog.dismiss();
                }
                mLoadingDialog.show();
                mPresenter.getBookTable(recoBooks._id);
            }
        });

        LiveEventBus.get("EVENT_LOADING_CHAPTER", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                mLoadingDialog.show();
                mPageLoader.updateCurrentChapter();
                // the text is read from the cache at once: nothing else ends the spinner
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Premium users have no use for the batch purchase button, so it is hidden; this runs at
     * start-up and on every premium event.
     */
    private void disableGetGifts() {
        if (AUsersModel.getInstance().isPremium()) {
            ivOffline_books.setVisibility(View.GONE);
        } else {
            ivOffline_books.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the pay flow for chapter `nPos`, debounced to once per 2000 ms. For example, calls at
     * 10000, 11500 and 12100 ms act at 10000 and 12100 only. With auto-subscription the order is
     * posted at once; otherwise the chapter config is fetched and its result opens the pay dialog.
     */
    public void loadingChapterConfig(int nPos) {
        long span = System.currentTimeMillis() - getChapterConfigRepect;
        if (span > 2000) {
            LogUtils.v("debug", "getChapterConfig");
            getChapterConfigRepect = System.currentTimeMillis();
            mLoadingDialog.dismiss();
            if (!AUsersModel.getInstance().isLogin()) {
                login();
                return;
            }
            if (mLoadingDialog.isShowing()) {
                return;
            }
            mLoadingDialog.show();
            mPaidChapterPos = nPos;
            String strChapterId = mPageLoader.getChapterPay(nPos).getStringId();
            if (!AUsersModel.getInstance().isLogin()) {
                login();
                return;
            }
            if (AUsersModel.getInstance().getAutoSubscription()) {
                mPresenter.postChapterOrder(strChapterId, nPos);
            } else {
                mPresenter.getChapterConfig(strChapterId, nPos);
            }
        }
    }

    /**
     * Always hides the system bars; returns true when it closed the top menu or the setting
     * dialog, so the touch is spent on that.
     */
    private boolean hideReadMenu() {
        hideSystemBar();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Each `ImmersionBar` step is wrapped so a failure is printed rather than crashing the reader.
     */
    private void showSystemBar() {
        try {
            //显示
            ImmersionBar.with(this).navigationBarColor(R.color.categoryNight).init();
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void hideSystemBar() {
        try {
            ImmersionBar.with(this).navigationBarColor(R.color.categoryNight).init();
            //隐藏
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Hiding plays the out animations and sets the menus GONE, and hides the system bars too when
     * asked. Showing makes the menus VISIBLE before the in animations so they are drawn, and
     * always shows the bars.
     */
    private void toggleMenu(boolean hideStatusBar) {
        initMenuAnim();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            mAblTopMenu.startAnimation(mTopOutAnim);
            mLlBottomMenu.startAnimation(mBottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);

            if (hideStatusBar) {
                hideSystemBar();
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(mTopInAnim);
            mLlBottomMenu.startAnimation(mBottomInAnim);
            showSystemBar();
        }
    }

    /**
     * Loads the four animations only once, keyed on `mTopInAnim`, and shortens both out animations
     * to 150 ms.
     */
    private void initMenuAnim() {
        if (mTopInAnim != null) return;
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

        mTopOutAnim.setDuration(150);
        mBottomOutAnim.setDuration(150);
    }

    /**
     * A cached table fills the loader, batch dialog and chapter count at once, and a network
     * request runs only if that cache has expired. With no cache the screen waits for
     * `onShowBookTableResult`. The finished flag and comment badge are only set by that network
     * result.
     */
    protected void requestBookData() {
        ATableBean tableBean = ARepositoryModel.getInstance().getBookChapter(recoBooks._id);
        if (tableBean == null) {
            mPresenter.getBookTable(recoBooks._id);
        } else {
            mPageLoader.getCollBook().setBookChapters(tableBean.getChapters());
            mBatchDialog.setChapterList(tableBean.getChapters());

            String total = String.format(getResources().getString(R.string.read_txt_chaptertotal), tableBean.getTotal());
            tv_chapter_count.setText(total);
            mPageLoader.refreshChapterList();

            // 缓存过期时重新请求目录
            if (ARepositoryModel.isCacheExpired(recoBooks._id)) {
                mPresenter.getBookTable(recoBooks._id);
            }
        }
    }

    /**
     * Code 1001 only shows a toast; every other failure marks the chapter being loaded as failed
     * through `errorChapter`.
     */
    @Override
    public void onDataFail(int nType) {
        mLoadingDialog.dismiss();
        ABaseActivity.handleViewFail(mContext, nType);
        if (nType == 1001) {
            ToastUtils.showToast(getString(R.string.read_subscribe_expired_desc));
        } else {
            errorChapter();
        }
    }

    /**
     * The batch callbacks below hand each presenter result straight to the batch dialog, which
     * owns the batch flow.
     */
    @Override
    public void onBatchError(int nCodeError) {
        mBatchDialog.OnError(nCodeError);
    }

    @Override
    public void onBatchConfigResult(AResult<ABatchContent> data) {
        mBatchDialog.onBatchConfigResult(data.getData());
    }

    @Override
    public void onBatchOrderResult(AResult<ABatchOrderBean> data) {
        mBatchDialog.onBatchOrderResult(data.getData());
    }

    @Override
    public void onBatchItemConfigResult(AResult<AItemConfigBean> data) {
        mBatchDialog.onBatchItemConfigResult(data.getData());
    }

    /**
     * Applies a fresh chapter table: it sets the finished flag, fills the loader and batch dialog,
     * recomputes download marks and sets the chapter count. The list is fully refreshed if the
     * cache has expired and updated otherwise. The expiry check runs before `saveBookChapter`
     * stores this table.
     */
    @Override
    public void onShowBookTableResult(AResult<ATableBean> data) {
        ATableBean tableBean = data.getData();
        mLoadingDialog.dismiss();
        isBookFinish = tableBean.isCompleteBook();

        List<AChaptersBean> chapters = tableBean.getChapters();
        mPageLoader.getCollBook().setBookChapters(chapters);
        mBatchDialog.setChapterList(chapters);
        checkDownload();
        String total = String.format(getResources().getString(R.string.read_txt_chaptertotal), tableBean.getTotal());
        tv_chapter_count.setText(total);

        if (ARepositoryModel.isCacheExpired(recoBooks._id)) {
            mPageLoader.refreshChapterList();
        } else {
            mPageLoader.updateChapterList();
        }
        //评论数据
        int commentCount = tableBean.getCommentCount();
        if (commentCount > 0) {
            //评论总数加标识
            read_cmt_count.setText("+" + (commentCount > 99 ? 99 : commentCount));
            read_cmt_count.setVisibility(View.VISIBLE);
        } else {
            read_cmt_count.setVisibility(View.GONE);
        }
        ARepositoryModel.getInstance().saveBookChapter(tableBean, recoBooks._id);
    }

    /**
     * Marks each chapter by whether its text is cached. Unpaid chapters (state -1) and chapters
     * already marked are skipped, so a true mark is never cleared here. An empty list does
     * nothing.
     */
    public void checkDownload() {
        List<AChaptersBean> chapters = mPageLoader.getCollBook().getBookChapters();
        for (int i = 0; i < chapters.size(); i++) {
            AChaptersBean chapter = chapters.get(i);
            boolean isUnpaid = chapter.getPayState() == -1;
            if (isUnpaid || chapter.isDownload) {
                continue;
            }
            if (ARepositoryModel.isChapterCached(recoBooks._id, chapter.getStringId())) {
                chapter.isDownload = true;
            } else {
                chapter.isDownload = false;
            }
        }
    }

    /**
     * Decrypts the body when flagged and saves it under the book and chapter id, then opens the
     * chapter. The save comes first so the text is stored before `finishChapter` queues the open.
     */
    @Override
    public void onShowChapterDetailResult(AResult<AChapterDetail> data) {
        AChapterDetail chapterDetail = data.getData();
        String strBody = chapterDetail.getContent();
        if (chapterDetail.isEncrypted()) {
            strBody = aes.decryptStr(strBody, CharsetUtil.CHARSET_UTF_8);
        }
        ARepositoryModel.getInstance().saveChapterInfo(recoBooks._id, chapterDetail.getStringId(), strBody);

        finishChapter();
        checkDownload();
        mCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Same decrypt and save as a single chapter, but the chapter is handed to the batch dialog and
     * nothing is opened.
     */
    @Override
    public void onBatchChapterDetail(AResult<AChapterDetail> data) {
        AChapterDetail chapterDetail = data.getData();
        String strBody = chapterDetail.getContent();
        if (chapterDetail.isEncrypted()) {
            strBody = aes.decryptStr(strBody, CharsetUtil.CHARSET_UTF_8);
        }
        ARepositoryModel.getInstance().saveChapterInfo(recoBooks._id, chapterDetail.getStringId(), strBody);

        mBatchDialog.onBatchChapterDetail(chapterDetail);
    }

    /**
     * Handles a single-chapter order. On success the coupon and bid balances are stored, one
     * chapter is marked paid and the reader jumps to it. Lack of funds shows the top-up prompt,
     * and a login code opens login. A token code and any other code show a toast and log a failure
     * event; the token code also goes through `handleViewFail`.
     */
    @Override
    public void onShowChapterOrderResult(AResult<AChapterOrder> data, int nPos) {
        mLoadingDialog.dismiss();
        if (data.getCode() == BookConstant.CODE_SUCC) {
            AChapterOrder chapterOrder = data.getData();
            AUsersModel.getInstance().setBeans(chapterOrder.getCouponBalance());
            AUsersModel.getInstance().setBalance(chapterOrder.getBidBalance());
            updateChapterState(nPos, 1);
            mPageLoader.skipToChapter(nPos);
        } else if (data.getCode() == BookConstant.CODE_UNPAY) {
            emptyBalanceTip();
        } else if (data.getCode() == BookConstant.CODE_LOGIN) {
            login();
        } else if (data.getCode() == BookConstant.CODE_TOKEN) {
            ToastUtils.showToast(getString(R.string.read_network_error));
            ABaseActivity.handleViewFail(mContext, data.getCode());

            AEventUtils.logEvent(AEventEnums.ChapterOrderFail, "code", data.getCode() + "");
        } else {
            ToastUtils.showToast(data.getMsg());

            AEventUtils.logEvent(AEventEnums.ChapterOrderFail, "code", data.getCode() + "");
        }
    }

    /**
     * Code 0 here means success. With auto-subscription, a false `isInvest` sends the user to
     * purchase and closes the reader, and a true one posts the order. Otherwise the pay dialog is
     * filled and shown through `mHandler`.
     */
    @Override
    public void onShowChapterConfigResult(AResult<AChapterConfig> data, int nPos) {
        mLoadingDialog.dismiss();
        if (data.getCode() == 0) {
            AChapterConfig chapterConfig = data.getData();
            AUsersModel.getInstance().setBeans(chapterConfig.getCouponBalance());
            AUsersModel.getInstance().setBalance(chapterConfig.getBidBalance());
            AUsersModel.getInstance().checkUpdateVIP(chapterConfig.getVip());
            if (AUsersModel.getInstance().getAutoSubscription()) {
                if (!chapterConfig.isInvest()) {
                    APurchaseActivity.startActivity(ReadActivity.this);
                    ReadActivity.this.finish();
                } else {
                    mPresenter.postChapterOrder(chapterConfig.getStringId(), nPos);
                }
            } else {
                mLoadingDialog.dismiss();
                Log.d("PageView", "showChapterConfigResult pos:" + chapterConfig.getChapterIndex() + "\n");
                mPayDialog.setPayChapter(mPageLoader.getChapterPay(nPos), chapterConfig, nPos);
                mPayDialog.updateView();
                mHandler.sendEmptyMessage(WHAT_PAY);
            }
        } else if (data.getCode() == BookConstant.CODE_LOGIN) {
            login();
        } else if (data.getCode() == BookConstant.CODE_TOKEN) {
            ToastUtils.showToast(getString(R.string.read_network_error));
            ABaseActivity.handleViewFail(mContext, data.getCode());
        } else {
            ToastUtils.showToast(data.getMsg());

            AEventUtils.logEvent(AEventEnums.ChapterConfigFail, "code", data.getCode() + "");
        }
    }

    /**
     * Passes the same position and size to the repository, to an event-bus broadcast, and to the
     * loader. A single-chapter order passes size 1. The category list is then rebuilt from the
     * loader.
     */
    public void updateChapterState(int nPos, int nSize) {
        ARepositoryModel.getInstance().updateBookChapter(recoBooks._id, nPos, nSize);
        ABatchOrderBean bean = new ABatchOrderBean();
        bean.setChapterIndex(nPos);
        bean.setSize(nSize);
        LiveEventBus.get("EVENT_UPDATE_CHAPTER", ABatchOrderBean.class).post(bean);
        mPageLoader.setListPrepareState(true);
        mPageLoader.updateChapterPayState(nPos, nSize);
        mCategoryAdapter.refreshItems(mPageLoader.getChapterCategory());
        mCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Only when the loader's page status is 1 is the open queued on `mHandler`; the list is
     * redrawn in every case.
     */
    public void finishChapter() {
        if (mPageLoader.getPageStatus() == 1) {
            mHandler.sendEmptyMessage(WHAT_CHAPTER);
        }
        mCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Only when the loader's page status is 1 is the chapter marked as failed.
     */
    public void errorChapter() {
        if (mPageLoader.getPageStatus() == 1) {
            mPageLoader.chapterError();
        }
    }

    /**
     * Checks run in order: the visible menu collapses unless in full screen, where back goes on to
     * exit; then an open setting dialog closes, then an open drawer closes. Leaving a book that
     * has chapters and is neither flagged nor in the collections shows the shelf prompt; any other
     * case exits directly.
     */
    @Override
    public void onBackPressed() {
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            // 非全屏下才收缩，全屏下直接退出
            if (!ASettingModel.getInstance().isFullScreen()) {
                toggleMenu(true);
                return;
            }
        } else if (mSettingDialog != null && mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return;
        } else if (mDlSlide.isDrawerOpen(GravityCompat.START)) {
            mDlSlide.closeDrawer(GravityCompat.START);
            return;
        }

        if (!isCollected && recoBooks != null
                && null != recoBooks.getBookChapters()
                && !recoBooks.getBookChapters().isEmpty()) {
            if (ACollectionsModel.getInstance().isCollected(recoBooks._id)) {
                exit();
            } else {
                tipCollected();
            }
        } else {
            exit();
        }
    }

    /**
     * Posts read progress once per chapter visit. At chapter 3 the stored value becomes 3, so
     * later changes that report 3 post nothing. After moving to 4 and back to 3, it posts again.
     */
    private void recoredProgress(int nPos) {
        if (nPos == SharedUtil.getInstance().getInt("PostStatisticRead", -1)) {
            return;
        }
        AChaptersBean chapter = mPageLoader.getCurChapter();
        if (chapter != null) {
            SharedUtil.getInstance().putInt("PostStatisticRead", nPos);
            mPresenter.postStatisticRead(chapter.getStringId(), mCurrentPagePos);
            LogUtils.v(TAG, "postStatisticRead:  " + mCurrentPagePos);
        }
    }

    /**
     * Saves the loader position, tells history screens to refresh, and posts the current page for
     * the current chapter; it is called only from `exit`.
     */
    private void recoredHistory() {
        if (mPageLoader != null) {
            mPageLoader.saveRecord();

            LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");
            AChaptersBean chapter = mPageLoader.getCurChapter();
            if (chapter != null) {
                mPresenter.postStatisticRead(chapter.getStringId(), mCurrentPagePos);
                LogUtils.v(TAG, "postStatisticRead pos:  " + mCurrentPagePos);
            }
        }
    }

    /**
     * "Collect" adds the book for a logged-in user and then exits; a guest is sent to login and
     * the reader stays open. "No" exits. The book is added to history while the prompt shows.
     */
    private void tipCollected() {
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.collection))
                .setMessage(getResources().getString(R.string.str_collect_book))
                .setPositiveButton(getResources().getString(R.string.collection), (dialog, which) -> {
                    if (recoBooks != null) {
                        recoBooks.chaptersCount = recoBooks.newChaptersCount;
                        if (!AUsersModel.getInstance().isLogin()) {
                            LoginActivity.startActivity(ReadActivity.this);
                            return;
                        }
                        isCollected = true;
                        mPresenter.addBook(recoBooks._id);
                        ACollectionsModel.getInstance().add(recoBooks);
                        ToastUtils.showToast(String.format(getString(R.string.collected), recoBooks.title));
                    }
                    exit();
                })
                .setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
                    exit();
                })
                .create();
        dlg.show();
        if (recoBooks != null) {
            HistoryModel.getInstance().add(recoBooks);
        }
    }

    /**
     * Calls `super.onBackPressed` rather than this class's override, so the menu and prompt checks
     * are not run again and the activity closes with the result set.
     */
    private void exit() {
        recoredHistory();
        Intent it = new Intent();
        it.putExtra(INTENT_COLLECTED, isCollected);
        setResult(RESULT_FROM_COLLECTED, it);
        super.onBackPressed();
    }

    private PowerManager.WakeLock mWakeLock;

    /**
     * Releases the wake lock and saves the reading position each time the reader leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        if (mWakeLock != null) mWakeLock.release();
        if (mPageLoader != null) mPageLoader.saveRecord();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mWakeLock != null) mWakeLock.acquire();
        super.onResume();
    }

    /**
     * Starts a new read-time interval and starts following system brightness; `onStop` undoes
     * both.
     */
    @Override
    protected void onStart() {
        registerBrightObserver();
        startReadTimeMillis = System.currentTimeMillis();
        super.onStart();
    }

    @Override
    protected void onStop() {
        caculateReadTime();
        unregisterBrightObserver();
        super.onStop();
    }

    /**
     * Adds the time since `startReadTimeMillis` to today's total, stored under today's midnight
     * key, and drops yesterday's entry when non-zero. For example, with a start at 10:00:00, a
     * turn at 10:00:30 and a stored 60000 ms, the total becomes 90000 ms and timing restarts at
     * 10:00:30.
     */
    private void caculateReadTime() {
        long time = System.currentTimeMillis() - startReadTimeMillis;
        String zeroTms = TimeUtils.getTodyZeroTimeMillis();
        String lastZeroTms = TimeUtils.getLastZeroTimeMillis();

        //删除本地缓存昨日
        if (ReadTimeSPUtil.getInstance().getLong("" + lastZeroTms, 0) != 0) {
            ReadTimeSPUtil.getInstance().remove("" + lastZeroTms);
        }

        time = time + ReadTimeSPUtil.getInstance().getLong("" + zeroTms, 0);
        ReadTimeSPUtil.getInstance().putLong("" + zeroTms, time);
        //开始计时
        startReadTimeMillis = System.currentTimeMillis();

        ReadTimeSPUtil.getInstance().getLong("" + zeroTms, 0);
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws, so the call is guarded.
        try {
            if (mReceiver != null) unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending messages are removed before the loader is nulled, since three of the four
        // handler cases use it.
        mHandler.removeMessages(WHAT_CATEGORY);
        mHandler.removeMessages(WHAT_CHAPTER);
        mHandler.removeMessages(WHAT_PAY);
        mHandler.removeMessages(WHAT_DATA_FAIL);
        if (mPageLoader != null) {
            mPageLoader.closeBook();
            mPageLoader = null;
        }

        if (mPresenter != null) {
            mPresenter.detach();
        }
        if (mBatchBuyPresenter != null) {
            mBatchBuyPresenter.detach();
        }
        super.onDestroy();
    }

    /**
     * With volume paging on, volume down and up turn pages and return the loader's result. With it
     * off, the down case falls into the up case, finds it off too, and the key goes to `super` as
     * a normal volume change.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean volumeTurnPageEnable = ASettingModel.getInstance().isVolumeTurnPage();

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volumeTurnPageEnable) {
                    return mPageLoader.skipToNextPage();
                }
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (volumeTurnPageEnable) {
                    return mPageLoader.skipToPrePage();
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and it re-reads the full-screen setting into
        // `isFullScreen`.
        if (requestCode == 1) {
            boolean isFullScreen = ASettingModel.getInstance().isFullScreen();

            if (this.isFullScreen != isFullScreen) {
                this.isFullScreen = isFullScreen;
            }
        }
    }

    /**
     * Passes an empty title when no chapter is loaded.
     */
    public void handleLastChapter() {
        AChaptersBean curChap = mPageLoader.getCurChapter();
        String strTitle = (curChap != null ? curChap.getTitle() : "");
        FinishChapterActivity.startActivity(this, strTitle, recoBooks._id, isBookFinish);
    }

    private void login() {
        LoginActivity.startActivity(this);
    }

    /**
     * Opens the batch dialog for the current chapter like the batch button does, but only while
     * `mCurrentPos` is 0 and the user is logged in.
     */
    public void onClick(View v) {
        if (mCurrentPos != 0) {
            return;
        }
        if (!AUsersModel.getInstance().isLogin()) {
            login();
            return;
        }

        mBatchDialog.setCurChapter(mPageLoader.getChapterPos(), getCurChapterId(), recoBooks._id);
        mBatchDialog.show();
    }

    /**
     * Offers top-up after an order fails for lack of balance; cancelling just closes the dialog.
     */
    private void emptyBalanceTip() {
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.pay_failed))
                .setMessage(getResources().getString(R.string.pay_balance_insufficient))
                .setPositiveButton(getResources().getString(R.string.topup), (dialog, which) -> {
                    APurchaseActivity.startActivity(ReadActivity.this);
                })
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                })
                .create();
        dlg.show();
    }


    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * looper and delays these UI steps until the current callback returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CATEGORY:
                    mLvCategory.setSelection(mPageLoader.getChapterPos());
                    break;
                case WHAT_CHAPTER:
                    mPageLoader.openChapter();
                    break;
                case WHAT_PAY:
                    mPayDialog.show();
                    break;
                case WHAT_DATA_FAIL:
                    mLoadingDialog.show();
                    break;
            }
        }
    };

    /**
     * Battery broadcasts give the loader the "level" extra, with 0 when it is absent; minute ticks
     * refresh the loader's clock.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                ///获取当前电量
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            }
            // 监听分钟的变化
            else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            }
        }
    };

    /**
     * The no-URI `onChange` passes a null URI, which matches no branch. Changes count only when
     * they are not self-changes and the setting dialog follows the system. A manual brightness
     * change is copied to the window, and an auto-adjust change resets it to the default.
     */
    private ContentObserver mBrightObserver = new ContentObserver(
            new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            if (selfChange
                    || !mSettingDialog.isBrightFollowSystem()) {

            } else if (BRIGHTNESS_MODE_URI.equals(uri)) {

            } else if (BRIGHTNESS_URI.equals(uri)
                    && !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                BrightnessUtils.setBrightness(ReadActivity.this,
                        BrightnessUtils
                                .getScreenBrightness(ReadActivity.this));
            } else if (BRIGHTNESS_ADJ_URI.equals(uri)
                    && BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                BrightnessUtils.setDefaultBrightness(ReadActivity.this);
            } else {

            }
        }
    };

    /**
     * Implemented in `initListener` for the pay dialog, either to switch to bulk purchase or to
     * order one chapter by id and position.
     */
    public interface OnPayChangeListener {
        void onPayChange();

        void onPayChapter(String strChapterId, int nPos);
    }

    /**
     * Implemented in `initListener` for the batch dialog, to apply a purchased range or to refresh
     * download marks.
     */
    public interface OnBatchStateListener {
        void onUpdateState(int nPos, int nSize);

        void onFinisDownload();
    }
}
