/*
 * Binds the notices screen's title and list fields from its layout and sends clicks on the back
 * image to goBack through a debouncing listener; unbind undoes each of these steps.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class ClientCompanyNoticesActivity_ViewBinding implements Unbinder {
  private ClientCompanyNoticesActivity target;

  private View backView;

  @UiThread
  public ClientCompanyNoticesActivity_ViewBinding(final ClientCompanyNoticesActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    // The back image is kept in a field only so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'goBack'");
    backView = view;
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
    ClientCompanyNoticesActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.listView = null;

    // The listener captures the activity through target, so it is removed here along with the
    // field references.
    backView.setOnClickListener(null);
    backView = null;
  }
}
