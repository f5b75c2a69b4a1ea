/*
 * Comment posting reports success without data and failure with a code and message.
 */
package com.peltarel.reader.network.contract;

public interface PostCommentContract {

    public interface View extends BaseUIContract.BaseView {

        void onPostCommentResult ();

        void onPostError (int code, String msg);
    }
}
