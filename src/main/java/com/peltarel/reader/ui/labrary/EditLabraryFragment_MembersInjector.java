/*
 * Sets the fragment's package-visible presenter field, the step that injects EditLabraryFragment.
 */
package com.peltarel.reader.ui.labrary;

import com.peltarel.reader.network.presenter.RecommendPresenter;

public final class EditLabraryFragment_MembersInjector {
  public static void injectMPresenter(EditLabraryFragment instance, RecommendPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
