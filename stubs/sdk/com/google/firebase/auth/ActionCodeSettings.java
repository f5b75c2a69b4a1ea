// Stand-in for Firebase Auth's ActionCodeSettings (e-mail link settings): built as the code builds it;
// the local sign-in sends no e-mail, so nothing reads them.
package com.google.firebase.auth;

public final class ActionCodeSettings {
    private ActionCodeSettings() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            return this;
        }

        public Builder setHandleCodeInApp(boolean handleCodeInApp) {
            return this;
        }

        public Builder setUrl(String url) {
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings();
        }
    }
}
