/*
 * A report view receives a chapter's detail wrapped in AResult, and a bare signal with no data for
 * the feedback result.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.chapterDetail.AChapterDetail;

public interface ReportContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowChapterDetailResult(AResult<AChapterDetail> result);

        void onFeedbackResult();

    }
}
