/*
 * Callbacks through which a reading view receives the book table, a chapter's config, its detail
 * and its order, each wrapped in AResult; the config and order callbacks also carry an int named
 * up.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.ATableBean;
import com.peltarel.reader.bean.bookOrder.AChapterOrder;
import com.peltarel.reader.bean.chapterDetail.AChapterConfig;
import com.peltarel.reader.bean.chapterDetail.AChapterDetail;

public interface ReadViewContract {

    public interface View extends BaseUIContract.BaseView {

        void onShowBookTableResult(AResult<ATableBean> data);

        void onShowChapterConfigResult(AResult<AChapterConfig> result, int up);

        void onShowChapterDetailResult(AResult<AChapterDetail> result);

        void onShowChapterOrderResult(AResult<AChapterOrder> result, int up);

    }
}
