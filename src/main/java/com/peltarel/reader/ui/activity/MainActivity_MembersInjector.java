/*
 * Static setters that write the two presenters into MainActivity's package-visible mPresenter and
 * mCheckInPresenter fields; they must stay non-private for these assignments to compile.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.HomePresenter;
import com.peltarel.reader.network.presenter.WelfarePresenter;

public final class MainActivity_MembersInjector {
    public static void injectMPresenter(MainActivity instance, HomePresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static void injectMCheckInPresenter(MainActivity instance, WelfarePresenter mCheckInPresenter) {
        instance.mCheckInPresenter = mCheckInPresenter;
    }
}
