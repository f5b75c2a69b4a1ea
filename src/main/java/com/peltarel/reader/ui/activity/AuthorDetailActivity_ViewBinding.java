/*
 * Binds AuthorDetailActivity's view fields by id inside a given root view, connects three
 * clickable views to its handlers, and undoes both steps in unbind. Each clickable view is looked
 * up with findRequiredView, cast separately, and also kept in this class. unbind can then remove
 * its listener after the activity's own field has been nulled. Construction fails at once if an id
 * is missing or a view has the wrong type.
 */
package com.peltarel.reader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltarel.reader.R;

public class AuthorDetailActivity_ViewBinding implements Unbinder {
  private AuthorDetailActivity target;

  /**
   * These three fields hold the tvExpand, tvlongIntro and btnFollow views, in that order, so
   * unbind can clear their listeners.
   */
  private View view7f0903e3;

  private View view7f090403;

  private View view7f090086;

  /**
   * target is final so that the anonymous click listeners below can call into it.
   */
  public AuthorDetailActivity_ViewBinding(final AuthorDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", FrameLayout.class);
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.rl_error_view = Utils.findRequiredViewAsType(source, R.id.rl_error_view, "field 'rl_error_view'", RelativeLayout.class);
    // The description names both the field and its handler, so the error for a missing tvExpand
    // shows that both depend on it.
    view = Utils.findRequiredView(source, R.id.tvExpand, "field 'tvExpand' and method 'collapseExpand'");
    target.tvExpand = Utils.castView(view, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    view7f0903e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapseExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvlongIntro, "field 'mTvlongIntro' and method 'collapseLongIntro'");
    target.mTvlongIntro = Utils.castView(view, R.id.tvlongIntro, "field 'mTvlongIntro'", TextView.class);
    view7f090403 = view;
    // DebouncingOnClickListener drops a click that follows another one before the next frame. A
    // rapid double tap therefore toggles the intro once instead of expanding and collapsing it
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapseLongIntro();
      }
    });
    target.iv_author = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'iv_author'", ImageView.class);
    target.tvAuthor_name = Utils.findRequiredViewAsType(source, R.id.tvAuthor_name, "field 'tvAuthor_name'", TextView.class);
    target.tv_stories_value = Utils.findRequiredViewAsType(source, R.id.tv_stories_value, "field 'tv_stories_value'", TextView.class);
    target.tv_follow_value = Utils.findRequiredViewAsType(source, R.id.tv_follow_value, "field 'tv_follow_value'", TextView.class);
    target.mRvRecommendBoookList = Utils.findRequiredViewAsType(source, R.id.rvRecommendBoookList, "field 'mRvRecommendBoookList'", RecyclerView.class);
    target.tvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.tvRecommendBookList, "field 'tvRecommendBookList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFollow, "field 'btnFollow' and method 'onClickFollow'");
    target.btnFollow = Utils.castView(view, R.id.btnFollow, "field 'btnFollow'", Button.class);
    view7f090086 = view;
    // Because of the same debouncing, a quick double tap on the follow button calls onClickFollow
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFollow();
      }
    });
  }

  @Override
  public void unbind() {
    AuthorDetailActivity target = this.target;
    // A second unbind throws instead of acting on an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_parent = null;
    target.ll_progressbar = null;
    target.ll_content = null;
    target.rl_error_view = null;
    target.tvExpand = null;
    target.mTvlongIntro = null;
    target.iv_author = null;
    target.tvAuthor_name = null;
    target.tv_stories_value = null;
    target.tv_follow_value = null;
    target.mRvRecommendBoookList = null;
    target.tvRecommendBookList = null;
    target.btnFollow = null;

    // Listeners are removed through the kept view references, because the activity's fields are
    // already null at this point. This also drops the anonymous listeners that still hold the
    // activity.
    view7f0903e3.setOnClickListener(null);
    view7f0903e3 = null;
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
  }
}
