/*
 * Declares the callbacks a home view implements to receive its tab list, header data for a tab,
 * recommended books, a book link result, and success or failure of unregistering the device token,
 * on top of the base view contract.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ABookLinkBean;
import com.peltarel.reader.bean.homeData.AHomeHeaderData;
import com.peltarel.reader.bean.homeData.AHomeTabData;
import com.peltarel.reader.bean.homeData.HomeBook;
import java.util.List;

public interface HomeEventContract {

    public interface View extends BaseUIContract.BaseView {
        void onHomeTabCompleted(AResult<AHomeTabData> data);

        void onHomeDataCompleted (AResult<AHomeHeaderData> data, int tab);

        void unregister_device_token_Success();
        void unregister_device_token_failure();

        void onRecomdList(List<HomeBook> bookRecomdList);
        void onShowBookResult(AResult<ABookLinkBean> result);
    }
}
