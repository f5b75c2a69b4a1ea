/*
 * Assigns the given BookDetailPresenter directly to the activity's package-private mPresenter
 * field.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.BookDetailPresenter;

public final class ABookDetailActivity_MembersInjector {
    public static void injectMPresenter(ABookDetailActivity instance, BookDetailPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
