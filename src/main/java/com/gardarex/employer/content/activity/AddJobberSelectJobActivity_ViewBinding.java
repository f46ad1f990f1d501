/*
 * Assigns the six view fields of AddJobberSelectJobActivity by looking up each id in the source
 * view as a required view, cast to the field's type. No click listeners are attached here. unbind
 * nulls the fields and throws if it has already run.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.qiniu.banner.Banner;

public class AddJobberSelectJobActivity_ViewBinding implements Unbinder {
  private AddJobberSelectJobActivity target;

  @UiThread
  public AddJobberSelectJobActivity_ViewBinding(AddJobberSelectJobActivity target, View source) {
    this.target = target;

    target.imgv_back = Utils.findRequiredViewAsType(source, R.id.imgv_back, "field 'imgv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.okTView = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'okTView'", TextView.class);
    target.oneListView = Utils.findRequiredViewAsType(source, R.id.oneListView, "field 'oneListView'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The banner field is bound from the view with id ll_layout, so that view must be a Banner or
    // the cast fails.
    target.banner = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddJobberSelectJobActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgv_back = null;
    target.tv_title = null;
    target.okTView = null;
    target.oneListView = null;
    target.recyclerView = null;
    target.banner = null;
  }
}
