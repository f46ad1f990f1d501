/*
 * The constructor looks up each id in source, casts the view to the field's declared type and
 * stores it on the activity. Clickable ids also get a debouncing listener that forwards to
 * target.viewClick(v). Views with listeners are kept in private fields here, including four that
 * have no activity field, so unbind can detach them. unbind clears the target reference, nulls
 * every activity field it set and removes every listener it installed. The constructor is marked
 * for the UI thread.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.app.view.MyScrollView;
import com.gardarex.app.view.NoScrollListView;
import com.gardarex.employer.R;
import com.gardarex.employer.content.view.Flow2Layout;
import com.gardarex.employer.util.CircleImageView;

/**
 * Connects the activity's fields and click handlers to views in the given layout. Every id is
 * required, and a missing one throws during construction.
 */
public class ClientCommunityDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private ClientCommunityDetailsActivity target;
  /**
   * Each of these eleven fields holds a view that received a click listener and is kept only so
   * unbind can remove it.
   */
  private View imgvBackView;
  private View llPhoneView;
  private View tvRuSnedView;
  private View imgDeleteView;
  private View imgIsShowView;
  private View tvCommentConentView;
  private View tvSnedView;
  private View imgPraiseView;
  private View imgTreadView;
  private View tvPraiseNumView;
  private View tvTreadNumView;

  @UiThread
  public ClientCommunityDetailsActivity_ViewBinding(final ClientCommunityDetailsActivity target,
      View source) {
    this.target = target;

    // Reused for every lookup that needs a listener, with or without an activity field.
    View view;
    // Plain fields are looked up and cast in one step; the quoted text only names the field in the
    // exception raised when the view is missing or of another type.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    // Uses two steps because the same View object must be cast into the field and also kept for
    // its listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.img_isShow, "field 'img_isShow' and method 'viewClick'");
    target.img_isShow = Utils.castView(view, R.id.img_isShow, "field 'img_isShow'", TextView.class);
    imgIsShowView = view;
    // ButterKnife's debouncing listener drops further clicks until its posted re-enable runs, so
    // quick repeated taps on bound views don't each reach viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler in this class calls the same viewClick, so the activity must tell views
        // apart by v.getId().
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'img_delete' and method 'viewClick'");
    target.img_delete = Utils.castView(view, R.id.img_delete, "field 'img_delete'", TextView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_conent, "field 'tv_comment_conent' and method 'viewClick'");
    target.tv_comment_conent = Utils.castView(view, R.id.tv_comment_conent, "field 'tv_comment_conent'", TextView.class);
    tvCommentConentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.img_address = Utils.findRequiredViewAsType(source, R.id.img_address, "field 'img_address'", ImageView.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ru_sned, "field 'tv_ru_sned' and method 'viewClick'");
    target.tv_ru_sned = Utils.castView(view, R.id.tv_ru_sned, "field 'tv_ru_sned'", TextView.class);
    tvRuSnedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tv_ru_read_num = Utils.findRequiredViewAsType(source, R.id.tv_ru_read_num, "field 'tv_ru_read_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_praise_num, "field 'tv_praise_num' and method 'viewClick'");
    target.tv_praise_num = Utils.castView(view, R.id.tv_praise_num, "field 'tv_praise_num'", TextView.class);
    tvPraiseNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tread_num, "field 'tv_tread_num' and method 'viewClick'");
    target.tv_tread_num = Utils.castView(view, R.id.tv_tread_num, "field 'tv_tread_num'", TextView.class);
    tvTreadNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_list_nodata = Utils.findRequiredViewAsType(source, R.id.tv_list_nodata, "field 'tv_list_nodata'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_phone_type = Utils.findRequiredViewAsType(source, R.id.tv_phone_type, "field 'tv_phone_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'll_phone' and method 'viewClick'");
    target.ll_phone = Utils.castView(view, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.flow2Layout = Utils.findRequiredViewAsType(source, R.id.flow2Layout, "field 'flow2Layout'", Flow2Layout.class);
    // Declared as the app's MyScrollView and NoScrollListView, so the layout must use those
    // classes at these ids or the cast throws.
    target.sl_layout = Utils.findRequiredViewAsType(source, R.id.sl_layout, "field 'sl_layout'", MyScrollView.class);
    target.include_titlebar = Utils.findRequiredViewAsType(source, R.id.include_titlebar, "field 'include_titlebar'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
    // From here on, the ids are bound only to viewClick: no activity field is set, and the view is
    // stored solely for unbind.
    view = Utils.findRequiredView(source, R.id.imgv_back, "method 'viewClick'");
    imgvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sned, "method 'viewClick'");
    tvSnedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_praise, "method 'viewClick'");
    imgPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tread, "method 'viewClick'");
    imgTreadView = view;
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
    // Copied into a local before the field is cleared, so the activity's fields can still be
    // nulled below.
    ClientCommunityDetailsActivity target = this.target;
    // A second unbind finds target null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the activity stops referencing the layout's
    // views.
    target.img_avatar = null;
    target.img_isShow = null;
    target.img_delete = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_title = null;
    target.tv_comment_conent = null;
    target.tv_address = null;
    target.img_address = null;
    target.edit_content = null;
    target.tv_ru_sned = null;
    target.tv_ru_read_num = null;
    target.tv_praise_num = null;
    target.tv_tread_num = null;
    target.tv_comment_num = null;
    target.tv_list_nodata = null;
    target.tv_ok = null;
    target.tv_phone_type = null;
    target.ll_phone = null;
    target.flow2Layout = null;
    target.sl_layout = null;
    target.include_titlebar = null;
    target.listView = null;

    // Each anonymous listener captured target, so a listener left on its view would keep the
    // activity reachable through that view. Removing it and dropping the stored view breaks that
    // link.
    imgvBackView.setOnClickListener(null);
    imgvBackView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    tvRuSnedView.setOnClickListener(null);
    tvRuSnedView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    imgIsShowView.setOnClickListener(null);
    imgIsShowView = null;
    tvCommentConentView.setOnClickListener(null);
    tvCommentConentView = null;
    tvSnedView.setOnClickListener(null);
    tvSnedView = null;
    imgPraiseView.setOnClickListener(null);
    imgPraiseView = null;
    imgTreadView.setOnClickListener(null);
    imgTreadView = null;
    tvPraiseNumView.setOnClickListener(null);
    tvPraiseNumView = null;
    tvTreadNumView.setOnClickListener(null);
    tvTreadNumView = null;
  }
}
