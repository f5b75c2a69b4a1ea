/*
 * Book detail view callbacks: the book data, a comment page with its number and isLoadMore flag,
 * and the add-to-shelf reply, each still wrapped in AResult.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.ACommentListBean;
import com.peltarel.reader.bean.bookDetail.ADataBean;

public interface BookDetailContract {

    public interface View extends BaseUIContract.BaseView {

        void onShowCommentListFinish(AResult<ACommentListBean> data, int page, boolean isLoadMore);

        void onShowBookResult(AResult<ADataBean> result);

        void onAddBookShelf(AResult result);
    }
}
