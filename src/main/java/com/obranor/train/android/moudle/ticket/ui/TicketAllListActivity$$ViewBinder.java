/*
 * Wires TicketAllListActivity's view fields to the inflated layout for ButterKnife. bind looks up
 * each required view by its resource id in the source, casts it to the field's type and stores it
 * on the target. It then attaches a debounced click listener to one more view that forwards the
 * click to onViewClicked. unbind nulls the same seven fields so the target stops holding those
 * view references.
 */
package com.obranor.train.android.moudle.ticket.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.widget.customswipe.CustomSwipeRefreshLayout;

public class TicketAllListActivity$$ViewBinder<T extends TicketAllListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so a layout lacking any of
    // these views stops binding at that point.
    view = finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755483, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755884, "field 'mRecy'");
    target.mRecy = finder.castView(view, 2131755884, "field 'mRecy'");
    view = finder.findRequiredView(source, 2131755883, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, 2131755883, "field 'mSwipe'");
    view = finder.findRequiredView(source, 2131755886, "field 'mEmptyAllTxt'");
    target.mEmptyAllTxt = finder.castView(view, 2131755886, "field 'mEmptyAllTxt'");
    view = finder.findRequiredView(source, 2131755885, "field 'mEmptyAllContainer'");
    target.mEmptyAllContainer = finder.castView(view, 2131755885, "field 'mEmptyAllContainer'");
    view = finder.findRequiredView(source, 2131755455, "field 'mEmptyTxt'");
    target.mEmptyTxt = finder.castView(view, 2131755455, "field 'mEmptyTxt'");
    view = finder.findRequiredView(source, 2131755454, "field 'mEmptyContainer'");
    target.mEmptyContainer = finder.castView(view, 2131755454, "field 'mEmptyContainer'");
    // This view is only given a listener and is never stored; DebouncingOnClickListener drops
    // rapid repeat clicks before doClick runs.
    view = finder.findRequiredView(source, 2131755481, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.masterTitle = null;
    target.mRecy = null;
    target.mSwipe = null;
    target.mEmptyAllTxt = null;
    target.mEmptyAllContainer = null;
    target.mEmptyTxt = null;
    target.mEmptyContainer = null;
  }
}
