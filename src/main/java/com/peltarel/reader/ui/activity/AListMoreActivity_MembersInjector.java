/*
 * Member injection for Dagger: stores the given TagsListPresenter directly in the activity's
 * mPresenter field.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.TagsListPresenter;

public final class AListMoreActivity_MembersInjector {
  public static void injectMPresenter(AListMoreActivity instance, TagsListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
