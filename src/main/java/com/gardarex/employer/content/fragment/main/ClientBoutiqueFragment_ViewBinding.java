/*
 * Binds ClientBoutiqueFragment's annotated fields to views found in a source view and routes
 * clicks on four of them to the fragment's onClick. The constructor fills every field and keeps
 * the four clickable views so unbind can detach their listeners later. unbind clears the
 * fragment's fields and the stored views, and a second call fails.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;
import com.qiniu.banner.Banner;

public class ClientBoutiqueFragment_ViewBinding implements Unbinder {
    private ClientBoutiqueFragment target;

    private View serviceJobView;
    private View addressView;
    private View moreView;
    private View avatarView;

    /**
     * findRequiredView throws with the given description when an id is missing, and castView
     * checks that the view has the expected type before it is assigned.
     */
    @UiThread
    public ClientBoutiqueFragment_ViewBinding(final ClientBoutiqueFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_service_job, "field 'tv_service_job' and method 'onClick'");
        target.tv_service_job = Utils.castView(view, R.id.tv_service_job, "field 'tv_service_job'", TextView.class);
        serviceJobView = view;
        // The debouncing listener ignores repeat clicks that arrive before the previous one has
        // been handled, then forwards the clicked view to the fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
        target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'onClick'");
        target.img_more = Utils.castView(view, R.id.img_more, "field 'img_more'", ImageView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'headImgView' and method 'onClick'");
        target.headImgView = Utils.castView(view, R.id.img_avatar, "field 'headImgView'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views get no click handling, so only the type-checked lookup is needed.
        target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", ConstraintLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field cleared at once, so a repeated unbind hits the null
        // check and throws.
        ClientBoutiqueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_service_job = null;
        target.tv_address = null;
        target.img_more = null;
        target.headImgView = null;
        target.layout_search = null;
        target.listView = null;
        target.banner = null;

        // Listeners are removed through the stored views because the fragment's own fields were
        // nulled just above.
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
