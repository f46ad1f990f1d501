/*
 * Connects InsurancePersonalListActivity to its layout. The constructor resolves the title, list,
 * side bar, letter popup, search box and buttons by id into the activity's fields. It gives the
 * four clickable views a debounced listener that calls the activity's onClick. unbind, allowed
 * once, nulls those fields, detaches the listeners and throws if called again.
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

@SuppressWarnings("ALL")
public class InsurancePersonalListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private InsurancePersonalListActivity target;

  /**
   * Kept so unbind can detach listeners after the activity's matching fields are cleared.
   */
  private View viewTvJiahe;

  private View viewAddJobber;

  private View viewTvOk;

  private View viewImgvBack;

  @UiThread
  public InsurancePersonalListActivity_ViewBinding(InsurancePersonalListActivity target,
      View source) {
    this.target = target;

    View view;
    // Views with no click handling are resolved with findRequiredViewAsType, which finds and casts
    // in one step and throws if the id is missing or the type differs.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.listivew, "field 'sortListView'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jiahe, "field 'tv_jiahe' and method 'onClick'");
    target.tv_jiahe = Utils.castView(view, R.id.tv_jiahe, "field 'tv_jiahe'", TextView.class);
    viewTvJiahe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_jobber, "field 'add_jobber' and method 'onClick'");
    target.add_jobber = Utils.castView(view, R.id.add_jobber, "field 'add_jobber'", TextView.class);
    viewAddJobber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.clearEditText, "field 'mClearEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // imgv_back has no field in the activity, so it is looked up only for its listener; the
    // activity's onClick routes it to onBackPressed.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    viewImgvBack = view;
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
    InsurancePersonalListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.sortListView = null;
    target.sideBar = null;
    target.dialog = null;
    target.tv_jiahe = null;
    target.add_jobber = null;
    target.mClearEditText = null;
    target.tv_ok = null;

    // Listeners are cleared before the references are dropped, since each anonymous listener
    // captures the activity.
    viewTvJiahe.setOnClickListener(null);
    viewTvJiahe = null;
    viewAddJobber.setOnClickListener(null);
    viewAddJobber = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
  }
}
