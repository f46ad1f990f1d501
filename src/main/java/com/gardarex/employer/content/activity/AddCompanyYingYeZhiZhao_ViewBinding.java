/*
 * Binds the licence activity's views and clicks: the constructor finds each view in source by id,
 * casts it into the matching field of target, and attaches debounced click listeners that call
 * addPhoto, goNext or goBack. unbind reverses this by nulling the fields and detaching the
 * listeners, and may run only once per binding.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AddCompanyYingYeZhiZhao_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind call be detected.
   */
  private AddCompanyYingYeZhiZhao target;

  /**
   * Views with listeners are kept so unbind can remove those listeners.
   */
  private View viewImgCard1;

  private View viewLlImg1;

  private View viewTvBtn;

  private View viewImgvBack;

  @UiThread
  public AddCompanyYingYeZhiZhao_ViewBinding(AddCompanyYingYeZhiZhao target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Both img_card1 and ll_img1 forward to addPhoto, so the placeholder and the shown image open
    // the same flow.
    view = Utils.findRequiredView(source, R.id.img_card1, "field 'img_card1' and method 'addPhoto'");
    target.img_card1 = Utils.castView(view, R.id.img_card1, "field 'img_card1'", ImageView.class);
    viewImgCard1 = view;
    // The debouncing listener ignores rapid repeated clicks, so one tap runs addPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img1, "field 'll_img1' and method 'addPhoto'");
    target.ll_img1 = Utils.castView(view, R.id.ll_img1, "field 'll_img1'", LinearLayout.class);
    viewLlImg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhoto();
      }
    });
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", TextView.class);
    target.ed_address = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'ed_address'", TextView.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", TextView.class);
    target.ed_boss = Utils.findRequiredViewAsType(source, R.id.ed_boss, "field 'ed_boss'", TextView.class);
    target.ed_begin_time = Utils.findRequiredViewAsType(source, R.id.ed_begin_time, "field 'ed_begin_time'", TextView.class);
    target.ed_money = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'ed_money'", TextView.class);
    target.ed_range = Utils.findRequiredViewAsType(source, R.id.ed_range, "field 'ed_range'", TextView.class);
    target.ed_end_data = Utils.findRequiredViewAsType(source, R.id.ed_end_data, "field 'ed_end_data'", TextView.class);
    // tv_btn and imgv_back get only click handlers; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'goNext'");
    viewTvBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'goBack'");
    viewImgvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCompanyYingYeZhiZhao target = this.target;
    // A second unbind fails here instead of dereferencing the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.tv_title = null;
    target.img_card1 = null;
    target.ll_img1 = null;
    target.ed_name = null;
    target.ed_address = null;
    target.ed_code = null;
    target.ed_boss = null;
    target.ed_begin_time = null;
    target.ed_money = null;
    target.ed_range = null;
    target.ed_end_data = null;

    // Each listener holds target, so it is detached before the view reference is dropped.
    viewImgCard1.setOnClickListener(null);
    viewImgCard1 = null;
    viewLlImg1.setOnClickListener(null);
    viewLlImg1 = null;
    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
  }
}
