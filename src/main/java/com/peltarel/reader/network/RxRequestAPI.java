/*
 * Declares the backend's HTTP endpoints as a Retrofit interface; Retrofit generates the
 * implementation. Each method builds one request from its annotation and arguments and returns an
 * RxJava Observable of the decoded reply. All replies are wrapped in AResult, so callers unwrap
 * one shared envelope before reaching the payload. Arguments travel only as query values or path
 * segments, POST endpoints included, since no method declares a request body.
 */
package com.peltarel.reader.network;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ABookLinkBean;
import com.peltarel.reader.bean.ACategoryBean;
import com.peltarel.reader.bean.AConsumeListBean;
import com.peltarel.reader.bean.ALoginLineBean;
import com.peltarel.reader.bean.ARechargeListBean;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.bean.bookDetail.AAuthorBean;
import com.peltarel.reader.bean.bookDetail.AAuthorListBean;
import com.peltarel.reader.bean.bookDetail.ABookSeries;
import com.peltarel.reader.bean.bookDetail.ACommentListBean;
import com.peltarel.reader.bean.bookDetail.ADataBean;
import com.peltarel.reader.bean.bookDetail.ARebookList;
import com.peltarel.reader.bean.bookDetail.ATableBean;
import com.peltarel.reader.bean.bookFetured.ATopDataBean;
import com.peltarel.reader.bean.bookOrder.ABatchContent;
import com.peltarel.reader.bean.bookOrder.ABatchOrderBean;
import com.peltarel.reader.bean.bookOrder.AChapterOrder;
import com.peltarel.reader.bean.bookOrder.AItemConfigBean;
import com.peltarel.reader.bean.bookOrder.AOrderBean;
import com.peltarel.reader.bean.bookTopic.ATopicList;
import com.peltarel.reader.bean.bookshelf.AReadHistory;
import com.peltarel.reader.bean.bookshelf.AShelfEndBean;
import com.peltarel.reader.bean.bookshelf.AShelfLayoutBean;
import com.peltarel.reader.bean.chapterDetail.AChapterConfig;
import com.peltarel.reader.bean.chapterDetail.AChapterDetail;
import com.peltarel.reader.bean.chartRank.AChartBean;
import com.peltarel.reader.bean.chartRank.ARankItemBean;
import com.peltarel.reader.bean.homeData.AHomeHeaderData;
import com.peltarel.reader.bean.homeData.AHomeMoreBean;
import com.peltarel.reader.bean.homeData.AHomeTabData;
import com.peltarel.reader.bean.homeData.HomeBook;
import com.peltarel.reader.bean.newUser.ANewUserGiftBean;
import com.peltarel.reader.bean.payment.ABalanceBean;
import com.peltarel.reader.bean.payment.AProductsBean;
import com.peltarel.reader.bean.search.ASearchResult;
import com.peltarel.reader.bean.wealCenter.ADailyCheckBean;
import com.peltarel.reader.bean.wealCenter.AGiftCenterBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit + RxJava 的服务
 */


public interface RxRequestAPI {

    /**
     * A leading slash makes Retrofit resolve the path against the host root of the base URL,
     * dropping any path the base URL carries; q and page are URL-encoded into the query string.
     */
    @GET("/search")
    Observable<AResult<List<ASearchResult>>> searchBooksNew(@Query("q") String q, @Query("page") int page);

    @GET("/category")
    Observable<AResult<List<ACategoryBean>>> getCategoryListNew();

    /**
     * The {id} segment is filled from the long argument, so getSubCategoryListNew(7, 2) requests
     * /category/7?page=2.
     */
    @GET("/category/{id}")
    Observable<AResult<List<ASubCategoryBean>>> getSubCategoryListNew(@Path("id") long id, @Query("page") int page);

    /**
     * completeState is a boxed Integer: Retrofit leaves a null query value out, so null sends only
     * page, while a number is sent as completeState=n.
     */
    @GET("/category2/{id}")
    Observable<AResult<ARankItemBean>> getSubCategoryList2(@Path("id") long id, @Query("page") int page, @Query("completeState") Integer completeState);

    @GET("/book")
    Observable<AResult<ADataBean>> getBookDetailNew(@Query("id") String id);

    /**
     * Book detail and table of contents both take the book id string under the query name id.
     */
    @GET("/book_table")
    Observable<AResult<ATableBean>> getBookTable(@Query("id") String bookId);


    /**
     * The Java name bid is sent as sid; only the annotation value decides the name on the wire.
     */
    @GET("/book_series")
    Observable<AResult<ABookSeries>> getBookSeries(@Query("sid") String bid);

    @GET("/statistic/read_history ")
    Observable<AResult<List<AReadHistory>>> getHistoryList(@Query("page") int page);

    /**
     * sort and from are primitive ints, so they are always sent, 0 included, unlike the boxed
     * Integer parameters that can be omitted.
     */
    @GET("/comment/book_comment_list")
    Observable<AResult<ACommentListBean>> getCommentList(@Query("bookId") String bookId,
                                                         @Query("page") int page, @Query("sort") int sort, @Query("from") int from);


    @GET("/book_end_recommend_books")
    Observable<AResult<ARebookList>> getRebookList(@Query("id") String bookId);

    @GET("/shelf_end_recommend_books/")
    Observable<AResult<AShelfEndBean>> getShelfEndBoos(@Query("page") int page);

    /**
     * Recharge and expiry pages both decode into ARechargeListBean, so a change to that bean
     * affects both lists; consume pages use their own bean.
     */
    @GET("/recharge_list")
    Observable<AResult<List<ARechargeListBean>>> getRecharge_list(@Query("page") int page);

    @GET("/consume_list")
    Observable<AResult<List<AConsumeListBean>>> getConsume_list(@Query("page") int page);

    @GET("/expire_list")
    Observable<AResult<List<ARechargeListBean>>> getExpire_list(@Query("page") int page);

    @GET("/gift/new_user")
    Observable<AResult<ANewUserGiftBean>> getNewUserGiftList();

    @GET("/hot_search_words")
    Observable<AResult<List<String>>> getHotWord(@Query("gender") int gender);

    @GET("/wanben")
    Observable<AResult<List<ASubCategoryBean>>> getWanBen(@Query("gender") int gender, @Query("page") int page);

    /**
     * Both featured lists take the same gender and page and decode to ATopDataBean, differing only
     * by path.
     */
    @GET("/xianmian")
    Observable<AResult<ATopDataBean>> getTopFeaturedListXianMian(@Query("gender") int gender, @Query("page") int page);

    @GET("/jingxuan")
    Observable<AResult<ATopDataBean>> getTopFeaturedList(@Query("gender") int gender, @Query("page") int page);

    @GET("/chart")
    Observable<AResult<List<AChartBean>>> getChart();

    @GET("/gift/center")
    Observable<AResult<AGiftCenterBean>> getGiftCenterList();

    @GET("/search_recommend_books")
    Observable<AResult<List<HomeBook>>> getSearchRecomd();

    /**
     * rankingId is passed as a String, unlike the long category ids, and fills the {rankingId}
     * segment.
     */
    @GET("/chart/{rankingId}")
    Observable<AResult<List<ASubCategoryBean>>> getSubChart(@Path("rankingId") String rid, @Query("gender") int gender);

    /**
     * Chapter detail and chapter config are separate requests keyed by the same chapter id under
     * the name id.
     */
    @GET("/chapter_detail")
    Observable<AResult<AChapterDetail>> getChapterDetail(@Query("id") String chapterId);

    @GET("/chapter_config")
    Observable<AResult<AChapterConfig>> getChapterConfig(@Query("id") String chapterId);

    /**
     * A raw AResult fixes no payload type, so callers of this and the other raw-typed methods can
     * rely only on the envelope.
     */
    @POST("/feedback")
    Observable<AResult> getFeedBack(@Query("content") String content);

    /**
     * This POST takes no arguments; the request has only the path plus whatever the OkHttp client
     * adds.
     */
    @POST("/gift/daily_check_list")
    Observable<AResult<AGiftCenterBean>> getDaily_check_list();

    @POST("/gift/daily_check")
    Observable<AResult<ADailyCheckBean>> getDailyCheck();

    @POST("/gift/add")
    Observable<AResult<ADailyCheckBean>> getGiftAdd(@Query("giftCode") int giftCode);

    /**
     * 新-----------获取指定作家的作品列表
     * 作家uid
     */
    @GET("/writer")
    Observable<AResult<AAuthorBean>> getWriterUid(@Query("writerUid") String uid);

    @GET("/balance")
    Observable<AResult<ABalanceBean>> getBalance();

    @GET("/zhuanti/{id}")
    Observable<AResult<ATopicList>> getZhuanTi(@Path("id") String id);


    /**
     * 加入/shelf
     */

    @POST("/shelf/add_book")
    Observable<AResult> addShelfBook(@Query("bookIds") String bookIds);

    @GET("/shelf/books2")
    Observable<AResult<AShelfLayoutBean>> getShelfBoos2();

    /**
     * With Object as the payload type, Gson builds generic maps, lists and primitives instead of a
     * bean.
     */
    @POST("/user/profile")
    Observable<AResult<Object>> updateProfile(@Query("photoUrl") String photoUrl, @Query("displayName") String displayName);

    @GET("/home2")
    Observable<AResult<AHomeHeaderData>> getHome2(@Query("gender") int gender);

    /**
     * The tab code is put into the path, while getHome2 passes gender as a query value.
     */
    @GET("/home2/{tabCode}")
    Observable<AResult<AHomeTabData>> getHomeTab(@Path("tabCode") String tabCode);

    @GET("/module")
    Observable<AResult<AHomeMoreBean>> getHomeMore(@Query("moduleType") String moduleType,
                                                   @Query("gender") int gender,
                                                   @Query("page") int page);

    /**
     * module2 takes its code in the path and has no gender, unlike /module, which takes moduleType
     * and gender as query values.
     */
    @GET("/module2/{moduleCode}")
    Observable<AResult<AHomeMoreBean>> getModule(
            @Path("moduleCode") String moduleCode,
            @Query("page") int page);

    /**
     * Declared as GET while adding to the shelf is POST; bookIds is one string, so joining several
     * ids is up to the caller.
     */
    @GET("/shelf/remove_book")
    Observable<AResult> removeShelfBook(@Query("bookIds") String bookIds);

    @GET("/dp/book")
    Observable<AResult<ABookLinkBean>> getBookDetailApplink(@Query("bookId") String bookId);

    @GET("/tag/list")
    Observable<AResult<AHomeMoreBean>> getBookTagsList(@Query("tagId") String tagId, @Query("page") int page);

    @POST("/followed_writers")
    Observable<AResult<AAuthorListBean>> getWritersList(@Query("page") int page);

    /**
     * Follow and unfollow send the same writerUid query and both answer with AAuthorBean.
     */
    @POST("/follow")
    Observable<AResult<AAuthorBean>> postFollow(@Query("writerUid") String writerUids);

    @POST("/unfollow")
    Observable<AResult<AAuthorBean>> postUnfollow(@Query("writerUid") String writerUids);

    @POST("/statistic/read")
    Observable<AResult> postStatisticRead(@Query("content") String content);

    /**
     * The batch config takes chapterId as a long; the single-item config and the batch order take
     * it as a String, paired with a code.
     */
    @GET("/chapter_batch_order_config_2")
    Observable<AResult<ABatchContent>> getBatchConfig(@Query("chapterId") long chapterId);

    @GET("/chapter_batch_order_config/single2")
    Observable<AResult<AItemConfigBean>> getBatchItemConfig(@Query("chapterId") String chapterId, @Query("code") String code);

    @POST("/chapter_order")
    Observable<AResult<AChapterOrder>> postChapterOrder(@Query("id") String chapterId);

    /**
     * Takes the same chapterId and code pair as getBatchItemConfig.
     */
    @POST("/chapter_batch_order2")
    Observable<AResult<ABatchOrderBean>> postBatchOrder(@Query("chapterId") String chapterId, @Query("code") String code);

    /**
     * f is a boxed Integer, so passing null leaves it out of the request.
     */
    @GET("/product_list")
    Observable<AResult<AProductsBean>> getProductList(@Query("f") Integer f);

    @POST("/product_create_order")
    Observable<AResult<AOrderBean>> getCreate_order(@Query("productId") String productId);

    /**
     * Sends both purchase strings plus a numeric orderId; getBuy2 sends the same strings without
     * an order id, and both answer with ABalanceBean.
     */
    @POST("/android_after_buy")
    Observable<AResult<ABalanceBean>> getBuy(@Query("dataSignature") String dataSignature, @Query("purchaseData") String purchaseData, @Query("orderId") long orderId);

    @POST("/android_after_buy_2")
    Observable<AResult<ABalanceBean>> getBuy2(@Query("dataSignature") String dataSignature, @Query("purchaseData") String purchaseData);

    @POST("/login/line")
    Observable<AResult<ALoginLineBean>> loginLine(@Query("token") String token);

    /**
     * Like and unlike send the same long commentId and read only the envelope of the reply.
     */
    @POST("/comment/comment_like")
    Observable<AResult> postCommentLike(@Query("commentId") long commentId);

    @POST("/comment/comment_unlike")
    Observable<AResult> postCommentUnLike(@Query("commentId") long commentId);

    @POST("/feedback_chapter")
    Observable<AResult> postFeedbackChapter(@Query("chapterId") String chapterId, @Query("index") int index, @Query("content") String content);

    /**
     * score is a primitive int and always sent; content goes in the URL query rather than a body.
     */
    @POST("/comment/book_post")
    Observable<AResult> post_comment(@Query("bookId") String bookId, @Query("score") int score, @Query("content") String content);

    /**
     * Declared as GET although the method name starts with post.
     */
    @GET("/ask_update")
    Observable<AResult> postAskUpdate(@Query("bookId") String bookId);

    /**
     * installTs is sent as its decimal digits; the other three values are sent as the caller gives
     * them.
     */
    @POST("/user/register_device_token")
    Observable<AResult> register_device_token(@Query("deviceToken") String deviceToken, @Query("dp") String dp,
                                              @Query("installTs") long installTs, @Query("searchNums") String searchNums);

    @POST("/user/unregister_device_token")
    Observable<AResult> unregister_device_token(@Query("deviceToken") String deviceToken);

    /**
     * Event上报
     */
    @POST("/statistic/g-event")
    Observable<AResult<Map<String, Object>>> sendGEvent(@QueryMap Map<String, Object> params);

}
