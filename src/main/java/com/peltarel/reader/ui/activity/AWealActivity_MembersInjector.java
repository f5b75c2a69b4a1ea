/*
 * Assigns the given presenter to AWealActivity's package-visible mPresenter field, so it must
 * share this package.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.WelfarePresenter;

public final class AWealActivity_MembersInjector {
    public static void injectMPresenter(AWealActivity instance, WelfarePresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

}
