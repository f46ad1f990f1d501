/*
 * Looks up the activity's views in a source view tree and stores them in the activity's fields. It
 * also attaches click handlers: each of the six img_/ll_ views calls onClickAddImage with the
 * clicked view, and tv_btn calls saveData. The constructor does all lookups and wiring at once and
 * must run on the UI thread. unbind undoes it exactly once: it nulls the activity's fields,
 * detaches every listener, and throws if called again.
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

public class CreComSaceYingYzzAndIDCardActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here as its "already
   * cleared" signal.
   */
  private CreComSaceYingYzzAndIDCardActivity target;

  /**
   * Each clickable view is kept here as well as in the activity. unbind can then detach its
   * listener after the activity's field has been nulled.
   */
  private View imgIdcardZClickView;
  private View llIdcardZClickView;
  private View imgIdcardFClickView;
  private View llIdcardFClickView;
  private View imgYingYeZZClickView;
  private View llYingYeZZClickView;
  private View saveButtonView;

  @UiThread
  public CreComSaceYingYzzAndIDCardActivity_ViewBinding(final CreComSaceYingYzzAndIDCardActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_companyInfo = Utils.findRequiredViewAsType(source, R.id.ll_companyInfo, "field 'll_companyInfo'", LinearLayout.class);
    // One variable is reused for each clickable view. Each is fetched untyped first so the same
    // reference can be both cast into the field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.img_idcard_Z, "field 'img_idcard_Z' and method 'onClickAddImage'");
    target.img_idcard_Z = Utils.castView(view, R.id.img_idcard_Z, "field 'img_idcard_Z'", ImageView.class);
    imgIdcardZClickView = view;
    // All six listeners forward to the same onClickAddImage(View). The activity must tell the
    // sources apart by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddImage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_idcard_Z, "field 'll_idcard_Z' and method 'onClickAddImage'");
    target.ll_idcard_Z = Utils.castView(view, R.id.ll_idcard_Z, "field 'll_idcard_Z'", LinearLayout.class);
    llIdcardZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddImage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_idcard_F, "field 'img_idcard_F' and method 'onClickAddImage'");
    target.img_idcard_F = Utils.castView(view, R.id.img_idcard_F, "field 'img_idcard_F'", ImageView.class);
    imgIdcardFClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddImage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_idcard_F, "field 'll_idcard_F' and method 'onClickAddImage'");
    target.ll_idcard_F = Utils.castView(view, R.id.ll_idcard_F, "field 'll_idcard_F'", LinearLayout.class);
    llIdcardFClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddImage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_YingYeZZ, "field 'img_YingYeZZ' and method 'onClickAddImage'");
    target.img_YingYeZZ = Utils.castView(view, R.id.img_YingYeZZ, "field 'img_YingYeZZ'", ImageView.class);
    imgYingYeZZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddImage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_YingYeZZ, "field 'll_YingYeZZ' and method 'onClickAddImage'");
    target.ll_YingYeZZ = Utils.castView(view, R.id.ll_YingYeZZ, "field 'll_YingYeZZ'", LinearLayout.class);
    llYingYeZZClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddImage(v);
      }
    });
    // These four fields get no listener, so unbind only needs to null them on the activity.
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", TextView.class);
    target.ed_sex = Utils.findRequiredViewAsType(source, R.id.ed_sex, "field 'ed_sex'", TextView.class);
    target.ed_address = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'ed_address'", TextView.class);
    target.ed_year = Utils.findRequiredViewAsType(source, R.id.ed_year, "field 'ed_year'", TextView.class);
    // tv_btn has no field on the activity; only saveButtonView keeps it so its listener can be
    // removed later. saveData takes no argument, so the clicked view is dropped.
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'saveData'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveData();
      }
    });
  }

  /**
   * Order matters: the target is read and cleared first, so a second call hits the exception
   * before touching any already-nulled click view.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreComSaceYingYzzAndIDCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_companyInfo = null;
    target.img_idcard_Z = null;
    target.ll_idcard_Z = null;
    target.img_idcard_F = null;
    target.ll_idcard_F = null;
    target.img_YingYeZZ = null;
    target.ll_YingYeZZ = null;
    target.ed_name = null;
    target.ed_sex = null;
    target.ed_address = null;
    target.ed_year = null;

    // Removing each listener drops the anonymous objects that hold the final target reference.
    // Otherwise the views would keep the activity reachable.
    imgIdcardZClickView.setOnClickListener(null);
    imgIdcardZClickView = null;
    llIdcardZClickView.setOnClickListener(null);
    llIdcardZClickView = null;
    imgIdcardFClickView.setOnClickListener(null);
    imgIdcardFClickView = null;
    llIdcardFClickView.setOnClickListener(null);
    llIdcardFClickView = null;
    imgYingYeZZClickView.setOnClickListener(null);
    imgYingYeZZClickView = null;
    llYingYeZZClickView.setOnClickListener(null);
    llYingYeZZClickView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
