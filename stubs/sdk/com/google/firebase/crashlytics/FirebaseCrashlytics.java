// Stand-in for Firebase Crashlytics: records nothing.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored here; Crashlytics would switch crash reporting on or off.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
