/*
 * Connects a ClientOrdersFragment to the views of its layout and sends clicks on three of those
 * views to the fragment's onClick. unbind then undoes all of it. The constructor looks up each
 * view by id in the given root view and casts it to the field's type. It also keeps the three
 * clickable views in its own fields so that unbind can detach their listeners. unbind is meant to
 * run once after the constructor; a second call throws because the target has already been
 * cleared.
 */
package com.gardarex.employer.content.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.UnslidingViewPager;

public class ClientOrdersFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills; it is set to null by unbind, and that null is how
     * a repeated unbind is detected.
     */
    private ClientOrdersFragment target;

    /**
     * Clickable views are kept here only so that unbind can remove their listeners later.
     */
    private View viewHeadImg;
    private View viewMenu;
    private View viewMsg;

    @UiThread
    public ClientOrdersFragment_ViewBinding(final ClientOrdersFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source has no view with this id or the view has a
        // different type; the quoted text names the field in that error.
        target.vpager_received_order_container = Utils.findRequiredViewAsType(source, R.id.vpager_received_order_container, "field 'vpager_received_order_container'", UnslidingViewPager.class);
        target.actionBarRLayout = Utils.findRequiredViewAsType(source, R.id.include_action_bar, "field 'actionBarRLayout'", RelativeLayout.class);
        // The head image is both a field and a click target, so it is looked up once, then cast,
        // and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.imgv_employer_navigation_head, "field 'headImgView' and method 'onClick'");
        target.headImgView = Utils.castView(view, R.id.imgv_employer_navigation_head, "field 'headImgView'", ImageView.class);
        viewHeadImg = view;
        // The debouncing listener filters out rapid repeated clicks before calling doClick, which
        // forwards the view to the fragment's onClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_main_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_main_title'", TextView.class);
        target.tv_fragment_employer_message_number = Utils.findRequiredViewAsType(source, R.id.tv_fragment_employer_message_number, "field 'tv_fragment_employer_message_number'", TextView.class);
        target.tv_fragment_employer_menu_msg = Utils.findRequiredViewAsType(source, R.id.tv_fragment_employer_menu_msg, "field 'tv_fragment_employer_menu_msg'", TextView.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        // The menu and message containers have no field; they are looked up only to attach a click
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_fragment_employer_menu, "method 'onClick'");
        viewMenu = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fragment_employer_msg, "method 'onClick'");
        viewMsg = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClientOrdersFragment target = this.target;
        // Guards against a second unbind by throwing instead of touching the already cleared
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpager_received_order_container = null;
        target.actionBarRLayout = null;
        target.headImgView = null;
        target.tv_main_title = null;
        target.tv_fragment_employer_message_number = null;
        target.tv_fragment_employer_menu_msg = null;
        target.tab_layout = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which refer
        // to the fragment.
        viewHeadImg.setOnClickListener(null);
        viewHeadImg = null;
        viewMenu.setOnClickListener(null);
        viewMenu = null;
        viewMsg.setOnClickListener(null);
        viewMsg = null;
    }
}
