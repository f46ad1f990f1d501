/*
 * Connects MessageActivity to its layout. The constructor finds the required list view and assigns
 * it to the activity, then sends back-button clicks through a debouncing listener to onClick.
 * unbind detaches and clears these references.
 */
package com.gardarex.jobber.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View backView;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.listview_message_messageList = Utils.findRequiredViewAsType(source, R.id.listview_message_messageList, "field 'listview_message_messageList'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_message_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview_message_messageList = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
