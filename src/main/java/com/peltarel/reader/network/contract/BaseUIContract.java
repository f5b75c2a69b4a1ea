/*
 * Presenters get their view through attach and release it in detach; views receive success or an
 * error code.
 */
package com.peltarel.reader.network.contract;

public interface BaseUIContract {

    public interface BasePresenter <V> {

        void attach(V view);

        void detach();
    }

    public interface BaseView {

        void onDataSuccess();

        void onDataFail(int code);
    }
}
