/*
 * Connects twenty-five ReadActivity view fields to views in its layout, and releases them later.
 * The constructor looks up each view by id under the given root and writes it into the activity.
 * The bound views include image views, text views, linear and relative layouts, a DrawerLayout, an
 * AppBarLayout, a ListView and the app's own APageView. unbind sets every one of those fields back
 * to null, so the activity stops holding the view tree.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltarel.reader.R;
import com.peltarel.reader.ui.reader.APageView;
import com.google.android.material.appbar.AppBarLayout;

public class ReadActivity_ViewBinding implements Unbinder {
  private ReadActivity target;

  /**
   * The lookups here and the nulling in unbind must change together with the activity's fields; a
   * field that is bound but not cleared keeps its view reachable after unbind.
   */
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mContentFeedback = Utils.findRequiredViewAsType(source, R.id.content_feedback, "field 'mContentFeedback'", ImageView.class);
    target.ivOffline_books = Utils.findRequiredViewAsType(source, R.id.iv_offline_books, "field 'ivOffline_books'", ImageView.class);
    target.ivAddShelf = Utils.findRequiredViewAsType(source, R.id.iv_add_shelf, "field 'ivAddShelf'", ImageView.class);
    target.read_tv_comment = Utils.findRequiredViewAsType(source, R.id.read_tv_comment, "field 'read_tv_comment'", TextView.class);
    // read_line is bound without a type check, so the field only needs to be a plain View.
    target.read_line = Utils.findRequiredView(source, R.id.read_line, "field 'read_line'");
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    // The layout must declare the APageView class at this id, or the type check throws when the
    // binding is created.
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.pv_page, "field 'mPvPage'", APageView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'mTvBookTitle'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    target.tv_chapter_name = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tv_chapter_name'", TextView.class);
    target.tv_chapter_count = Utils.findRequiredViewAsType(source, R.id.tv_chapter_count, "field 'tv_chapter_count'", TextView.class);
    target.read_cmt_count = Utils.findRequiredViewAsType(source, R.id.read_cmt_count, "field 'read_cmt_count'", TextView.class);
    target.mBookReadTop = Utils.findRequiredViewAsType(source, R.id.book_read_top, "field 'mBookReadTop'", RelativeLayout.class);
    target.mChapterList = Utils.findRequiredViewAsType(source, R.id.chapter_list, "field 'mChapterList'", LinearLayout.class);
    target.ll_pageview = Utils.findRequiredViewAsType(source, R.id.ll_pageview, "field 'll_pageview'", LinearLayout.class);
    // The category list is bound as a ListView, which is separate from mChapterList, bound above
    // as a LinearLayout.
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'mLvCategory'", ListView.class);
    // btn_download_state is bound as a RelativeLayout, so anything done with this field must go
    // through layout methods.
    target.btn_download_state = Utils.findRequiredViewAsType(source, R.id.btn_download_state, "field 'btn_download_state'", RelativeLayout.class);
    target.rl_series = Utils.findRequiredViewAsType(source, R.id.rl_series, "field 'rl_series'", RelativeLayout.class);
    target.tv_book_series = Utils.findRequiredViewAsType(source, R.id.tv_book_series, "field 'tv_book_series'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code in the activity that touches these fields gets null.
    target.mIvBack = null;
    target.mContentFeedback = null;
    target.ivOffline_books = null;
    target.ivAddShelf = null;
    target.read_tv_comment = null;
    target.read_line = null;
    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.mPvPage = null;
    target.mTvPageTip = null;
    target.mTvBookTitle = null;
    target.mLlBottomMenu = null;
    target.mTvCategory = null;
    target.mTvNightMode = null;
    target.mTvSetting = null;
    target.tv_chapter_name = null;
    target.tv_chapter_count = null;
    target.read_cmt_count = null;
    target.mBookReadTop = null;
    target.mChapterList = null;
    target.ll_pageview = null;
    target.mLvCategory = null;
    target.btn_download_state = null;
    target.rl_series = null;
    target.tv_book_series = null;
  }
}
