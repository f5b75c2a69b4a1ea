// Stand-in for FirebaseUI Auth's sign-in screens: a plain form (name, e-mail, OK, LINE, Cancel). OK signs
// the local user in through the Firebase Auth stand-in (uid derived from the e-mail, so the same e-mail
// is the same user) and finishes with RESULT_OK and an IdpResponse; Cancel or Back finish with
// RESULT_CANCELED. LINE does what the app's LINE provider does: posts a LINE access token (the
// stand-in's is "line:" + the e-mail) on LINE_LOGIN_RESULT, waits for the app's answer on
// LINE_LOGIN_RESULT_HANDLE_COMPLETE and finishes with its IdpResponse, or shows its error.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.data.model.User;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.StandInTokens;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class StubSignInActivity extends Activity {
    private EditText name;
    private EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sign in");
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        name = field(form, "Name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        email = field(form, "E-mail", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(v -> signIn());
        form.addView(ok);
        Button line = new Button(this);
        line.setText("LINE");
        line.setOnClickListener(v -> signInWithLine());
        form.addView(line);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        form.addView(cancel);
        setContentView(form);
    }

    private EditText field(LinearLayout form, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }

    private final Observer<Resource> lineResult = result -> {
        LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE", Resource.class).removeObserver(this.lineResult);
        if (result.getException() != null) {
            // Errors stay on the e-mail field and the screen stays open, so no error result is
            // ever returned; this matches IdpResponse.getError() always giving null.
            email.setError(String.valueOf(result.getException().getMessage()));
            return;
        }
        setResult(RESULT_OK, ((IdpResponse) result.getValue()).toIntent());
        finish();
    };

    private void signInWithLine() {
        String mail = email.getText().toString().trim();
        if (mail.isEmpty()) {
            email.setError("Enter an e-mail address");
            return;
        }
        LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE", Resource.class).observeForever(lineResult);
        LiveEventBus.get("LINE_LOGIN_RESULT").post("line:" + mail.toLowerCase(Locale.ROOT));
    }

    @Override
    protected void onDestroy() {
        LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE", Resource.class).removeObserver(lineResult);
        super.onDestroy();
    }

    private void signIn() {
        String mail = email.getText().toString().trim();
        if (mail.isEmpty()) {
            email.setError("Enter an e-mail address");
            return;
        }
        String displayName = name.getText().toString().trim();
        String uid = UUID.nameUUIDFromBytes(mail.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
        String token;
        try {
            token = StandInTokens.encode(new JSONObject().put("uid", uid).put("email", mail)
                    .put("name", displayName.isEmpty() ? null : displayName));
        } catch (JSONException e) {
            email.setError(e.getMessage());
            return;
        }
        FirebaseAuth.getInstance().signInWithCustomToken(token).addOnCompleteListener(this, task -> {
            if (!task.isSuccessful()) {
                email.setError(String.valueOf(task.getException()));
                return;
            }
            FirebaseUser user = task.getResult().getUser();
            // The provider is always "password", whatever a real FirebaseUI sign-in would report;
            // only the LINE button gives another response, the one taken from the bus answer.
            User signedIn = new User.Builder("password", user.getEmail())
                    .setName(user.getDisplayName())
                    .setPhotoUri(user.getPhotoUrl())
                    .build();
            setResult(RESULT_OK, new IdpResponse.Builder(signedIn).build().toIntent());
            finish();
        });
    }
}
