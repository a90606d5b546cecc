/*
 * Binds the title, code input and confirm button of a CodeActivateVipActivity to its fields and
 * sends clicks on the confirm button and the close view to onViewClicked, each through a
 * debouncing listener. unbind clears the three fields but leaves the listeners attached.
 */
package com.obranor.train.android.moudle.vip.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.R;

public class CodeActivateVipActivity$$ViewBinder<T extends CodeActivateVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes bind fail with a message naming the quoted
    // field.
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.code_vip_edit, "field 'mCodeVipEdit'");
    target.mCodeVipEdit = finder.castView(view, R.id.code_vip_edit, "field 'mCodeVipEdit'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close view is looked up only to attach its click handler, so it has no field.
    view = finder.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.masterTitle = null;
    target.mCodeVipEdit = null;
    target.mBtnConfirm = null;
  }
}
