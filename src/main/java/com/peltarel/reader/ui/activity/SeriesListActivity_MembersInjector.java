/*
 * Writes the given SeriesListPresenter into the package-private mPresenter field of a
 * SeriesListActivity, satisfying its @Inject field.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.SeriesListPresenter;

public final class SeriesListActivity_MembersInjector {
  public static void injectMPresenter(SeriesListActivity instance, SeriesListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
