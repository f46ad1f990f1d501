/*
 * Wires JobberInfoActivity's view fields to views found inside a given source view, and routes
 * taps on six views to the activity's onClick. The constructor looks up each id, casts it to the
 * field's type and stores it on the target. For clickable views it also keeps the view in a
 * private field, because unbind needs those same views to detach the listeners. The constructor
 * runs first and unbind runs once; unbind clears both the target's fields and its own, so after
 * unbind the activity's bound fields read null.
 */
package com.gardarex.employer.activity.jobber;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.UnslidingViewPager;
import com.gardarex.employer.content.view.tablayout.SlidingTabLayout;
import com.gardarex.employer.util.CircleImageView;

/**
 * Holds the activity between binding and unbind; a null target marks the binding as already
 * cleared.
 */
public class JobberInfoActivity_ViewBinding implements Unbinder {
    private JobberInfoActivity target;
    /**
     * Views that get click listeners, kept only so unbind can reset their listeners; of these,
     * only shou_layout is also a field on the activity.
     */
    private View viewShouLayout;
    private View viewImgvBack;
    private View viewShare;
    private View viewShangjiangLayout;
    private View viewPhoneLayout;
    private View viewXiadanLayout;

    @UiThread
    public JobberInfoActivity_ViewBinding(JobberInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted text only names the field in that error message.
        target.vpager_serverinfo_container = Utils.findRequiredViewAsType(source, R.id.vpager_serverinfo_container, "field 'vpager_serverinfo_container'", UnslidingViewPager.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
        target.tv_server_info_jobname = Utils.findRequiredViewAsType(source, R.id.tv_server_info_jobname, "field 'tv_server_info_jobname'", TextView.class);
        target.tv_server_info_jobprice = Utils.findRequiredViewAsType(source, R.id.tv_server_info_jobprice, "field 'tv_server_info_jobprice'", TextView.class);
        target.tv_server_info_distance = Utils.findRequiredViewAsType(source, R.id.tv_server_info_distance, "field 'tv_server_info_distance'", TextView.class);
        target.tv_server_info_commentscore = Utils.findRequiredViewAsType(source, R.id.tv_jobberinfo_commentScore, "field 'tv_server_info_commentscore'", TextView.class);
        target.tv_jobberinfo_viewed_count = Utils.findRequiredViewAsType(source, R.id.tv_jobberinfo_viewed_count, "field 'tv_jobberinfo_viewed_count'", TextView.class);
        target.tv_server_info_server_times = Utils.findRequiredViewAsType(source, R.id.tv_jobberinfo_serviceTimes, "field 'tv_server_info_server_times'", TextView.class);
        target.iv_server_info_head = Utils.findRequiredViewAsType(source, R.id.iv_server_info_head, "field 'iv_server_info_head'", CircleImageView.class);
        target.tv_jobberinfo_serviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_jobberinfo_serviceAddress, "field 'tv_jobberinfo_serviceAddress'", TextView.class);
        target.tv_jobberinfo_myAddress = Utils.findRequiredViewAsType(source, R.id.tv_jobberinfo_myAddress, "field 'tv_jobberinfo_myAddress'", TextView.class);
        target.tv_server_info_jobPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_server_info_jobPriceUnit, "field 'tv_server_info_jobPriceUnit'", TextView.class);
        // shou_layout is both a field and a click source, so it is found once, cast separately for
        // the field, and that same view then gets the listener.
        view = Utils.findRequiredView(source, R.id.shou_layout, "field 'shou_layout' and method 'onClick'");
        target.shou_layout = Utils.castView(view, R.id.shou_layout, "field 'shou_layout'", LinearLayout.class);
        viewShouLayout = view;
        // The debounced listener drops a repeat tap that arrives before the previous click has
        // been posted back, then passes the tapped view to the activity's single onClick, which
        // all six views share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        target.shou_img = Utils.findRequiredViewAsType(source, R.id.shou_img, "field 'shou_img'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.topView_layout = Utils.findRequiredViewAsType(source, R.id.topView_layout, "field 'topView_layout'", RelativeLayout.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);

        // Bound only for clicks: no field on the activity receives this view or the four after it.
        view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        viewImgvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_business_detail_share, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.shangjiang_layout, "method 'onClick'");
        viewShangjiangLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.phone_layout, "method 'onClick'");
        viewPhoneLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.xiadan_layout, "method 'onClick'");
        viewXiadanLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JobberInfoActivity target = this.target;
        // A second unbind fails here instead of touching cleared fields; target is nulled before
        // the fields are cleared, so any later call trips this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these means the activity object no longer holds its views once unbind has run.
        target.vpager_serverinfo_container = null;
        target.titleTextView = null;
        target.tv_server_info_jobname = null;
        target.tv_server_info_jobprice = null;
        target.tv_server_info_distance = null;
        target.tv_server_info_commentscore = null;
        target.tv_jobberinfo_viewed_count = null;
        target.tv_server_info_server_times = null;
        target.iv_server_info_head = null;
        target.tv_jobberinfo_serviceAddress = null;
        target.tv_jobberinfo_myAddress = null;
        target.tv_server_info_jobPriceUnit = null;
        target.shou_layout = null;
        target.shou_img = null;
        target.tabLayout = null;
        target.topView_layout = null;
        target.text1 = null;

        // Each anonymous listener captures the target, so the listeners are removed as well as the
        // stored views.
        viewShouLayout.setOnClickListener(null);
        viewShouLayout = null;
        viewImgvBack.setOnClickListener(null);
        viewImgvBack = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewShangjiangLayout.setOnClickListener(null);
        viewShangjiangLayout = null;
        viewPhoneLayout.setOnClickListener(null);
        viewPhoneLayout = null;
        viewXiadanLayout.setOnClickListener(null);
        viewXiadanLayout = null;
    }
}
