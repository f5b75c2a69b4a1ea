/*
 * Puts the presenter straight into the activity's field, so mPresenter in PostCmtActivity must
 * stay visible to this package.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.CommentPresenter;

public final class PostCmtActivity_MembersInjector {

    public static void injectMPresenter(PostCmtActivity instance, CommentPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
