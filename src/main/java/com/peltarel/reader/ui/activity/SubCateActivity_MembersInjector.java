package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.SubCategoryPresenter;

/**
 * Writes the SubCategoryPresenter straight into SubCateActivity's mPresenter, which must stay
 * non-private for this to compile.
 */
public final class SubCateActivity_MembersInjector {
  public static void injectMPresenter(SubCateActivity instance, SubCategoryPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
