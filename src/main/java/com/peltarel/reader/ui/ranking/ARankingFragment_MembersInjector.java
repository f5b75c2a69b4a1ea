/*
 * Assigns the presenter straight to the field; the field is package-private, so this class in the
 * same package can set it.
 */
package com.peltarel.reader.ui.ranking;

import com.peltarel.reader.network.presenter.RankingListPresenter;

public final class ARankingFragment_MembersInjector {

  public static void injectMPresenter(ARankingFragment instance, RankingListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
