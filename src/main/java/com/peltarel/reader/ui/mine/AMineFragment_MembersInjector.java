/*
 * Sets the fragment's presenter field directly, which is why that field is package-visible.
 */
package com.peltarel.reader.ui.mine;

import com.peltarel.reader.network.presenter.MinePresenter;

public final class AMineFragment_MembersInjector {

    public static void injectMinePresenter(AMineFragment instance, MinePresenter minePresenter) {
        instance.minePresenter = minePresenter;
    }
}
