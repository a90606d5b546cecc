/*
 * Binds CommentActivity's view fields to the views found in the given source and routes clicks on
 * two of those views to its onViewClicked; unbind clears the same seven fields. Every lookup goes
 * through findRequiredView, so a missing view fails the binding instead of leaving a field null.
 */
package com.obranor.train.android.moudle.train.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.train.android.widget.LinearLayoutView;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id, and castView then converts it to the field's declared type;
    // the quoted text names the field in the error if either step fails.
    view = finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755483, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755296, "field 'mTrainCommentList'");
    target.mTrainCommentList = finder.castView(view, 2131755296, "field 'mTrainCommentList'");
    view = finder.findRequiredView(source, 2131755297, "field 'mCommentEt'");
    target.mCommentEt = finder.castView(view, 2131755297, "field 'mCommentEt'");
    view = finder.findRequiredView(source, 2131755298, "field 'mSendCommentBtn' and method 'onViewClicked'");
    target.mSendCommentBtn = finder.castView(view, 2131755298, "field 'mSendCommentBtn'");
    // The send button is both stored and given the debounced click listener, so one lookup serves
    // both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755834, "field 'mLoadingDataProgress'");
    // No castView here because the field's declared type is plain View.
    target.mLoadingDataProgress = view;
    view = finder.findRequiredView(source, 2131755295, "field 'mContentView'");
    target.mContentView = finder.castView(view, 2131755295, "field 'mContentView'");
    view = finder.findRequiredView(source, 2131755835, "field 'loadingTicketView'");
    target.loadingTicketView = finder.castView(view, 2131755835, "field 'loadingTicketView'");
    // This view goes into no field; only its click is routed to onViewClicked.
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
    // Only the field references are cleared; listeners set in bind stay on the views.
    target.masterTitle = null;
    target.mTrainCommentList = null;
    target.mCommentEt = null;
    target.mSendCommentBtn = null;
    target.mLoadingDataProgress = null;
    target.mContentView = null;
    target.loadingTicketView = null;
  }
}
