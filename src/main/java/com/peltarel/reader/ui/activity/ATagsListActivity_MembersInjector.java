/*
 * Assigns the given presenter to the activity's package-visible mPresenter field, so it must share
 * this package.
 */
package com.peltarel.reader.ui.activity;

import com.peltarel.reader.network.presenter.TagsListPresenter;

public final class ATagsListActivity_MembersInjector {
    public static void injectMPresenter(ATagsListActivity instance, TagsListPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

}
