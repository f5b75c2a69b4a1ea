/*
 * Shows the detail page of one book, whose string id arrives as an intent extra. OnUIModelData
 * reads that id, attaches the presenter and builds the related-book and hot-book lists. OnUIView
 * wires the click handlers and the comment-refresh observer, then asks the presenter for the book
 * detail. The presenter answers through onShowBookResult, onDataSuccess, onDataFail and
 * onShowCommentListFinish. onShowBookResult builds recommendBooks, the record the catalog, read
 * and add-to-shelf actions share, and each of those does nothing while it is still null.
 * commentBeans backs the comment adapter and is replaced by the detail's first page, then by each
 * reload after a sort change.
 */
package com.peltarel.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltarel.reader.R;
import com.peltarel.reader.ads.interstitial.ABaseInterstitial;
import com.peltarel.reader.ads.interstitial.AInterstitialListener;
import com.peltarel.reader.ads.nativead.ABaseBanner;
import com.peltarel.reader.ads.nativead.AdSingleM;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.ABookSeries;
import com.peltarel.reader.bean.bookDetail.ABookTag;
import com.peltarel.reader.bean.bookDetail.AComment;
import com.peltarel.reader.bean.bookDetail.ACommentListBean;
import com.peltarel.reader.bean.bookDetail.ACopyrightInfo;
import com.peltarel.reader.bean.bookDetail.ADataBean;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.ACollectionsModel;
import com.peltarel.reader.model.AEventManager;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.model.ImageManager;
import com.peltarel.reader.network.contract.BookDetailContract;
import com.peltarel.reader.network.presenter.BookDetailPresenter;
import com.peltarel.reader.ui.adapter.ABookListAdapter;
import com.peltarel.reader.ui.adapter.ACommentAdapter;
import com.peltarel.reader.ui.adapter.AHotBookListAdapter;
import com.peltarel.reader.ui.adapter.BookListVerAdapter;
import com.peltarel.reader.ui.adapter.TagsListAdapter;
import com.peltarel.reader.utils.ScreenUtils;
import com.peltarel.reader.utils.StringUtils;
import com.peltarel.reader.utils.TextViewLinesUtil;
import com.peltarel.reader.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Serves as the presenter's view and as the click listener for the related-book, hot-book and
 * editor lists and the tag list, since each of those adapters is given this activity.
 */
public class ABookDetailActivity extends ABaseActivity implements BookDetailContract.View, OnRvItemClickListener<Object> {

    /**
     * Intent extra key under which startActivity stores the book id and OnUIModelData reads it
     * back.
     */
    public static String INTENT_BOOK_ID = "bookId";

    @BindView(R.id.book_img)
    ImageView mIvBookCover;
    @BindView(R.id.book_title)
    TextView mTvBookTitle;

    @BindView(R.id.comment_list)
    RecyclerView comment_list;
    @BindView(R.id.rl_comment_loading)
    RelativeLayout rl_comment_loading;
    @BindView(R.id.rl_comment_none)
    RelativeLayout rl_comment_none;
    @BindView(R.id.rl_comment_more)
    RelativeLayout rl_comment_more;
    @BindView(R.id.rl_comment_detail)
    RelativeLayout rl_comment_detail;
    @BindView(R.id.cmt_count)
    TextView cmt_count;
    @BindView(R.id.btnComment)
    Button btnComment;


    @BindView(R.id.radio_comment)
    RadioGroup radio_comment;
    @BindView(R.id.radio_sort_hot)
    RadioButton radio_sort_hot;
    @BindView(R.id.radio_sort_new)
    RadioButton radio_sort_new;


    @BindView(R.id.tvAuther_cr_value)
    TextView tvAuther_cr_value;
    @BindView(R.id.tvAuther_ps)
    TextView tvAuther_ps;
    @BindView(R.id.tvAuther_report)
    TextView tvAuther_report;
    @BindView(R.id.rl_copyright_detail)
    RelativeLayout rl_copyright_detail;
    @BindView(R.id.iv_detial_arrow2)
    ImageView iv_detial_arrow2;
    @BindView(R.id.rl_cr_content)
    RelativeLayout rl_cr_content;

    @BindView(R.id.tv_book_series)
    TextView tv_book_series;
    @BindView(R.id.rl_series)
    RelativeLayout rl_series;

    @BindView(R.id.btn_collection)
    Button mBtnJoinCollection;

    @BindView(R.id.tv_join_name)
    TextView tv_join_name;

    @BindView(R.id.btn_read)
    Button mBtnRead;

    @BindView(R.id.catelog)
    RelativeLayout mRlCatelog;

    @BindView(R.id.tv_category)
    TextView mTvCatgory;
    @BindView(R.id.reading_state)
    TextView tagStatus;//连载

    @BindView(R.id.tv_author)
    TextView mTvAuther;

    @BindView(R.id.tv_word_count)
    TextView mTvWordCount;
    @BindView(R.id.text_introduce)
    TextView mTvlongIntro;
    @BindView(R.id.chapter_total)
    TextView mContentCount;
    @BindView(R.id.tv_expand)
    TextView tvExpand;


    @BindView(R.id.rl_auther)
    RelativeLayout rlAuther;


    //相关小说
    @BindView(R.id.tv_book_list)
    TextView mTvRecommendBookList;
    @BindView(R.id.rl_book_recommend)
    RecyclerView mRvRecommendBoookList;

    @BindView(R.id.rv_tags)
    RecyclerView rv_tags;


    //热门推荐
    @BindView(R.id.rv_hot_booklist)
    RecyclerView rvHotBoookList;

    @BindView(R.id.tv_search_recommend)
    TextView tvSearchRecomd;
    @BindView(R.id.rv_recommend_list2)
    RecyclerView rvRecommendList2;
    @BindView(R.id.rl_detail_line1)
    View rl_detail_line1;
    @BindView(R.id.rl_detail_line2)
    View rl_detail_line2;


    @BindView(R.id.tv_hot_booklist)
    TextView tvHotBookList;


    @Inject
    BookDetailPresenter mPresenter;

    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_bottom_content)
    LinearLayout ll_bottom_content;

    private ACommentAdapter commentListAdapter;

    @BindView(R.id.iv_detail_bg)
    ImageView iv_detail_bg;
    @BindView(R.id.ll_parent)
    FrameLayout ll_parent;


    /**
     * Stays null until OnUIModelData reads the extra; it is then passed unchanged to every
     * presenter request and to the comment, post-comment and catalog pages.
     */
    private String bookId = null;
    /**
     * Holds the server's has-added-to-shelf flag and is written only in onShowBookResult; when
     * true, onClickJoinCollection returns at once.
     */
    private boolean isJoinedCollections = false;

    private BookListVerAdapter mRecoAdapter2;
    /**
     * Backing list handed to tagAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private List<ABookTag> mTagList = new ArrayList<>();

    private ABookListAdapter mRecommendBookListAdapter;
    /**
     * Backing list for the three-column related-book grid, refilled in place in onShowBookResult
     * for the same reason.
     */
    private List<HomeBook> mRecommendBookList = new ArrayList<>();
    private TagsListAdapter tagAdapter;
    /**
     * Book record built from the detail response and passed to the catalog, the reader and the
     * shelf model; null until onShowBookResult runs.
     */
    private AReco.RecommendBooks recommendBooks;

    //热门书单
    private AHotBookListAdapter mHotListAdapter;


    /**
     * Shared by setupComment, onShowCommentListFinish and onDataFail; the last uses its size to
     * choose between the empty view and the existing list.
     */
    private  List<AComment> commentBeans = new ArrayList<>();



    /**
     * True while the intro is capped at five lines; both intro click handlers flip it.
     */
    private boolean collapseLongIntro = true;
    /**
     * bookId must be non-null because isEmpty is called on it; an empty id opens nothing, which
     * also covers item clicks that route through here.
     */
    public static void startActivity(Context context, String bookId) {
        if (!bookId.isEmpty()) {
            Intent intent = new Intent(context,
                    ABookDetailActivity.class)
                    .putExtra(INTENT_BOOK_ID, bookId);
            context.startActivity(intent);
        }
    }

    @Override
    public void OnAppComponent(AppComponent appComponent) {
        // Dagger fills the @Inject presenter field here; until this runs mPresenter is null, which
        // is why onDestroy checks it.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void OnToolBar() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.icon_back_white);

        // From API 21 the translucent flag has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // set, or setStatusBarColor has no effect; the bar is made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor((getResources().getColor(android.R.color.transparent)));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        ImmersionBar.with(this).statusBarDarkFont(true);
        // The layout is drawn under the status bar, so ll_parent gets a top margin equal to the
        // bar height; with a 72 px bar the content starts 72 px down.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this) ;//获取顶部状态栏高度
        param.setMargins(0, statusBarHeight, 0, 0);
        ll_parent.setLayoutParams(param);

//        视图全屏
        int uiOptions =View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }


    @Override
    protected void onDestroy() {
        // banner is created only when ads are enabled, so it is null otherwise.
        if (banner != null) {
            banner.destoryAd();
        }

        // Releases the view attached in OnUIModelData before the activity goes away.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_new_book_detail;
    }

    @Override
    public void OnUIModelData() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and that null then reaches
        // getBookDetail and the comment requests.
        bookId = intent.getStringExtra(INTENT_BOOK_ID);

        // Must come before any presenter request; OnUIView's getBookDetail depends on the view
        // being attached.
        mPresenter.attach(this);
        mRvRecommendBoookList.setHasFixedSize(true);
        // Three-column grid; the list starts empty and is filled when the detail arrives.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRvRecommendBoookList.setLayoutManager(gridLayoutManager);
        mRecommendBookListAdapter = new ABookListAdapter(mContext, mRecommendBookList, this);
        mRvRecommendBoookList.setAdapter(mRecommendBookListAdapter);


        //热门推荐
        LinearLayoutManager lil = new LinearLayoutManager(this);
        lil.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Hot books come from the shelf model, not from the detail response, and this adapter is
        // not touched again after setup.
        List<HomeBook> hotBooks = ACollectionsModel.getInstance().getHotBookList();
        rvHotBoookList.setLayoutManager(lil);
        mHotListAdapter = new AHotBookListAdapter(mContext, hotBooks, this);
        rvHotBoookList.setAdapter(mHotListAdapter);
        rvHotBoookList.setHasFixedSize(true);
        mHotListAdapter.notifyDataSetChanged();

        // A null or empty hot list hides both its header and its row.
        if (hotBooks == null || hotBooks.isEmpty()) {
            tvHotBookList.setVisibility(View.GONE);
            rvHotBoookList.setVisibility(View.GONE);
        } else {
            tvHotBookList.setVisibility(View.VISIBLE);
            rvHotBoookList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read once in OnUIView; initBannerView relies on it being set before it runs.
     */
    public boolean isEnableAds = false;
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void OnUIView() {
        isEnableAds = AdSingleM.instance().isEnableAds();
        if (!isEnableAds) {
            // With ads disabled the container is hidden for good; otherwise its visibility is left
            // as is until onAdLoaded shows it.
            rl_detail_ads.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tags.setLayoutManager(linearLayoutManager);
        tagAdapter = new TagsListAdapter(mContext, mTagList, this);
        rv_tags.setAdapter(tagAdapter);
        rv_tags.setHasFixedSize(true);

        //评论
        LinearLayoutManager mCommentLln = new LinearLayoutManager(this);
        mCommentLln.setOrientation(LinearLayoutManager.VERTICAL);
        comment_list.setLayoutManager(mCommentLln);
        // Comment rows get their own listener for like toggles instead of the activity's book and
        // tag handler.
        commentListAdapter = new ACommentAdapter(this, commentBeans,new CommentClickListener());
        comment_list.setAdapter(commentListAdapter);

        mRlCatelog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the detail has loaded are ignored because recommendBooks is built in
                // onShowBookResult.
                if (recommendBooks == null) {
                    return;
                }
                BookCatelogActivity.startActivity(ABookDetailActivity.this, recommendBooks);
            }
        });


        btnComment.setOnClickListener(view->{
            // Posting a comment requires login; a logged-out user is sent to the login page
            // instead.
            if (!AUsersModel.getInstance().isLogin()) {
                LoginActivity.startActivity(this);
                return;
            }
            PostCmtActivity.startActivity(this, bookId);

        });

        rl_comment_more.setOnClickListener(view->{
            ACommentListActivity.startActivity(this, bookId);
        });
        rlAuther.setOnClickListener(view->{
            // authorId is set from the detail response; a null or empty id makes the row inert,
            // and onShowBookResult also hides it.
            if (authorId == null || authorId.length() == 0) return;
            AuthorDetailActivity.startActivity(this, authorId);
        });

        rl_series.setOnClickListener(view->{
            if (bookSeries == null) return;
            // The numeric series id is turned into a string by concatenating it with an empty
            // string.
            SeriesListActivity.startActivity(this, ""+bookSeries.getSid(), bookSeries.getTitle());
        });

        // Hot sort maps to state 0 and newest to 1, the same mapping the TAG_UPDATE_COMMENT
        // observer uses. RadioGroup fires only on a change of selection, so calling setChecked on
        // the button that is already checked does not trigger this again.
        radio_comment.setOnCheckedChangeListener((radio, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_sort_hot: {
                    radio_sort_hot.setChecked(true);
                    switchComment(0);
                }
                break;
                case R.id.radio_sort_new: {
                    radio_sort_new.setChecked(true);
                    switchComment(1);
                }
                break;
            }
        });
        tvAuther_report.setOnClickListener(view->{
            if (strLegalEmail.length() <= 0) return;
            // Opens a share chooser for an email to that address, with the same legal string as
            // both subject and body.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // 收件人
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { strLegalEmail });
            // 邮件的主题
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.pro_legal));
            // 邮件的文字正文
            emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.pro_legal));
            emailIntent.setType("text/html");
            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.app_name)));
        });

        rl_copyright_detail.setOnClickListener(view->{
            int visibilty = rl_cr_content.getVisibility();
            if (visibilty == View.VISIBLE) {
                rl_cr_content.setVisibility(View.GONE);
                iv_detial_arrow2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_detail_arrow_d));
            } else {
                rl_cr_content.setVisibility(View.VISIBLE);
                iv_detial_arrow2.setImageDrawable(getResources().getDrawable(R.mipmap.icon_detail_arrow_u));
            }
        });


        // Lifecycle-bound observer; each TAG_UPDATE_COMMENT post reloads the first page of
        // comments in whichever sort is currently checked.
        LiveEventBus.get("TAG_UPDATE_COMMENT")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object s) {
                        int nState = 0;
                        if (radio_sort_new.isChecked()) {
                            nState = 1;
                        }
                        switchComment(nState);
                    }
                });
        // The spinner stays until onDataSuccess or onDataFail hides it.
        ll_progressbar.setVisibility(View.VISIBLE);


        // The banner is set up before the detail request is sent.
        initBannerView();

        mPresenter.getBookDetail(bookId);
    }

    private void initBannerView() {
        // Leaves banner null when ads are off, which onDestroy checks.
        if (!isEnableAds) return;
        // Of the listener callbacks, only onAdLoaded acts: it reveals the ad container; the rest
        // are empty.
        banner = AdSingleM.instance().createBannerView(rl_detail_ads, this, AppConstant.appBanner, new AInterstitialListener() {
            @Override
            public void onAdLoaded(ABaseInterstitial mItem) {
                rl_detail_ads.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int nErrorCode, ABaseInterstitial item) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClickAd() {

            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onRewarded(ABaseInterstitial mItem) {

            }
        });
    }

    //#pragma mark- BookDetailContract implement
    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onShowBookResult(AResult<ADataBean> result) {
        // The code expects getData to be non-null; every field below is read from it.
        final ADataBean detailBean = result.getData();

        // The cover is loaded twice: sharp into the cover view with a default placeholder, and
        // blurred at radius 85 into the page background.
        ImageManager.display(mContext, detailBean.getCover(), R.drawable.bg_default_book, mIvBookCover);

                Glide.with(this).load(detailBean.getCover())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(85)))
                .into(iv_detail_bg);


        // The server flag sets the first label and isJoinedCollections. The local shelf check
        // below then overrides the button and the label, but it does not change
        // isJoinedCollections.
        if (detailBean.isHasAddShelf()) {
            mBtnJoinCollection.setEnabled(false);
            isJoinedCollections = true;
            tv_join_name.setText(getResources().getString(R.string.pro_add_ok));
            tv_join_name.setTextColor(getResources().getColor(R.color.novel_yellow));

        } else {
            isJoinedCollections = false;
            tv_join_name.setText(getResources().getString(R.string.pro_add_shelf));
            tv_join_name.setTextColor(getResources().getColor(R.color.novel_black));
        }

        if (ACollectionsModel.getInstance() != null) {
            // The id is turned into a string the same way as recommendBooks._id, so this lookup
            // and the later one in onClickJoinCollection match the same key.
            boolean isJoinCollection = ACollectionsModel.getInstance().isCollected("" + detailBean.getBookId());
            mBtnJoinCollection.setEnabled(!isJoinCollection);
            if (isJoinCollection) {
                tv_join_name.setText(getResources().getString(R.string.pro_add_ok));
                tv_join_name.setTextColor(getResources().getColor(R.color.novel_yellow));
            } else {
                tv_join_name.setText(getResources().getString(R.string.pro_add_shelf));
                tv_join_name.setTextColor(getResources().getColor(R.color.novel_black));
            }
        }

        mTvBookTitle.setText(detailBean.getBookName());
        mTvCatgory.setText(detailBean.getCateString());//分类
        mTvAuther.setText(detailBean.getBookAuthor());
        mTvWordCount.setText(StringUtils.formatKMNumber(detailBean.getWordCount()) + " " +getResources().getString(R.string.pro_book_words));//字数
        mTvlongIntro.setText(detailBean.getIntro());//简介

        // getTxtWidth returns the line count the intro wraps to. For example, 7 lines gives 7 >= 5
        // and shows the expand link, while 4 lines hides it.
        boolean status = getTxtWidth() >= 5;
        if (status) {
            tvExpand.setVisibility(View.VISIBLE);
        } else {
            tvExpand.setVisibility(View.GONE);
        }

        // State 0 shows the serialising label in red and 1 the finished label in green; any other
        // value hides the tag.
        if (detailBean.getBookCompleteState() == 0) {
            tagStatus.setText(mContext.getResources().getString(R.string.pro_book_readSeries));
            tagStatus.setTextColor(mContext.getResources().getColor(R.color.red_year_text));

        } else if (detailBean.getBookCompleteState() == 1) {
            tagStatus.setText(mContext.getResources().getString(R.string.pro_book_finish));
            tagStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            tagStatus.setVisibility(View.GONE);
        }
        // The updated time is set to now, lastReadChapter to the not-yet-read text, and both
        // chaptersCount and newChaptersCount to the chapter size; isJoinCollection copies the
        // server flag.
        recommendBooks = new AReco.RecommendBooks();
        recommendBooks.title = detailBean.getBookName();
        recommendBooks._id = "" + detailBean.getBookId();
        recommendBooks.cover = detailBean.getCover();
        recommendBooks.lastChapter = detailBean.getLastUpdateChapterName();
        recommendBooks.updated = "" + System.currentTimeMillis();
        recommendBooks.isJoinCollection = isJoinedCollections;
        recommendBooks.lastReadChapter = getResources().getString(R.string.pro_book_no_read);
        recommendBooks.chaptersCount = detailBean.getChapterSize();
        recommendBooks.shortIntro = detailBean.getIntro();
        recommendBooks.newChaptersCount = detailBean.getChapterSize();
        recommendBooks.showRefresh = false;
        mContentCount.setText("" + detailBean.getChapterSize());//章节数

        // getRecommendBooks is expected to be non-null; only the header and divider 1 are toggled,
        // while the grid itself keeps its visibility.
        if (detailBean.getRecommendBooks().size() > 0) {
            mTvRecommendBookList.setVisibility(View.VISIBLE);
            mRecommendBookList.clear();
            mRecommendBookList.addAll(detailBean.getRecommendBooks());
            mRecommendBookListAdapter.notifyDataSetChanged();
            rl_detail_line1.setVisibility(View.VISIBLE);
        } else {
            mTvRecommendBookList.setVisibility(View.GONE);
            rl_detail_line1.setVisibility(View.GONE);
        }

        List<ABookTag> tagList = detailBean.getTags();
        // With no tags, rv_tags keeps whatever visibility the layout gives it.
        if (tagList != null && tagList.size() > 0) {
            rv_tags.setVisibility(View.VISIBLE);
            mTagList.clear();
            mTagList.addAll(detailBean.getTags());
            tagAdapter.notifyDataSetChanged();
        }

        //评论
        setupComment(detailBean.getComments(), detailBean.getCommentTotalSize());
        authorId = detailBean.getAuthorId();
        if (authorId == null || authorId.length() == 0) rlAuther.setVisibility(View.GONE);
        // Runs after the related-book block, so an empty editor list hides divider 1 even when
        // related books just showed it.
        showRecommand(detailBean.getEditorBooks());
        bookSeries = detailBean.getBookSeries();
        if (bookSeries == null) rl_series.setVisibility(View.GONE);
        else {
            rl_series.setVisibility(View.VISIBLE);
            tv_book_series.setText(bookSeries.getTitle());
        }

        // When the block exists but is flagged hidden, the method returns before strLegalEmail is
        // set, so the report tap stays inert. A null block hides divider 2 and leaves the
        // section's visibility unchanged.
        ACopyrightInfo copyrightInfo = detailBean.getCopyrightInfo();
        if (copyrightInfo != null) {
            if (!copyrightInfo.getShow()) {
                rl_copyright_detail.setVisibility(View.GONE);
                return;
            }
            rl_copyright_detail.setVisibility(View.VISIBLE);
            tvAuther_cr_value.setText(copyrightInfo.getAuthorInfo());
            tvAuther_ps.setText(copyrightInfo.getCopyrightInfo());
            strLegalEmail = copyrightInfo.getDmcaEmail();
        } else {
            rl_detail_line2.setVisibility(View.GONE);
        }
    }

    /**
     * Set in onShowBookResult and checked by the author row's click handler.
     */
    private String authorId = null;
    /**
     * Empty by default; the report handler ignores taps while it has length zero.
     */
    private String strLegalEmail = "";
    @SuppressLint("NotifyDataSetChanged")
    private void showRecommand(List<HomeBook> books) {
        if (books == null || books.isEmpty()) {
            tvSearchRecomd.setVisibility(View.GONE);
            rvRecommendList2.setVisibility(View.GONE);
            rl_detail_line1.setVisibility(View.GONE);
            return;
        }

        rvRecommendList2.setHasFixedSize(true);
        LinearLayoutManager mRecommLln = new LinearLayoutManager(this);
        mRecommLln.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecommendList2.setLayoutManager(mRecommLln);
        mRecoAdapter2 = new BookListVerAdapter(mContext, books, this);
        rvRecommendList2.setAdapter(mRecoAdapter2);
        mRecoAdapter2.notifyDataSetChanged();
    }

    @Override
    public void onShowCommentListFinish(AResult<ACommentListBean> result, int nState, boolean bLoadMore) {
        rl_comment_loading.setVisibility(View.GONE);
        ACommentListBean list = result.getData();
        if (list.getTotalSize() == 0) {
            //没有数据
            rl_comment_none.setVisibility(View.VISIBLE);
            comment_list.setVisibility(View.GONE);
            rl_comment_more.setVisibility(View.GONE);
        } else {
            rl_comment_none.setVisibility(View.GONE);
            comment_list.setVisibility(View.VISIBLE);
            rl_comment_more.setVisibility(View.VISIBLE);

            //显示数据
            commentBeans.clear();
            commentBeans.addAll(list.getList());
            commentListAdapter.notifyDataSetChanged();
            cmt_count.setText(""+list.getTotalSize());
        }
    }

    /**
     * The result of addBook is not acted on; the shelf state was already updated locally in
     * onClickJoinCollection.
     */
    @Override
    public void onAddBookShelf(AResult response) {

    }
    /**
     * 数据加载失败的回调
     *
     * @param nType
     */
    @Override
    public void onDataFail(int nType) {
        // Code 1002 only resolves the comment section: the loading view is hidden and any comments
        // already shown are kept. Any other code replaces the whole page, including the bottom
        // bar, with the error view.
        if (nType == 1002) {
            rl_comment_loading.setVisibility(View.GONE);
            if (commentBeans.size() == 0) {
                //没有数据
                rl_comment_none.setVisibility(View.VISIBLE);
                comment_list.setVisibility(View.GONE);
                rl_comment_more.setVisibility(View.GONE);
            } else {
                rl_comment_none.setVisibility(View.GONE);
                comment_list.setVisibility(View.VISIBLE);
                rl_comment_more.setVisibility(View.VISIBLE);
            }
        } else {
            ll_progressbar.setVisibility(View.GONE);
            rl_error_view.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            ll_bottom_content.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDataSuccess() {
        ll_progressbar.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        ll_bottom_content.setVisibility(View.VISIBLE);
    }

    /**
     * Opens another detail page on top of this one. ADataBean supplies a string id, while
     * HomeBook's id is turned into a string. A tag opens the books of that tag.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        if (data instanceof ADataBean) {
            // This is the static helper, so an empty id opens nothing.
            startActivity(this, ((ADataBean)data).getBookStringId());
        } else if (data instanceof HomeBook) {
            startActivity(this, ""+((HomeBook) data).getBookId());
        } else if (data instanceof ABookTag) {
            // The tag page receives the tag title under "name" and the tag id under "category_id".
            startActivity(new Intent(this, ATagsListActivity.class).putExtra("name", ((ABookTag) data).getTitle())
                    .putExtra("category_id", ((ABookTag) data).getId()));
        }
    }

    //评论点赞
    class CommentClickListener implements OnRvItemClickListener<AComment> {

        @Override
        public void onItemClick(View view, int position, AComment data) {
            if (!AUsersModel.getInstance().isLogin()) {
                LoginActivity.startActivity(ABookDetailActivity.this);
                return;
            }
            // Already-liked comments are unliked and the others liked, so each tap sends exactly
            // one request.
            if (data.getILike()) {
                mPresenter.postCommentUnLike(data.getCommentId());
            } else {
                mPresenter.postCommentLike(data.getCommentId());
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 carries RESULT_IS_COLLECTED; data must be non-null and the extra
        // present, since the Boolean is unboxed. Only true disables the add button.
        if (resultCode == 101) {
            boolean isJoinCollection = (boolean) data.getSerializableExtra("RESULT_IS_COLLECTED");
            if (isJoinCollection) {
                updateJoinState();
            }
        }
    }

    @OnClick({R.id.btn_collection})
    public void onClickJoinCollection() {
        // Also returns early when the server said the book is already on the shelf.
        if (isJoinedCollections) {
            return;
        }

        if (recommendBooks != null) {
            // chaptersCount is reset to the full chapter count before saving; this happens before
            // the login check.
            recommendBooks.chaptersCount = recommendBooks.newChaptersCount;
            if (!AUsersModel.getInstance().isLogin()) {
                LoginActivity.startActivity(this);
                return;
            }
            // Saves locally first, refreshes the shelf list and shows a toast with the title, then
            // checks whether the save took effect.
            ACollectionsModel.getInstance().add(recommendBooks);
            AEventManager.refreshCollectionList();
            ToastUtils.showToast(String.format(getString(R.string.bookdetail_has_join_bookshelf), recommendBooks.title));
            // The button ends up disabled in both branches, through updateJoinState or directly;
            // only the label differs.
            if (ACollectionsModel.getInstance() != null) {
                boolean isJoinCollection = ACollectionsModel.getInstance().isCollected(recommendBooks._id);
                if (isJoinCollection) {
                    updateJoinState();
                } else {
                    mBtnJoinCollection.setEnabled(false);
                }
                if (isJoinCollection) {
                    tv_join_name.setText(getResources().getString(R.string.pro_add_ok));
                    tv_join_name.setTextColor(getResources().getColor(R.color.novel_yellow));
                } else {
                    tv_join_name.setText(getResources().getString(R.string.pro_add_shelf));
                    tv_join_name.setTextColor(getResources().getColor(R.color.novel_black));
                }
            }
            // The server add is sent after the local update, and onAddBookShelf ignores its
            // result.
            mPresenter.addBook(bookId);
        }

    }

    @OnClick(R.id.btn_read)
    public void onClickRead() {
        if (recommendBooks == null) {
            return;
        }
        ReadActivity.startActivity(this, recommendBooks, bookSeries);
    }


    @OnClick(R.id.text_introduce)
    public void collapseLongIntro() {
        // Switches between 20 and 5 max lines. On collapse, the expand link comes back only when
        // the laid-out text has at least 5 lines, which needs getLayout to be available.
        if (collapseLongIntro) {
            mTvlongIntro.setMaxLines(20);
            collapseLongIntro = false;
            tvExpand.setVisibility(View.GONE);

        } else {
            mTvlongIntro.setMaxLines(5);
            collapseLongIntro = true;

            if (mTvlongIntro.getLayout().getLineCount() >= 5){
                tvExpand.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tv_expand)
    public void collapseExpand() {
        // One-way: it only expands, and the intro click handler is what collapses it again.
        if (collapseLongIntro) {
            mTvlongIntro.setMaxLines(20);
            collapseLongIntro = false;
            tvExpand.setVisibility(View.GONE);
        }

    }
    /**
     * Disables the add button and marks the record as joined; the label and isJoinedCollections
     * are left unchanged.
     */
    public void updateJoinState() {
        mBtnJoinCollection.setEnabled(false);
        if (recommendBooks != null) {
            recommendBooks.isJoinCollection = true;
        }
    }

    private int getTxtWidth(){
        // The available width is screen width minus 60 dp; for example, a 1080 px screen at
        // density 3 gives 1080 - 180 = 900 px passed to the line counter.
        int mScreenW = ScreenUtils.getScreenWidth();
        int padding = ScreenUtils.dpToPx(60);
        final int validWidth = mScreenW - padding;
        //获取textview中文本的行数
        int lineCount = TextViewLinesUtil.getTextViewLines(mTvlongIntro, validWidth);
        return lineCount;
    }

    private void switchComment(int nState) {
        // Shows the loading view and hides the other comment states until onShowCommentListFinish
        // or onDataFail resolves them.
        rl_comment_loading.setVisibility(View.VISIBLE);
        rl_comment_none.setVisibility(View.GONE);
        comment_list.setVisibility(View.GONE);
        rl_comment_more.setVisibility(View.GONE);
        // Always requests page 1 in the chosen sort; the 0 and true arguments are passed as they
        // stand.
        mPresenter.getCommentList(bookId, 1,nState, 0, true);
    }

    private void setupComment(List<AComment> cmts, int nTotal) {
        // An empty first page changes nothing, including the count text; cmts is expected to be
        // non-null.
        if (cmts.size() == 0) {
            return;
        }
        cmt_count.setText(""+nTotal);
        //显示数据
        rl_comment_none.setVisibility(View.GONE);
        comment_list.setVisibility(View.VISIBLE);
        rl_comment_more.setVisibility(View.VISIBLE);
        commentBeans.clear();
        commentBeans.addAll(cmts);
        commentListAdapter.notifyDataSetChanged();
    }
    /**
     * Ad container: hidden in OnUIView when ads are off, and the banner's parent otherwise.
     */
    @BindView(R.id.rl_detail_ads)
    LinearLayout rl_detail_ads;
    private ABaseBanner banner = null;

    /**
     * Null when the book has no series; this hides the series row, and the reader receives null in
     * that case.
     */
    private ABookSeries bookSeries = null;
}
