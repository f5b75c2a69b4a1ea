package com.peltarel.reader.network.contract;

/**
 * V has no bound, so any type can be attached as the view.
 */
public interface BaseUIContract$BasePresenter <V> {

    void attach(V view);

    void detach();
}
