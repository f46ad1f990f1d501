/*
 * Connects ClientCenterFragment's annotated fields and its single onClick handler to the views of
 * an inflated layout, and undoes that connection on unbind. ButterKnife.bind in the fragment
 * constructs this class with the fragment and its root view. The constructor finds each required
 * view by id and stores it in the matching fragment field. For each of the twelve clickable ids it
 * installs a listener that forwards to target.onClick. The views that got listeners are kept in
 * fields here so unbind can detach them, and unbind may run only once per instance.
 */
package com.gardarex.employer.content.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.util.CircleImageView;

public class ClientCenterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private ClientCenterFragment target;

    /**
     * One reference for each view that received a click listener, kept only so unbind can remove
     * that listener again.
     */
    private View viewNavigationHead;
    private View viewUserInfoHead;
    private View viewMenu;
    private View viewEvaluate;
    private View viewLogout;
    private View viewMoreSetting;
    private View viewContact;
    private View viewMessage;
    private View viewMyAddress;
    private View viewWallet;
    private View viewAlmanac;
    private View viewMyAttention;

    @UiThread
    public ClientCenterFragment_ViewBinding(final ClientCenterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the field in its message,
        // when the id is missing from source or the view has another type, so a layout mismatch
        // surfaces at bind time.
        target.actionBarRLayout = Utils.findRequiredViewAsType(source, R.id.include_action_bar, "field 'actionBarRLayout'", RelativeLayout.class);
        // The header avatar is both a field and a click target, so it is looked up once, cast for
        // the field, and that same view gets the listener.
        view = Utils.findRequiredView(source, R.id.imgv_employer_navigation_head, "field 'headImgView' and method 'onClick'");
        target.headImgView = Utils.castView(view, R.id.imgv_employer_navigation_head, "field 'headImgView'", ImageView.class);
        viewNavigationHead = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_fragment_employer_message_number = Utils.findRequiredViewAsType(source, R.id.tv_fragment_employer_message_number, "field 'tv_fragment_employer_message_number'", TextView.class);
        target.tv_fragment_employer_menu_msg = Utils.findRequiredViewAsType(source, R.id.tv_fragment_employer_menu_msg, "field 'tv_fragment_employer_menu_msg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_center_user_info_head, "field 'headBigImgView' and method 'onClick'");
        target.headBigImgView = Utils.castView(view, R.id.img_center_user_info_head, "field 'headBigImgView'", CircleImageView.class);
        viewUserInfoHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.nameTView = Utils.findRequiredViewAsType(source, R.id.edt_center_user_info_name, "field 'nameTView'", TextView.class);
        // Views bound only for clicks have no fragment field; the description string names just
        // the method, for the missing-view error.
        view = Utils.findRequiredView(source, R.id.ll_fragment_employer_menu, "method 'onClick'");
        viewMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mycenter_evaluate, "method 'onClick'");
        viewEvaluate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mycenter_logout, "method 'onClick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mycenter_moresetting, "method 'onClick'");
        viewMoreSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mycenter_contact, "method 'onClick'");
        viewContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Same forwarding pattern for the message entry; target.onClick tells all twelve entries
        // apart only by view id.
        view = Utils.findRequiredView(source, R.id.ll_fragment_employer_msg, "method 'onClick'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mycenter_myAddress, "method 'onClick'");
        viewMyAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mycenter_wallet, "method 'onClick'");
        viewWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mycenter_almanac, "method 'onClick'");
        viewAlmanac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mycenter_my_guanzhu, "method 'onClick'");
        viewMyAttention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClientCenterFragment target = this.target;
        // Fails fast when unbind runs twice, since the first call already cleared target and every
        // view reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before any other step, so a later call reports the bindings as cleared
        // even if a step below were to throw.
        this.target = null;

        // Nulling the fragment's fields drops its references to the view tree; fragment code that
        // touches these fields after unbind finds null.
        target.actionBarRLayout = null;
        target.headImgView = null;
        target.tv_title = null;
        target.tv_fragment_employer_message_number = null;
        target.tv_fragment_employer_menu_msg = null;
        target.headBigImgView = null;
        target.nameTView = null;

        // Each listener is removed before its reference is dropped, so a view that stays alive no
        // longer calls back into the fragment.
        viewNavigationHead.setOnClickListener(null);
        viewNavigationHead = null;
        viewUserInfoHead.setOnClickListener(null);
        viewUserInfoHead = null;
        viewMenu.setOnClickListener(null);
        viewMenu = null;
        viewEvaluate.setOnClickListener(null);
        viewEvaluate = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewMoreSetting.setOnClickListener(null);
        viewMoreSetting = null;
        viewContact.setOnClickListener(null);
        viewContact = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewMyAddress.setOnClickListener(null);
        viewMyAddress = null;
        viewWallet.setOnClickListener(null);
        viewWallet = null;
        viewAlmanac.setOnClickListener(null);
        viewAlmanac = null;
        viewMyAttention.setOnClickListener(null);
        viewMyAttention = null;
    }
}
