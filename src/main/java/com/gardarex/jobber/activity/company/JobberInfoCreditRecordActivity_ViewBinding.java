/*
 * Binds the activity's views and click handlers from a root view, and releases them in unbind. The
 * constructor looks up the required views by id and assigns seven fields on the activity. It
 * attaches a debouncing listener to six views, and each listener forwards to activity.onClick,
 * which switches on the view id. Each clickable view is kept in a field so that unbind can detach
 * its listener. unbind clears target first, so a second call throws.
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

public class JobberInfoCreditRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the already-cleared marker.
   */
  private JobberInfoCreditRecordActivity target;

  private View okView;

  private View photoView;

  private View backView;

  private View saveView;

  private View photoTitleView;

  private View deleteView;

  @UiThread
  public JobberInfoCreditRecordActivity_ViewBinding(final JobberInfoCreditRecordActivity activity, View source) {
    this.target = activity;

    activity.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);

    View view;
    // tv_ok is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'okTView' and method 'onClick'");
    activity.okTView = Utils.castView(view, R.id.tv_ok, "field 'okTView'", TextView.class);
    okView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, which keeps a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.imgv_credit_record_photo, "field 'photoImgView' and method 'onClick'");
    activity.photoImgView = Utils.castView(view, R.id.imgv_credit_record_photo, "field 'photoImgView'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });

    activity.displayStatusChkBox = Utils.findRequiredViewAsType(source, R.id.chk_credit_record_display_statuss, "field 'displayStatusChkBox'", CheckBox.class);

    activity.photoTitleTView = Utils.findRequiredViewAsType(source, R.id.tv_credit_record_photo_title, "field 'photoTitleTView'", TextView.class);

    activity.photoDescriptionEText = Utils.findRequiredViewAsType(source, R.id.et_credit_record_photo_description, "field 'photoDescriptionEText'", EditText.class);

    activity.operationLLayout = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'operationLLayout'", LinearLayout.class);

    // The back, save, title-icon and delete views are only click targets, with no activity field.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.imgv_credit_record_photo_title, "method 'onClick'");
    photoTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local variable so the field can be cleared before the views are released.
    JobberInfoCreditRecordActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titleTView = null;
    target.okTView = null;
    target.photoImgView = null;
    target.displayStatusChkBox = null;
    target.photoTitleTView = null;
    target.photoDescriptionEText = null;
    target.operationLLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    okView.setOnClickListener(null);
    okView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    photoTitleView.setOnClickListener(null);
    photoTitleView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
