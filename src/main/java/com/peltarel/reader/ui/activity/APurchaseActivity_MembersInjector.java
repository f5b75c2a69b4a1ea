/*
 * Member injection for Dagger: stores the given PurchasePresenter directly in the activity's
 * mPresenter field.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.PurchasePresenter;

public final class APurchaseActivity_MembersInjector {
  public static void injectMPresenter(APurchaseActivity instance, PurchasePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
