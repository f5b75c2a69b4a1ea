// Stand-in for Firebase Auth: a local sign-in. The signed-in user is kept in SharedPreferences
// ("stand_in_firebase_auth"), so it survives restarts; there is no account server of its own:
// FirebaseUser.reload() reads the profile the replacement API server keeps.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class FirebaseAuth {
    private static FirebaseAuth instance;
    private static FirebaseApp instanceApp;

    private final SharedPreferences prefs;

    private FirebaseAuth(Context context) {
        prefs = context.getSharedPreferences("stand_in_firebase_auth", Context.MODE_PRIVATE);
    }

    /** The auth of the default FirebaseApp (which must be initialised, as with the real SDK). */
    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseAuth(app.getApplicationContext());
            instanceApp = app;
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            return null;
        }
        String photo = prefs.getString("photo", null);
        return new FirebaseUser(uid, prefs.getString("name", null), prefs.getString("email", null),
                photo == null ? null : Uri.parse(photo), prefs.getBoolean("anonymous", false));
    }

    /** Signs a new anonymous user in (a random uid, no name or e-mail). */
    public Task<AuthResult> signInAnonymously() {
        return signIn(new FirebaseUser(UUID.randomUUID().toString(), null, null, null, true));
    }

    /** Signs in the user the token names; see StandInTokens for its form. */
    public Task<AuthResult> signInWithCustomToken(String token) {
        try {
            JSONObject claims = StandInTokens.decode(token);
            String picture = text(claims, "picture");
            return signIn(new FirebaseUser(claims.getString("uid"), text(claims, "name"), text(claims, "email"),
                    picture == null ? null : Uri.parse(picture), false));
        } catch (JSONException | IllegalArgumentException e) {
            return Tasks.forException(e);
        }
    }

    public void signOut() {
        prefs.edit().clear().apply();
    }

    /** Replaces the name and photo of the signed-in user, when that is still the user uid. */
    synchronized void updateProfile(String uid, String name, String photo) {
        if (uid.equals(prefs.getString("uid", null))) {
            prefs.edit().putString("name", name).putString("photo", photo).apply();
        }
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        prefs.edit().clear()
                .putString("uid", user.getUid())
                .putString("name", user.getDisplayName())
                .putString("email", user.getEmail())
                .putString("photo", user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString())
                .putBoolean("anonymous", user.isAnonymous())
                .apply();
        return Tasks.forResult(new AuthResult(user));
    }

    private static String text(JSONObject claims, String name) throws JSONException {
        return claims.isNull(name) ? null : claims.getString(name);
    }
}
