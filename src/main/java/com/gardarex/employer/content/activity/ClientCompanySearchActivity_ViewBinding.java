/*
 * Binds the search screen: it looks up the search text field and the recycler view and attaches
 * one debouncing click listener to each of the eight buttons. Every listener calls viewClick with
 * the clicked view, and viewClick tells the buttons apart by view id, so all eight share one
 * handler. Each button view is kept in a field only so unbind can detach its listener.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ClientCompanySearchActivity_ViewBinding implements Unbinder {
  private ClientCompanySearchActivity target;

  private View allView;

  private View searchView;

  private View carView;

  private View bastHeadView;

  private View magicianView;

  private View hourJobberView;

  private View babySitterView;

  private View moveHouseView;

  @UiThread
  public ClientCompanySearchActivity_ViewBinding(final ClientCompanySearchActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.tv_search_key = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'tv_search_key'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The local view variable is reused for each button; the field copy is what unbind later uses.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'viewClick'");
    allView = view;
    // A debouncing listener drops a click that comes too soon after the previous one, so a quick
    // double tap does not run viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'viewClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car, "method 'viewClick'");
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bast_head, "method 'viewClick'");
    bastHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_magician, "method 'viewClick'");
    magicianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hour_jobber, "method 'viewClick'");
    hourJobberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baby_sitter, "method 'viewClick'");
    babySitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_move_house, "method 'viewClick'");
    moveHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientCompanySearchActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_key = null;
    target.recyclerView = null;

    // Each listener holds the activity through the captured target, so all eight are removed along
    // with the field references.
    allView.setOnClickListener(null);
    allView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    carView.setOnClickListener(null);
    carView = null;
    bastHeadView.setOnClickListener(null);
    bastHeadView = null;
    magicianView.setOnClickListener(null);
    magicianView = null;
    hourJobberView.setOnClickListener(null);
    hourJobberView = null;
    babySitterView.setOnClickListener(null);
    babySitterView = null;
    moveHouseView.setOnClickListener(null);
    moveHouseView = null;
  }
}
