/*
 * Application subclass that sets up app-wide services once per process in onCreate. It sets up
 * Facebook and Firebase Analytics, the static instance returned by getInstance and getContext, the
 * Dagger AppComponent, ReaderUtils, the SharedUtil preference file, the saved night mode and
 * LiveEventBus. initPrefs must run before initNightMode, which reads "isNight" from SharedUtil.
 */
package com.peltarel.reader;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerAppComponent;
import com.peltarel.reader.network.module.CupidModule;
import com.peltarel.reader.network.module.ReaderApiModule;
import com.peltarel.reader.utils.ReaderUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class cupidApplication extends MultiDexApplication {
    /**
     * Set in onCreate; getInstance and getContext return null until then.
     */
    private static cupidApplication sInstance;
    private AppComponent appComponent;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        //Facebook初始化
        FacebookSdk.setApplicationId(getResources().getString(R.string.facebook_application_id));
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Assigned before the component, ReaderUtils and preferences are set up, so it is already
        // available while they initialise.
        sInstance = this;
        initCompoent();
        ReaderUtils.init(this);
        initPrefs();
        initNightMode();
        // Observers get events even while their lifecycle owner is not active, and events are not
        // cleared when observers leave; FirebaseConfigM posts its refresh event on this bus.
        LiveEventBus
                .config()
                .setContext(this)
                .lifecycleObserverAlwaysActive(true)
                .autoClear(false);
    }

    public static cupidApplication getInstance() {
        return sInstance;
    }

    private void initCompoent() {
        // Both modules are passed to the builder explicitly, and CupidModule receives this
        // application.
        appComponent = DaggerAppComponent.builder()
                .readerApiModule(new ReaderApiModule())
                .cupidModule(new CupidModule(this))
                .build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getContext() {
        return sInstance;
    }
    protected void initPrefs() {
        // The preference file is named package + "_pref", e.g. "com.peltarel.reader_pref".
        SharedUtil.init(getApplicationContext(), ((getPackageName() + "_")) + "pref", Context.MODE_MULTI_PROCESS);
    }

    protected void initNightMode() {
        // Falls back to day mode when "isNight" was never saved; the mode applies to activities
        // created afterwards.
        if (SharedUtil.getInstance().getBoolean("isNight", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

}
