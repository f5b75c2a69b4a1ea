/*
 * Dagger member injector: assigns the given presenter to the fragment's package-visible field.
 */
package com.peltarel.reader.ui.labrary;

import com.peltarel.reader.network.presenter.RecommendPresenter;

public final class ALabraryFragment_MembersInjector {
  public static void injectMPresenterRecomm(ALabraryFragment instance,
      RecommendPresenter mPresenterRecomm) {
    instance.mPresenterRecomm = mPresenterRecomm;
  }
}
