/*
 * Binds MapWebActivity's back button, title text, web view and loading text to views found in the
 * given source, and clears them again on unbind. bind has to run once the layout is in place,
 * because every lookup is required and fails if the view is absent. unbind nulls exactly the four
 * fields that bind set.
 */
package com.obranor.train.android.moudle.train.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obranor.train.android.widget.X5WebView;

public class MapWebActivity$$ViewBinder<T extends MapWebActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field is found by id and then cast to its declared type. The quoted text only names the
   * field in the error raised when the lookup or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755487, "field 'mMasterBackBtn'");
    target.mMasterBackBtn = finder.castView(view, 2131755487, "field 'mMasterBackBtn'");
    view = finder.findRequiredView(source, 2131755489, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755489, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755521, "field 'mWebview'");
    target.mWebview = finder.castView(view, 2131755521, "field 'mWebview'");
    view = finder.findRequiredView(source, 2131755522, "field 'mLoadingText'");
    target.mLoadingText = finder.castView(view, 2131755522, "field 'mLoadingText'");
  }

  @Override public void unbind(T target) {
    target.mMasterBackBtn = null;
    target.mMasterTitle = null;
    target.mWebview = null;
    target.mLoadingText = null;
  }
}
