/*
 * A single callback hands a view the finished book series, not wrapped in AResult.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.bean.bookDetail.ABookSeries;

public interface SeriesListContract {

    public interface View extends BaseUIContract.BaseView {

        void onBookListFinish(ABookSeries book);
    }
}
