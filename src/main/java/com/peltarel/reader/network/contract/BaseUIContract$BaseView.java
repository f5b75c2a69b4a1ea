package com.peltarel.reader.network.contract;

/**
 * Every View interface here extends this, so implementers must handle both callbacks.
 */
public interface BaseUIContract$BaseView {

    void onDataSuccess();

    void onDataFail(int code);
}
