/*
 * Connects InsurancePersonalInfoActivity to its layout. The constructor looks up each view by id
 * inside source and stores the typed result into the activity's fields. For the clickable views it
 * also installs a debounced listener that forwards every click to the activity's single onClick.
 * Each clickable view is kept in a private field of this binder so that unbind can later detach
 * its listener. The constructor must run on the UI thread after the layout has been inflated.
 * unbind may be called once: it nulls the activity's fields and listeners, and a second call
 * throws.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.qiniu.banner.Banner;

@SuppressWarnings("ALL")
public class InsurancePersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private InsurancePersonalInfoActivity target;

  /**
   * Each of these View fields keeps a clickable view, so unbind can remove its listener even after
   * the activity's own field for it has been nulled.
   */
  private View viewImgvBack;

  private View viewAdd;

  private View viewRenewal;

  private View viewChange;

  private View viewClaims;

  private View viewLook;

  private View viewTvOk;

  private View viewClaimsRecords;

  @UiThread
  public InsurancePersonalInfoActivity_ViewBinding(InsurancePersonalInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'backImgView' and method 'onClick'");
    target.backImgView = Utils.castView(view, R.id.imgv_back, "field 'backImgView'", ImageView.class);
    viewImgvBack = view;
    // Every listener here forwards to target.onClick, so the activity tells the buttons apart only
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.renewal, "field 'renewal' and method 'onClick'");
    target.renewal = Utils.castView(view, R.id.renewal, "field 'renewal'", TextView.class);
    viewRenewal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change, "field 'change' and method 'onClick'");
    target.change = Utils.castView(view, R.id.change, "field 'change'", TextView.class);
    viewChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.claims, "field 'claims' and method 'onClick'");
    target.claims = Utils.castView(view, R.id.claims, "field 'claims'", TextView.class);
    viewClaims = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look, "field 'look' and method 'onClick'");
    target.look = Utils.castView(view, R.id.look, "field 'look'", TextView.class);
    viewLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The claims_records view is looked up only to attach the click listener; no activity field
    // receives it, so unbind has no field to clear for it.
    view = Utils.findRequiredView(source, R.id.claims_records, "method 'onClick'");
    viewClaimsRecords = view;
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
    // The target is copied to a local and this.target is cleared first, so a repeat call hits the
    // null check and throws instead of touching stale state.
    InsurancePersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgView = null;
    target.titleTView = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.add = null;
    target.renewal = null;
    target.change = null;
    target.claims = null;
    target.look = null;
    target.banner = null;
    target.tv_ok = null;

    // Listeners are removed before the View references are dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewRenewal.setOnClickListener(null);
    viewRenewal = null;
    viewChange.setOnClickListener(null);
    viewChange = null;
    viewClaims.setOnClickListener(null);
    viewClaims = null;
    viewLook.setOnClickListener(null);
    viewLook = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewClaimsRecords.setOnClickListener(null);
    viewClaimsRecords = null;
  }
}
