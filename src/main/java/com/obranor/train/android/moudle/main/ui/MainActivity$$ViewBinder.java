/*
 * Connects MainActivity's view fields and tab click handler to the views of an inflated layout.
 * bind looks up each required view by id in source, casts it to the field's type and stores it on
 * target, then attaches click listeners to five more views, all of which forward to
 * target.onViewClicked. unbind only clears the stored field references, so it is meant to follow
 * bind, and it leaves the click listeners in place on the views.
 */
package com.obranor.train.android.moudle.main.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.chrisbanes.photoview.PhotoView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in sequence, so the first id missing from source stops binding with an error
   * carrying the quoted field or method description, and fields assigned before that point stay
   * set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755354, "field 'mViewPager'");
    // castView returns the found view as the field's declared type, so a view of another class at
    // this id fails here with the same description rather than later when the field is used.
    target.mViewPager = finder.castView(view, 2131755354, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131755356, "field 'mIndexIcon'");
    target.mIndexIcon = finder.castView(view, 2131755356, "field 'mIndexIcon'");
    view = finder.findRequiredView(source, 2131755357, "field 'mIndexText'");
    target.mIndexText = finder.castView(view, 2131755357, "field 'mIndexText'");
    view = finder.findRequiredView(source, 2131755359, "field 'mTrainIcon'");
    target.mTrainIcon = finder.castView(view, 2131755359, "field 'mTrainIcon'");
    view = finder.findRequiredView(source, 2131755360, "field 'mTrainText'");
    target.mTrainText = finder.castView(view, 2131755360, "field 'mTrainText'");
    view = finder.findRequiredView(source, 2131755362, "field 'mLiveIcon'");
    target.mLiveIcon = finder.castView(view, 2131755362, "field 'mLiveIcon'");
    view = finder.findRequiredView(source, 2131755363, "field 'mLiveText'");
    target.mLiveText = finder.castView(view, 2131755363, "field 'mLiveText'");
    view = finder.findRequiredView(source, 2131755365, "field 'mPrepareIcon'");
    target.mPrepareIcon = finder.castView(view, 2131755365, "field 'mPrepareIcon'");
    view = finder.findRequiredView(source, 2131755366, "field 'mPrepareText'");
    target.mPrepareText = finder.castView(view, 2131755366, "field 'mPrepareText'");
    view = finder.findRequiredView(source, 2131755369, "field 'mSettingIcon'");
    target.mSettingIcon = finder.castView(view, 2131755369, "field 'mSettingIcon'");
    view = finder.findRequiredView(source, 2131755371, "field 'mSettingText'");
    target.mSettingText = finder.castView(view, 2131755371, "field 'mSettingText'");
    view = finder.findRequiredView(source, 2131755370, "field 'mRedPoint'");
    target.mRedPoint = finder.castView(view, 2131755370, "field 'mRedPoint'");
    view = finder.findRequiredView(source, 2131755372, "field 'mBigImageView'");
    target.mBigImageView = finder.castView(view, 2131755372, "field 'mBigImageView'");
    // Each listener below passes the clicked view on unchanged, so onViewClicked has to tell the
    // tabs apart by that view's id.
    view = finder.findRequiredView(source, 2131755355, "method 'onViewClicked'");
    // DebouncingOnClickListener calls doClick only when no earlier debounced click is still
    // pending, so a quick double tap on a tab runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755358, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755361, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755367, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // This id is bound after a higher one; the order does not matter because each listener is
    // independent of the others.
    view = finder.findRequiredView(source, 2131755364, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets each bound field to null so the activity stops holding the views; any later code in
   * target that touches these fields would get a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mIndexIcon = null;
    target.mIndexText = null;
    target.mTrainIcon = null;
    target.mTrainText = null;
    target.mLiveIcon = null;
    target.mLiveText = null;
    target.mPrepareIcon = null;
    target.mPrepareText = null;
    target.mSettingIcon = null;
    target.mSettingText = null;
    target.mRedPoint = null;
    target.mBigImageView = null;
  }
}
