/*
 * Injector whose static method stores the given presenter in the fragment's mPresenter field.
 */
package com.peltarel.reader.base;

import com.peltarel.reader.network.contract.BaseUIContract;

public final class CupidRVFragment_MembersInjector<T1 extends BaseUIContract.BasePresenter, T2> {


    public static <T1 extends BaseUIContract.BasePresenter, T2> void injectMPresenter(CupidRVFragment<T1, T2> instance, T1 mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
