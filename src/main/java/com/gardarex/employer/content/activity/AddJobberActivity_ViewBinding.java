/*
 * Connects AddJobberActivity to its layout for ButterKnife.bind. It looks up each view in the
 * source view, casts it into the matching activity field, and attaches debouncing click listeners
 * that forward to addPhoto, onOtherClick or goBack. The clicked views are kept in private fields,
 * so unbind can remove their listeners and null both those fields and the activity's view fields.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class AddJobberActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private AddJobberActivity target;

  /**
   * The view fields are kept only so unbind can detach their click listeners.
   */
  private View viewImgCard1;

  private View viewLlImg1;

  private View viewImgCard2;

  private View viewLlImg2;

  private View viewTvJobContent;

  private View viewImgvBack;

  private View viewTvBtn;

  @UiThread
  public AddJobberActivity_ViewBinding(final AddJobberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the given field description, if the id is missing or
    // the view has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Looks the view up once and reuses it for both the field cast and the click listener. Its
    // description names both uses so a failure points at each.
    view = Utils.findRequiredView(source, R.id.img_card1, "field 'img_card1' and method 'addPhoto'");
    target.img_card1 = Utils.castView(view, R.id.img_card1, "field 'img_card1'", ImageView.class);
    viewImgCard1 = view;
    // DebouncingOnClickListener drops clicks arriving too soon after one already handled, so quick
    // repeated taps do not open the photo dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhoto(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img1, "field 'll_img1' and method 'addPhoto'");
    target.ll_img1 = Utils.castView(view, R.id.ll_img1, "field 'll_img1'", LinearLayout.class);
    viewLlImg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhoto(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_card2, "field 'img_card2' and method 'addPhoto'");
    target.img_card2 = Utils.castView(view, R.id.img_card2, "field 'img_card2'", ImageView.class);
    viewImgCard2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhoto(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_img2, "field 'll_img2' and method 'addPhoto'");
    target.ll_img2 = Utils.castView(view, R.id.ll_img2, "field 'll_img2'", LinearLayout.class);
    viewLlImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhoto(v);
      }
    });
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", TextView.class);
    target.ed_sex = Utils.findRequiredViewAsType(source, R.id.ed_sex, "field 'ed_sex'", TextView.class);
    target.ed_address = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'ed_address'", TextView.class);
    target.ed_year = Utils.findRequiredViewAsType(source, R.id.ed_year, "field 'ed_year'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_job_content, "field 'tv_job_content' and method 'onOtherClick'");
    target.tv_job_content = Utils.castView(view, R.id.tv_job_content, "field 'tv_job_content'", TextView.class);
    viewTvJobContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOtherClick();
      }
    });
    target.ed_remark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'ed_remark'", EditText.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.tv_star5 = Utils.findRequiredViewAsType(source, R.id.tv_star5, "field 'tv_star5'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // The back arrow and submit button get only listeners and no activity fields, so they are
    // reached only through viewImgvBack and viewTvBtn.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'goBack'");
    viewImgvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    // The submit button reuses addPhoto, which tells it apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'addPhoto'");
    viewTvBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhoto(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddJobberActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_card1 = null;
    target.ll_img1 = null;
    target.img_card2 = null;
    target.ll_img2 = null;
    target.ed_name = null;
    target.ed_sex = null;
    target.ed_address = null;
    target.ed_year = null;
    target.tv_job_content = null;
    target.ed_remark = null;
    target.tv_job = null;
    target.tv_star5 = null;
    target.tv_remark = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through their callbacks.
    viewImgCard1.setOnClickListener(null);
    viewImgCard1 = null;
    viewLlImg1.setOnClickListener(null);
    viewLlImg1 = null;
    viewImgCard2.setOnClickListener(null);
    viewImgCard2 = null;
    viewLlImg2.setOnClickListener(null);
    viewLlImg2 = null;
    viewTvJobContent.setOnClickListener(null);
    viewTvJobContent = null;
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;
  }
}
