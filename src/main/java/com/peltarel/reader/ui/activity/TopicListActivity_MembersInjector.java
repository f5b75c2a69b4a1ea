/*
 * Assigns the presenter to the activity's package-visible mPresenter field, which
 * TopicListActivity then uses.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.TopCompletePresenter;

public final class TopicListActivity_MembersInjector {

    public static void injectMPresenter(TopicListActivity instance, TopCompletePresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
