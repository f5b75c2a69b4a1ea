/*
 * Launch screen. It starts the ad SDKs and crash reporting before the layout, records the time of
 * the first launch, and saves a book id from the launching intent's extras. After 200 ms, or on a
 * tap on skip, toHome runs exactly once. On the first-ever run it shows TopStartupDialog, whose
 * agree callback opens AGenderActivity and whose cancel closes the app's splash. On later runs it
 * opens MainActivity directly.
 */
package com.peltarel.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.ui.discover.TopStartupDialog;
import com.peltarel.reader.utils.LogUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Calendar;

public class SplashActivity extends ABaseActivity implements TopStartupDialog.IAgreeStateListener {
    private Runnable runnable;
    private boolean flag = false;

    @BindView(R.id.tv_skip)
    TextView tvSkip;
    TopStartupDialog dialogFragment;

    @Override
    public void OnPreLocal() {
        super.OnPreLocal();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AudienceNetworkAds.initialize(this);
        // Enabling Crashlytics collection is posted to the main looper, so it runs after the
        // current setup step instead of inside it.
        new Handler().post(() -> FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true));
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void OnToolBar() {
    }
    @Override
    public void OnUIModelData() {
        hideSystemBar();
        // -1 marks that no first-launch time has been saved, so the time is written only once and
        // never overwritten.
        if (SharedUtil.getInstance().getLong("FRIST_TIME", -1) == -1) {
            long startMills = Calendar.getInstance().getTimeInMillis();
            SharedUtil.getInstance().putLong("FRIST_TIME", startMills);
        }
        ToFirebaseMessage();
    }
    public void ToFirebaseMessage() {
        Bundle extras = getIntent().getExtras();
        if( extras != null){
            for(String key :getIntent().getExtras().keySet()){
                LogUtils.d("MainActivity",key+" == "+ getIntent().getExtras().get(key));
            }
            String mBookId = extras.getString(AppConstant.FM_BOOKID);
            if (mBookId != null) {
                // The book id is only stored here under FM_BOOKID_POP, so another screen can read
                // it later; nothing opens the book from this screen.
                SharedUtil.getInstance().putString(AppConstant.FM_BOOKID_POP, mBookId);
            }
        }else {
            LogUtils.d("MainActivity","Intent是空");
        }

    }
    private void hideSystemBar() {
        try {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    @Override
    public void OnUIView() {
        // 如果Activity不是任务栈的根
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // A launcher-icon start while the task already has a root would stack a second
                // splash, so this copy closes at once and toHome is never scheduled.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                toHome();
            }
        };
        tvSkip.postDelayed(runnable, 200);
        tvSkip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toHome();
            }
        });

    }


    /**
     * Both the delayed runnable and the skip tap call this method; being synchronized and checking
     * flag ensures only the first call navigates.
     */
    private synchronized void toHome() {
        if (flag) {
            return;
        }
        flag = true;
        // The stored flag is false only on the very first run. So isNewUser is false then, the
        // flag is set to true, and the startup dialog is shown.
        boolean isNewUser = SharedUtil.getInstance().getBoolean("DEFAULT_NEW_USER", false);
        if (!isNewUser) {
            SharedUtil.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        }

        if (!isNewUser) {
            dialogFragment = new TopStartupDialog(this, this);
            dialogFragment.show();
        } else {

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }


    }


    @Override
    protected void OnAppComponent(AppComponent appComponent) {

    }

    @Override
    protected void onDestroy() {

        // The dialog is dismissed so it does not outlive the activity.
        if( dialogFragment!=null){
            dialogFragment.dismiss();
            dialogFragment = null;
        }
        // Setting flag and removing the pending runnable stop a scheduled toHome from starting a
        // screen after destruction.
        flag = true;
        tvSkip.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onAgreeCancel() {
        finish();
    }

    @Override
    public void onAgreeFinish() {

        Intent intent = new Intent(this, AGenderActivity.class);
        startActivity(intent);
        finish();
    }
}
