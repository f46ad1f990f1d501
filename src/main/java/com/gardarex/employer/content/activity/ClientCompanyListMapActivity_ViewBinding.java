/*
 * Binds ClientCompanyListMapActivity's views with ButterKnife, storing eight of them in activity
 * fields. Five of those also forward clicks to viewClick(View): the map toggle, the service job
 * label, the address, the more button and the avatar. In viewClick, the clicked view's id picks
 * the action. The five clickable views are held here as well so unbind can detach their listeners,
 * and unbind clears all eight fields and throws if called a second time.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.app.view.AppNoScrollViewpager;
import com.gardarex.employer.R;
import com.qiniu.banner.Banner;

public class ClientCompanyListMapActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. Checking it turns a repeated unbind into an IllegalStateException.
     */
    private ClientCompanyListMapActivity target;

    private View intoMapView;
    private View serviceJobView;
    private View addressView;
    private View moreView;
    private View avatarView;

    /**
     * Expects source to hold the inflated layout. A missing id or a view of the wrong class
     * throws, and the quoted field and method are named in the message. The pager is cast to
     * AppNoScrollViewpager, so the layout's view must be of that class.
     */
    @UiThread
    public ClientCompanyListMapActivity_ViewBinding(final ClientCompanyListMapActivity target, View source) {
        this.target = target;

        View view;
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", AppNoScrollViewpager.class);
        // Each clickable field is looked up once as a View, cast for the field and kept for
        // unbind, so the field and its listener share one view.
        view = Utils.findRequiredView(source, R.id.into_map, "field 'into_map' and method 'viewClick'");
        target.into_map = Utils.castView(view, R.id.into_map, "field 'into_map'", ImageView.class);
        intoMapView = view;
        // All five listeners call the same viewClick with the clicked view, so the activity's
        // switch on the id is what tells them apart. The debouncing base drops rapid repeat clicks
        // before they reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service_job, "field 'tv_service_job' and method 'viewClick'");
        target.tv_service_job = Utils.castView(view, R.id.tv_service_job, "field 'tv_service_job'", TextView.class);
        serviceJobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'viewClick'");
        target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'viewClick'");
        target.img_more = Utils.castView(view, R.id.img_more, "field 'img_more'", ImageView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // The field headImgView is bound to R.id.img_avatar; this is the one binding here where
        // the field name and the id differ.
        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'headImgView' and method 'viewClick'");
        target.headImgView = Utils.castView(view, R.id.img_avatar, "field 'headImgView'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        // layout_search and banner are fields only; no click handler is attached to them here.
        target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", ConstraintLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the target first, then the eight fields, then each click listener. This releases
        // the anonymous listeners that capture the activity.
        ClientCompanyListMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.into_map = null;
        target.tv_service_job = null;
        target.tv_address = null;
        target.img_more = null;
        target.headImgView = null;
        target.layout_search = null;
        target.banner = null;

        intoMapView.setOnClickListener(null);
        intoMapView = null;
        serviceJobView.setOnClickListener(null);
        serviceJobView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
    }
}
