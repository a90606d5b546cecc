/*
 * Binds the ticket list activity's view fields and click handlers to views found in the given
 * source by resource id, and clears those fields on unbind. bind looks up each required view,
 * casts it to the field's type and stores it on the target. Two views, the empty-all text and the
 * back button, get click listeners that both call target.onViewClicked, which tells them apart by
 * view id.
 */
package com.obranor.train.android.moudle.ticket.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;
import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

public class TicketListActivity$$ViewBinder<T extends TicketListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is not found, and the description string only
    // names the field or method in that error message.
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.recy, "field 'mRecy'");
    target.mRecy = finder.castView(view, R.id.recy, "field 'mRecy'");
    view = finder.findRequiredView(source, R.id.srl_line_collector, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.srl_line_collector, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.empty_all_txt, "field 'mEmptyAllTxt' and method 'onViewClicked'");
    target.mEmptyAllTxt = finder.castView(view, R.id.empty_all_txt, "field 'mEmptyAllTxt'");
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap opens the history screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.empty_all_container, "field 'mEmptyAllContainer'");
    target.mEmptyAllContainer = finder.castView(view, R.id.empty_all_container, "field 'mEmptyAllContainer'");
    view = finder.findRequiredView(source, R.id.empty_txt, "field 'mEmptyTxt'");
    target.mEmptyTxt = finder.castView(view, R.id.empty_txt, "field 'mEmptyTxt'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mEmptyContainer'");
    target.mEmptyContainer = finder.castView(view, R.id.empty_container, "field 'mEmptyContainer'");
    // The back button is looked up only to attach its listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.master_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven field references are nulled; the click listeners stay attached to the views.
    target.masterTitle = null;
    target.mRecy = null;
    target.mSwipe = null;
    target.mEmptyAllTxt = null;
    target.mEmptyAllContainer = null;
    target.mEmptyTxt = null;
    target.mEmptyContainer = null;
  }
}
