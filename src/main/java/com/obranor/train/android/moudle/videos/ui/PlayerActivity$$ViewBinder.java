/*
 * Binds the activity's five annotated view fields to views found in the given source, and wires
 * the refresh button's click to onViewClicked; unbind nulls the same five fields.
 */
package com.obranor.train.android.moudle.videos.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dou361.ijkplayer.R;

public class PlayerActivity$$ViewBinder<T extends PlayerActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws, naming the field, when the view is missing, so a layout lacking
		// any of these ids fails binding at once.
		view = finder.findRequiredView(source, 2131755844, "field 'mAppVideoBox'");
		target.mAppVideoBox = finder.castView(view, 2131755844, "field 'mAppVideoBox'");
		view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
		target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
		view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
		target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
		view = finder.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onViewClicked'");
		target.refreshBtn = finder.castView(view, R.id.refresh_btn, "field 'refreshBtn'");
		// DebouncingOnClickListener drops further clicks until the current one has been
		// dispatched, so a burst of taps triggers a single onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		view = finder.findRequiredView(source, 2131755870, "field 'mLoadingIv'");
		target.mLoadingIv = finder.castView(view, 2131755870, "field 'mLoadingIv'");
	}

	@Override public void unbind(T target) {
		target.mAppVideoBox = null;
		target.emptyView = null;
		target.contentText = null;
		target.refreshBtn = null;
		target.mLoadingIv = null;
	}
}
