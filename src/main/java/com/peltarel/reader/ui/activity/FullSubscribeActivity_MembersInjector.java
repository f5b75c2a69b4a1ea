/*
 * Assigns the given presenter directly to the activity's @Inject field mPresenter.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.PurchasePresenter;

public final class FullSubscribeActivity_MembersInjector {

    public static void injectMPresenter(FullSubscribeActivity instance, PurchasePresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
