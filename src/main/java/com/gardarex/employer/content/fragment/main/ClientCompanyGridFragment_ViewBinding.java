/*
 * Connects ClientCompanyGridFragment's views to its fields and routes four of them to
 * target.viewClick. The constructor looks up each required view in source by id, casts it and
 * stores it in a field of the target. For the avatar, service job, address and more views it also
 * attaches a click listener that forwards the click. Those four views are kept here so that
 * unbind, which may run only once, can detach their listeners and null the target's fields.
 */
package com.gardarex.employer.content.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

/**
 * Company grid browser view binder for client.
 */
public class ClientCompanyGridFragment_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, and the check in unbind makes a second call throw an
     * IllegalStateException.
     */
    private ClientCompanyGridFragment target;

    private View viewImgAvatar;
    private View viewTvServiceJob;
    private View viewTvAddress;
    private View viewImgMore;

    @UiThread
    public ClientCompanyGridFragment_ViewBinding(final ClientCompanyGridFragment target, View source) {
        this.target = target;

        // This view has no listener here, so no reference is kept for it.
        target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", ConstraintLayout.class);

        View view;
        // findRequiredView throws if source lacks this id, and the message names the field and
        // method in the description string.
        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'headImgView' and method 'viewClick'");
        target.headImgView = Utils.castView(view, R.id.img_avatar, "field 'headImgView'", ImageView.class);
        viewImgAvatar = view;
        // The debouncing listener merges rapid repeat taps; the four views share viewClick, which
        // picks its action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_service_job, "field 'tv_service_job' and method 'viewClick'");
        target.tv_service_job = Utils.castView(view, R.id.tv_service_job, "field 'tv_service_job'", TextView.class);
        viewTvServiceJob = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'viewClick'");
        target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'viewClick'");
        target.img_more = Utils.castView(view, R.id.img_more, "field 'img_more'", ImageView.class);
        viewImgMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });

        // The refresh layout and the grid must also exist in the layout, or binding fails here.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ClientCompanyGridFragment target = this.target;
        // The target is copied to a local before the field is nulled, so the remaining steps can
        // still clear its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_search = null;
        target.headImgView = null;
        target.tv_service_job = null;
        target.tv_address = null;
        target.img_more = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;

        // Removing the listeners drops the views' hold on the anonymous listeners, which keep the
        // target.
        viewImgAvatar.setOnClickListener(null);
        viewImgAvatar = null;
        viewTvServiceJob.setOnClickListener(null);
        viewTvServiceJob = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewImgMore.setOnClickListener(null);
        viewImgMore = null;
    }
}
