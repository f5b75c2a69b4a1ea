/*
 * A view receives sub-category beans as a list wrapped in AResult, together with an isLoadMore
 * flag.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ASubCategoryBean;
import java.util.List;

public interface SubCategoryContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowCategoryList(AResult<List<ASubCategoryBean>> data, boolean isLoadMore);
    }
}
