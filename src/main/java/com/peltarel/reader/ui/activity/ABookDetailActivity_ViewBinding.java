/*
 * Wires the book detail layout into ABookDetailActivity. The constructor looks up each view in the
 * source tree and stores it in a field of the activity. It also attaches click listeners to four
 * views, which forward to onClickRead, onClickJoinCollection, collapseLongIntro and
 * collapseExpand. Those four views are kept in this object's own fields so unbind can detach them
 * later. unbind may run only once: it nulls every view field it set on the activity, then removes
 * the four listeners, dropping the references from those views back to the activity.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

/**
 * Implements butterknife's Unbinder, so the activity can hold this one object and release all of
 * its bindings with a single unbind call.
 */
public class ABookDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; unbind treats a null value as proof that it
     * has already run and throws.
     */
    private ABookDetailActivity target;

    /**
     * These four hold the views that received click listeners, because unbind still needs them
     * after it has nulled the activity fields that point to the same views.
     */
    private View mBtnReadView;
    private View mBtnJoinCollectionView;
    private View mTvlongIntroView;
    private View mTvExpandView;

    /**
     * Every lookup uses a required variant, so the constructor throws if the layout lacks any
     * listed id or holds a view of another type; the quoted field description names the culprit in
     * the message. Nothing here is bound optionally.
     */
    public ABookDetailActivity_ViewBinding(final ABookDetailActivity target, View source) {
        this.target = target;

        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'll_parent'", FrameLayout.class);
        target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvBookCover'", ImageView.class);
        target.iv_detail_bg = Utils.findRequiredViewAsType(source, R.id.iv_detail_bg, "field 'iv_detail_bg'", ImageView.class);
        target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'mTvBookTitle'", TextView.class);
        target.mTvCatgory = Utils.findRequiredViewAsType(source, R.id.tv_catgory, "field 'mTvCatgory'", TextView.class);
        target.mTvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'mTvWordCount'", TextView.class);
        // For clickable views the lookup and the cast are split: findRequiredView returns a plain
        // View, castView then checks that it is a Button, and the untyped reference is saved so
        // its listener can be removed later.
        View mtvread = Utils.findRequiredView(source, R.id.btn_read, "field 'mBtnRead' and method 'onClickRead'");
        target.mBtnRead = Utils.castView(mtvread, R.id.btn_read, "field 'mBtnRead'", Button.class);
        mBtnReadView = mtvread;
        // The debouncing listener suppresses a rapid repeat click, so one tap calls onClickRead
        // once. The anonymous class captures the final target parameter, not this.target, so
        // clearing this.target does not cut its reference; only removing the listener does.
        mtvread.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRead();
            }
        });
        View mtvreadme = Utils.findRequiredView(source, R.id.btn_join_collection, "field 'mBtnJoinCollection' and method 'onClickJoinCollection'");
        target.mBtnJoinCollection = Utils.castView(mtvreadme, R.id.btn_join_collection, "field 'mBtnJoinCollection'", Button.class);
        mBtnJoinCollectionView = mtvreadme;
        mtvreadme.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJoinCollection();
            }
        });

        // The long introduction text is itself clickable and routes to collapseLongIntro, wired
        // the same way as the expand toggle below, which routes to collapseExpand.
        View view = Utils.findRequiredView(source, R.id.tv_longintro, "field 'mTvlongIntro' and method 'collapseLongIntro'");
        target.mTvlongIntro = Utils.castView(view, R.id.tv_longintro, "field 'mTvlongIntro'", TextView.class);
        mTvlongIntroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collapseLongIntro();
            }
        });
        target.mTvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.tv_recommend_book_list, "field 'mTvRecommendBookList'", TextView.class);
        target.mTvAuther = Utils.findRequiredViewAsType(source, R.id.tv_auther, "field 'mTvAuther'", TextView.class);
        target.tagStatus = Utils.findRequiredViewAsType(source, R.id.tag_status, "field 'tagStatus'", TextView.class);


        View expand = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'collapseExpand'");
        target.tvExpand = Utils.castView(expand, R.id.tv_expand, "field 'tvExpand'", TextView.class);
        mTvExpandView = expand;
        expand.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collapseExpand();
            }
        });

        target.tv_join_name = Utils.findRequiredViewAsType(source, R.id.tv_join_name, "field 'tv_join_name'", TextView.class);
        target.mRvRecommendBoookList = Utils.findRequiredViewAsType(source, R.id.rv_recommend_boook_list, "field 'mRvRecommendBoookList'", RecyclerView.class);
        target.mContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'mContentCount'", TextView.class);
        target.mRlCatelog = Utils.findRequiredViewAsType(source, R.id.rl_catelog, "field 'mRlCatelog'", RelativeLayout.class);
        target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.ll_bottom_content = Utils.findRequiredViewAsType(source, R.id.ll_bottom_content, "field 'll_bottom_content'", LinearLayout.class);
        target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
        target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rv_tags'", RecyclerView.class);


        // The comment sort radio group and its two buttons are only looked up here; no
        // check-change listener is attached in this binding.
        target.radio_comment = Utils.findRequiredViewAsType(source, R.id.radio_comment, "field 'radio_comment'", RadioGroup.class);
        target.radio_sort_hot = Utils.findRequiredViewAsType(source, R.id.radio_sort_hot, "field 'radio_sort_hot'", RadioButton.class);
        target.radio_sort_new = Utils.findRequiredViewAsType(source, R.id.radio_sort_new, "field 'radio_sort_new'", RadioButton.class);

        target.rl_comment_detail = Utils.findRequiredViewAsType(source, R.id.rl_comment_detail, "field 'rl_comment_detail'", RelativeLayout.class);
        target.rl_comment_none = Utils.findRequiredViewAsType(source, R.id.rl_comment_none, "field 'rl_comment_none'", RelativeLayout.class);
        target.rl_comment_loading = Utils.findRequiredViewAsType(source, R.id.rl_comment_loading, "field 'rl_comment_loading'", RelativeLayout.class);
        target.rl_comment_more = Utils.findRequiredViewAsType(source, R.id.rl_comment_more, "field 'rl_comment_more'", RelativeLayout.class);
        target.rl_detail_ads = Utils.findRequiredViewAsType(source, R.id.rl_detail_ads, "field 'rl_detail_ads'", LinearLayout.class);


        target.comment_list = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'comment_list'", RecyclerView.class);
        target.btnComment = Utils.findRequiredViewAsType(source, R.id.btnComment, "field 'btnComment'", Button.class);
        target.cmt_count = Utils.findRequiredViewAsType(source, R.id.cmt_count, "field 'cmt_count'", TextView.class);
        target.rvHotBoookList = Utils.findRequiredViewAsType(source, R.id.rvHotBoookList, "field 'rvHotBoookList'", RecyclerView.class);
        target.rvRecommendList2 = Utils.findRequiredViewAsType(source, R.id.rvRecommendList2, "field 'rvRecommendList2'", RecyclerView.class);
        target.rlAuther = Utils.findRequiredViewAsType(source, R.id.rlAuther, "field 'rlAuther'", RelativeLayout.class);

        target.rl_series = Utils.findRequiredViewAsType(source, R.id.rl_series, "field 'rl_series'", RelativeLayout.class);

        target.tv_book_series = Utils.findRequiredViewAsType(source, R.id.tv_book_series, "field 'tv_book_series'", TextView.class);

        target.tvAuther_report = Utils.findRequiredViewAsType(source, R.id.tvAuther_report, "field 'tvAuther_report'", TextView.class);
        target.tvAuther_cr_value = Utils.findRequiredViewAsType(source, R.id.tvAuther_cr_value, "field 'tvAuther_cr_value'", TextView.class);
        target.tvAuther_ps = Utils.findRequiredViewAsType(source, R.id.tvAuther_ps, "field 'tvAuther_ps'", TextView.class);
        target.rl_copyright_detail = Utils.findRequiredViewAsType(source, R.id.rl_copyright_detail, "field 'rl_copyright_detail'", RelativeLayout.class);
        target.rl_cr_content = Utils.findRequiredViewAsType(source, R.id.rl_cr_content, "field 'rl_cr_content'", RelativeLayout.class);
        // These two divider views are bound as plain View with no type check, so any view class at
        // these ids is accepted.
        target.rl_detail_line1 = Utils.findRequiredView(source, R.id.rl_detail_line1, "field 'rl_detail_line1'");
        target.iv_detial_arrow2 = Utils.findRequiredViewAsType(source, R.id.iv_detial_arrow2, "field 'iv_detial_arrow2'", ImageView.class);
        target.tvHotBookList = Utils.findRequiredViewAsType(source, R.id.tvHotBookList, "field 'tvHotBookList'", TextView.class);
        target.tvSearchRecomd = Utils.findRequiredViewAsType(source, R.id.tvSearchRecomd, "field 'tvSearchRecomd'", TextView.class);
        target.rl_detail_line2 = Utils.findRequiredView(source, R.id.rl_detail_line2, "field 'rl_detail_line2'");

    }

    @Override
    public void unbind() {
        // Copying the field to a local and clearing it first means a second unbind finds null at
        // the check below and throws instead of nulling the fields twice.
        ABookDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each activity field the constructor set, so the activity stops holding its views
        // once unbinding is done.
        target.ll_parent = null;
        target.mIvBookCover = null;
        target.iv_detail_bg = null;
        target.mTvBookTitle = null;
        target.mTvCatgory = null;
        target.mTvWordCount = null;
        target.mBtnRead = null;
        target.mBtnJoinCollection = null;
        target.mTvlongIntro = null;
        target.mTvRecommendBookList = null;
        target.mTvAuther = null;
        target.tagStatus = null;
        target.tvExpand = null;
        target.tv_join_name = null;
        target.mRvRecommendBoookList = null;
        target.mContentCount = null;
        target.mRlCatelog = null;
        target.ll_progressbar = null;
        target.ll_content = null;
        target.ll_bottom_content = null;
        target.rl_error_view = null;
        target.rv_tags = null;

        target.radio_comment = null;
        target.radio_sort_hot = null;
        target.radio_sort_new = null;

        target.rl_comment_detail = null;
        target.rl_comment_none = null;
        target.rl_comment_loading = null;
        target.rl_comment_more = null;
        target.rl_detail_ads = null;


        target.comment_list = null;
        target.btnComment = null;
        target.cmt_count = null;
        target.rvHotBoookList = null;
        target.rvRecommendList2 = null;
        target.rlAuther = null;
        target.rl_series = null;
        target.tv_book_series = null;
        target.tvAuther_report = null;
        target.tvAuther_cr_value = null;
        target.tvAuther_ps = null;
        target.rl_copyright_detail = null;
        target.rl_cr_content = null;
        target.rl_detail_line1 = null;
        target.iv_detial_arrow2 = null;
        target.tvHotBookList = null;
        target.tvSearchRecomd = null;
        target.rl_detail_line2 = null;
        // Listeners are removed only after the activity fields are cleared, which is why the views
        // come from this object's own fields. Removing each listener also releases the activity
        // reference it captured.
        mBtnReadView.setOnClickListener(null);
        mBtnReadView = null;
        mBtnJoinCollectionView.setOnClickListener(null);
        mBtnJoinCollectionView = null;
        mTvlongIntroView.setOnClickListener(null);
        mTvlongIntroView = null;
        mTvExpandView.setOnClickListener(null);
        mTvExpandView = null;
    }
}
