/*
 * Connects a ScanCodeActivity to its views. bind looks up each required view by id in the source,
 * stores it in the matching field, and attaches click handling to the title and the close button.
 * unbind clears the same fields.
 */
package com.obranor.train.android.moudle.scan.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScanCodeActivity$$ViewBinder<T extends com.obranor.train.android.moudle.scan.ui.ScanCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title and the close button both send clicks to onViewClicked through a
    // DebouncingOnClickListener, which drops rapid repeated clicks. The activity tells the two
    // apart by view id.
    view = finder.findRequiredView(source, 2131755262, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = finder.castView(view, 2131755262, "field 'mTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755263, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = finder.castView(view, 2131755263, "field 'mBtnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755265, "field 'mAttendRecy'");
    target.mAttendRecy = finder.castView(view, 2131755265, "field 'mAttendRecy'");
    view = finder.findRequiredView(source, 2131755268, "field 'mAdmissionNum'");
    target.mAdmissionNum = finder.castView(view, 2131755268, "field 'mAdmissionNum'");
    view = finder.findRequiredView(source, 2131755266, "field 'mEmptyContainer'");
    target.mEmptyContainer = finder.castView(view, 2131755266, "field 'mEmptyContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field to null means the activity no longer holds references to the bound
    // views.
    target.mTitle = null;
    target.mBtnClose = null;
    target.mAttendRecy = null;
    target.mAdmissionNum = null;
    target.mEmptyContainer = null;
  }
}
