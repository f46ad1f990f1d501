/*
 * Connects CompanyJobberDetailsActivity to its inflated layout. The constructor finds each
 * required view, including the banner, the custom circular avatar and the horizontal list, and
 * stores it in the activity's matching field. Clicks on the order and contact buttons are routed
 * to the activity's single onClick through DebouncingOnClickListener, which suppresses rapid
 * repeated clicks. unbind clears every field and both listeners, and fails if it is called twice.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.HorizontalListView;
import com.gardarex.employer.util.CircleImageView;
import com.qiniu.banner.Banner;

public class CompanyJobberDetailsActivity_ViewBinding implements Unbinder {
    private CompanyJobberDetailsActivity target;

    private View tvOrderView;
    private View tvContantView;

    @UiThread
    public CompanyJobberDetailsActivity_ViewBinding(CompanyJobberDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view is not of
        // the given class. The quoted text names the field in that message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.img_jobber_logo = Utils.findRequiredViewAsType(source, R.id.img_jobber_logo, "field 'img_jobber_logo'", CircleImageView.class);
        target.tv_jobber_name = Utils.findRequiredViewAsType(source, R.id.tv_jobber_name, "field 'tv_jobber_name'", TextView.class);
        target.tv_jobber_info = Utils.findRequiredViewAsType(source, R.id.tv_jobber_info, "field 'tv_jobber_info'", TextView.class);
        target.tv_company_distance = Utils.findRequiredViewAsType(source, R.id.tv_company_distance, "field 'tv_company_distance'", TextView.class);
        View view;
        // One lookup fills the tv_order field and also registers its click. The activity's onClick
        // tells the two buttons apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_order, "field 'tv_order' and method 'onClick'");
        target.tv_order = Utils.castView(view, R.id.tv_order, "field 'tv_order'", TextView.class);
        // The raw views are kept only so that unbind can detach their listeners.
        tvOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Lookup order does not matter, because each view is found independently by id.
        target.banner = Utils.findRequiredViewAsType(source, R.id.include_banner, "field 'banner'", Banner.class);
        view = Utils.findRequiredView(source, R.id.tv_contant, "field 'tv_contant' and method 'onClick'");
        target.tv_contant = Utils.castView(view, R.id.tv_contant, "field 'tv_contant'", TextView.class);
        tvContantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", HorizontalListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyJobberDetailsActivity target = this.target;
        // The first unbind nulls target, so a repeated call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All ten fields bound in the constructor are nulled, so the activity no longer holds
        // references to the views once it is unbound.
        target.tv_title = null;
        target.linearLayout = null;
        target.img_jobber_logo = null;
        target.tv_jobber_name = null;
        target.tv_jobber_info = null;
        target.tv_company_distance = null;
        target.tv_order = null;
        target.banner = null;
        target.tv_contant = null;
        target.listView = null;

        // Removing the listeners drops the anonymous callbacks that capture target.
        tvOrderView.setOnClickListener(null);
        tvOrderView = null;
        tvContantView.setOnClickListener(null);
        tvContantView = null;
    }
}
