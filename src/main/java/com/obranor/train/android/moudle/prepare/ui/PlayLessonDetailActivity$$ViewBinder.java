/*
 * Binds the activity's annotated view fields and click handlers to views looked up by id, and
 * clears those fields again on unbind. bind fetches each required view through the Finder and
 * casts it where the field type is narrower than View. Clicks from the write-note button, the
 * close-tips view and the buy-VIP button all go to the single onViewClicked method through
 * debouncing listeners.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dou361.ijkplayer.R;

public class PlayLessonDetailActivity$$ViewBinder<T extends PlayLessonDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.notes_list, "field 'mNotesList'");
    target.mNotesList = finder.castView(view, R.id.notes_list, "field 'mNotesList'");
    view = finder.findRequiredView(source, R.id.player_view, "field 'mPlayerView'");
    // mPlayerView, mBuyVipTipsView and mEmptyView are declared as plain View, so their lookups
    // need no cast.
    target.mPlayerView = view;
    view = finder.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.mViewNeedOffset = finder.castView(view, R.id.view_need_offset, "field 'mViewNeedOffset'");
    // One lookup serves both the field and the click binding, so the description names both.
    view = finder.findRequiredView(source, R.id.write_note_btn, "field 'mWriteNoteBtn' and method 'onViewClicked'");
    target.mWriteNoteBtn = finder.castView(view, R.id.write_note_btn, "field 'mWriteNoteBtn'");
    // The debouncing listener drops a second click that arrives before the main looper's next
    // turn, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_vip_tips_view, "field 'mBuyVipTipsView'");
    target.mBuyVipTipsView = view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    // The close-tips view is bound only for clicks; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.close_note_tips_view, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_vip_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls only the six fields; the click listeners stay attached to their views.
    target.mNotesList = null;
    target.mPlayerView = null;
    target.mViewNeedOffset = null;
    target.mWriteNoteBtn = null;
    target.mBuyVipTipsView = null;
    target.mEmptyView = null;
  }
}
