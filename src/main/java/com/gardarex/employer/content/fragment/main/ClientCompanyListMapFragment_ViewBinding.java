/*
 * Connects the fragment's fields to views in the given layout by id and routes clicks on five of
 * them to viewClick. The constructor looks up each required view, casts it to the field's type,
 * and keeps a reference to each clickable view so that unbind can detach its listener. unbind
 * nulls the target's view fields and listeners and may be called only once.
 */
package com.gardarex.employer.content.fragment.main;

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

public class ClientCompanyListMapFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, so a second unbind finds it null and throws.
     */
    private ClientCompanyListMapFragment target;

    private View intoMapClickView;
    private View serviceJobClickView;
    private View addressClickView;
    private View moreClickView;
    private View avatarClickView;

    @UiThread
    public ClientCompanyListMapFragment_ViewBinding(final ClientCompanyListMapFragment target, View source) {
        this.target = target;

        // The findRequiredView lookups throw if the id is not in the layout, and they use the
        // quoted description in the error message.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", AppNoScrollViewpager.class);

        View into_map = Utils.findRequiredView(source, R.id.into_map, "field 'into_map' and method 'viewClick'");

        target.into_map = Utils.castView(into_map, R.id.into_map, "field 'into_map'", ImageView.class);

        intoMapClickView = into_map;
        // DebouncingOnClickListener suppresses clicks that follow too closely on an earlier one,
        // so rapid taps reach viewClick once.
        into_map.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.viewClick(v);
            }
        });


        View service_job = Utils.findRequiredView(source, R.id.tv_service_job, "field 'tv_service_job' and method 'viewClick'");
        target.tv_service_job = Utils.castView(service_job, R.id.tv_service_job, "field 'tv_service_job'", TextView.class);

        serviceJobClickView = service_job;
        service_job.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        View address = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'viewClick'");
        target.tv_address = Utils.castView(address, R.id.tv_address, "field 'tv_address'", TextView.class);

        addressClickView = address;
        address.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        View img_more = Utils.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'viewClick'");
        target.img_more = Utils.castView(img_more, R.id.img_more, "field 'img_more'", ImageView.class);

        moreClickView = img_more;
        img_more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        View img_avatar = Utils.findRequiredView(source, R.id.img_avatar, "field 'headImgView' and method 'viewClick'");
        target.headImgView = Utils.castView(img_avatar, R.id.img_avatar, "field 'headImgView'", ImageView.class);

        avatarClickView = img_avatar;
        img_avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        // layout_search and banner have no click handler, so they are only looked up and cast.
        target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", ConstraintLayout.class);

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ClientCompanyListMapFragment target = this.target;
        // Fails fast on a second call instead of touching fields that were already cleared.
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

        // Listeners are removed through the stored views, because the fragment's matching fields
        // were just set to null.
        intoMapClickView.setOnClickListener(null);
        intoMapClickView = null;

        serviceJobClickView.setOnClickListener(null);
        serviceJobClickView = null;

        addressClickView.setOnClickListener(null);
        addressClickView = null;

        moreClickView.setOnClickListener(null);
        moreClickView = null;

        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
    }
}
