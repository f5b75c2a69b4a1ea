// Stand-in for Firebase Auth's FirebaseAuthInvalidUserException (the code tests for it; the local
// sign-in never disables or deletes a user, so it is never thrown).
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends Exception {
}
