/*
 * Sets the injected HomePresenter on an AStoreFragment's mPresenter field, which has package
 * access.
 */
package com.peltarel.reader.ui.discover;

import com.peltarel.reader.network.presenter.HomePresenter;

public final class AStoreFragment_MembersInjector {

    public static void injectMPresenter(AStoreFragment aStoreFragment, HomePresenter homePresenter) {
        aStoreFragment.mPresenter = homePresenter;
    }
}
