/*
 * Connects ClientCompanyDetailActivity1 to its layout with ButterKnife. The constructor looks up
 * each view under a source root and stores fourteen of them in the activity's fields. It hooks
 * seven clickable views to the activity's single onClick(View) handler, which receives the clicked
 * view and so must tell the seven apart itself. The binding keeps its own references to those
 * seven views so that unbind can detach their listeners later. unbind may run only once, and after
 * it the activity's view fields are null.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.tablayout.SlidingTabLayout;

public class ClientCompanyDetailActivity1_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private ClientCompanyDetailActivity1 target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners. The last three
     * (back, share, search) have listeners but no matching field in the activity.
     */
    private View headPortraitView;
    private View followView;
    private View dialView;
    private View isFollowView;
    private View backView;
    private View shareView;
    private View searchView;

    /**
     * Must run on the UI thread with a source that already holds the inflated layout.
     * findRequiredView and castView throw when an id is missing or the view is not of the
     * requested class, and the quoted description names the field or method in that error.
     */
    @UiThread
    public ClientCompanyDetailActivity1_ViewBinding(final ClientCompanyDetailActivity1 target, View source) {
        this.target = target;

        View view;
        target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTView'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View. It is then
        // cast for the field, and the uncast reference is kept for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.imgv_item_nearby_business_detail_head, "field 'headPortraitImgv' and method 'onClick'");
        target.headPortraitImgv = Utils.castView(view, R.id.imgv_item_nearby_business_detail_head, "field 'headPortraitImgv'", ImageView.class);
        headPortraitView = view;
        // The anonymous listener captures the final target, so it keeps the activity referenced
        // until unbind removes it. The debouncing base suppresses a rapid repeat click before it
        // reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.visitCountTView = Utils.findRequiredViewAsType(source, R.id.tv_item_nearby_business_visit, "field 'visitCountTView'", TextView.class);
        target.followNumTView = Utils.findRequiredViewAsType(source, R.id.tv_item_nearby_business_follow_num, "field 'followNumTView'", TextView.class);
        target.dealNumTView = Utils.findRequiredViewAsType(source, R.id.tv_item_nearby_business_detail_deal, "field 'dealNumTView'", TextView.class);
        target.employeeNumTView = Utils.findRequiredViewAsType(source, R.id.tv_item_nearby_business_detail_employees, "field 'employeeNumTView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_nearby_business_detail_follow, "field 'followTView' and method 'onClick'");
        target.followTView = Utils.castView(view, R.id.tv_nearby_business_detail_follow, "field 'followTView'", ImageView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nearby_business_dial, "field 'dialImgV' and method 'onClick'");
        target.dialImgV = Utils.castView(view, R.id.ll_nearby_business_dial, "field 'dialImgV'", ImageView.class);
        dialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nearby_business_detail_is_follow, "field 'followTextView' and method 'onClick'");
        target.followTextView = Utils.castView(view, R.id.tv_nearby_business_detail_is_follow, "field 'followTextView'", TextView.class);
        isFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.addressTView = Utils.findRequiredViewAsType(source, R.id.tv_nearby_business_detail_address, "field 'addressTView'", TextView.class);
        target.distanceTView = Utils.findRequiredViewAsType(source, R.id.tv_nearby_business_detail_distance, "field 'distanceTView'", TextView.class);
        target.unslidingViewPager = Utils.findRequiredViewAsType(source, R.id.vp_nearby_business_detail, "field 'unslidingViewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
        // Back, share and search are bound for clicks only; no activity field receives these
        // views.
        view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_business_detail_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls this.target before anything else, so a repeated call fails fast with
     * IllegalStateException instead of clearing fields twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ClientCompanyDetailActivity1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field the constructor set, so the activity no longer references the
        // view tree.
        target.titleTView = null;
        target.headPortraitImgv = null;
        target.visitCountTView = null;
        target.followNumTView = null;
        target.dealNumTView = null;
        target.employeeNumTView = null;
        target.followTView = null;
        target.dialImgV = null;
        target.followTextView = null;
        target.addressTView = null;
        target.distanceTView = null;
        target.unslidingViewPager = null;
        target.tabLayout = null;
        target.ll_layout = null;

        // Removing each listener drops the anonymous DebouncingOnClickListener and, with it, the
        // captured activity. The view reference is then nulled as well.
        headPortraitView.setOnClickListener(null);
        headPortraitView = null;
        followView.setOnClickListener(null);
        followView = null;
        dialView.setOnClickListener(null);
        dialView = null;
        isFollowView.setOnClickListener(null);
        isFollowView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
