/*
 * Reading history callback: one page of records, with isLoadMore marking an appended page.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.bean.bookshelf.AReadHistory;
import java.util.List;

public interface HistoryContract {

    public interface View extends BaseUIContract.BaseView {

        void onHistoryResult(List<AReadHistory> list, boolean isLoadMore);
    }
}
