/*
 * Connects a NewsListActivity to its views: bind looks up five required views in the given source
 * by id, casts each into the matching activity field, and sends clicks on one more view to the
 * activity's onViewClicked; unbind later sets those five fields back to null.
 */
package com.obranor.train.android.moudle.news.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

public class NewsListActivity$$ViewBinder<T extends com.obranor.train.android.moudle.news.ui.NewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the string passed with each id names the target
    // member, and ButterKnife uses it in its message when a required view cannot be found.
    View view;
    view = finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755483, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755884, "field 'mRecy'");
    target.mRecy = finder.castView(view, 2131755884, "field 'mRecy'");
    view = finder.findRequiredView(source, 2131755883, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, 2131755883, "field 'mSwipe'");
    view = finder.findRequiredView(source, 2131755455, "field 'mEmptyTxt'");
    target.mEmptyTxt = finder.castView(view, 2131755455, "field 'mEmptyTxt'");
    view = finder.findRequiredView(source, 2131755454, "field 'mEmptyContainer'");
    target.mEmptyContainer = finder.castView(view, 2131755454, "field 'mEmptyContainer'");
    // This view is only looked up to receive a listener; no field keeps it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, 2131755481, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, and only then forwards the view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears only the five fields set in bind; the click listener stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.masterTitle = null;
    target.mRecy = null;
    target.mSwipe = null;
    target.mEmptyTxt = null;
    target.mEmptyContainer = null;
  }
}
