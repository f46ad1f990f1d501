/*
 * Connects a CompanyDetailsActivity to the views of its inflated layout and later detaches it. The
 * constructor looks up each required view by resource id and stores it in the matching activity
 * field. Clicks on the phone, mail and back views all go to the activity's single onClick handler
 * through debouncing listeners. The binding also keeps its own references to those three clickable
 * views so that unbind can clear their listeners. unbind may run once after construction; a second
 * call throws.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;
import com.qiniu.banner.Banner;

public class CompanyDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null, which is how a repeated unbind is detected.
     */
    private CompanyDetailsActivity target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners; the back view has
     * no matching field on the activity.
     */
    private View backView;
    private View phoneContantView;
    private View mailContantView;

    @UiThread
    public CompanyDetailsActivity_ViewBinding(CompanyDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.img_company_logo = Utils.findRequiredViewAsType(source, R.id.img_company_logo, "field 'img_company_logo'", ImageView.class);
        target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.ll_contant = Utils.findRequiredViewAsType(source, R.id.ll_contant, "field 'll_contant'", LinearLayout.class);
        // Calling findRequiredView and then castView keeps the raw View in hand, so the same
        // object gets both the field assignment and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_phone_contant, "field 'tv_phone_contant' and method 'onClick'");
        target.tv_phone_contant = Utils.castView(view, R.id.tv_phone_contant, "field 'tv_phone_contant'", TextView.class);
        phoneContantView = view;
        // The listener passes the clicked view to onClick, so the activity tells phone, mail and
        // back clicks apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mail_contant, "field 'tv_mail_contant' and method 'onClick'");
        target.tv_mail_contant = Utils.castView(view, R.id.tv_mail_contant, "field 'tv_mail_contant'", TextView.class);
        mailContantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_company_address = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tv_company_address'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ll_contact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'll_contact'", LinearLayout.class);
        // The back view is bound only for its click; no field on the activity receives it.
        view = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        backView = view;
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
        CompanyDetailsActivity target = this.target;
        // Copying target into a local before nulling the field lets the rest of the method clear
        // the activity's fields while the binding already counts as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.linearLayout = null;
        target.img_company_logo = null;
        target.tv_company_name = null;
        target.ll_contant = null;
        target.tv_phone_contant = null;
        target.tv_mail_contant = null;
        target.tv_company_address = null;
        target.banner = null;
        target.ll_contact = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        phoneContantView.setOnClickListener(null);
        phoneContantView = null;
        mailContantView.setOnClickListener(null);
        mailContantView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
