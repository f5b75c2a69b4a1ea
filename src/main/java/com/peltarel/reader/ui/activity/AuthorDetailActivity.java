/*
 * Shows an author's profile (avatar, name, intro, book and follower counts, and a list of their
 * books) and lets a logged-in user follow or unfollow the author. The author id arrives as an
 * intent extra. OnUIView asks the injected presenter for the details, and the presenter answers
 * through onAuthorDetailResult together with onDataSuccess or onDataFail. The follow state in
 * hasFollow and the shown count in mFollow are first set from the detail result. After that, the
 * follow and unfollow callbacks update them locally without fetching again. Tapping a listed book
 * opens its detail screen.
 */
package com.peltarel.reader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.bean.bookDetail.AAuthorBean;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.common.OnRvItemClickListener;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.contract.AuthorDetailContract;
import com.peltarel.reader.network.presenter.AuthorDetailPresenter;
import com.peltarel.reader.ui.adapter.AuthorBooksAdapter;
import com.peltarel.reader.utils.StringUtils;
import com.peltarel.reader.utils.ToastUtils;
import com.peltarel.reader.view.easyadapter.glide.GlideCircleTransform;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AuthorDetailActivity extends ABaseActivity implements AuthorDetailContract.View, OnRvItemClickListener<Object> {

    /**
     * This key is written by startActivity and read in OnUIModelData, so both always use the same
     * name.
     */
    public static String INTENT_AUTHOR_ID = "authorId";
    public static String TAG = AuthorDetailActivity.class.getName();

    @Inject
    AuthorDetailPresenter mPresenter;
    @BindView(R.id.ll_parent)
    FrameLayout ll_parent;
    @BindView(R.id.ll_progressbar)
    RelativeLayout ll_progressbar;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rl_error_view)
    RelativeLayout rl_error_view;
    @BindView(R.id.tvExpand)
    TextView tvExpand;
    @BindView(R.id.tvlongIntro)
    TextView mTvlongIntro;
    @BindView(R.id.iv_author)
    ImageView iv_author;
    @BindView(R.id.tvAuthor_name)
    TextView tvAuthor_name;
    @BindView(R.id.tv_stories_value)
    TextView tv_stories_value;
    @BindView(R.id.tv_follow_value)
    TextView tv_follow_value;
    @BindView(R.id.rvRecommendBoookList)
    RecyclerView mRvRecommendBoookList;
    @BindView(R.id.tvRecommendBookList)
    TextView tvRecommendBookList;
    @BindView(R.id.btnFollow)
    Button btnFollow;

    private String strAuthorId = "";
    /**
     * True while the intro is capped at 5 lines, false while it is expanded to 20.
     */
    private boolean collapseLongIntro = true;
    /**
     * The adapter receives this same list object. It is therefore refilled in place and never
     * replaced.
     */
    private List<HomeBook> mRecommendBookList = new ArrayList<>();
    private AuthorBooksAdapter mRecommendBookListAdapter;
    private boolean hasFollow = false;
    /**
     * The follower count on screen, kept locally so that follow and unfollow can adjust it. An
     * unfollow never takes it below 0.
     */
    private int mFollow = 0;


    @Override
    public void OnAppComponent(AppComponent component) {
        DaggerMainComponent.builder().appComponent(component).build().inject(this);

    }

    @Override
    public void OnToolBar() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.ic_back_light);

        // Clearing the translucent flag and enabling system-bar drawing are needed before
        // setStatusBarColor takes effect. Here they make the status bar transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        ImmersionBar.with(this).statusBarDarkFont(true);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The layout is drawn under the status bar, so the root gets a top margin equal to the
        // status bar height to keep its content below the bar.
        layoutParams.setMargins(0, ImmersionBar.with(this).getStatusBarHeight(this), 0, 0);
        ll_parent.setLayoutParams(layoutParams);

        // This call replaces the flags set above with a fullscreen layout plus dark status-bar
        // icons. The light-status-bar flag takes effect only from API 23.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    @Override
    public void OnUIModelData() {
        // The presenter is attached here and used in OnUIView, so this hook must run before that
        // one.
        mPresenter.attach(this);

        strAuthorId = getIntent().getStringExtra(INTENT_AUTHOR_ID);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRecommendBoookList.setLayoutManager(mLinearLayoutManager);
        mRecommendBookListAdapter = new AuthorBooksAdapter(mContext, mRecommendBookList, this);
        mRvRecommendBoookList.setAdapter(mRecommendBookListAdapter);
    }

    @Override
    public void OnUIView() {
        // The progress view stays visible until onDataSuccess or onDataFail hides it.
        ll_progressbar.setVisibility(View.VISIBLE);
        mPresenter.getAuthorDetail(strAuthorId);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_author_detail;
    }

    public static void startActivity(Context context, String authorid) {
        context.startActivity(new Intent(context, AuthorDetailActivity.class).putExtra(INTENT_AUTHOR_ID, authorid));
    }

    @OnClick({R.id.tvlongIntro})
    public void collapseLongIntro() {
        // Each tap switches between 20 and 5 lines. On collapse, the expand hint comes back only
        // if the laid-out text has at least 5 lines, so a 3-line intro leaves it hidden.
        if (collapseLongIntro) {
            mTvlongIntro.setMaxLines(20);
            collapseLongIntro = false;
            tvExpand.setVisibility(View.GONE);
        } else {
            mTvlongIntro.setMaxLines(5);
            collapseLongIntro = true;
            Layout l = mTvlongIntro.getLayout();
            if (l.getLineCount() >= 5) {
                tvExpand.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tvExpand})
    public void collapseExpand() {
        // This handler only expands the intro. A tap while the intro is already expanded does
        // nothing, and the hint is hidden at that point anyway.
        if (collapseLongIntro) {
            mTvlongIntro.setMaxLines(20);
            collapseLongIntro = false;
            tvExpand.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btnFollow})
    public void onClickFollow() {
        // A logged-out user is sent to the login screen and no request is made. After logging in,
        // the user must tap again.
        if (!AUsersModel.getInstance().isLogin()) {
            LoginActivity.startActivity(this);
        } else {
            if (hasFollow) {
                mPresenter.postUnfollow(strAuthorId);
            } else {
                mPresenter.postFollow(strAuthorId);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached before the base class's teardown. The null check covers a
        // presenter that was never injected.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged", "UseCompatLoadingForDrawables"})
    @Override
    public void onAuthorDetailResult(AAuthorBean data) {
        // The avatar is cropped to a circle, and the default avatar is shown while it loads.
        RequestOptions options = new RequestOptions().transform(new GlideCircleTransform());
        Glide.with(mContext).load(data.getAvatar()).placeholder(mContext.getResources().getDrawable(R.mipmap.user_default_avatar)).apply(options).into(iv_author);
        tvAuthor_name.setText(data.getNickname());
        mTvlongIntro.setText(data.getIntro());
        tv_stories_value.setText(StringUtils.formatKMNumber(data.getBookCount()));
        // The assignment inside the call seeds the local counter from the server's value, so 1200
        // followers stores mFollow = 1200 before it is formatted.
        tv_follow_value.setText(StringUtils.formatKMNumber(mFollow = data.getFollowerCount()));
        hasFollow = data.getHasFollow();
        changeFollow(hasFollow);
        tvRecommendBookList.setText(getResources().getString(R.string.author_follow3) + " " + data.getNickname());
        // An empty book list hides the heading and leaves the adapter's current items in place.
        if (data.getBookList().size() > 0) {
            tvRecommendBookList.setVisibility(View.VISIBLE);
            // The list is cleared and refilled in place because the adapter holds this exact
            // object. notifyDataSetChanged then redraws every row.
            mRecommendBookList.clear();
            mRecommendBookList.addAll(data.getBookList());
            mRecommendBookListAdapter.notifyDataSetChanged();
        } else {
            tvRecommendBookList.setVisibility(View.GONE);
        }
    }

    private void changeFollow(boolean isFollowed) {
        if (isFollowed) {
            btnFollow.setText(getResources().getString(R.string.author_unfollow));
        } else {
            btnFollow.setText(getResources().getString(R.string.detail_follow));
        }
    }

    @Override
    public void onFollowResult() {
        // A successful follow is applied locally: the button text flips and the count rises by
        // one, for example from 1200 to 1201, with no new detail request.
        hasFollow = true;
        changeFollow(true);
        mFollow ++;
        tv_follow_value.setText(StringUtils.formatKMNumber(mFollow));
        ToastUtils.showLongToast(getResources().getString(R.string.author_follow_ok));
    }

    @Override
    public void onUnfollowResult() {
        hasFollow = false;
        changeFollow(false);
        // The count is decremented first and then clamped, so 5 becomes 4 and 0 stays 0.
        if (--mFollow < 0) {
            mFollow = 0;
        }
        tv_follow_value.setText(StringUtils.formatKMNumber(mFollow));
        ToastUtils.showLongToast(getResources().getString(R.string.author_unfollow_ok));
    }

    /**
     * On failure the progress view and the content are hidden, and only the error view is shown.
     */
    @Override
    public void onDataFail(int nType) {
        ll_progressbar.setVisibility(View.GONE);
        rl_error_view.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
    }

    @Override
    public void onDataSuccess() {
        ll_progressbar.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Only HomeBook items open a detail screen. Taps on any other item type are ignored.
        if (data instanceof HomeBook) {
            ABookDetailActivity.startActivity(AuthorDetailActivity.this, ((HomeBook) data).getBookId()+"");
        }

    }
}
