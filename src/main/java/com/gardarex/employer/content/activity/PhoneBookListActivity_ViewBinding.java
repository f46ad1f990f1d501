/*
 * Connects PhoneBookListActivity's annotated view fields to views looked up in a source view, and
 * routes clicks on the back image to goBack. The constructor requires every id to be present and
 * names the missing field or method in its error. unbind reverses this work and may run only once.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.app.view.ClearEditText;
import com.gardarex.employer.R;
import com.gardarex.employer.content.view.SideBar;

public class PhoneBookListActivity_ViewBinding implements Unbinder {
  private PhoneBookListActivity target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View viewImgvBack;

  @UiThread
  public PhoneBookListActivity_ViewBinding(final PhoneBookListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.listivew, "field 'sortListView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.clearEditText, "field 'mClearEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'goBack'");
    viewImgvBack = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // goBack is not run twice from one burst of taps.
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
    PhoneBookListActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.sortListView = null;
    target.sideBar = null;
    target.dialog = null;
    target.tv_ok = null;
    target.mClearEditText = null;

    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
  }
}
