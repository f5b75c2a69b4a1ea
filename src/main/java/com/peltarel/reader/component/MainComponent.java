/*
 * Dagger members-injection component listing every screen that receives injected fields; Dagger
 * generates DaggerMainComponent from this interface. Because AppComponent is a component
 * dependency, only its provision methods, the Context and RxRequestAPI, are visible here, so
 * anything injected into these screens must be buildable from those two plus @Inject constructors.
 * The component declares no scope, so each injected object is created fresh for every inject call.
 * Objects are shared across screens only when AppComponent's own providers share them.
 */
package com.peltarel.reader.component;

import com.peltarel.reader.ui.activity.AAccountInfoActivity;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.ABookListActivity;
import com.peltarel.reader.ui.activity.ACommentListActivity;
import com.peltarel.reader.ui.activity.ACompleteBookActivity;
import com.peltarel.reader.ui.activity.AContentReportActivity;
import com.peltarel.reader.ui.activity.AListMoreActivity;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.ui.activity.ATagsListActivity;
import com.peltarel.reader.ui.activity.AWealActivity;
import com.peltarel.reader.ui.activity.AuthorDetailActivity;
import com.peltarel.reader.ui.activity.AuthorListActivity;
import com.peltarel.reader.ui.activity.BookCatelogActivity;
import com.peltarel.reader.ui.activity.FeedBackActivity;
import com.peltarel.reader.ui.activity.FinishChapterActivity;
import com.peltarel.reader.ui.activity.FreeLimitedActivity;
import com.peltarel.reader.ui.activity.FullSubscribeActivity;
import com.peltarel.reader.ui.activity.LoginActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.PostCmtActivity;
import com.peltarel.reader.ui.activity.ReadActivity;
import com.peltarel.reader.ui.activity.SearchActivity;
import com.peltarel.reader.ui.activity.SeriesListActivity;
import com.peltarel.reader.ui.activity.SettingActivity;
import com.peltarel.reader.ui.activity.StoreItemActivity;
import com.peltarel.reader.ui.activity.SubCateActivity;
import com.peltarel.reader.ui.activity.TopCateListActivity;
import com.peltarel.reader.ui.activity.TopRankActivity;
import com.peltarel.reader.ui.activity.TopicListActivity;
import com.peltarel.reader.ui.discover.ACheckInDialog;
import com.peltarel.reader.ui.discover.AStoreFragment;
import com.peltarel.reader.ui.discover.ASubRankFragment;
import com.peltarel.reader.ui.discover.StoreItemFragment;
import com.peltarel.reader.ui.labrary.AHistoryFragment;
import com.peltarel.reader.ui.labrary.ALabraryFragment;
import com.peltarel.reader.ui.labrary.EditLabraryFragment;
import com.peltarel.reader.ui.mine.AMineFragment;
import com.peltarel.reader.ui.mine.CheckInFragment;
import com.peltarel.reader.ui.mine.ConsumeListFragment;
import com.peltarel.reader.ui.mine.ExpireListFragment;
import com.peltarel.reader.ui.mine.RechargeListFragment;
import com.peltarel.reader.ui.ranking.ARankItemFragment;
import com.peltarel.reader.ui.ranking.ARankingFragment;

import dagger.Component;

/**
 * Injects presenters into screens; built per screen from the app-wide AppComponent
 * (DaggerMainComponent.builder().appComponent(c).build().inject(this)). Each inject returns its
 * argument.
 */
@Component(dependencies = AppComponent.class)
public interface MainComponent {
    /**
     * The overloads differ only by parameter type, so a screen's inject(this) is bound at compile
     * time to the overload for its static type.
     */
    MainActivity inject(MainActivity activity);

    LoginActivity inject(LoginActivity activity);

    ABookDetailActivity inject(ABookDetailActivity activity);

    ReadActivity inject(ReadActivity activity);

    AContentReportActivity inject(AContentReportActivity activity);

    BookCatelogActivity inject(BookCatelogActivity activity);

    SearchActivity inject(SearchActivity activity);

    TopCateListActivity inject(TopCateListActivity activity);

    SubCateActivity inject(SubCateActivity activity);

    TopRankActivity inject(TopRankActivity activity);

    ACompleteBookActivity inject(ACompleteBookActivity activity);

    FreeLimitedActivity inject(FreeLimitedActivity activity);

    TopicListActivity inject(TopicListActivity activity);

    SettingActivity inject(SettingActivity activity);

    FeedBackActivity inject(FeedBackActivity activity);

    AListMoreActivity inject(AListMoreActivity activity);

    ATagsListActivity inject(ATagsListActivity activity);

    APurchaseActivity inject(APurchaseActivity activity);

    PostCmtActivity inject(PostCmtActivity activity);

    ACommentListActivity inject(ACommentListActivity activity);

    FullSubscribeActivity inject(FullSubscribeActivity activity);

    ABookListActivity inject(ABookListActivity activity);

    AWealActivity inject(AWealActivity activity);

    AAccountInfoActivity inject(AAccountInfoActivity activity);

    FinishChapterActivity inject(FinishChapterActivity activity);

    StoreItemActivity inject(StoreItemActivity activity);

    SeriesListActivity inject(SeriesListActivity activity);

    AuthorDetailActivity inject(AuthorDetailActivity activity);

    AuthorListActivity inject(AuthorListActivity activity);

    /**
     * The fragment and dialog overloads follow the same rule as the activities: Dagger injects the
     * members of the declared parameter type. A subclass passed here would therefore get only the
     * fields of the listed class.
     */
    AStoreFragment inject(AStoreFragment fragment);

    StoreItemFragment inject(StoreItemFragment fragment);

    AMineFragment inject(AMineFragment fragment);

    AHistoryFragment inject(AHistoryFragment fragment);

    EditLabraryFragment inject(EditLabraryFragment fragment);

    ASubRankFragment inject(ASubRankFragment fragment);

    CheckInFragment inject(CheckInFragment fragment);

    /**
     * The parameter is named fragment although the type is ACheckInDialog; only the type matters
     * for overload choice and injection.
     */
    ACheckInDialog inject(ACheckInDialog fragment);

    RechargeListFragment inject(RechargeListFragment fragment);

    ConsumeListFragment inject(ConsumeListFragment fragment);

    ExpireListFragment inject(ExpireListFragment fragment);

    ARankingFragment inject(ARankingFragment fragment);

    ARankItemFragment inject(ARankItemFragment fragment);

    /**
     * A new screen needs its own overload. Without one, inject(this) either fails to compile or
     * binds to a supertype overload that leaves the subclass fields uninjected.
     */
    ALabraryFragment inject(ALabraryFragment fragment);
}
