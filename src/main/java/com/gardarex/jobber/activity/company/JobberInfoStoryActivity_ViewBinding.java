/*
 * Connects JobberInfoStoryActivity's bound view fields and its onClick handler to the views under
 * a given root. Each required view is found by id and cast to the field's type, and each of the
 * five clickable views gets a DebouncingOnClickListener that forwards to target.onClick. unbind
 * clears the fields and removes the listeners, and may be called only once.
 */
package com.gardarex.jobber.activity.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class JobberInfoStoryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a second unbind can be detected.
   */
  private JobberInfoStoryActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener, including the back, save
   * and delete views, which have no field on the activity.
   */
  private View okView;
  private View photoView;
  private View backView;
  private View saveView;
  private View deleteView;

  @UiThread
  public JobberInfoStoryActivity_ViewBinding(final JobberInfoStoryActivity target, View source) {
    this.target = target;

    View view;
    target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'okTView' and method 'onClick'");
    target.okTView = Utils.castView(view, R.id.tv_ok, "field 'okTView'", TextView.class);
    okView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled on the main thread, so a double tap cannot, for example, start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgv_credit_record_photo, "field 'photoImgView' and method 'onClick'");
    target.photoImgView = Utils.castView(view, R.id.imgv_credit_record_photo, "field 'photoImgView'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.displayStatusChkBox = Utils.findRequiredViewAsType(source, R.id.chk_credit_record_display_statuss, "field 'displayStatusChkBox'", CheckBox.class);
    target.photoTitleTView = Utils.findRequiredViewAsType(source, R.id.et_credit_record_photo_title, "field 'photoTitleTView'", EditText.class);
    target.photoDescriptionEText = Utils.findRequiredViewAsType(source, R.id.et_credit_record_photo_description, "field 'photoDescriptionEText'", EditText.class);
    target.operationLLayout = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'operationLLayout'", LinearLayout.class);
    // Back, save and delete are used only for clicks, so only the view itself is kept.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobberInfoStoryActivity target = this.target;
    // A second call throws IllegalStateException instead of failing later on the nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTView = null;
    target.okTView = null;
    target.photoImgView = null;
    target.displayStatusChkBox = null;
    target.photoTitleTView = null;
    target.photoDescriptionEText = null;
    target.operationLLayout = null;

    // Removing the listeners drops their references to the activity, which the anonymous listeners
    // captured.
    okView.setOnClickListener(null);
    okView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
