/*
 * Settings screen for auto-subscription, language, page-flip style, image cache size and cache
 * clearing, an about page, and logout. The injected HomePresenter is attached when data loads and
 * detached in onDestroy. Logout runs as a chain: unregister_device_token on the presenter, then
 * unregister_device_token_Success signs out through AuthUI, and only a successful sign-out calls
 * logOutSuccessMethod and closes the screen. Work that reads or clears the cache runs on a plain
 * background thread and posts its result back to the UI thread, because views may only be touched
 * there. The flip style is stored as an index into the read_shelf_mode array under
 * "shared_read_mode".
 */
package com.peltarel.reader.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ABookLinkBean;
import com.peltarel.reader.bean.homeData.AHomeHeaderData;
import com.peltarel.reader.bean.homeData.AHomeTabData;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.AEventManager;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.model.CacheDataM;
import com.peltarel.reader.network.contract.HomeEventContract;
import com.peltarel.reader.network.presenter.HomePresenter;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.I18NUtils;
import com.peltarel.reader.utils.ReaderUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.utils.ToastUtils;
import com.peltarel.reader.view.dialog.ALoadingDialog;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

import javax.inject.Inject;

/**
 * 设置界面
 */
public class SettingActivity extends ABaseActivity implements HomeEventContract.View  {

    /**
     * Launches the settings screen from any context with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shown while the device token is being unregistered and dismissed by each presenter callback
     * that ends that request.
     */
    private ALoadingDialog mLoadingDialog;

    @BindView(R.id.switch_auto)
    Switch mSwitchAuto;

    @BindView(R.id.tvFlipStyle)
    TextView mTvFlipStyle;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;

    @Inject
    HomePresenter mPresenter;

    /**
     * Fills mPresenter through the main Dagger component; OnUIModelData relies on this having run
     * first, since it calls attach on the injected presenter.
     */
    @Override
    public void OnAppComponent( AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void OnToolBar() {
        OnSetupToobar(getResources().getString(R.string.nb_setting));
    }

    @Override
    public void OnUIModelData() {
        mPresenter.attach(this);
        // Computing the cache size can touch the disk, so it runs off the UI thread and only the
        // setText is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String cachesize = CacheDataM.getInstance().getCacheSize();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvCacheSize.setText(cachesize);
                    }
                });
            }
        }).start();
        String[] items = getResources().getStringArray(R.array.read_shelf_mode);
        // The stored mode is used directly as an array index, so it must stay within the
        // read_shelf_mode array; 0 is the default when nothing is stored.
        mTvFlipStyle.setText(items[SharedUtil.getInstance().getInt("shared_read_mode", 0)]);
    }

    @Override
    public void OnUIView() {
        mLoadingDialog = new ALoadingDialog(this);
        // The switch state is set before the listener is attached, so restoring the saved value
        // neither writes it back nor logs an event.
        mSwitchAuto.setChecked(AUsersModel.getInstance().getAutoSubscription());
        mSwitchAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AUsersModel.getInstance().setAutoSubscription(isChecked);
                // Only turning auto-subscription on is logged; turning it off just saves the new
                // value.
                if(isChecked){
                    AEventUtils.logEvent(AEventEnums.OpenAutoPay);
                }
            }
        });
    }

    @OnClick(R.id.ll_setting_language)
    public void onClickChangeLang() {
        // The preselected row comes from I18NUtils.getLanguageType, and picking a row applies it
        // through toSetLanguage and then closes this screen.
        new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.nb_setting_language))
                .setSingleChoiceItems(getResources().getStringArray(R.array.language_value), I18NUtils.getLanguageType(this), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toSetLanguage(which);
                        finish();
                    }
                }).create().show();
    }

    @OnClick(R.id.ll_setting_flip_page)
    public void onClickFlipStyle() {
        new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.nb_setting_flip_type))
                .setSingleChoiceItems(getResources().getStringArray(R.array.read_shelf_mode),
                SharedUtil.getInstance().getInt("shared_read_mode", 0), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] items = getResources().getStringArray(R.array.read_shelf_mode);
                            mTvFlipStyle.setText(items[which]);
                            SharedUtil.getInstance().putInt("shared_read_mode", which);
                            dialog.dismiss();
                        }
                    }).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter drop its reference to this view once the screen is gone.
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
    @OnClick(R.id.about_us)
    public void aboutUs(){
        AAboutActivity.startActivity(this);
    }

    @OnClick(R.id.ll_setting_logout)
    public void switch_login(){
        // Logout does nothing when no user is logged in.
        if (!AUsersModel.getInstance().isLogin())
        {
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // An anonymous Firebase user has no account to log out of, so a dialog offers the login
        // screen instead and the device token is left alone.
        if (user != null && user.isAnonymous())
        {
            new AlertDialog.Builder(SettingActivity.this)
                    .setTitle(getResources().getString(R.string.no_login_hint))
                    .setMessage(getResources().getString(R.string.no_login_info))
                    .setPositiveButton(getResources().getString(R.string.no_login_enter), (dialog, which) -> login())
                    .setNegativeButton(getResources().getString(R.string.nb_cancel), (dialog, which) -> {
                    }).create().show();
            return;
        }
        mLoadingDialog.show();
        String token = SharedUtil.getInstance().getString("FIREBASE_MESSAGE_TOKEN");
        // The stored messaging token is unregistered first; the sign-out itself waits for
        // unregister_device_token_Success.
        mPresenter.unregister_device_token(token);
    }

    private void login() {
        LoginActivity.startActivity(SettingActivity.this);
    }

    @OnClick(R.id.ll_setting_clean_cache)
    public void onClickCleanCache() {
        // Glide's clearDiskCache has to run off the main thread, so it runs here together with the
        // size recount that follows it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(ReaderUtils.getAppContext()).clearDiskCache();
                final String cacheSize = CacheDataM.getInstance().getCacheSize();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvCacheSize.setText(cacheSize);
                        //刷新书架
                        AEventManager.refreshCollectionList();
                    }
                });
            }
        }).start();

    }



    @Override
    public void unregister_device_token_Success() {
        // The sign-out finishes asynchronously, so the loading dialog closes and the toast appears
        // before the screen finishes.
        firebaseLogOutMethod();
        mLoadingDialog.dismiss();
        ToastUtils.showToast(getString(R.string.logout_success));
    }
    @Override
    public void unregister_device_token_failure() {
        // A failed unregister keeps the user signed in and shows the no-network message.
        mLoadingDialog.dismiss();
        Toast.makeText(this, getResources().getString(R.string.nb_no_net), Toast.LENGTH_SHORT).show();
    }
    private void firebaseLogOutMethod() {
        AuthUI.getInstance()
                .signOut(this)
                .addOnCompleteListener(task -> {
                    // If the sign-out task fails, nothing happens and the screen stays open.
                    if (task.isSuccessful()) {
                        // user is now signed out
                            logOutSuccessMethod();
                        finish();
                    }
                });
    }


    /**
     * The shared home contract requires the home, tab, book-link and recommendation callbacks, and
     * this screen ignores their results.
     */
    @Override
    public void onHomeDataCompleted(AResult<AHomeHeaderData> result, int listDataCount) {

    }

    @Override
    public void onHomeTabCompleted(AResult<AHomeTabData> result) {

    }

    @Override
    public void onDataFail(int msg) {
        // Closes the loading dialog and hands the message code to the shared failure handler.
        mLoadingDialog.dismiss();
        ABaseActivity.handleViewFail(mContext, msg);
    }

    @Override
    public void onDataSuccess() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void onShowBookResult(AResult<ABookLinkBean> result) {

    }

    @Override
    public void onRecomdList(List<HomeBook> result) {

    }
    /**
     * Maps a dialog row to a language code: row 0 becomes 1. So which=0 and which=1 both give
     * "en", and which=2 gives "es".
     */
    public void toSetLanguage(int which) {
        int language = which;
        if (language == 0) {
            language = 1;
        }
        if (language == 1) {
            AUsersModel.getInstance().setLang("en");
        }else{
            AUsersModel.getInstance().setLang("es");
        }
        // A restart of the main activity happens only when the chosen language differs from the
        // current one; otherwise only the stored type is rewritten.
        if (!I18NUtils.isSameLanguage(this, language)) {
            I18NUtils.setLocale(this, language);
            I18NUtils.putLanguageType(this, language);
            I18NUtils.toRestartMainActvity(this);
        } else {
            I18NUtils.putLanguageType(this, language);
        }
    }
}
