package com.gardarex.employer.content.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

/**
 * Binds the fragment's view fields and click handlers; unbind undoes this. Each required lookup
 * throws if the ID is missing from the layout, naming the quoted field or method.
 */
public class ServerJobberFragment_ViewBinding implements Unbinder {
  private ServerJobberFragment target;

  private View headImgClickView;

  private View msgAlertClickView;

  private View filterClickView;

  @UiThread
  public ServerJobberFragment_ViewBinding(final ServerJobberFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgv_head, "field 'headImgView' and method 'onClick'");
    target.headImgView = Utils.castView(view, R.id.imgv_head, "field 'headImgView'", ImageView.class);
    headImgClickView = view;
    // Debouncing drops a rapid repeat click before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.score1ImgView = Utils.findRequiredViewAsType(source, R.id.imgv_score_1, "field 'score1ImgView'", ImageView.class);
    target.score2ImgView = Utils.findRequiredViewAsType(source, R.id.imgv_score_2, "field 'score2ImgView'", ImageView.class);
    target.score3ImgView = Utils.findRequiredViewAsType(source, R.id.imgv_score_3, "field 'score3ImgView'", ImageView.class);
    target.score4ImgView = Utils.findRequiredViewAsType(source, R.id.imgv_score_4, "field 'score4ImgView'", ImageView.class);
    target.score5ImgView = Utils.findRequiredViewAsType(source, R.id.imgv_score_5, "field 'score5ImgView'", ImageView.class);
    target.advertisementFrameLayout = Utils.findRequiredViewAsType(source, R.id.advertisement, "field 'advertisementFrameLayout'", FrameLayout.class);
    // Bound only for its click, with no field, so the view is kept here to clear its listener
    // later.
    view = Utils.findRequiredView(source, R.id.ll_jobber_msg_alert, "method 'onClick'");
    msgAlertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_nearby_business_detail_filter, "method 'onClick'");
    filterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerJobberFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImgView = null;
    target.score1ImgView = null;
    target.score2ImgView = null;
    target.score3ImgView = null;
    target.score4ImgView = null;
    target.score5ImgView = null;
    target.advertisementFrameLayout = null;

    // Clearing the listeners stops these views from holding a reference to the fragment.
    headImgClickView.setOnClickListener(null);
    headImgClickView = null;
    msgAlertClickView.setOnClickListener(null);
    msgAlertClickView = null;
    filterClickView.setOnClickListener(null);
    filterClickView = null;
  }
}
