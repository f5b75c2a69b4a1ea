// Stand-in for the app's LINE provider builder for FirebaseUI Auth (com.firebase.ui.auth.custom): offers
// LINE on the sign-in screen like the built-in providers (the stand-in screen signs in by e-mail only).
package com.firebase.ui.auth.custom;

import com.firebase.ui.auth.AuthUI;

public class LineBuilder extends AuthUI.IdpConfig.Builder {
}
