/*
 * Abstract activity that fixes the set-up order for screens: status bar styling, content view,
 * ButterKnife binding, component injection, an optional toolbar, model data and then views, each
 * through a hook the subclass supplies. It keeps text at a fixed font scale by routing
 * getResources through FontCompatUtils. In onResume it recreates itself when the stored isNight
 * preference no longer matches the value read at creation. Static helpers show toasts for failed
 * requests and reset stored user state on logout.
 */
package com.peltarel.reader.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.peltarel.reader.R;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.cupidApplication;
import com.peltarel.reader.model.ACollectionsModel;
import com.peltarel.reader.model.AEventManager;
import com.peltarel.reader.model.ARepositoryModel;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.utils.AStatusBarUtil;
import com.peltarel.reader.utils.FontCompatUtils;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.utils.ToastUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

public abstract class ABaseActivity extends AppCompatActivity {
    // ==============Instance==============
    protected Context mContext;

    /**
     * The isNight value read at the end of onCreate; onResume compares the current preference
     * against it.
     */
    private boolean mNowMode;

    public Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1.平台相关适配
        OnPreLocal();

        // 2.界面布局
        View ui = getLayoutInflater().inflate(OnLayoutId(), null);
        // The layout id comes from OnLayoutId and is inflated without a parent, after OnPreLocal
        // has already styled the status bar.
        setContentView(ui);

        // 3.初始化ButterKnife
        mContext = this;
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        // 4.注入dagger
        OnAppComponent(cupidApplication.getInstance().getAppComponent());
        // 5.初始化toolbar
        mToolbar = ui.findViewById(R.id.toolbar);
        // OnToolBar runs only when the layout contains R.id.toolbar; layouts without it skip both
        // the hook and setSupportActionBar.
        if (mToolbar != null) {
            OnToolBar();
            setSupportActionBar(mToolbar);
        }
        // 6.新建UIModel
        OnUIModelData();
        // 7.新建控件
        try {
            // Any Throwable from the subclass's view setup is logged and swallowed, so onCreate
            // still completes.
            OnUIView();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.d("configView error!");
        }
        //8.夜间模式
        mNowMode = SharedUtil.getInstance().getBoolean("isNight");


        //9.底部状态栏设置
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            // Dark status bar text via ImmersionBar is applied only on API 21 and below.
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    /***
     * 防止字体大小变动时，界面显示放大的问题
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources routes through the override below, which applies FontCompatUtils
        // before the superclass handles the new configuration.
        if (FontCompatUtils.shouldChangeFontScale(newConfig)) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup made through this activity passes through FontCompatUtils.
        return FontCompatUtils.getResources(super.getResources());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // If the preference changed while the activity was away, the app-wide night mode is set
        // from it and the activity is recreated, which runs onCreate again and stores the new
        // value in mNowMode.
        if (SharedUtil.getInstance().getBoolean("isNight", false) != mNowMode) {
            if (SharedUtil.getInstance().getBoolean("isNight", false)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            recreate();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's home or up button closes this activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 负责Toolbar的设计
     */
    public abstract void OnToolBar();

    /**
     * 负责子类的dagger注入
     *
     * @param component
     */
    protected abstract void OnAppComponent(AppComponent component);

    /**
     * 负责Model的初始化和注入
     */
    public abstract void OnUIModelData();


    /**
     * 负责设置布局资源的id
     */
    public abstract int OnLayoutId();

    /**
     * 负责View的初始化和注入
     */
    public abstract void OnUIView();


    /**
     * Requires a layout with R.id.toolbar, since mToolbar is null otherwise.
     */
    protected void OnSetupToobar(final String strTitle) {
        mToolbar.setTitle(strTitle);
        mToolbar.setNavigationIcon(R.drawable.ic_menu_back);
    }


    /**
     * 负责沉浸式状态栏相关的配置
     * 在setContentView()方法之前被调用
     */
    public void OnPreLocal() {
        // Runs before setContentView in onCreate; a subclass that overrides it replaces this
        // status bar styling.
        AStatusBarUtil.setLightMode(this);
        AStatusBarUtil.setColorNoTranslucent(this, this.getResources().getColor(R.color.actionColor));
    }


    public static void handleViewFail(Context cnt, int nType) {
        // CODE_TOKEN forces a token refresh on the signed-in Firebase user and does not wait for
        // the result. CODE_LOGIN posts EVENT_NEED_LOGIN. Any other code shows the no-data text
        // with the code appended, e.g. 404 gives "<nodata> code:404".
        if (nType == BookConstant.CODE_TOKEN) {
            ToastUtils.showToast(cnt.getString(R.string.string_wait_tip));
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                user.getIdToken(true);
            }

        } else if (nType == BookConstant.CODE_LOGIN) {
            ToastUtils.showToast(cnt.getString(R.string.string_need_login));
            LiveEventBus.get("EVENT_NEED_LOGIN").post("");

        } else {
            ToastUtils.showToast(cnt.getResources().getString(R.string.nodata) + " code:" + nType);
        }

    }


    public static void logOutSuccessMethod() {

        // Balance, premium and login values are written before the update events are posted and
        // the caches cleared, so listeners that read these keys on receipt see the logged-out
        // values.
        SharedUtil.getInstance().putInt("bid_balance", 0);
        SharedUtil.getInstance().putInt("bid_beans", 0);
        SharedUtil.getInstance().putBoolean("isPremium", false);
        SharedUtil.getInstance().putBoolean("USER_UPLOADED", false);
        AUsersModel.getInstance().checkUpdateVIP(false);
        SharedUtil.getInstance().putBoolean("MARK_LOGIN", false);
        LiveEventBus.get("EVENT_UPDATE_PREMUIM").post("");
        LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");
        ARepositoryModel.getInstance().clearAllBookCache();
        ACollectionsModel.getInstance().clear();
        AEventManager.refreshCollectionList();

    }

    // ==========================OnDestroy=================


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // ====================Help Method=====================
    protected void gone(final View... views) {
        // Null arrays and null entries are skipped, so callers can pass optional views directly.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same null handling as gone, but makes the views visible.
     */
    protected void visible(final View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
