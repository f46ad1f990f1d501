/*
 * Connects the @BindView fields of ServerAdministratorFragment to views looked up by id in the
 * given root view, and sends clicks on the avatar and on the message-alert container to the
 * fragment's onClick. The fragment's init creates this binding through ButterKnife.bind. unbind
 * sets every bound field to null, detaches both click listeners and clears the target. It must be
 * called at most once: a second call throws because the target is already null.
 */
package com.gardarex.employer.content.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.UnslidingViewPager;
import com.qiniu.banner.Banner;

public class ServerAdministratorFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills; unbind sets it to null, and that null marks the
     * binding as released.
     */
    private ServerAdministratorFragment target;

    /**
     * The two clickable views are kept only so that unbind can remove their listeners.
     */
    private View viewHeadImg;
    private View viewMsgNum;

    @UiThread
    public ServerAdministratorFragment_ViewBinding(final ServerAdministratorFragment target, View source) {
        this.target = target;

        View view;
        // The avatar is both a field and a click target, so it is looked up once and cast, and the
        // same view receives the listener.
        view = Utils.findRequiredView(source, R.id.imgv_head, "field 'headImgView' and method 'onClick'");
        target.headImgView = Utils.castView(view, R.id.imgv_head, "field 'headImgView'", ImageView.class);
        viewHeadImg = view;
        // The debouncing listener filters out rapid repeated clicks. doClick passes the view on,
        // and the fragment's onClick tells the avatar from the message alert by its id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each lookup throws if the layout lacks the id or holds a view of a different type, so
        // the inflated layout must contain every id bound here.
        target.switchIdentifyLLayout = Utils.findRequiredViewAsType(source, R.id.ll_switch_identify, "field 'switchIdentifyLLayout'", LinearLayout.class);
        target.chatLLayout = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'chatLLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_jobber_msg_alert, "field 'msgNumLLayout' and method 'onClick'");
        target.msgNumLLayout = Utils.castView(view, R.id.ll_jobber_msg_alert, "field 'msgNumLLayout'", LinearLayout.class);
        viewMsgNum = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.msgNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_jobber_message_number, "field 'msgNumTextView'", TextView.class);
        target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_jobber_title, "field 'titleTView'", TextView.class);
        target.searchActionInclude = Utils.findRequiredViewAsType(source, R.id.include_search_action, "field 'searchActionInclude'", LinearLayout.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", EditText.class);
        target.searchBtnEdtTxt = Utils.findRequiredViewAsType(source, R.id.et_search_button, "field 'searchBtnEdtTxt'", TextView.class);
        target.vpager_received_order_container = Utils.findRequiredViewAsType(source, R.id.vp_fragment_company_manager, "field 'vpager_received_order_container'", UnslidingViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerAdministratorFragment target = this.target;
        // Guards against a second unbind by throwing instead of touching the cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null releases the fragment's references to the views of the
        // layout.
        target.headImgView = null;
        target.switchIdentifyLLayout = null;
        target.chatLLayout = null;
        target.msgNumLLayout = null;
        target.msgNumTextView = null;
        target.titleTView = null;
        target.searchActionInclude = null;
        target.searchEditText = null;
        target.searchBtnEdtTxt = null;
        target.vpager_received_order_container = null;
        target.tabLayout = null;
        target.banner = null;

        // Removing the listeners stops the avatar and message views from holding listeners that
        // refer to the fragment.
        viewHeadImg.setOnClickListener(null);
        viewHeadImg = null;
        viewMsgNum.setOnClickListener(null);
        viewMsgNum = null;
    }
}
