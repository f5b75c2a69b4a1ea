package com.peltarel.reader;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * The app's own Application, started as a device starts it: a device creates the manifest's
 * content providers (Facebook's and Firebase's init providers, the WorkManager initializer)
 * before Application.onCreate; Robolectric does not, so this does it first.
 */
public class ProvidersFirstApplication extends cupidApplication {

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class))
                        .create(info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
