/*
 * Connects a BuyTicketActivity to its layout. bind looks up each required view in the source,
 * casts it to the type of the matching activity field and stores it there. It then gives three
 * views click listeners that all forward to onViewClicked, and unbind clears the view fields
 * again. bind must run once the layout is in place, because every lookup is required.
 */
package com.obranor.train.android.moudle.pay.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.widget.MoneyTextView;

/**
 * The type parameter lets one binder serve BuyTicketActivity or any subclass, since it only writes
 * fields declared on BuyTicketActivity.
 */
public class BuyTicketActivity$$ViewBinder<T extends BuyTicketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when the view is absent, so a
   * layout missing any of these views stops binding at that point. The string names the field or
   * method that needed the view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755483, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755483, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755238, "field 'mTrainCurrentPriceTv'");
    target.mTrainCurrentPriceTv = finder.castView(view, 2131755238, "field 'mTrainCurrentPriceTv'");
    view = finder.findRequiredView(source, 2131755239, "field 'mTrainOldPriceTv'");
    target.mTrainOldPriceTv = finder.castView(view, 2131755239, "field 'mTrainOldPriceTv'");
    view = finder.findRequiredView(source, 2131755249, "field 'mTrainTitleTv'");
    target.mTrainTitleTv = finder.castView(view, 2131755249, "field 'mTrainTitleTv'");
    view = finder.findRequiredView(source, 2131755250, "field 'mTrainSpeakerTv'");
    target.mTrainSpeakerTv = finder.castView(view, 2131755250, "field 'mTrainSpeakerTv'");
    view = finder.findRequiredView(source, 2131755252, "field 'mTrainTimeTv'");
    target.mTrainTimeTv = finder.castView(view, 2131755252, "field 'mTrainTimeTv'");
    view = finder.findRequiredView(source, 2131755251, "field 'mTrainTypeTv'");
    target.mTrainTypeTv = finder.castView(view, 2131755251, "field 'mTrainTypeTv'");
    // mTrainPlaceView is declared as a plain View, so the found view is stored without a castView
    // call.
    view = finder.findRequiredView(source, 2131755253, "field 'mTrainPlaceView'");
    target.mTrainPlaceView = view;
    view = finder.findRequiredView(source, 2131755254, "field 'mTrainPlaceTv'");
    target.mTrainPlaceTv = finder.castView(view, 2131755254, "field 'mTrainPlaceTv'");
    view = finder.findRequiredView(source, 2131755242, "field 'mBuyerPortraitIv'");
    target.mBuyerPortraitIv = finder.castView(view, 2131755242, "field 'mBuyerPortraitIv'");
    view = finder.findRequiredView(source, 2131755243, "field 'mAuthedView'");
    target.mAuthedView = finder.castView(view, 2131755243, "field 'mAuthedView'");
    view = finder.findRequiredView(source, 2131755244, "field 'mBuyerNameTv'");
    target.mBuyerNameTv = finder.castView(view, 2131755244, "field 'mBuyerNameTv'");
    view = finder.findRequiredView(source, 2131755245, "field 'mBuyerIdnoTv'");
    target.mBuyerIdnoTv = finder.castView(view, 2131755245, "field 'mBuyerIdnoTv'");
    view = finder.findRequiredView(source, 2131755248, "field 'mTellphoneTv'");
    target.mTellphoneTv = finder.castView(view, 2131755248, "field 'mTellphoneTv'");
    // The three clickable views share one handler, and onViewClicked tells them apart by view id.
    // DebouncingOnClickListener passes each accepted click to doClick and filters out rapid
    // repeats.
    view = finder.findRequiredView(source, 2131755481, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755240, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755247, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each of the fourteen view fields set in bind, so the activity stops referencing the
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.masterTitle = null;
    target.mTrainCurrentPriceTv = null;
    target.mTrainOldPriceTv = null;
    target.mTrainTitleTv = null;
    target.mTrainSpeakerTv = null;
    target.mTrainTimeTv = null;
    target.mTrainTypeTv = null;
    target.mTrainPlaceView = null;
    target.mTrainPlaceTv = null;
    target.mBuyerPortraitIv = null;
    target.mAuthedView = null;
    target.mBuyerNameTv = null;
    target.mBuyerIdnoTv = null;
    target.mTellphoneTv = null;
  }
}
