/*
 * Static setters that put a ReadViewPresenter and a ReadBatchPresenter straight into
 * ReadActivity's fields, so both fields must stay visible within this package.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.ReadBatchPresenter;
import com.peltarel.reader.network.presenter.ReadViewPresenter;

public final class ReadActivity_MembersInjector {

  public static void injectMPresenter(
      ReadActivity instance, ReadViewPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMBatchBuyPresenter(
          ReadActivity instance, ReadBatchPresenter mBatchBuyPresenter) {
    instance.mBatchBuyPresenter = mBatchBuyPresenter;
  }
}
