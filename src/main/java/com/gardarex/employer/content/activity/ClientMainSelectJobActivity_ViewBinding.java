/*
 * Binds the six view fields of the job picker to their views in the layout and sets all six back
 * to null on unbind; a missing id or a view of another type fails with an error that names the
 * field.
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
import com.gardarex.employer.content.view.MarqueTextView;

public class ClientMainSelectJobActivity_ViewBinding implements Unbinder {
  private ClientMainSelectJobActivity target;

  @UiThread
  public ClientMainSelectJobActivity_ViewBinding(ClientMainSelectJobActivity target, View source) {
    this.target = target;

    // Only fields are bound here and no click listeners are attached, so unbind has no listeners
    // to remove.
    target.imgv_back = Utils.findRequiredViewAsType(source, R.id.imgv_back, "field 'imgv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.okTView = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'okTView'", TextView.class);
    target.oneListView = Utils.findRequiredViewAsType(source, R.id.oneListView, "field 'oneListView'", ListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_selectjob_bottom_textview = Utils.findRequiredViewAsType(source, R.id.tv_selectjob_bottom_textview, "field 'tv_selectjob_bottom_textview'", MarqueTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientMainSelectJobActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgv_back = null;
    target.tv_title = null;
    target.okTView = null;
    target.oneListView = null;
    target.recyclerView = null;
    target.tv_selectjob_bottom_textview = null;
  }
}
