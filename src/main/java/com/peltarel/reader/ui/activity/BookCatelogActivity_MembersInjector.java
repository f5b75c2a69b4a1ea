package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.ReadBatchPresenter;
import com.peltarel.reader.network.presenter.ReadViewPresenter;

/**
 * Assigns both presenters straight into BookCatelogActivity, so those fields must stay visible
 * within this package.
 */
public final class BookCatelogActivity_MembersInjector {

  public static void injectMPresenter(
      BookCatelogActivity instance, ReadViewPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMBatchBuyPresenter(
      BookCatelogActivity instance, ReadBatchPresenter mBatchBuyPresenter) {
    instance.mBatchBuyPresenter = mBatchBuyPresenter;
  }
}
