/*
 * Binds the attention screen: it stores the back image and title on the activity and routes four
 * clickable views to onClick. The back image is both a stored field and a click target. unbind
 * clears fields and listeners once.
 */
package com.gardarex.employer.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class MyAttentionActivity_ViewBinding implements Unbinder {
  private MyAttentionActivity target;

  private View viewImgvBack;

  private View viewCompany;

  private View viewJobber;

  private View viewFriend;

  @UiThread
  public MyAttentionActivity_ViewBinding(final MyAttentionActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the imgv_back field and its click listener; the description names
    // both so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'imgv_back' and method 'onClick'");
    // castView only checks and casts the already found view to ImageView, throwing if the layout
    // uses another type.
    target.imgv_back = Utils.castView(view, R.id.imgv_back, "field 'imgv_back'", ImageView.class);
    viewImgvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title is only stored, never clicked, so it gets a plain typed lookup with no listener.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_attention_company, "method 'onClick'");
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_attention_jobber, "method 'onClick'");
    viewJobber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_attention_friend, "method 'onClick'");
    viewFriend = view;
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
    MyAttentionActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of a layout that is being torn
    // down.
    target.imgv_back = null;
    target.tv_title = null;

    // Removing each listener breaks the link from view to activity that the anonymous listener
    // classes hold.
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewJobber.setOnClickListener(null);
    viewJobber = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
  }
}
