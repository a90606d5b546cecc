/*
 * Binds AddSchoolActivity's views for ButterKnife. bind looks up nine views by numeric id in
 * source, stores each one in the matching field of target, and wires eight of them to
 * target.onViewClicked through debouncing listeners. unbind clears those same nine fields, so bind
 * must run before the fields are read, and unbind once the views are no longer used.
 */
package com.obranor.train.android.moudle.school.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddSchoolActivity$$ViewBinder<T extends AddSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view just found
    // before the next lookup replaces it.
    View view;
    // findRequiredView fails with an error built from this description string when no view has the
    // id, so a layout missing any of these views stops binding.
    view = finder.findRequiredView(source, 2131755481, "field 'masterBtnBack' and method 'onViewClicked'");
    target.masterBtnBack = finder.castView(view, 2131755481, "field 'masterBtnBack'");
    // DebouncingOnClickListener ignores a click that comes too soon after an earlier one, so a
    // quick double tap reaches onViewClicked once; all eight listeners behave this way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title view only gets its field; no listener is set on it.
    view = finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755483, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755426, "field 'schoolAddName' and method 'onViewClicked'");
    target.schoolAddName = finder.castView(view, 2131755426, "field 'schoolAddName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131755431, "field 'schoolAddType' and method 'onViewClicked'");
    target.schoolAddType = finder.castView(view, 2131755431, "field 'schoolAddType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131755436, "field 'schoolAddAddress' and method 'onViewClicked'");
    target.schoolAddAddress = finder.castView(view, 2131755436, "field 'schoolAddAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The save button goes through the same onViewClicked, which tells the views apart by id.
    view = finder.findRequiredView(source, 2131755437, "field 'schoolAddBtnSave' and method 'onViewClicked'");
    target.schoolAddBtnSave = finder.castView(view, 2131755437, "field 'schoolAddBtnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131755422, "field 'mAddNameContainer' and method 'onViewClicked'");
    target.mAddNameContainer = finder.castView(view, 2131755422, "field 'mAddNameContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131755432, "field 'mAddAddressContainer' and method 'onViewClicked'");
    target.mAddAddressContainer = finder.castView(view, 2131755432, "field 'mAddAddressContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, 2131755427, "field 'mAddTypeContainer' and method 'onViewClicked'");
    target.mAddTypeContainer = finder.castView(view, 2131755427, "field 'mAddTypeContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.masterBtnBack = null;
    target.masterTitle = null;
    target.schoolAddName = null;
    target.schoolAddType = null;
    target.schoolAddAddress = null;
    target.schoolAddBtnSave = null;
    target.mAddNameContainer = null;
    target.mAddAddressContainer = null;
    target.mAddTypeContainer = null;
  }
}
