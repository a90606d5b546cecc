/*
 * Connects the school-keyword screen's views to its activity fields by resource id. Each required
 * view is cast and stored on the target. Only the next button gets a click listener, which calls
 * onViewClicked; the back button is bound but given no listener here. unbind sets all four fields
 * to null.
 */
package com.obranor.train.android.moudle.school.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SetSchoolActivity$$ViewBinder<T extends SetSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131755481, "field 'masterBtnBack'");
    target.masterBtnBack = (ImageView) finder.castView(view, 2131755481, "field 'masterBtnBack'");
    view = (View) finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
    target.masterTitle = (TextView) finder.castView(view, 2131755483, "field 'masterTitle'");
    view = (View) finder.findRequiredView(source, 2131755446, "field 'mSearchTxt'");
    target.mSearchTxt = (EditText) finder.castView(view, 2131755446, "field 'mSearchTxt'");
    // The listener is attached to the view found under this id, whatever id the activity's switch
    // tests.
    view = (View) finder.findRequiredView(source, 2131755447, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = (TextView) finder.castView(view, 2131755447, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.masterBtnBack = null;
    target.masterTitle = null;
    target.mSearchTxt = null;
    target.mBtnNext = null;
  }
}
