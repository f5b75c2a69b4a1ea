/*
 * Sets the presenters and the reader API service on the app's activities, fragments and check-in
 * dialog. Each public inject method hands its argument to a private helper. The helper builds the
 * presenters that type needs, passes them to that type's *_MembersInjector, and returns the same
 * object. Every presenter is built new from the single AppComponent the component holds, and the
 * API service (plus, for one presenter, a Context) is fetched from it and null-checked on each
 * call. Nothing is cached, so every injection creates new presenter objects. The component can
 * only be made through builder(), and appComponent(...) must be set before build().
 */
package com.peltarel.reader.component;

import com.peltarel.reader.base.CupidRVFragment_MembersInjector;
import com.peltarel.reader.network.presenter.AuthorDetailPresenter;
import com.peltarel.reader.network.presenter.AuthorListPresenter;
import com.peltarel.reader.network.presenter.BookDetailPresenter;
import com.peltarel.reader.network.presenter.BookListPresenter;
import com.peltarel.reader.network.presenter.CommentPresenter;
import com.peltarel.reader.network.presenter.FeedbackPresenter;
import com.peltarel.reader.network.presenter.HistoryListPresenter;
import com.peltarel.reader.network.presenter.HomePresenter;
import com.peltarel.reader.network.presenter.MinePresenter;
import com.peltarel.reader.network.presenter.OrderHistoryPresenter;
import com.peltarel.reader.network.presenter.PurchasePresenter;
import com.peltarel.reader.network.presenter.RankingListPresenter;
import com.peltarel.reader.network.presenter.ReadBatchPresenter;
import com.peltarel.reader.network.presenter.ReadViewPresenter;
import com.peltarel.reader.network.presenter.RebookListPresenter;
import com.peltarel.reader.network.presenter.RecommendPresenter;
import com.peltarel.reader.network.presenter.ReportPresenter;
import com.peltarel.reader.network.presenter.SearchPresenter;
import com.peltarel.reader.network.presenter.SeriesListPresenter;
import com.peltarel.reader.network.presenter.SubCategoryPresenter;
import com.peltarel.reader.network.presenter.SubRankPresenter;
import com.peltarel.reader.network.presenter.TagsListPresenter;
import com.peltarel.reader.network.presenter.TopCateListPresenter;
import com.peltarel.reader.network.presenter.TopCompletePresenter;
import com.peltarel.reader.network.presenter.TopRankPresenter;
import com.peltarel.reader.network.presenter.WelfarePresenter;
import com.peltarel.reader.ui.activity.AAccountInfoActivity;
import com.peltarel.reader.ui.activity.AAccountInfoActivity_MembersInjector;
import com.peltarel.reader.ui.activity.ABookDetailActivity;
import com.peltarel.reader.ui.activity.ABookDetailActivity_MembersInjector;
import com.peltarel.reader.ui.activity.ABookListActivity;
import com.peltarel.reader.ui.activity.ABookListActivity_MembersInjector;
import com.peltarel.reader.ui.activity.ACommentListActivity;
import com.peltarel.reader.ui.activity.ACommentListActivity_MembersInjector;
import com.peltarel.reader.ui.activity.ACompleteBookActivity;
import com.peltarel.reader.ui.activity.ACompleteBookActivity_MembersInjector;
import com.peltarel.reader.ui.activity.AContentReportActivity;
import com.peltarel.reader.ui.activity.AContentReportActivity_MembersInjector;
import com.peltarel.reader.ui.activity.AListMoreActivity;
import com.peltarel.reader.ui.activity.AListMoreActivity_MembersInjector;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.ui.activity.APurchaseActivity_MembersInjector;
import com.peltarel.reader.ui.activity.ATagsListActivity;
import com.peltarel.reader.ui.activity.ATagsListActivity_MembersInjector;
import com.peltarel.reader.ui.activity.AWealActivity;
import com.peltarel.reader.ui.activity.AWealActivity_MembersInjector;
import com.peltarel.reader.ui.activity.AuthorDetailActivity;
import com.peltarel.reader.ui.activity.AuthorDetailActivity_MembersInjector;
import com.peltarel.reader.ui.activity.AuthorListActivity;
import com.peltarel.reader.ui.activity.AuthorListActivity_MembersInjector;
import com.peltarel.reader.ui.activity.BookCatelogActivity;
import com.peltarel.reader.ui.activity.BookCatelogActivity_MembersInjector;
import com.peltarel.reader.ui.activity.FeedBackActivity;
import com.peltarel.reader.ui.activity.FeedBackActivity_MembersInjector;
import com.peltarel.reader.ui.activity.FinishChapterActivity;
import com.peltarel.reader.ui.activity.FinishChapterActivity_MembersInjector;
import com.peltarel.reader.ui.activity.FreeLimitedActivity;
import com.peltarel.reader.ui.activity.FreeLimitedActivity_MembersInjector;
import com.peltarel.reader.ui.activity.FullSubscribeActivity;
import com.peltarel.reader.ui.activity.FullSubscribeActivity_MembersInjector;
import com.peltarel.reader.ui.activity.LoginActivity;
import com.peltarel.reader.ui.activity.LoginActivity_MembersInjector;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.MainActivity_MembersInjector;
import com.peltarel.reader.ui.activity.PostCmtActivity;
import com.peltarel.reader.ui.activity.PostCmtActivity_MembersInjector;
import com.peltarel.reader.ui.activity.ReadActivity;
import com.peltarel.reader.ui.activity.ReadActivity_MembersInjector;
import com.peltarel.reader.ui.activity.SearchActivity;
import com.peltarel.reader.ui.activity.SearchActivity_MembersInjector;
import com.peltarel.reader.ui.activity.SeriesListActivity;
import com.peltarel.reader.ui.activity.SeriesListActivity_MembersInjector;
import com.peltarel.reader.ui.activity.SettingActivity;
import com.peltarel.reader.ui.activity.SettingActivity_MembersInjector;
import com.peltarel.reader.ui.activity.StoreItemActivity;
import com.peltarel.reader.ui.activity.StoreItemActivity_MembersInjector;
import com.peltarel.reader.ui.activity.SubCateActivity;
import com.peltarel.reader.ui.activity.SubCateActivity_MembersInjector;
import com.peltarel.reader.ui.activity.TopCateListActivity;
import com.peltarel.reader.ui.activity.TopCateListActivity_MembersInjector;
import com.peltarel.reader.ui.activity.TopRankActivity;
import com.peltarel.reader.ui.activity.TopRankActivity_MembersInjector;
import com.peltarel.reader.ui.activity.TopicListActivity;
import com.peltarel.reader.ui.activity.TopicListActivity_MembersInjector;
import com.peltarel.reader.ui.discover.ACheckInDialog;
import com.peltarel.reader.ui.discover.ACheckInDialog_MembersInjector;
import com.peltarel.reader.ui.discover.AStoreFragment;
import com.peltarel.reader.ui.discover.AStoreFragment_MembersInjector;
import com.peltarel.reader.ui.discover.ASubRankFragment;
import com.peltarel.reader.ui.discover.StoreItemFragment;
import com.peltarel.reader.ui.discover.StoreItemFragment_MembersInjector;
import com.peltarel.reader.ui.labrary.AHistoryFragment;
import com.peltarel.reader.ui.labrary.ALabraryFragment;
import com.peltarel.reader.ui.labrary.ALabraryFragment_MembersInjector;
import com.peltarel.reader.ui.labrary.EditLabraryFragment;
import com.peltarel.reader.ui.labrary.EditLabraryFragment_MembersInjector;
import com.peltarel.reader.ui.mine.AMineFragment;
import com.peltarel.reader.ui.mine.AMineFragment_MembersInjector;
import com.peltarel.reader.ui.mine.CheckInFragment;
import com.peltarel.reader.ui.mine.CheckInFragment_MembersInjector;
import com.peltarel.reader.ui.mine.ConsumeListFragment;
import com.peltarel.reader.ui.mine.ConsumeListFragment_MembersInjector;
import com.peltarel.reader.ui.mine.ExpireListFragment;
import com.peltarel.reader.ui.mine.ExpireListFragment_MembersInjector;
import com.peltarel.reader.ui.mine.RechargeListFragment;
import com.peltarel.reader.ui.mine.RechargeListFragment_MembersInjector;
import com.peltarel.reader.ui.ranking.ARankItemFragment;
import com.peltarel.reader.ui.ranking.ARankingFragment;
import com.peltarel.reader.ui.ranking.ARankingFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMainComponent implements MainComponent {

    /**
     * The component's only state, and the source of every API service and Context lookup below. It
     * is set once in the constructor and never reassigned, and the Builder has already rejected
     * null before it gets here.
     */
    private final AppComponent appComponent;

    /**
     * Private, so the only way to get an instance is builder().appComponent(...).build(). That
     * path has already checked the argument for null, so this constructor does not repeat the
     * check.
     */
    private DaggerMainComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Returns a new Builder on each call. Builders are not shared, so setting appComponent on one
     * has no effect on another.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new HomePresenter on every call. If AppComponent.getReaderApiService() returns
     * null, checkNotNull throws NullPointerException with the given message, so a broken parent
     * component fails at injection time instead of later inside the presenter. Every
     * single-argument presenter factory below repeats this pattern. HomePresenter is used by
     * MainActivity, SettingActivity, StoreItemActivity, AStoreFragment and StoreItemFragment, and
     * each of them gets its own instance.
     */
    private HomePresenter getHomePresenter() {
        return new HomePresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * WelfarePresenter backs MainActivity's check-in field, AWealActivity, CheckInFragment and
     * ACheckInDialog. Each call returns a separate instance, so these screens never share
     * presenter state through this component.
     */
    private WelfarePresenter getWelfarePresenter() {
        return new WelfarePresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used by both ABookDetailActivity and ACommentListActivity, and each gets a new instance.
     */
    private BookDetailPresenter getBookDetailPresenter() {
        return new BookDetailPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * ReadActivity and BookCatelogActivity both get this together with a ReadBatchPresenter. The
     * two presenters are built independently on each injection.
     */
    private ReadViewPresenter getReadViewPresenter() {
        return new ReadViewPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The only factory that needs two dependencies. Java evaluates constructor arguments left to
     * right, so the Context is fetched and checked first. If getContext() returns null, the
     * NullPointerException is thrown before getReaderApiService() is ever called. The argument
     * order must match ReadBatchPresenter's constructor: Context first, then the API service.
     */
    private ReadBatchPresenter getReadBatchPresenter() {
        return new ReadBatchPresenter(Preconditions.checkNotNull(
                appComponent.getContext(),
                "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(
                        appComponent.getReaderApiService(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * In this component only AContentReportActivity receives a ReportPresenter.
     */
    private ReportPresenter getReportPresenter() {
        return new ReportPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by SearchActivity. A new instance is built for every SearchActivity injection.
     */
    private SearchPresenter getSearchPresenter() {
        return new SearchPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by TopCateListActivity.
     */
    private TopCateListPresenter getTopCateListPresenter() {
        return new TopCateListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by SubCateActivity.
     */
    private SubCategoryPresenter getSubCategoryPresenter() {
        return new SubCategoryPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by TopRankActivity.
     */
    private TopRankPresenter getTopRankPresenter() {
        return new TopRankPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * TopCompletePresenter is used by three activities: ACompleteBookActivity, FreeLimitedActivity
     * and TopicListActivity. Each receives its own new instance.
     */
    private TopCompletePresenter getTopCompletePresenter() {
        return new TopCompletePresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by FeedBackActivity.
     */
    private FeedbackPresenter getFeedbackPresenter() {
        return new FeedbackPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used by both AListMoreActivity and ATagsListActivity.
     */
    private TagsListPresenter getTagsListPresenter() {
        return new TagsListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used by both APurchaseActivity and FullSubscribeActivity.
     */
    private PurchasePresenter getPurchasePresenter() {
        return new PurchasePresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by PostCmtActivity.
     */
    private CommentPresenter getCommentPresenter() {
        return new CommentPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by ABookListActivity.
     */
    private BookListPresenter getBookListPresenter() {
        return new BookListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by FinishChapterActivity.
     */
    private RebookListPresenter getRebookListPresenter() {
        return new RebookListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by SeriesListActivity.
     */
    private SeriesListPresenter getSeriesListPresenter() {
        return new SeriesListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by AuthorDetailActivity.
     */
    private AuthorDetailPresenter getAuthorDetailPresenter() {
        return new AuthorDetailPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by AuthorListActivity.
     */
    private AuthorListPresenter getAuthorListPresenter() {
        return new AuthorListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Goes to AMineFragment through injectMinePresenter, not through the injectMPresenter name
     * that most of the other injectors use.
     */
    private MinePresenter getMinePresenter() {
        return new MinePresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * AHistoryFragment receives this only through CupidRVFragment_MembersInjector.
     */
    private HistoryListPresenter getHistoryListPresenter() {
        return new HistoryListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Called by two helpers: twice per EditLabraryFragment injection and once per ALabraryFragment
     * injection. Each call returns a distinct object.
     */
    private RecommendPresenter getRecommendPresenter() {
        return new RecommendPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * ASubRankFragment receives this only through CupidRVFragment_MembersInjector.
     */
    private SubRankPresenter getSubRankPresenter() {
        return new SubRankPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Called twice per injection for each of RechargeListFragment, ConsumeListFragment and
     * ExpireListFragment. One injection of such a fragment therefore creates two
     * OrderHistoryPresenter objects.
     */
    private OrderHistoryPresenter getOrderHistoryPresenter() {
        return new OrderHistoryPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used by ARankingFragment through its own injector and by ARankItemFragment through
     * CupidRVFragment_MembersInjector.
     */
    private RankingListPresenter getRankingListPresenter() {
        return new RankingListPresenter(Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Each MainComponent inject override only delegates to the matching private helper and returns
     * the object it was given, now with its fields set. The argument is filled in place, so
     * callers may ignore the return value.
     */
    @Override
    public MainActivity inject(MainActivity activity) {
        return injectMainActivity(activity);
    }

    @Override
    public LoginActivity inject(LoginActivity activity) {
        return injectLoginActivity(activity);
    }

    @Override
    public ABookDetailActivity inject(ABookDetailActivity activity) {
        return injectABookDetailActivity(activity);
    }

    /**
     * Unlike most activities here, ReadActivity has two fields set.
     */
    @Override
    public ReadActivity inject(ReadActivity activity) {
        return injectReadActivity(activity);
    }

    @Override
    public AContentReportActivity inject(AContentReportActivity activity) {
        return injectAContentReportActivity(activity);
    }

    /**
     * Gets the same pair of presenter types as ReadActivity.
     */
    @Override
    public BookCatelogActivity inject(BookCatelogActivity activity) {
        return injectBookCatelogActivity(activity);
    }

    @Override
    public SearchActivity inject(SearchActivity activity) {
        return injectSearchActivity(activity);
    }

    @Override
    public TopCateListActivity inject(TopCateListActivity activity) {
        return injectTopCateListActivity(activity);
    }

    @Override
    public SubCateActivity inject(SubCateActivity activity) {
        return injectSubCateActivity(activity);
    }

    @Override
    public TopRankActivity inject(TopRankActivity activity) {
        return injectTopRankActivity(activity);
    }

    @Override
    public ACompleteBookActivity inject(ACompleteBookActivity activity) {
        return injectACompleteBookActivity(activity);
    }

    @Override
    public FreeLimitedActivity inject(FreeLimitedActivity activity) {
        return injectFreeLimitedActivity(activity);
    }

    @Override
    public TopicListActivity inject(TopicListActivity activity) {
        return injectTopicListActivity(activity);
    }

    @Override
    public SettingActivity inject(SettingActivity activity) {
        return injectSettingActivity(activity);
    }

    @Override
    public FeedBackActivity inject(FeedBackActivity activity) {
        return injectFeedBackActivity(activity);
    }

    @Override
    public AListMoreActivity inject(AListMoreActivity activity) {
        return injectAListMoreActivity(activity);
    }

    @Override
    public ATagsListActivity inject(ATagsListActivity activity) {
        return injectATagsListActivity(activity);
    }

    @Override
    public APurchaseActivity inject(APurchaseActivity activity) {
        return injectAPurchaseActivity(activity);
    }

    @Override
    public PostCmtActivity inject(PostCmtActivity activity) {
        return injectPostCmtActivity(activity);
    }

    @Override
    public ACommentListActivity inject(ACommentListActivity activity) {
        return injectACommentListActivity(activity);
    }

    @Override
    public FullSubscribeActivity inject(FullSubscribeActivity activity) {
        return injectFullSubscribeActivity(activity);
    }

    @Override
    public ABookListActivity inject(ABookListActivity activity) {
        return injectABookListActivity(activity);
    }

    @Override
    public AWealActivity inject(AWealActivity activity) {
        return injectAWealActivity(activity);
    }

    /**
     * Like LoginActivity, this activity gets the API service itself rather than a presenter.
     */
    @Override
    public AAccountInfoActivity inject(AAccountInfoActivity activity) {
        return injectAAccountInfoActivity(activity);
    }

    @Override
    public FinishChapterActivity inject(FinishChapterActivity activity) {
        return injectFinishChapterActivity(activity);
    }

    @Override
    public StoreItemActivity inject(StoreItemActivity activity) {
        return injectStoreItemActivity(activity);
    }

    @Override
    public SeriesListActivity inject(SeriesListActivity activity) {
        return injectSeriesListActivity(activity);
    }

    @Override
    public AuthorDetailActivity inject(AuthorDetailActivity activity) {
        return injectAuthorDetailActivity(activity);
    }

    @Override
    public AuthorListActivity inject(AuthorListActivity activity) {
        return injectAuthorListActivity(activity);
    }

    /**
     * The fragment overrides start here. Several of them have a field filled through
     * CupidRVFragment_MembersInjector, either instead of or in addition to their own injector.
     */
    @Override
    public AStoreFragment inject(AStoreFragment fragment) {
        return injectAStoreFragment(fragment);
    }

    @Override
    public StoreItemFragment inject(StoreItemFragment fragment) {
        return injectStoreItemFragment(fragment);
    }

    @Override
    public AMineFragment inject(AMineFragment fragment) {
        return injectAMineFragment(fragment);
    }

    @Override
    public AHistoryFragment inject(AHistoryFragment fragment) {
        return injectAHistoryFragment(fragment);
    }

    @Override
    public EditLabraryFragment inject(EditLabraryFragment fragment) {
        return injectEditLabraryFragment(fragment);
    }

    @Override
    public ASubRankFragment inject(ASubRankFragment fragment) {
        return injectASubRankFragment(fragment);
    }

    @Override
    public CheckInFragment inject(CheckInFragment fragment) {
        return injectCheckInFragment(fragment);
    }

    /**
     * ACheckInDialog takes the same path as the fragments and receives a WelfarePresenter.
     */
    @Override
    public ACheckInDialog inject(ACheckInDialog fragment) {
        return injectACheckInDialog(fragment);
    }

    @Override
    public RechargeListFragment inject(RechargeListFragment fragment) {
        return injectRechargeListFragment(fragment);
    }

    @Override
    public ConsumeListFragment inject(ConsumeListFragment fragment) {
        return injectConsumeListFragment(fragment);
    }

    @Override
    public ExpireListFragment inject(ExpireListFragment fragment) {
        return injectExpireListFragment(fragment);
    }

    @Override
    public ARankingFragment inject(ARankingFragment fragment) {
        return injectARankingFragment(fragment);
    }

    /**
     * ARankItemFragment has no injector call of its own. Its only field is set through the
     * CupidRVFragment injector.
     */
    @Override
    public ARankItemFragment inject(ARankItemFragment fragment) {
        return injectARankItemFragment(fragment);
    }

    @Override
    public ALabraryFragment inject(ALabraryFragment fragment) {
        return injectALabraryFragment(fragment);
    }

    /**
     * Sets two separate presenters: a HomePresenter as mPresenter and a WelfarePresenter through
     * injectMCheckInPresenter. Each getter builds its own object, so the HomePresenter here is not
     * the one SettingActivity or AStoreFragment receive.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        MainActivity_MembersInjector.injectMPresenter(instance, getHomePresenter());
        MainActivity_MembersInjector.injectMCheckInPresenter(instance, getWelfarePresenter());
        return instance;
    }

    /**
     * LoginActivity takes the API service directly instead of a presenter, with the same null
     * check the presenter factories apply. A null service throws here and leaves the field unset.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        LoginActivity_MembersInjector.injectBookApi(instance, Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private ABookDetailActivity injectABookDetailActivity(ABookDetailActivity instance) {
        ABookDetailActivity_MembersInjector.injectMPresenter(instance, getBookDetailPresenter());
        return instance;
    }

    /**
     * The presenter is set first, then the batch-buy presenter. The two share no object except
     * whatever getReaderApiService() returns, because each factory calls it separately.
     */
    private ReadActivity injectReadActivity(ReadActivity instance) {
        ReadActivity_MembersInjector.injectMPresenter(instance, getReadViewPresenter());
        ReadActivity_MembersInjector.injectMBatchBuyPresenter(instance, getReadBatchPresenter());
        return instance;
    }

    private AContentReportActivity injectAContentReportActivity(AContentReportActivity instance) {
        AContentReportActivity_MembersInjector.injectMPresenter(instance, getReportPresenter());
        return instance;
    }

    /**
     * The same pair of presenters as ReadActivity, built new for this activity. The order is the
     * same: the ReadViewPresenter first, then the ReadBatchPresenter, whose Context check can
     * throw after the first field is already set.
     */
    private BookCatelogActivity injectBookCatelogActivity(BookCatelogActivity instance) {
        BookCatelogActivity_MembersInjector.injectMPresenter(instance, getReadViewPresenter());
        BookCatelogActivity_MembersInjector.injectMBatchBuyPresenter(instance, getReadBatchPresenter());
        return instance;
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
        SearchActivity_MembersInjector.injectMPresenter(instance, getSearchPresenter());
        return instance;
    }

    private TopCateListActivity injectTopCateListActivity(TopCateListActivity instance) {
        TopCateListActivity_MembersInjector.injectMPresenter(instance, getTopCateListPresenter());
        return instance;
    }

    private SubCateActivity injectSubCateActivity(SubCateActivity instance) {
        SubCateActivity_MembersInjector.injectMPresenter(instance, getSubCategoryPresenter());
        return instance;
    }

    private TopRankActivity injectTopRankActivity(TopRankActivity instance) {
        TopRankActivity_MembersInjector.injectMPresenter(instance, getTopRankPresenter());
        return instance;
    }

    private ACompleteBookActivity injectACompleteBookActivity(ACompleteBookActivity instance) {
        ACompleteBookActivity_MembersInjector.injectMPresenter(instance, getTopCompletePresenter());
        return instance;
    }

    /**
     * FreeLimitedActivity uses the TopCompletePresenter type rather than a presenter of its own.
     */
    private FreeLimitedActivity injectFreeLimitedActivity(FreeLimitedActivity instance) {
        FreeLimitedActivity_MembersInjector.injectMPresenter(instance, getTopCompletePresenter());
        return instance;
    }

    /**
     * TopicListActivity also receives a TopCompletePresenter.
     */
    private TopicListActivity injectTopicListActivity(TopicListActivity instance) {
        TopicListActivity_MembersInjector.injectMPresenter(instance, getTopCompletePresenter());
        return instance;
    }

    /**
     * SettingActivity's presenter is a HomePresenter, the same type MainActivity receives, but a
     * separate instance.
     */
    private SettingActivity injectSettingActivity(SettingActivity instance) {
        SettingActivity_MembersInjector.injectMPresenter(instance, getHomePresenter());
        return instance;
    }

    private FeedBackActivity injectFeedBackActivity(FeedBackActivity instance) {
        FeedBackActivity_MembersInjector.injectMPresenter(instance, getFeedbackPresenter());
        return instance;
    }

    /**
     * AListMoreActivity and ATagsListActivity both get a TagsListPresenter.
     */
    private AListMoreActivity injectAListMoreActivity(AListMoreActivity instance) {
        AListMoreActivity_MembersInjector.injectMPresenter(instance, getTagsListPresenter());
        return instance;
    }

    private ATagsListActivity injectATagsListActivity(ATagsListActivity instance) {
        ATagsListActivity_MembersInjector.injectMPresenter(instance, getTagsListPresenter());
        return instance;
    }

    private APurchaseActivity injectAPurchaseActivity(APurchaseActivity instance) {
        APurchaseActivity_MembersInjector.injectMPresenter(instance, getPurchasePresenter());
        return instance;
    }

    private PostCmtActivity injectPostCmtActivity(PostCmtActivity instance) {
        PostCmtActivity_MembersInjector.injectMPresenter(instance, getCommentPresenter());
        return instance;
    }

    /**
     * The comment list reuses BookDetailPresenter rather than CommentPresenter, which only
     * PostCmtActivity gets.
     */
    private ACommentListActivity injectACommentListActivity(ACommentListActivity instance) {
        ACommentListActivity_MembersInjector.injectMPresenter(instance, getBookDetailPresenter());
        return instance;
    }

    /**
     * FullSubscribeActivity shares the PurchasePresenter type with APurchaseActivity.
     */
    private FullSubscribeActivity injectFullSubscribeActivity(FullSubscribeActivity instance) {
        FullSubscribeActivity_MembersInjector.injectMPresenter(instance, getPurchasePresenter());
        return instance;
    }

    private ABookListActivity injectABookListActivity(ABookListActivity instance) {
        ABookListActivity_MembersInjector.injectMPresenter(instance, getBookListPresenter());
        return instance;
    }

    /**
     * AWealActivity gets its WelfarePresenter as mPresenter, while MainActivity takes the same
     * type through its check-in field.
     */
    private AWealActivity injectAWealActivity(AWealActivity instance) {
        AWealActivity_MembersInjector.injectMPresenter(instance, getWelfarePresenter());
        return instance;
    }

    /**
     * Receives the API service directly, checked the same way as in injectLoginActivity.
     */
    private AAccountInfoActivity injectAAccountInfoActivity(AAccountInfoActivity instance) {
        AAccountInfoActivity_MembersInjector.injectBookApi(instance, Preconditions.checkNotNull(
                appComponent.getReaderApiService(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private FinishChapterActivity injectFinishChapterActivity(FinishChapterActivity instance) {
        FinishChapterActivity_MembersInjector.injectMPresenter(instance, getRebookListPresenter());
        return instance;
    }

    /**
     * StoreItemActivity also gets a HomePresenter, like StoreItemFragment.
     */
    private StoreItemActivity injectStoreItemActivity(StoreItemActivity instance) {
        StoreItemActivity_MembersInjector.injectMPresenter(instance, getHomePresenter());
        return instance;
    }

    private SeriesListActivity injectSeriesListActivity(SeriesListActivity instance) {
        SeriesListActivity_MembersInjector.injectMPresenter(instance, getSeriesListPresenter());
        return instance;
    }

    private AuthorDetailActivity injectAuthorDetailActivity(AuthorDetailActivity instance) {
        AuthorDetailActivity_MembersInjector.injectMPresenter(instance, getAuthorDetailPresenter());
        return instance;
    }

    private AuthorListActivity injectAuthorListActivity(AuthorListActivity instance) {
        AuthorListActivity_MembersInjector.injectMPresenter(instance, getAuthorListPresenter());
        return instance;
    }

    private AStoreFragment injectAStoreFragment(AStoreFragment instance) {
        AStoreFragment_MembersInjector.injectMPresenter(instance, getHomePresenter());
        return instance;
    }

    private StoreItemFragment injectStoreItemFragment(StoreItemFragment instance) {
        StoreItemFragment_MembersInjector.injectMPresenter(instance, getHomePresenter());
        return instance;
    }

    private AMineFragment injectAMineFragment(AMineFragment instance) {
        AMineFragment_MembersInjector.injectMinePresenter(instance, getMinePresenter());
        return instance;
    }

    /**
     * AHistoryFragment has no injector of its own here. Its presenter goes only through
     * CupidRVFragment_MembersInjector.
     */
    private AHistoryFragment injectAHistoryFragment(AHistoryFragment instance) {
        CupidRVFragment_MembersInjector.injectMPresenter(instance, getHistoryListPresenter());
        return instance;
    }

    /**
     * Two injector calls, each with its own getRecommendPresenter() call: the CupidRVFragment
     * injector runs first, then EditLabraryFragment's own. The fragment therefore receives two
     * distinct RecommendPresenter objects, one per injector call. Code that expects both
     * references to be the same object will not get that from this method.
     */
    private EditLabraryFragment injectEditLabraryFragment(EditLabraryFragment instance) {
        CupidRVFragment_MembersInjector.injectMPresenter(instance, getRecommendPresenter());
        EditLabraryFragment_MembersInjector.injectMPresenter(instance, getRecommendPresenter());
        return instance;
    }

    /**
     * ASubRankFragment gets its presenter only through the CupidRVFragment injector.
     */
    private ASubRankFragment injectASubRankFragment(ASubRankFragment instance) {
        CupidRVFragment_MembersInjector.injectMPresenter(instance, getSubRankPresenter());
        return instance;
    }

    /**
     * CheckInFragment and ACheckInDialog each get a separate WelfarePresenter.
     */
    private CheckInFragment injectCheckInFragment(CheckInFragment instance) {
        CheckInFragment_MembersInjector.injectMPresenter(instance, getWelfarePresenter());
        return instance;
    }

    private ACheckInDialog injectACheckInDialog(ACheckInDialog instance) {
        ACheckInDialog_MembersInjector.injectMPresenter(instance, getWelfarePresenter());
        return instance;
    }

    /**
     * Follows the same two-step pattern as EditLabraryFragment: the CupidRVFragment injector runs
     * first, then RechargeListFragment's own. Each step passes a newly built
     * OrderHistoryPresenter.
     */
    private RechargeListFragment injectRechargeListFragment(RechargeListFragment instance) {
        CupidRVFragment_MembersInjector.injectMPresenter(instance, getOrderHistoryPresenter());
        RechargeListFragment_MembersInjector.injectMPresenter(instance, getOrderHistoryPresenter());
        return instance;
    }

    /**
     * The same two calls as RechargeListFragment, with two separate OrderHistoryPresenter objects.
     */
    private ConsumeListFragment injectConsumeListFragment(ConsumeListFragment instance) {
        CupidRVFragment_MembersInjector.injectMPresenter(instance, getOrderHistoryPresenter());
        ConsumeListFragment_MembersInjector.injectMPresenter(instance, getOrderHistoryPresenter());
        return instance;
    }

    /**
     * The same two calls again, for ExpireListFragment.
     */
    private ExpireListFragment injectExpireListFragment(ExpireListFragment instance) {
        CupidRVFragment_MembersInjector.injectMPresenter(instance, getOrderHistoryPresenter());
        ExpireListFragment_MembersInjector.injectMPresenter(instance, getOrderHistoryPresenter());
        return instance;
    }

    /**
     * ARankingFragment uses its own injector, unlike ARankItemFragment, which receives the same
     * presenter type through the CupidRVFragment injector.
     */
    private ARankingFragment injectARankingFragment(ARankingFragment instance) {
        ARankingFragment_MembersInjector.injectMPresenter(instance, getRankingListPresenter());
        return instance;
    }

    private ARankItemFragment injectARankItemFragment(ARankItemFragment instance) {
        CupidRVFragment_MembersInjector.injectMPresenter(instance, getRankingListPresenter());
        return instance;
    }

    /**
     * Sets the field through injectMPresenterRecomm. This fragment receives no other presenter
     * from this component.
     */
    private ALabraryFragment injectALabraryFragment(ALabraryFragment instance) {
        ALabraryFragment_MembersInjector.injectMPresenterRecomm(instance, getRecommendPresenter());
        return instance;
    }

    /**
     * Collects the one required dependency before a component exists. build() may be called more
     * than once, and each call returns a new DaggerMainComponent over the same AppComponent.
     */
    public static final class Builder {
        /**
         * Null until appComponent(...) is called. build() refuses to proceed while it is still
         * null.
         */
        private AppComponent appComponent;

        /**
         * Private, so builders come only from DaggerMainComponent.builder().
         */
        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException, so the error points at this call
         * rather than at build(). Calling it again replaces the earlier value.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Returns the MainComponent interface rather than the concrete type. If appComponent(...)
         * was never called, checkBuilderRequirement throws IllegalStateException naming
         * AppComponent, and no component is created.
         */
        public MainComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerMainComponent(appComponent);
        }
    }
}
