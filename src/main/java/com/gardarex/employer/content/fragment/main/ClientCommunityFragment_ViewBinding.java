/*
 * Connects ClientCommunityFragment's views to its fields and click handling. The constructor looks
 * up each required view in the inflated source by id, casts it and stores it in a field of the
 * target. For six of these views it also attaches a click listener that forwards to
 * target.myOnClick. The banner is only looked up and gets no listener. Each clicked view is also
 * kept here, so that unbind, which may run only once, can detach the listeners and drop both these
 * references and the target's fields.
 */
package com.gardarex.employer.content.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.qiniu.banner.Banner;

/**
 * Community fragment binding for client.
 */
public class ClientCommunityFragment_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, and the null check in unbind turns a second call into an
     * IllegalStateException.
     */
    private ClientCommunityFragment target;

    /**
     * These references are kept only so unbind can remove the click listener set on each view.
     */
    private View viewTvServiceJob;
    private View viewTvAddress;
    private View viewImgAvatar;
    private View viewImgMore;
    private View viewSwitchSource;
    private View viewSend;

    @UiThread
    public ClientCommunityFragment_ViewBinding(final ClientCommunityFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id, and the message names the
        // field and method in the description string, so a layout without this view fails when
        // binding instead of on the first click.
        view = Utils.findRequiredView(source, R.id.tv_service_job, "field 'tv_service_job' and method 'myOnClick'");
        target.tv_service_job = Utils.castView(view, R.id.tv_service_job, "field 'tv_service_job'", TextView.class);
        viewTvServiceJob = view;
        // DebouncingOnClickListener merges rapid repeat taps into one, so myOnClick runs once per
        // burst. All six views share that handler, so it must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'myOnClick'");
        target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_avatar, "field 'headImgView' and method 'myOnClick'");
        target.headImgView = Utils.castView(view, R.id.img_avatar, "field 'headImgView'", ImageView.class);
        viewImgAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_more, "field 'img_more' and method 'myOnClick'");
        target.img_more = Utils.castView(view, R.id.img_more, "field 'img_more'", ImageView.class);
        viewImgMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_source, "field 'switch_source' and method 'myOnClick'");
        target.switch_source = Utils.castView(view, R.id.switch_source, "field 'switch_source'", ImageView.class);
        viewSwitchSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'myOnClick'");
        target.send = Utils.castView(view, R.id.send, "field 'send'", ImageView.class);
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOnClick(v);
            }
        });
        // Lookup and cast are combined here; because the banner has no listener, no view reference
        // is kept for it.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the following steps can
        // still clear its views.
        ClientCommunityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_service_job = null;
        target.tv_address = null;
        target.headImgView = null;
        target.img_more = null;
        target.switch_source = null;
        target.send = null;
        target.banner = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the target and would otherwise keep the fragment reachable from its view.
        viewTvServiceJob.setOnClickListener(null);
        viewTvServiceJob = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewImgAvatar.setOnClickListener(null);
        viewImgAvatar = null;
        viewImgMore.setOnClickListener(null);
        viewImgMore = null;
        viewSwitchSource.setOnClickListener(null);
        viewSwitchSource = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
    }
}
