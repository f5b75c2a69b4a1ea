/*
 * Assigns the presenter straight into AuthorListActivity's package-visible field for dependency
 * injection.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.AuthorListPresenter;

public final class AuthorListActivity_MembersInjector {

    public static void injectMPresenter(AuthorListActivity instance, AuthorListPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

}
