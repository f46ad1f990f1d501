/*
 * Connects JobberAttentionActivity's fields and back-button click to the views under a given root
 * view, and undoes that in unbind. The constructor fills tv_title and jobberAttentionListView and
 * routes imgv_back clicks to target.onClick. unbind clears those fields and the listener, and
 * works only once.
 */
package com.gardarex.employer.activity.mycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;

public class JobberAttentionActivity_ViewBinding implements Unbinder {
  private JobberAttentionActivity target;

  private View imgvBackView;

  @UiThread
  public JobberAttentionActivity_ViewBinding(final JobberAttentionActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.jobberAttentionListView = Utils.findRequiredViewAsType(source, R.id.lv_jobber_attention_content, "field 'jobberAttentionListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
    imgvBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to onClick.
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
    JobberAttentionActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.jobberAttentionListView = null;

    imgvBackView.setOnClickListener(null);
    imgvBackView = null;
  }
}
