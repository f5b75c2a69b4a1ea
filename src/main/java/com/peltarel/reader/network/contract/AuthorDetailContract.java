/*
 * View callbacks for an author screen: the loaded author and completion of follow and unfollow
 * requests.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.bean.bookDetail.AAuthorBean;

public interface AuthorDetailContract {

    public interface View extends BaseUIContract.BaseView {

        void onAuthorDetailResult (AAuthorBean author);

        void onFollowResult ();

        void onUnfollowResult ();
    }
}
