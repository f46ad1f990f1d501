/*
 * Connects ServerBuyComboDetailsActivity's annotated fields to views looked up in a source view.
 * It routes clicks on the back image and the back text to onClick, and clicks on the next text to
 * onNext. unbind clears every field and listener it set and may run only once.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ServerBuyComboDetailsActivity_ViewBinding implements Unbinder {
  private ServerBuyComboDetailsActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove exactly the listeners set
   * here.
   */
  private View viewImgvBack;

  private View viewTvBack;

  private View viewTvNext;

  @UiThread
  public ServerBuyComboDetailsActivity_ViewBinding(final ServerBuyComboDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once and used both as the typed field and as the click source; the
    // message names the field and the method for a missing id.
    view = Utils.findRequiredView(source, R.id.imgv_back, "field 'imgv_back' and method 'onClick'");
    target.imgv_back = Utils.castView(view, R.id.imgv_back, "field 'imgv_back'", ImageView.class);
    viewImgvBack = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // one burst of taps on back runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    viewTvBack = view;
    // The back text and the back image both call the same onClick, so they act the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onNext'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    viewTvNext = view;
    // Debounced like the back views, so a quick double tap on next does not start the
    // price-selection screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_content2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tv_content2'", TextView.class);
    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerBuyComboDetailsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgv_back = null;
    target.tv_title = null;
    target.tv_back = null;
    target.tv_next = null;
    target.tv_title1 = null;
    target.tv_content = null;
    target.tv_content2 = null;
    target.img_content = null;

    // Listeners are detached so the kept views no longer call into the activity.
    viewImgvBack.setOnClickListener(null);
    viewImgvBack = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
