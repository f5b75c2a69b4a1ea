// Stand-in for FirebaseUI Auth's FirebaseUiException: a sign-in error with its code (the stand-in
// sign-in has none to report).
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    private final int errorCode;

    FirebaseUiException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
