/*
 * View callbacks for buying chapters in a batch: the batch config, a per-item config, the order
 * result and the chapter detail each arrive wrapped in an AResult, while onBatchError carries only
 * a numeric code.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookOrder.ABatchContent;
import com.peltarel.reader.bean.bookOrder.ABatchOrderBean;
import com.peltarel.reader.bean.bookOrder.AItemConfigBean;
import com.peltarel.reader.bean.chapterDetail.AChapterDetail;

public interface BatchPayContract {

    public interface View extends BaseUIContract.BaseView {

        void onBatchConfigResult(AResult<ABatchContent> result);

        void onBatchError(int code);

        void onBatchChapterDetail(AResult<AChapterDetail> result);

        void onBatchOrderResult(AResult<ABatchOrderBean> result);

        void  onBatchItemConfigResult(AResult<AItemConfigBean> result);

    }
}
