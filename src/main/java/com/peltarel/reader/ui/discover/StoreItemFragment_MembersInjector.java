/*
 * Sets the injected HomePresenter on a StoreItemFragment's mPresenter field, which has package
 * access.
 */
package com.peltarel.reader.ui.discover;

import com.peltarel.reader.network.presenter.HomePresenter;

public final class StoreItemFragment_MembersInjector {

    public static void injectMPresenter(StoreItemFragment storeItemFragment, HomePresenter homePresenter) {
        storeItemFragment.mPresenter = homePresenter;
    }
}
