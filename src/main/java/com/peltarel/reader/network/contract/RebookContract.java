/*
 * One callback receives the rebook list; the other reports, without data, that an ask finished.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.bean.bookDetail.ARebookList;

public interface RebookContract {

    public interface View extends BaseUIContract.BaseView {

        void onRebookResult(ARebookList data);

        void onAskResult();
    }
}
