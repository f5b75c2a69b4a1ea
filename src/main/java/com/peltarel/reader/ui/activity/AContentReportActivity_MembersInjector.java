/*
 * Writes the injected ReportPresenter directly into the activity's mPresenter field, so that field
 * has to stay non-private.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.ReportPresenter;

public final class AContentReportActivity_MembersInjector {

  public static void injectMPresenter(AContentReportActivity instance,
      ReportPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
