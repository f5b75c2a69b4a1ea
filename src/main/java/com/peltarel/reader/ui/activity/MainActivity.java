/*
 * Runs the app's main screen: four tab fragments in a ViewPager kept in step with a bottom
 * navigation bar, plus the start-up work that follows from it. OnUIView attaches the two injected
 * presenters, wires navigation and event-bus observers, then registers the messaging token, checks
 * for a deferred app link, starts billing and asks for recommendations. Presenter replies come
 * back through the HomeEventContract and WelfareContract view callbacks. App-link, token and
 * check-in state pass between steps through SharedUtil and ACheckInSPUtil keys. Most flows end in
 * dailyCheckInMethod, which decides whether to request the check-in list.
 */
package com.peltarel.reader.ui.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.ads.FirebaseConfigM;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ABookLinkBean;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.bean.homeData.AHomeHeaderData;
import com.peltarel.reader.bean.homeData.AHomeTabData;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.bean.newUser.ANewUserGiftBean;
import com.peltarel.reader.bean.wealCenter.ADailyCheckBean;
import com.peltarel.reader.bean.wealCenter.AGiftCenterBean;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.ACollectionsModel;
import com.peltarel.reader.model.APurchaseModel;
import com.peltarel.reader.model.ASearchDataModel;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.contract.HomeEventContract;
import com.peltarel.reader.network.contract.WelfareContract;
import com.peltarel.reader.network.module.AEventManger;
import com.peltarel.reader.network.presenter.HomePresenter;
import com.peltarel.reader.network.presenter.WelfarePresenter;
import com.peltarel.reader.ui.discover.ABookLinkDialog;
import com.peltarel.reader.ui.discover.ACheckInDialog;
import com.peltarel.reader.ui.discover.AStoreFragment;
import com.peltarel.reader.ui.labrary.ALabraryFragment;
import com.peltarel.reader.ui.mine.AMineFragment;
import com.peltarel.reader.ui.ranking.ARankingFragment;
import com.peltarel.reader.utils.ACheckInSPUtil;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.ReaderUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.utils.TimeUtils;
import com.peltarel.reader.utils.ToastUtils;
import com.facebook.applinks.AppLinkData;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ABaseActivity
        implements HomeEventContract.View, WelfareContract.View {
    /**
     * Log tag for this activity's debug output.
     */
    public static final String TAG = MainActivity.class.getName();
    @BindView(R.id.nav_view)
    BottomNavigationView navView;
    private FragmentPagerAdapter adapter;
    private List<Fragment> tabContents;

    @BindView(R.id.vp_main)
    ViewPager mViewPager;

    @BindView(R.id.rl_prgbar)
    RelativeLayout rl_prgbar;

    @Inject
    HomePresenter mPresenter;
    @Inject
    WelfarePresenter mCheckInPresenter;

    /**
     * Holds the most recently constructed instance, returned by getMainActivity.
     */
    @SuppressLint("StaticFieldLeak")
    private static MainActivity mainActivity;

    public MainActivity() {
        mainActivity = this;
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        // Fills mPresenter and mCheckInPresenter; OnUIView attaches both, so it relies on this
        // having run first.
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void OnToolBar() {
        mToolbar.setLogo(R.mipmap.ic_launcher);
        setTitle("");

        try {
            // Bar setup failures are caught and printed so the status bar colour below is still
            // applied.
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Window.setStatusBarColor exists only from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void OnUIModelData() {
        // Order fixes the page index: 0 library, 1 store, 2 ranking, 3 mine. It must match the
        // bottom menu order, because onPageSelected checks the menu item at the same index and the
        // tab listener maps titles to these indices.
        tabContents = new ArrayList<>();
        tabContents.add(new ALabraryFragment());
        tabContents.add(new AStoreFragment());
        tabContents.add(new ARankingFragment());
        tabContents.add(new AMineFragment());
        // Hands out the prebuilt fragment instances instead of creating new ones for each
        // position.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return tabContents.get(position);
            }
        };
    }

    @Override
    public void OnUIView() {
        mPresenter.attach(this);
        mCheckInPresenter.attach(this);
        FirebaseConfigM.instance().fetchFirebaseRemoteConfig(this);
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page alive once it has been created.
        mViewPager.setOffscreenPageLimit(3);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                AEventManger.getInstance().sendFirstOpenOn();
                // Tabs are matched by their title text against string resources, not by menu item
                // id.
                if (TextUtils.equals(item.getTitle(), getResources().getString(R.string.title_shelf))) {
                    setCurrentItem(0);
                    // Posts the first-entry recommendation event on each shelf tap while the flag
                    // is still false; nothing in this class sets it.
                    if (!SharedUtil.getInstance().getBoolean("DEFAULT_GET_INSTALL_RECOMMEND", false)) {
                        //第一次进入应用之后，获取首页（家）和书架（搜索）两个地方的推荐
                        LiveEventBus.get("ENTER_APP_AND_FIRST_GET_BOOK_SHELFT", String.class).post("");
                    }
                } else if (TextUtils.equals(item.getTitle(), getResources().getString(R.string.title_home))) {
                    setCurrentItem(1);
                } else if (TextUtils.equals(item.getTitle(), getResources().getString(R.string.title_ranking))) {
                    setCurrentItem(2);
                } else if (TextUtils.equals(item.getTitle(), getResources().getString(R.string.title_profile))) {
                    setCurrentItem(3);
                }
                // Returning false stops the bar from checking the item itself; the check is set in
                // onPageSelected, so the pager alone drives the selection.
                return false;
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Also runs on swipes, so the bar follows the page in both directions.
            @Override
            public void onPageSelected(int position) {
                //当ViewPager的页面改变的时候，BottomNavigationMenu的选中状态改变
                navView.getMenu().getItem(position).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // A null tint list keeps the icons' own drawable colours.
        navView.setItemIconTintList(null);
        // Opens on the store page (index 1), not the shelf.
        setCurrentItem(1);
        LiveEventBus.get("EVENT_RIGISTER_MESSAGE_TOKEN").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Re-registers the token saved earlier by uploadFirebaseMessageToken, together
                // with the current search count.
                String fca_Token = SharedUtil.getInstance().getString("FIREBASE_MESSAGE_TOKEN");
                mPresenter.register_device_token(fca_Token, ASearchDataModel.getInstance().getSearchNum());
            }
        });

        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                uploadFirebaseMessageToken();
            }
        });

        // Routed through dailyCheckInMethod, so its once-a-day, premium and DP-finish checks
        // apply.
        LiveEventBus.get("EVENT_CHECKIN_POP").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                dailyCheckInMethod();
            }
        });

        LiveEventBus.get("EVENT_DP_SUCCESS").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Refreshes home first, then either loads the linked book or falls through to the
                // check-in check.
                LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
                getLinkBookData();
            }
        });

        LiveEventBus.get("EVENT_POP_CHECKIN").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Requests the check-in list directly, without any of dailyCheckInMethod's checks.
                mCheckInPresenter.getDailyCheckList();
            }
        });

        // Signs out; only when sign-out succeeds is local login state cleared and the error toast
        // shown.
        LiveEventBus.get("EVENT_NEED_LOGIN").observe(this, object -> AuthUI.getInstance().signOut(this).
                addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        logOutSuccessMethod();
                        ToastUtils.showToast(getString(R.string.token_login_error));
                    }
                }));

        // Start-up order: token upload and recommendations use mPresenter, which was attached at
        // the top of this method.
        uploadFirebaseMessageToken();
        initAppLinkData();
        APurchaseModel.getInstance().initBilling();
        AEventManger.getInstance().sendFirstOpenOn();
        mPresenter.getRecomdList();//主页和书架两个地方的推荐
    }

    /**
     * Moving the pager fires onPageSelected, which updates the bottom bar's checked item.
     */
    public void setCurrentItem(int i) {
        mViewPager.setCurrentItem(i);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        // Only an exact MenuBuilder is handled; its hidden setOptionalIconsVisible is called by
        // reflection so overflow items show icons. Any reflection failure is printed and the menu
        // is shown as usual.
        if (null != menu && menu.getClass() == MenuBuilder.class) {
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    protected void onDestroy() {
        APurchaseModel.getInstance().destroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
        AEventManger.getInstance().unsubscribe();
        if (mCheckInPresenter != null) {
            mCheckInPresenter.detach();
        }
        // Cancels work queued under this tag when the activity is destroyed.
        WorkManager.getInstance().cancelAllWorkByTag("TAG_PERIODIC_WORK_REQUEST");
        super.onDestroy();
    }

    /**
     * Time of the last back press that opened the exit window; 0 means the first press always
     * opens a new one.
     */
    private long lBackPressedTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Double-press to exit. A first press at t=10000 stores 10000 and is consumed. A second
        // press at 11500 is 1500 ms later (≤ 2000), so finish() runs and the event still reaches
        // super. A press at 12500 would be 2500 ms later and would just restart the window.
        if (KeyEvent.ACTION_DOWN == event.getAction() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            long lCurrentTime = System.currentTimeMillis();

            if ((lCurrentTime - lBackPressedTime) > 2000L) {
                lBackPressedTime = lCurrentTime;
                return true;
            } else {
                finish();
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // Menu key events (down and up) are consumed and never reach super.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void uploadFirebaseMessageToken() {
        // Async. On failure it only logs; on success it saves the token under
        // FIREBASE_MESSAGE_TOKEN before registering it, so the EVENT_RIGISTER_MESSAGE_TOKEN
        // observer can reuse it later.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    LogUtils.d(TAG, "getInstanceId failed");
                    return;
                }
                String token = task.getResult().getToken();
                SharedUtil.getInstance().putString("FIREBASE_MESSAGE_TOKEN", token);
                mPresenter.register_device_token(token, ASearchDataModel.getInstance().getSearchNum());
                LogUtils.d(TAG, "Token received");
            }
        });
    }

    /**
     * Presenter reply to getBookDetail. It turns the linked book into a shelf entry, saves its
     * title as the search hint, shows it in a dialog and adds it to the collection.
     */
    @Override
    public void onShowBookResult(AResult<ABookLinkBean> bookResult) {
        if (bookResult == null || bookResult.getData() == null) {
            return;
        }
        final ABookLinkBean data = bookResult.getData();
        AReco.RecommendBooks books = new AReco.RecommendBooks();
        books.title = data.getBookTitle();
        // Id and updated time are stored as strings; updated is the current time in ms.
        books._id = "" + data.getBookId();
        books.cover = data.getBookCover();
        books.bookCompleteState = data.getBookCompleteState() ;
        books.updated = "" + System.currentTimeMillis();
        books.isJoinCollection = true;
        books.lastReadChapter = getResources().getString(R.string.string_un_read);
        books.shortIntro = data.getBookDesc();
        books.showRefresh = false;
        SharedUtil.getInstance().putString("APPLINK_SEARCH_HINT", books.title);
        final ABookLinkDialog appLinkDialogFragment = new ABookLinkDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("applinkBook", books);
        // Dialog is shown 500 ms later on this thread's looper; exceptions such as showing after
        // state is saved are printed, not thrown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    appLinkDialogFragment.setArguments(bundle);
                    appLinkDialogFragment.show(getSupportFragmentManager(), ABookLinkDialog.class.getName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 500);

        // Runs at once, so the book reaches the shelf before the delayed dialog appears.
        applinkAddShelf(books);
    }

    @Override
    public void onRecomdList(List<HomeBook> list) {
        ACollectionsModel collections = ACollectionsModel.getInstance();
        // Clears first, so the new list replaces the hot list instead of being added to it.
        collections.clearHotList();
        collections.putHotBookList(list);
    }

    private void applinkAddShelf(AReco.RecommendBooks books) {
        if (books != null) {
            // Copies newChaptersCount, which onShowBookResult never sets, so it holds the
            // RecommendBooks default.
            books.chaptersCount = books.newChaptersCount;
            ACollectionsModel.getInstance().add(books);
        }
    }

    @Override
    public void onDataSuccess() {

    }

    @Override
    public void onDataFail(int nType) {
    }

    /**
     * Three outcomes: a new DP user goes straight to the check-in check; a device already known to
     * have no link posts the check-in event; otherwise the deferred app link is fetched.
     */
    public void  initAppLinkData(){
        //IS DP USER and It`s  New user
        if (AUsersModel.getInstance().isDPUser() && SharedUtil.getInstance().getBoolean("DEFAULT_NEW_USER")) {
            // Skips the app-link lookup entirely for this case.
            dailyCheckInMethod();
            return;
        }

        //Determined don`t have applink url just jump over ,this`s local data record
        if (SharedUtil.getInstance().getBoolean("APPLINK_NONE_URL", false)) {
            // Goes through the EVENT_CHECKIN_POP observer, which calls dailyCheckInMethod.
            LiveEventBus.get("EVENT_CHECKIN_POP").post("");
            return;
        }

        // Called by the SDK with the deferred link, or with null when there is none.
        AppLinkData.CompletionHandler handler = new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData != null && appLinkData.getTargetUri() != null) {
                    AEventUtils.logEvent(AEventEnums.UserFromAppLink);

                    // Saved, then read back, so the parsed URL is always the one stored.
                    SharedUtil.getInstance().putString("APPLINK_URL", appLinkData.getTargetUri().toString());
                    try {
                        String url = SharedUtil.getInstance().getString("APPLINK_URL");
                        LogUtils.d("AppLinkTest", url + ".......");
                        if (url != null) {
                            Uri uri = Uri.parse(url);
                            String params = uri.getQuery();
                            // getJsonStrByQueryUrl never returns null; a URL without a query is
                            // stored as "".
                            String jsonStr = getJsonStrByQueryUrl(params);
                            if (jsonStr != null) {
                                SharedUtil.getInstance().putString("APPLINK_JSON", jsonStr);
                            }

                            String bookId = uri.getQueryParameter("bookid");
                            String type = uri.getQueryParameter("type");
                            // Needs both bookid and type. Only type "book" (any case) loads the
                            // book; any other type just saves the id and refreshes home.
                            if (bookId != null && type != null) {
                                SharedUtil.getInstance().putString("APPLINK_BOOKID", bookId);
                                LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
                                AEventUtils.logEvent(AEventEnums.AppLinkSucc);
                                if (type.equalsIgnoreCase("book")) getLinkBookData();
                            } else {
                                AEventUtils.logEvent(AEventEnums.AppLinkFail, "book", url);
                                LiveEventBus.get("EVENT_CHECKIN_POP").post("");
                            }

                        } else {
                            AEventUtils.logEvent(AEventEnums.AppLinkFail, "book", "-1");
                            LiveEventBus.get("EVENT_CHECKIN_POP").post("");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                } else {
                    AEventUtils.logEvent(AEventEnums.UserNoneAppLink);
                    // Remembered so later launches skip the SDK lookup and post the check-in event
                    // at once.
                    SharedUtil.getInstance().putBoolean("APPLINK_NONE_URL", true);
                    LiveEventBus.get("EVENT_CHECKIN_POP").post("");
                }
            }
        };
        AppLinkData.fetchDeferredAppLinkData(MainActivity.this, handler);
    }

    /**
     * With a stored book id it asks for details, answered in onShowBookResult; otherwise it falls
     * back to the check-in check.
     */
    public void getLinkBookData() {
        String bookId = SharedUtil.getInstance().getString("APPLINK_BOOKID", null);
        if (bookId != null) {
            mPresenter.getBookDetail(bookId);
        } else {
            dailyCheckInMethod();
        }
    }

    /**
     * Example: "bookid=12&type=book&x=a=b" gives {"bookid":"12","type":"book","x":"a=b"}. Parts
     * without '=' or with an empty value ("k=" splits to one element) are dropped. A repeated key
     * keeps its last value, and nothing is URL-decoded. A null query gives "".
     */
    public static String getJsonStrByQueryUrl(String queryUrl) {
        if (queryUrl == null) return "";
        String[] params = queryUrl.split("&");
        JSONObject jsonMap = new JSONObject();
        for (int i = 0; i < params.length; i++) {
            String[] pair = params[i].split("=");
            if (pair.length >= 2) {
                String key = pair[0];
                String value = pair[1];
                // Re-join values that themselves contained '='
                for (int j = 2; j < pair.length; j++) {
                    value += ("=" + pair[j]);
                }
                try {
                    jsonMap.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonMap.toString();
    }

    private void dailyCheckInMethod() {
        // Only after the DP flow has finished
        boolean bDPFinish = SharedUtil.getInstance().getBoolean("EVENT_DP_FINISH", false);
        // Nothing happens until EVENT_DP_FINISH has been saved as true.
        if (!bDPFinish) return ; 

        //VIP user needn`t show Check in pop
        if (AUsersModel.getInstance().isPremium()) return;

        // All users, need checkin data, must once a day
        String cur_time_zero = TimeUtils.getTodyZeroTimeMillis();
        // Keys are day-start times as strings; yesterday's entry is removed so only today's stays
        // stored.
        String last_time_zero = TimeUtils.getLastZeroTimeMillis();
        //Delete invalid  check in data
        long yesterday_delete = ACheckInSPUtil.getInstance().getLong(last_time_zero + "", 0);
        if (yesterday_delete != 0)
            ACheckInSPUtil.getInstance().remove(last_time_zero + "");

        long lastCheckInTime = ACheckInSPUtil.getInstance().getLong(cur_time_zero + "", 0);
        //Params double check, if recent day no need pop auto, and tips not need checkin pop
        boolean checkin_Tips = SharedUtil.getInstance().getBoolean("Check_tips", false);
        // Today's timestamp is written right after the request is sent, not after it succeeds, so
        // a failed request still uses up the day's automatic prompt.
        if (lastCheckInTime == 0 && !checkin_Tips && ReaderUtils.isNetworkConnected(this)) {
            mCheckInPresenter.getDailyCheckList();
            ACheckInSPUtil.getInstance().putLong(cur_time_zero + "", System.currentTimeMillis());
        }
    }

    @Override
    public void onHomeDataCompleted(AResult<AHomeHeaderData> result, int gender) {

    }

    @Override
    public void onShowGiftCenter(AResult<AGiftCenterBean> result) {
        ACheckInDialog fragment = new ACheckInDialog();
        fragment.setCheckData(result.getData());
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction().add(fragment, ACheckInDialog.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onDailyCheckResult(AResult<ADailyCheckBean> result) {

    }

    @Override
    public void onGiftAddFinish(AResult<ADailyCheckBean> result) {

    }

    @Override
    public void unregister_device_token_Success() {

    }

    @Override
    public void unregister_device_token_failure() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume: sends session start, then opens any book left pending under
        // FM_BOOKID_POP.
        AEventManger.getInstance().sendSessionStartOn();
        openFMSBook();
    }

    private void openFMSBook() {
        String bookId = SharedUtil.getInstance().getString(AppConstant.FM_BOOKID_POP, null);
        if (bookId != null && bookId.length() > 0) {
            // The key is cleared before opening, so each pending book opens only once.
            SharedUtil.getInstance().putString(AppConstant.FM_BOOKID_POP, null);
            AEventUtils.logEvent(AEventEnums.MsgNotif);
            ABookDetailActivity.startActivity(this, bookId);
        }
    }

    @Override
    public void onHomeTabCompleted(AResult<AHomeTabData> result) {

    }

    @Override
    public void onShowNewUserGiftList(AResult<ANewUserGiftBean> result) {

    }
}
