/*
 * View callback signalling that a feedback submission has finished.
 */
package com.peltarel.reader.network.contract;

public interface FeedbackContract {

    public interface View extends BaseUIContract.BaseView {

        void onFeedbackFinish();
    }
}
