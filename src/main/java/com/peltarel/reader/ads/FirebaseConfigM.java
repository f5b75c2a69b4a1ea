/*
 * Singleton around Firebase Remote Config that fetches the ads configuration string and copies it
 * into SharedUtil under ADS_CONFIG_SP, where AdFactoryM.getMAdsConfig reads it on its next call.
 * Construction sets a one-hour minimum fetch interval. fetchFirebaseRemoteConfig adds its own
 * throttle through a timestamp kept in SharedUtil. After the first successful fetch it posts a
 * refresh event on LiveEventBus once.
 */
package com.peltarel.reader.ads;

import android.app.Activity;

import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.utils.SharedUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class FirebaseConfigM {
    /**
     * volatile lets the double-checked lock in instance() publish a fully constructed object.
     */
    private volatile static FirebaseConfigM instance;

    public static FirebaseConfigM instance() {
        if (instance == null) {
            synchronized (FirebaseConfigM.class) {
                if (instance == null) {
                    instance = new FirebaseConfigM();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private; fetchFirebaseRemoteConfig re-runs init() if it is ever null.
     */
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    private FirebaseConfigM() {
        // Get Remote Config instance.
        init();
    }

    private void init() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 3600-second minimum interval, Firebase serves its cached values to fetches made
        // within an hour of the last one.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

    public void fetchFirebaseRemoteConfig(final Activity activity) {
        if (mFirebaseRemoteConfig == null) {
            init();
        }
        // The default of 0 makes the first call always fetch, since the elapsed time is then the
        // whole epoch time.
        long startTime = SharedUtil.getInstance().getLong(AppConstant.lastFetchFireBaseTime, 0L);
        if ((System.currentTimeMillis() - startTime) > AppConstant.sixtyMinuteTime) {
            // The timestamp is saved before the fetch completes, so a failed fetch also waits out
            // the full window before the next attempt.
            SharedUtil.getInstance().putLong(AppConstant.lastFetchFireBaseTime, System.currentTimeMillis());
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                // The raw string is stored even if empty; AdFactoryM then falls
                                // back to the bundled asset.
                                String remoteConfig = mFirebaseRemoteConfig.getString(AppConstant.ADS_CONFIG_KEY);
                                SharedUtil.getInstance().putString(AppConstant.ADS_CONFIG_SP, remoteConfig);
                                // FirstFetchFire defaults to true and is cleared here, so only the
                                // first successful fetch posts TAG_UPDATE_HOME_PULL_REFRESH; later
                                // fetches just update the store.
                                if (SharedUtil.getInstance().getBoolean(AppConstant.FirstFetchFire, true)) {
                                    SharedUtil.getInstance().putBoolean(AppConstant.FirstFetchFire, false);
                                    LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
                                }
                            }
                        }
                    });
        }
    }

}
