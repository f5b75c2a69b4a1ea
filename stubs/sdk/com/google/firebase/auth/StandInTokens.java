// Part of the Firebase Auth stand-in (no counterpart in the real SDK): the unsigned tokens of the local
// sign-in. A token is an unsigned JWT: base64url({"alg":"none","typ":"JWT"}) "." base64url(claims) ".".
// ID tokens (getIdToken) carry "sub" (the uid), "email", "name"; custom tokens (signInWithCustomToken)
// carry "uid" and may carry "email", "name", "picture".
package com.google.firebase.auth;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class StandInTokens {
    private static final String HEADER = "{\"alg\":\"none\",\"typ\":\"JWT\"}";

    private StandInTokens() {
    }

    public static String encode(JSONObject claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString(HEADER.getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** The claims of a token; IllegalArgumentException or JSONException when it is not one. */
    public static JSONObject decode(String token) throws JSONException {
        String[] parts = token == null ? new String[0] : token.split("\\.", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("not a token");
        }
        return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
    }
}
