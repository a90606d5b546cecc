/*
 * Connects an IndexFragment's view fields to views found in a given source, and clears them again.
 * bind looks up each required view by its integer id through the Finder and casts it to the
 * field's type. Two fields, itemOverlayView and mLivingView, take the plain View instead. Six of
 * the views also get a debouncing click listener that forwards to target.onViewClicked. unbind
 * sets every field that bind filled back to null, so bind must run before the fragment reads these
 * fields, and unbind must run once the views are no longer used.
 */
package com.obranor.train.android.moudle.main.ui;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The bound T extends IndexFragment lets the binder write the fragment's package-private fields
 * directly, so this class has to stay in the same package as IndexFragment.
 */
public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView is used for every lookup, so a view missing from source stops the bind with
   * an error naming the field, rather than leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener call below acts on whatever view
    // was looked up just before it; moving a listener away from its lookup would attach it to the
    // wrong view.
    View view;
    view = finder.findRequiredView(source, 2131755595, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, 2131755595, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, 2131755597, "field 'advertisingRecy'");
    target.advertisingRecy = finder.castView(view, 2131755597, "field 'advertisingRecy'");
    view = finder.findRequiredView(source, 2131755598, "field 'mTrainFullContainer'");
    target.mTrainFullContainer = finder.castView(view, 2131755598, "field 'mTrainFullContainer'");
    // This id carries both the field and the onViewClicked method, which is why its lookup text
    // names both; after the cast, the same view object receives the click listener.
    view = finder.findRequiredView(source, 2131755602, "field 'mTrainAll' and method 'onViewClicked'");
    target.mTrainAll = finder.castView(view, 2131755602, "field 'mTrainAll'");
    // DebouncingOnClickListener ignores clicks that arrive before an earlier click has finished
    // dispatching, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // target is final so the anonymous listener can reach it later; onViewClicked tells the
          // six click sources apart by the id of the view it receives.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755599, "field 'mTrainContainer'");
    target.mTrainContainer = finder.castView(view, 2131755599, "field 'mTrainContainer'");
    view = finder.findRequiredView(source, 2131755603, "field 'mTrainRecy'");
    target.mTrainRecy = finder.castView(view, 2131755603, "field 'mTrainRecy'");
    // The whole living container is clickable here, not only a label; the fragment opens a detail
    // page from it only when a live lesson has been loaded.
    view = finder.findRequiredView(source, 2131755604, "field 'mLivingFullContainer' and method 'onViewClicked'");
    target.mLivingFullContainer = finder.castView(view, 2131755604, "field 'mLivingFullContainer'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755607, "field 'mLivingAll' and method 'onViewClicked'");
    target.mLivingAll = finder.castView(view, 2131755607, "field 'mLivingAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755605, "field 'mLivingContainer'");
    target.mLivingContainer = finder.castView(view, 2131755605, "field 'mLivingContainer'");
    view = finder.findRequiredView(source, 2131755609, "field 'mLivingImg'");
    target.mLivingImg = finder.castView(view, 2131755609, "field 'mLivingImg'");
    // itemOverlayView and mLivingView are stored without castView because their fields are
    // declared as plain View, so no cast is needed.
    view = finder.findRequiredView(source, 2131755610, "field 'itemOverlayView'");
    target.itemOverlayView = view;
    view = finder.findRequiredView(source, 2131755616, "field 'mLivingSpeakerIcon'");
    target.mLivingSpeakerIcon = finder.castView(view, 2131755616, "field 'mLivingSpeakerIcon'");
    view = finder.findRequiredView(source, 2131755617, "field 'mLivingWatchCount'");
    target.mLivingWatchCount = finder.castView(view, 2131755617, "field 'mLivingWatchCount'");
    view = finder.findRequiredView(source, 2131755618, "field 'mLivingSpeakerName'");
    target.mLivingSpeakerName = finder.castView(view, 2131755618, "field 'mLivingSpeakerName'");
    view = finder.findRequiredView(source, 2131755623, "field 'mPrepareAll' and method 'onViewClicked'");
    target.mPrepareAll = finder.castView(view, 2131755623, "field 'mPrepareAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755620, "field 'mPrepareContainer'");
    target.mPrepareContainer = finder.castView(view, 2131755620, "field 'mPrepareContainer'");
    view = finder.findRequiredView(source, 2131755624, "field 'mPrepareRecy'");
    target.mPrepareRecy = finder.castView(view, 2131755624, "field 'mPrepareRecy'");
    view = finder.findRequiredView(source, 2131755628, "field 'mNewsAll' and method 'onViewClicked'");
    target.mNewsAll = finder.castView(view, 2131755628, "field 'mNewsAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755625, "field 'mNewsContainer'");
    target.mNewsContainer = finder.castView(view, 2131755625, "field 'mNewsContainer'");
    view = finder.findRequiredView(source, 2131755629, "field 'mNewsRecy'");
    target.mNewsRecy = finder.castView(view, 2131755629, "field 'mNewsRecy'");
    view = finder.findRequiredView(source, 2131755630, "field 'mWatchAllNewsContainer'");
    target.mWatchAllNewsContainer = finder.castView(view, 2131755630, "field 'mWatchAllNewsContainer'");
    view = finder.findRequiredView(source, 2131755631, "field 'mBtnAllNews' and method 'onViewClicked'");
    target.mBtnAllNews = finder.castView(view, 2131755631, "field 'mBtnAllNews'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, 2131755632, "field 'mEmptyContainer'");
    target.mEmptyContainer = finder.castView(view, 2131755632, "field 'mEmptyContainer'");
    view = finder.findRequiredView(source, 2131755596, "field 'mContentContainer'");
    target.mContentContainer = finder.castView(view, 2131755596, "field 'mContentContainer'");
    view = finder.findRequiredView(source, 2131755611, "field 'trainLessonTitle'");
    target.trainLessonTitle = finder.castView(view, 2131755611, "field 'trainLessonTitle'");
    view = finder.findRequiredView(source, 2131755614, "field 'livingStateIv'");
    target.livingStateIv = finder.castView(view, 2131755614, "field 'livingStateIv'");
    view = finder.findRequiredView(source, 2131755252, "field 'mLivingTrainTimeTv'");
    target.mLivingTrainTimeTv = finder.castView(view, 2131755252, "field 'mLivingTrainTimeTv'");
    view = finder.findRequiredView(source, 2131755613, "field 'mLivingView'");
    target.mLivingView = view;
    view = finder.findRequiredView(source, 2131755619, "field 'mPrepareFunnlContainer'");
    target.mPrepareFunnlContainer = finder.castView(view, 2131755619, "field 'mPrepareFunnlContainer'");
  }

  /**
   * After unbind, every field set in bind is null, so any fragment code that can run later, such
   * as async result callbacks, has to check these fields before using them, as the fragment does
   * for several of them.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefresh = null;
    target.advertisingRecy = null;
    target.mTrainFullContainer = null;
    target.mTrainAll = null;
    target.mTrainContainer = null;
    target.mTrainRecy = null;
    target.mLivingFullContainer = null;
    target.mLivingAll = null;
    target.mLivingContainer = null;
    target.mLivingImg = null;
    target.itemOverlayView = null;
    target.mLivingSpeakerIcon = null;
    target.mLivingWatchCount = null;
    target.mLivingSpeakerName = null;
    target.mPrepareAll = null;
    target.mPrepareContainer = null;
    target.mPrepareRecy = null;
    target.mNewsAll = null;
    target.mNewsContainer = null;
    target.mNewsRecy = null;
    target.mWatchAllNewsContainer = null;
    target.mBtnAllNews = null;
    target.mEmptyContainer = null;
    target.mContentContainer = null;
    target.trainLessonTitle = null;
    target.livingStateIv = null;
    target.mLivingTrainTimeTv = null;
    target.mLivingView = null;
    target.mPrepareFunnlContainer = null;
  }
}
