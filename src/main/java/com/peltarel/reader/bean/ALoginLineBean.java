package com.peltarel.reader.bean;

import java.io.Serializable;

/**
 * LINE login answer (POST /login/line): a Firebase custom token.
 */
public class ALoginLineBean implements Serializable {
    private static final long serialVersionUID = -993094991563230659L;

    private String firebaseToken;

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }
}
