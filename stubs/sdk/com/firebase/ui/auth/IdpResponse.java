// Stand-in for FirebaseUI Auth's IdpResponse: the signed-in user, carried in the sign-in result's extras.
package com.firebase.ui.auth;

import android.content.Intent;
import android.net.Uri;

import com.firebase.ui.auth.data.model.User;

public final class IdpResponse {
    private static final String EXTRA_PROVIDER = "com.firebase.ui.auth.stand_in.PROVIDER";
    private static final String EXTRA_EMAIL = "com.firebase.ui.auth.stand_in.EMAIL";
    private static final String EXTRA_NAME = "com.firebase.ui.auth.stand_in.NAME";
    private static final String EXTRA_PHOTO = "com.firebase.ui.auth.stand_in.PHOTO";

    private final User user;

    private IdpResponse(User user) {
        this.user = user;
    }

    /** The response in a sign-in result, or null when it holds none (a cancelled sign-in). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_PROVIDER)) {
            return null;
        }
        String photo = resultIntent.getStringExtra(EXTRA_PHOTO);
        return new IdpResponse(new User.Builder(resultIntent.getStringExtra(EXTRA_PROVIDER),
                resultIntent.getStringExtra(EXTRA_EMAIL))
                .setName(resultIntent.getStringExtra(EXTRA_NAME))
                .setPhotoUri(photo == null ? null : Uri.parse(photo))
                .build());
    }

    public String getProviderType() {
        return user.getProviderId();
    }

    /** Always null: the stand-in sign-in either signs in or is cancelled, it has no errors. */
    public FirebaseUiException getError() {
        return null;
    }

    Intent toIntent() {
        return new Intent()
                .putExtra(EXTRA_PROVIDER, user.getProviderId())
                .putExtra(EXTRA_EMAIL, user.getEmail())
                .putExtra(EXTRA_NAME, user.getName())
                .putExtra(EXTRA_PHOTO, user.getPhotoUri() == null ? null : user.getPhotoUri().toString());
    }

    public static final class Builder {
        private final User user;

        public Builder(User user) {
            this.user = user;
        }

        public IdpResponse build() {
            return new IdpResponse(user);
        }
    }
}
