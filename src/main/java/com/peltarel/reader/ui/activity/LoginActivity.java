/*
 * Runs sign-in inside a window kept at 1x1, so the activity stays nearly invisible over the
 * calling screen. OnUIModelData first registers a bus observer for LINE_LOGIN_RESULT. It then
 * either resolves an email sign-in link from the launching intent or opens the FirebaseUI provider
 * picker. Both launches return to onActivityResult under RC_SIGN_IN; on success it broadcasts
 * refresh events and finishes. The bus observer sends each posted string to bookApi.loginLine,
 * signs in with the returned custom token, and posts a Resource to
 * LINE_LOGIN_RESULT_HANDLE_COMPLETE. Its request subscriptions live in one CompositeSubscription
 * that onDestroy releases.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ALoginLineBean;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.AEventManager;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.custom.LineBuilder;
import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.User;
import com.firebase.ui.auth.data.model.UserCancellationException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginActivity extends ABaseActivity {
    /**
     * Shared by the email-link launch and the picker launch; onActivityResult finishes without
     * further work for any other request code.
     */
    private static final int RC_SIGN_IN = 100;

    /**
     * Stays null until addSubscription runs for the first bus event, which is why unsubscribe
     * checks for null.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Kept as a field so onActivityResult and its token callback resize the same window that
     * onCreate shrank.
     */
    Window window;
    /**
     * Set by LoginActivity_MembersInjector when OnAppComponent injects; it must be set before a
     * LINE_LOGIN_RESULT event arrives, because the observer calls it directly.
     */
    @Inject
    RxRequestAPI bookApi;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        // setAttributes below writes layoutParams.gravity = CENTER into the same attributes,
        // replacing this LEFT|TOP value.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        // Keep the window at 1x1 so the activity stays invisible while sign-in runs
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = 1;
        layoutParams.width = 1;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        // Building the component from the app-wide graph and injecting this instance is what fills
        // bookApi.
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void OnUIView() {

    }

    @Override
    public void OnToolBar() {
        OnSetupToobar(getResources().getString(R.string.app_name));
    }

    @Override
    public void OnUIModelData() {
        // Registered before either branch runs, so a LINE_LOGIN_RESULT event is handled whether
        // the picker or the email-link flow is shown.
        registerLineLoginResult();
        // True when the launching intent carries an email sign-in link; only then is the dynamic
        // link resolved.
        if (AuthUI.canHandleIntent(getIntent())) {
            try {
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(getIntent())
                        .addOnSuccessListener(this, pendingDynamicLinkData -> {
                            // Get deep link from result (may be null if no link is found)
                            Uri deepLink = null;
                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.getLink();
                            }
                            // With no link in the intent there is nothing to sign in with, so the
                            // activity closes, just as it does on the failure listener below.
                            if (deepLink != null) {
                                Intent intent = AuthUI.getInstance().createSignInIntentBuilder()
                                        .setEmailLink(deepLink.toString())
                                        .setAvailableProviders(getAvailableProviders())
                                        .build();

                                // Passing the resolved link as the email link lets FirebaseUI
                                // finish the email sign-in, and the result comes back to
                                // onActivityResult.
                                startActivityForResult(intent, RC_SIGN_IN);
                            } else {
                                finish();
                            }
                        })
                        .addOnFailureListener(this, e -> {
                            e.printStackTrace();
                            finish();
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            login();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    private void registerLineLoginResult() {
        // Observing with this activity as lifecycle owner ties delivery to its lifecycle; each
        // posted string starts one loginLine request on the io scheduler, with results handled on
        // the main thread.
        LiveEventBus.get("LINE_LOGIN_RESULT", String.class).observe(this, s -> {
            addSubscription(bookApi.loginLine(s)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AResult<ALoginLineBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or parsing error reaches the result channel as a failure
                            // Resource.
                            postHandleEvent(null, e);
                        }

                        @Override
                        public void onNext(AResult<ALoginLineBean> data) {
                            // Code 0 is treated as success; any other code becomes a failure
                            // carrying the server message.
                            if (data.getCode() == 0) {
                                String firebaseToken = data.getData().getFirebaseToken();
                                // Trades the server-issued custom token for a Firebase session;
                                // each of the three task outcomes below posts to the result
                                // channel.
                                FirebaseAuth.getInstance().signInWithCustomToken(firebaseToken)
                                        .addOnSuccessListener(authResult -> {
                                            final FirebaseUser firebaseUser = authResult.getUser();
                                            // If the auth result has no user, nothing is posted.
                                            if (firebaseUser != null) {
                                                final IdpResponse response = createIdpResponse(firebaseUser);
                                                postHandleEvent(response, null);
                                            }
                                        })
                                        .addOnFailureListener(e -> {
                                            postHandleEvent(null, e);
                                        })
                                        .addOnCanceledListener(() -> {
                                            // A cancelled task is reported as a user cancellation
                                            // so listeners can tell it apart from an error.
                                            postHandleEvent(null, new UserCancellationException());
                                        });
                            } else {
                                postHandleEvent(null, new Exception(data.getMsg()));
                            }
                        }
                    }));

        });
    }

    /**
     * Provides the same four providers to both the picker and the email-link launch. The email
     * provider's action code settings make the link open in this package, offer an install if it
     * is missing, and ask for no minimum version.
     */
    public List<AuthUI.IdpConfig> getAvailableProviders() {
        ActionCodeSettings actionCodeSettings =
                ActionCodeSettings.newBuilder()
                        .setAndroidPackageName(
                                "com.peltarel.reader",
                                true, /* installIfNotAvailable */
                                null    /* minimumVersion */)
                        .setHandleCodeInApp(true)
                        .setUrl("https://reader-app.example")
                        .build();
        AuthUI.IdpConfig idpConfig = new AuthUI.IdpConfig.EmailBuilder()
                .enableEmailLinkSignIn()
                .setActionCodeSettings(actionCodeSettings)
                .build();
        // Arrays.asList gives a fixed-size list; the entries are in the order LineBuilder, Google,
        // Facebook, email.
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new LineBuilder().build(),
                new AuthUI.IdpConfig.GoogleBuilder().build(),
                new AuthUI.IdpConfig.FacebookBuilder().build()
                , idpConfig);
        return providers;
    }

    /**
     * Opens the provider picker with the app logo, Smart Lock disabled and the terms and privacy
     * links; the result arrives in onActivityResult.
     */
    public void login() {
        // Create and launch sign-in intent
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(getAvailableProviders())
                        .setLogo(R.mipmap.ic_logo)
                        .setIsSmartLockEnabled(false)
                        .setTosAndPrivacyPolicyUrls(getSelectedTosUrl(), getSelectedPrivacyPolicyUrl())
                        .build(),
                RC_SIGN_IN);
    }

    private IdpResponse createIdpResponse(FirebaseUser firebaseUser) {
        // Records the provider as "line.me" and copies the signed-in user's email, display name
        // and photo, so listeners receive an IdpResponse as with other providers.
        User user = new User.Builder("line.me", firebaseUser.getEmail())
                .setName(firebaseUser.getDisplayName())
                .setPhotoUri(firebaseUser.getPhotoUrl())
                .build();
        return new IdpResponse.Builder(user)
                .build();
    }

    private void postHandleEvent(final IdpResponse response, final Throwable exception) {
        // An exception takes priority over a response and is wrapped in a new Exception. For
        // example, onError(e) posts forFailure(new Exception(e)), with e as the cause.
        final Resource<IdpResponse> result = exception != null
                ? Resource.forFailure(new Exception(exception))
                : Resource.forSuccess(response);
        LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE").post(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // Successfully signed in
            if (resultCode == RESULT_OK) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // The window grows to a centred 200x200 while the ID token request runs, and the
                // callback shrinks it back to 1x1.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.height = 200;
                layoutParams.width = 200;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
                // getIdToken(false) may return a cached token. This callback runs whether or not
                // the task succeeds.
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        try {
                            SharedUtil.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "");
                            WindowManager.LayoutParams layoutParams = window.getAttributes();
                            layoutParams.height = 1;
                            layoutParams.width = 1;
                            layoutParams.gravity = Gravity.CENTER;
                            window.setAttributes(layoutParams);
                            // After the success event and toast, the bus posts ask other screens
                            // to reload balance, premium state, home list and history, and
                            // MARK_LOGIN records that a login took place.
                            AEventUtils.logEvent(AEventEnums.LoginSucc);
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();

                            LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");

                            LiveEventBus.get("EVENT_UPDATE_PREMUIM").post("");

                            LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").post("");

                            SharedUtil.getInstance().putBoolean("MARK_LOGIN", true);

                            LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");

                            LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");

                            AEventManager.refreshBookShelfList();

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Called outside the try, so the activity still closes when any of the
                        // steps above throws.
                        finish();
                    }
                });
            } else {
                // Returns null when the result intent carries no IdpResponse, as when the user
                // backs out of the picker.
                IdpResponse response = IdpResponse.fromResultIntent(data);
                // A plain cancel with no response closes silently. Any other outcome, such as
                // RESULT_CANCELED with a response, logs LoginError and shows the failure toast.
                if (resultCode != RESULT_CANCELED || response != null) {
                    if (response != null) {
                        Map<String, String> stringStringMap = new HashMap<>();
                        // The error code and provider type are sent as string event parameters.
                        stringStringMap.put("code", "" + response.getError().getErrorCode());
                        stringStringMap.put("providerKey", response.getProviderType());
                        AEventUtils.logEvent(AEventEnums.LoginError, stringStringMap);
                    } else {
                        // With no response to read, the raw result code is logged instead.
                        AEventUtils.logEvent(AEventEnums.LoginError, "code", "" + resultCode);
                    }
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        } else {
            // Results for other request codes only close the activity.
            finish();
        }
    }

    private void unsubscribe() {
        if (mCompositeSubscription != null) {
            // Cancels any loginLine request still in flight so its callbacks no longer run after
            // destroy.
            mCompositeSubscription.unsubscribe();
        }
    }

    private void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            // Created on first use. Once unsubscribe has run, RxJava's CompositeSubscription
            // unsubscribes any later addition right away.
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Choose TOS URL.
     */
    private String getSelectedTosUrl() {
        // Passed as the terms link to setTosAndPrivacyPolicyUrls in login.
        return AppConstant.appTerms;
    }

    /**
     * Choose privacy policy URL.
     */
    private String getSelectedPrivacyPolicyUrl() {
        // Passed as the privacy link to setTosAndPrivacyPolicyUrls in login.
        return AppConstant.appPrivacyPolicy;
    }
}
