/*
 * Binds the settings screen: the constructor stores the header layout and title text on the
 * activity, then points six clickable views at the activity's onClick. unbind clears those fields
 * and listeners. Every lookup is required, so a layout missing any of these ids fails when the
 * binding is created, not on first tap. Every click listener is debounced, and the shared target
 * reference is what stops unbind from running twice.
 */
package com.gardarex.employer.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class MoreSettingsActivity_ViewBinding implements Unbinder {
  private MoreSettingsActivity target;

  private View viewImgvBack;

  private View viewWorkingAgreement;

  private View viewOpinion;

  private View viewAboutUs;

  private View viewUpdateApp;

  private View viewModifyPassword;

  @UiThread
  public MoreSettingsActivity_ViewBinding(final MoreSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookup both finds the view and checks it is a RelativeLayout, throwing with the field
    // name in the message if either fails.
    target.rl_title_more_setting = Utils.findRequiredViewAsType(source, R.id.rl_title_more_setting, "field 'rl_title_more_setting'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Click-only views are kept in fields of this binding rather than on the activity, only so
    // unbind can later detach their listeners.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    viewImgvBack = view;
    // All six listeners forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_workingagreement, "method 'onClick'");
    viewWorkingAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_opinion, "method 'onClick'");
    viewOpinion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_aboutus, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_update_app, "method 'onClick'");
    viewUpdateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mycenter_modifypassword, "method 'onClick'");
    viewModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingsActivity target = this.target;
    // A null target means unbind already ran; failing here stops the null view fields below from
    // being dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_more_setting = null;
    target.tv_title = null;

    // Detaching each listener removes the reference from the view back to the activity held by the
    // anonymous listener classes.
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
    viewWorkingAgreement.setOnClickListener(null);
    viewWorkingAgreement = null;
    viewOpinion.setOnClickListener(null);
    viewOpinion = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewUpdateApp.setOnClickListener(null);
    viewUpdateApp = null;
    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;
  }
}
