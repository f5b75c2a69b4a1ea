/*
 * Shows the library screen: a horizontal strip of top recommendations, a three-column grid of the
 * user's collected books with an empty-state view, and a three-column grid of personalised picks.
 * Data arrives through the injected presenter's callbacks and is written into the collections
 * model. It is then read back into the three field lists that the adapters hold, followed by a
 * notify call. Pull-to-refresh, login and app-entry events, greenrobot EventBus events and a
 * once-per-day check in onResume all trigger reloads. The flag enterAppAndFirstClickBookShelf is
 * set in onRefreshRecomm and cleared once the shelf layout arrives; while it is set, onResume does
 * not issue its own shelf request.
 */
package com.peltarel.reader.ui.labrary;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.CupidFragment;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.bean.bookshelf.AShelfData;
import com.peltarel.reader.bean.bookshelf.AShelfEndBean;
import com.peltarel.reader.bean.bookshelf.AShelfLayoutBean;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.bean.support.IRefreshBookShelfListEvent;
import com.peltarel.reader.bean.support.IRefreshCollListEvent;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.ACollectionsModel;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.contract.RecoContract;
import com.peltarel.reader.network.presenter.RecommendPresenter;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.AHistoryActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.ReadActivity;
import com.peltarel.reader.ui.activity.SearchActivity;
import com.peltarel.reader.ui.activity.ShelfEditActivity;
import com.peltarel.reader.ui.adapter.ARecommendAdapter;
import com.peltarel.reader.ui.adapter.LabraryRecoAdapter;
import com.peltarel.reader.ui.adapter.PersonalAdapter;
import com.peltarel.reader.ui.adapter.QuickLayoutAdapter;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.utils.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ALabraryFragment extends CupidFragment implements RecoContract.View {

    public static final String TAG = ALabraryFragment.class.getName();
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRvRecommend)
    RecyclerView mRvRecommend;
    @BindView(R.id.rvBooks)
    RecyclerView rvBooks;
    @BindView(R.id.rv_personalise)
    RecyclerView rv_personalise;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    @BindView(R.id.btnToAdd)
    Button btnToAdd;
    @BindView(R.id.iv_labrary_search)
    ImageView iv_labrary_search;
    @BindView(R.id.tv_edit_book)
    TextView tv_edit_book;
    @BindView(R.id.iv_labrary_gift)
    ImageView iv_labrary_gift;
    @BindView(R.id.iv_labrary_history)
    ImageView iv_labrary_history;
    @BindView(R.id.labrary_recomm)
    RadioGroup labrary_recomm;
    @BindView(R.id.radio_lab_name)
    RadioButton radio_lab_name;

    private LabraryRecoAdapter recoAdapter;
    private ARecommendAdapter mRecommAdapter;
    private PersonalAdapter personalizeAdapter;

    @Inject
    RecommendPresenter mPresenterRecomm;

    /**
     * True from onRefreshRecomm until onShowRecommendList2 clears it; onResume skips its daily
     * shelf request while it is true. Both writes lock on the class object.
     */
    private boolean enterAppAndFirstClickBookShelf = false;
    
    // 当前的推荐列表
    private List<HomeBook> mRecommList = new ArrayList<>();

    // 存放收藏列表
    private List<AReco.RecommendBooks> mRecommendBookList = new ArrayList<>();

    //个性化推荐列表
    private List<HomeBook> mPersonalList = new ArrayList<>();


    @Override
    public int getLayoutResId() {
        return  R.layout.fragment_alabrary_content;
    }

    /**
     * Builds the Dagger component and injects this fragment, which fills mPresenterRecomm;
     * OnUIView calls the presenter, so this must have run first.
     */
    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);

    }

    @Override
    public void attachView() {

    }

    @Override
    public void OnObjectData() {

        // Clearing the translucent flag and letting the window draw the system bar background is
        // what makes the transparent status bar colour set next take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        ImmersionBar.with(this).statusBarDarkFont(true);
        // setSystemUiVisibility replaces the earlier value instead of adding to it, so this call
        // sets both layout-fullscreen and light-status-bar, giving dark icons over the transparent
        // bar.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Paired with the unregister in onDestroyView; the two @Subscribe methods receive events
        // only between these two points.
        EventBus.getDefault().register(this);

    }


    @Override
    public void OnUIView() {

        // Attached before any request so presenter callbacks can reach this view; onRefreshRecomm
        // at the end of this method issues the first request.
        mPresenterRecomm.attach(this);

        //最新更新
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRvRecommend.setLayoutManager(layoutManager);
        // Each adapter keeps a reference to the field list it is given, so every later update
        // clears and refills that same list and then calls notifyDataSetChanged; assigning a new
        // list would leave the adapter showing the old one. The item is cast back to HomeBook and
        // its id turned into a string for the detail screen.
        recoAdapter = new LabraryRecoAdapter(getContext(), mRecommList, (view, position, data) -> {
            HomeBook book = (HomeBook) data;
            ABookDetailActivity.startActivity(getContext(), book.getBookId() + "");
        });

        mRvRecommend.setAdapter(recoAdapter);
        mRvRecommend.setHasFixedSize(true);
        mRvRecommend.addItemDecoration(new QuickLayoutAdapter.SimplePaddingDecoration(mContext,20));


        //收藏列表
        GridLayoutManager gridRecomm = new GridLayoutManager(mContext, 3);
        rvBooks.setLayoutManager(gridRecomm);
        // Tapping a collected book opens the reader directly, while the two HomeBook lists open
        // the detail screen.
        mRecommAdapter = new ARecommendAdapter(mContext, mRecommendBookList,(view,position,data)->{
            AReco.RecommendBooks recommendBooks = (AReco.RecommendBooks) data;
            //进入阅读页面
            ReadActivity.startActivity(getActivity(),recommendBooks);
        });
        rvBooks.setAdapter(mRecommAdapter);
        rvBooks.setHasFixedSize(true);

        //个性化推荐列表
        GridLayoutManager gridPersonliz = new GridLayoutManager(mContext, 3);
        rv_personalise.setLayoutManager(gridPersonliz);
        personalizeAdapter = new PersonalAdapter(mContext, mPersonalList,(view, position, data) -> {
            HomeBook book = (HomeBook) data;
            ABookDetailActivity.startActivity(getContext(), book.getBookId() + "");
        });
        rv_personalise.setAdapter(personalizeAdapter);
        rv_personalise.setHasFixedSize(true);


        // Casts the host activity to MainActivity and switches it to page index 1, so this
        // fragment must be hosted there.
        btnToAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).setCurrentItem(1);
            }
        });

        //进入观看历史
        iv_labrary_history.setOnClickListener(v->{
            AHistoryActivity.startActivity(getActivity());
        });

        //进入查看搜索页面
        iv_labrary_search.setOnClickListener(v->{
            startActivity(new Intent(getActivity(), SearchActivity.class));
        });

        //判断是否为付费用户
        if(AUsersModel.getInstance().isPremium()){
            // Hidden for premium users at setup; the EVENT_UPDATE_PREMUIM observer below
            // re-evaluates it in both directions.
            iv_labrary_gift.setVisibility(View.GONE);
        }

        //弹出签到弹框
        iv_labrary_gift.setOnClickListener(v->{
            // Only the event name matters here; the posted payload is an empty string.
            LiveEventBus.get("EVENT_POP_CHECKIN").post("");
        });

        //进入编辑
        tv_edit_book.setOnClickListener(v->{
            ShelfEditActivity.startActivity(getContext());
        });
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Requests the shelf layout and page 1 of the shelf-end list. onDataSuccess,
            // onDataFail and refreshLocalData stop the spinner, and the 2000 ms timer below stops
            // it even if no reply comes.
            mPresenterRecomm.getShelfBooks2();
            mPresenterRecomm.getShelfEndBooks(1);

            new Handler().postDelayed(() -> {
                mSwipeRefreshLayout.setRefreshing(false);
            }, 2000);

        });

        // Observers registered with observe(this, ...) are tied to this fragment's lifecycle, so
        // they stop delivering once it is destroyed.
        LiveEventBus.get("EVENT_UPDATE_PREMUIM", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(AUsersModel.getInstance().isPremium()){
                    iv_labrary_gift.setVisibility(View.GONE);
                }else{
                    iv_labrary_gift.setVisibility(View.VISIBLE);
                }
            }
        });
        // 对于登陆成功，执行直接更新
        LiveEventBus
                .get("EVENT_UPDATE_BALANCE_FOR_LOGIN", String.class)
                .observe(this, s -> {
                    // Same two requests as pull-to-refresh, so a successful login reloads the
                    // shelf from the server.
                    mPresenterRecomm.getShelfBooks2();
                    mPresenterRecomm.getShelfEndBooks(1);
                });

        LiveEventBus
                .get("ENTER_APP_AND_FIRST_GET_BOOK_SHELFT", String.class)
                .observe(this, s -> {
                    // Whatever string is posted, both shelf requests are repeated.
                    mPresenterRecomm.getShelfBooks2();
                    mPresenterRecomm.getShelfEndBooks(1);

                });

        // Called last because it notifies the adapters created above.
        onRefreshRecomm();
    }

    /**
     * Shows the cached collection and recommendations from the model at once, then asks for page 1
     * of the shelf-end list. It does not request the shelf layout itself, and the flag it sets
     * stays true until onShowRecommendList2 runs.
     */
    public void onRefreshRecomm() {
        synchronized (ALabraryFragment.class) {
            enterAppAndFirstClickBookShelf = true;
        }
        LogUtils.d(TAG, "onRefresh");
        refreshLocalData();

        updateShelfData();

        // 请求数据
        mPresenterRecomm.getShelfEndBooks(1);
    }

    /**
     * Runs on the main thread because it touches views; it only reloads the cached collection with
     * no network request, and refreshLocalData stops the spinner started here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshCollectionList(IRefreshCollListEvent event) {
        mSwipeRefreshLayout.setRefreshing(true);
        refreshLocalData();
    }
    
    
    /**
     * Same local-only reload as RefreshCollectionList, triggered by shelf-list events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AsyncBookShelf(IRefreshBookShelfListEvent event) {

        //本地数据源进行同步更新
        mSwipeRefreshLayout.setRefreshing(true);
        refreshLocalData();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消注册订阅事件
        EventBus.getDefault().unregister(this);
        // The null check covers a fragment whose injection never ran; detach is the counterpart of
        // attach in OnUIView.
        if (null != mPresenterRecomm) {
            mPresenterRecomm.detach();
        }

    }


    //刷新本地数据来源
    public void refreshLocalData() {
        //刷新本地的缓存数据
        List<AReco.RecommendBooks> recommendList = ACollectionsModel.getInstance().getCollectionListBySort();
        // On a null list the method returns early: the empty view is shown, and mRecommendBookList
        // keeps its previous entries behind it without an adapter notify.
        if (null == recommendList) {
            //无数据时，将列表隐藏
            mSwipeRefreshLayout.setRefreshing(false);

            rvBooks.setVisibility(View.GONE);
            rl_empty_view.setVisibility(View.VISIBLE);
            return;
        }

        // 刷新收藏
        mRecommendBookList.clear();
        mRecommendBookList.addAll(recommendList);

        // An empty list also shows the empty view, but unlike the null case it has cleared
        // mRecommendBookList and goes on to notify the adapter.
        if (recommendList.size() == 0) {
            rl_empty_view.setVisibility(View.VISIBLE);
            rvBooks.setVisibility(View.GONE);
        } else {
            rl_empty_view.setVisibility(View.GONE);
            rvBooks.setVisibility(View.VISIBLE);
        }

        //更新适配器
        mRecommAdapter.notifyDataSetChanged();

        //停止刷新动画
        mSwipeRefreshLayout.setRefreshing(false);
    }

    // 数据回来后，更新当前的书架数据
    private void updateShelfData() {

        // 刷新推荐列表
        mRecommList.clear();
        // A null recommendation list from the model leaves mRecommList empty instead of failing.
        if (null != ACollectionsModel.getInstance().getRecommList()) {
            mRecommList.addAll(ACollectionsModel.getInstance().getRecommList());
        }
        recoAdapter.notifyDataSetChanged();
    }

    /**
     * Makes the server's shelf the stored collection, then redraws the grid. Null or empty input
     * leaves the stored collection unchanged and only refreshes from the cache.
     */
    public void onShowRecommendList(List<AShelfData> shelfDataList) {
        LogUtils.d(TAG, "showRecommendList");

        // 是否刷新成功
        if (null != shelfDataList && !shelfDataList.isEmpty()) {

            // 将书架数据转换为收藏列表
            List<AReco.RecommendBooks> mTmpRecommendBookList = new ArrayList<>();
            ACollectionsModel mCollectionModel = ACollectionsModel.getInstance();

            // Read before putCollectionList overwrites it, so this holds the collection as it was
            // before the server data arrived.
            List<AReco.RecommendBooks> collectionList = mCollectionModel.getCollectionList();

            for (int i = 0; i < shelfDataList.size(); i++){
                // clone2 converts each AShelfData into the RecommendBooks form the model stores.
                mTmpRecommendBookList.add(shelfDataList.get(i).clone2());
            }

            // 将传递过来的数据存储到当前的收藏列表中
            mCollectionModel.putCollectionList(mTmpRecommendBookList);

            // One-time upload. When the user is logged in, an earlier local collection exists and
            // USER_UPLOADED is unset, that earlier collection's ids are sent once. The flag is
            // then set even if the collection was empty and nothing was sent.
            boolean mHasUploaded = SharedUtil.getInstance().getBoolean("USER_UPLOADED", false);

            // 当用户登录之后，不是第一次登录，同时同步了本地数据之后，就不再进行数据同步
            if (AUsersModel.getInstance().isLogin()
                    && (null != collectionList)
                    && !mHasUploaded) {
                // 拼接字符串
                StringBuilder idSB = new StringBuilder();
                for (AReco.RecommendBooks collect : collectionList) {
                    // Ids are joined with a trailing comma; ids a and b give "a,b,".
                    idSB.append(collect._id).append(",");
                }

                // 将当前的书籍列表添加到书架中去
                if (idSB.length() > 0) {
                    mPresenterRecomm.addBook(idSB.toString());
                }
                // 更新到本地中去
                SharedUtil.getInstance().putBoolean("USER_UPLOADED", true);
            }
        }

        // 刷新本地来源
        refreshLocalData();
    }

    //这里展示推荐数据以及收藏列表数据
    @Override
    public void onShowRecommendList2(AShelfLayoutBean bean) {

        // 将遍历的列表放进去
        List<HomeBook> topRecommendBean = bean.getTopRecommendList();

        // Order matters below: top recommendations are stored and shown first, then the shelf list
        // goes through onShowRecommendList, and only then is the flag cleared so onResume may
        // request again.
        List<AShelfData> shelfDataList = bean.getShelfList();

        //更新推荐数据
        ACollectionsModel collectionMode = ACollectionsModel.getInstance();

        //清空之前数据
        collectionMode.clearRecommList();

        // clearRecommList runs just before this, so the stored list is replaced, not appended to.
        collectionMode.putRecommList(topRecommendBean);

        //刷新最新的书架数据
        updateShelfData();

        //刷新收藏信息
        onShowRecommendList(shelfDataList);

        synchronized (ALabraryFragment.class) {
            enterAppAndFirstClickBookShelf = false;
        }

        // Set to true on every layout reply, not only the first.
        SharedUtil.getInstance().putBoolean("DEFAULT_GET_INSTALL_RECOMMEND", true);
    }



    /**
     * Replaces the whole personalised grid with the reply's recommended books on each call,
     * whatever isRefresh is.
     */
    @Override
    public void onShowShelfEndList(AShelfEndBean shelfEndBean, boolean isRefresh) {

        mPersonalList.clear();
        mPersonalList.addAll(shelfEndBean.getRecommendBooks());
        personalizeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDataFail(int state) {
        //展示数据失败
        mSwipeRefreshLayout.setRefreshing(false);
        // Every state except the token code is passed to handleViewFail; the spinner stops in all
        // cases.
        if (BookConstant.CODE_TOKEN != state) {
            ABaseActivity.handleViewFail(mContext, state);
        }
    }

    @Override
    public void onDataSuccess() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    //视图显示
    @Override
    public void onResume() {
        // Daily check: a value stored under today's midnight key marks today's request as done.
        // Opening the screen twice today goes like this: the first resume finds 0, so it requests
        // the shelf and stores the current time; the second resume finds that time and skips. The
        // request also needs a logged-in user and the flag to be false.
        super.onResume();

        //获取今天零点的时间戳
        final String todyZeroTime = TimeUtils.getTodyZeroTimeMillis();
        //获取到昨天的时间戳
        final String lastZeroTime = TimeUtils.getLastZeroTimeMillis();

        //获取昨天的时间戳信息
        long lastResultTime = ARecommSPUtil.getInstance().getLong(lastZeroTime + "", 0L);
        //清除昨天的时间戳
        if (0 != lastResultTime) {
            // Yesterday's entry is removed so only the current day's key is kept; 0 is also the
            // default for a missing key, so nothing is removed then.
            ARecommSPUtil.getInstance().remove(lastZeroTime + "");
        }

        //获取今日时间戳
        long todyResultTime = ARecommSPUtil.getInstance().getLong(todyZeroTime + "", 0L);

        // 今日尚未拉取且已登录时，拉取一次书架数据
        if (0 == todyResultTime
                && AUsersModel.getInstance().isLogin()
                && !enterAppAndFirstClickBookShelf) {
            // Only the shelf layout is requested here, not the shelf-end list.
            LogUtils.d(TAG, " Run onResume");

            //拉取推荐数据
            mPresenterRecomm.getShelfBooks2();

            // Stored right after the request is issued, not when it succeeds, so a failed request
            // still counts as today's fetch.
            ARecommSPUtil.getInstance().putLong(todyZeroTime + "", System.currentTimeMillis());
        }
    }

}
