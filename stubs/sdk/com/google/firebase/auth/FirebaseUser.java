// Stand-in for Firebase Auth's FirebaseUser: the locally signed-in user.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseUser {
    private static final Executor RELOADS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "stand-in-auth-reload");
        thread.setDaemon(true);
        return thread;
    });

    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final boolean anonymous;

    FirebaseUser(String uid, String displayName, String email, Uri photoUrl, boolean anonymous) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    /** An unsigned token naming this user ("sub" = uid); see StandInTokens. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        try {
            JSONObject claims = new JSONObject().put("sub", uid).put("email", email).put("name", displayName);
            return Tasks.forResult(new GetTokenResult(StandInTokens.encode(claims)));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Fetches the profile the app's server set for this user (GET stand-in/account of the replacement
     * server named by the system property reader.api.url; the real server writes it into the Firebase
     * account) and makes it current. Without that property there is nothing newer to fetch.
     */
    public Task<Void> reload() {
        String base = System.getProperty("reader.api.url");
        if (base == null) {
            return Tasks.forResult(null);
        }
        return Tasks.call(RELOADS, () -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "stand-in/account").openConnection();
            connection.setRequestProperty("uid", uid);
            try (InputStream in = connection.getInputStream()) {
                JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (answer.getInt("code") != 0) {
                    throw new IOException(answer.optString("msg"));
                }
                JSONObject account = answer.getJSONObject("data");
                FirebaseAuth.getInstance().updateProfile(uid, text(account, "displayName"), text(account, "photoUrl"));
            } finally {
                connection.disconnect();
            }
            return null;
        });
    }

    private static String text(JSONObject object, String name) {
        return object.isNull(name) ? null : object.optString(name);
    }
}
