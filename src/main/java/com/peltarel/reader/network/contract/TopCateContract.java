/*
 * Top categories arrive as a list wrapped in AResult, together with an int page.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ACategoryBean;
import java.util.List;

public interface TopCateContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowCategoryList(AResult<List<ACategoryBean>> data, int page);

    }
}
