/*
 * Connects the search result screen's views to their activity fields by resource id. Each view is
 * looked up as required in the source, cast to the field's type, and stored on the target. The
 * back and update views also get a click listener that forwards to the activity's onViewClicked,
 * which switches on the view id. unbind clears the same six fields, so the activity stops holding
 * its views.
 */
package com.obranor.train.android.moudle.school.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

public class SchoolSearchResultActivity$$ViewBinder<T extends SchoolSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method for ButterKnife's error message if the view is
    // missing.
    view = (View) finder.findRequiredView(source, 2131755481, "field 'masterBtnBack' and method 'onViewClicked'");
    target.masterBtnBack = (ImageView) finder.castView(view, 2131755481, "field 'masterBtnBack'");
    // A debouncing listener lets a quick double tap reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
    target.masterTitle = (TextView) finder.castView(view, 2131755483, "field 'masterTitle'");
    view = (View) finder.findRequiredView(source, 2131755485, "field 'masterBtnUpdate' and method 'onViewClicked'");
    target.masterBtnUpdate = (TextView) finder.castView(view, 2131755485, "field 'masterBtnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, 2131755438, "field 'mNum'");
    target.mNum = (TextView) finder.castView(view, 2131755438, "field 'mNum'");
    view = (View) finder.findRequiredView(source, 2131755440, "field 'mRecy'");
    target.mRecy = (RecyclerView) finder.castView(view, 2131755440, "field 'mRecy'");
    view = (View) finder.findRequiredView(source, 2131755439, "field 'mSwipe'");
    target.mSwipe = (CustomSwipeRefreshLayout) finder.castView(view, 2131755439, "field 'mSwipe'");
  }

  @Override
  public void unbind(T target) {
    // Each bound field is cleared here. Any later use of these fields in the activity sees null.
    target.masterBtnBack = null;
    target.masterTitle = null;
    target.masterBtnUpdate = null;
    target.mNum = null;
    target.mRecy = null;
    target.mSwipe = null;
  }
}
