/*
 * Assigns the given presenter to AuthorDetailActivity's package-visible mPresenter field, so it
 * must share this package.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.AuthorDetailPresenter;

public final class AuthorDetailActivity_MembersInjector {
    public static void injectMPresenter(AuthorDetailActivity instance, AuthorDetailPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

}
