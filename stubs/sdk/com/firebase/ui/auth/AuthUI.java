// Stand-in for FirebaseUI Auth's AuthUI: the sign-in intent opens StubSignInActivity (a local sign-in
// form); providers, logo, links and e-mail-link settings are accepted and not used.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public final class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /** Whether the intent holds an e-mail sign-in link: never, as the local sign-in sends no e-mail. */
    public static boolean canHandleIntent(Intent intent) {
        return false;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public static final class SignInIntentBuilder {
        private SignInIntentBuilder() {
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public SignInIntentBuilder setEmailLink(String emailLink) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            return this;
        }

        /** Needs the default FirebaseApp, for the app's context. */
        public Intent build() {
            return new Intent(FirebaseApp.getInstance().getApplicationContext(), StubSignInActivity.class);
        }
    }

    /** A sign-in provider offered on the sign-in screen. */
    public static final class IdpConfig {
        private IdpConfig() {
        }

        public static class Builder {
            protected Builder() {
            }

            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static final class EmailBuilder extends Builder {
            public EmailBuilder enableEmailLinkSignIn() {
                return this;
            }

            public EmailBuilder setActionCodeSettings(ActionCodeSettings actionCodeSettings) {
                return this;
            }
        }

        public static final class GoogleBuilder extends Builder {
        }

        public static final class FacebookBuilder extends Builder {
        }
    }
}
