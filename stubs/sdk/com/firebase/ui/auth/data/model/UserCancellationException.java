// Stand-in for FirebaseUI Auth's UserCancellationException: the user backed out of signing in.
package com.firebase.ui.auth.data.model;

public class UserCancellationException extends Exception {
}
