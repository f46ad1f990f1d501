/*
 * Binds the views of the company information layout to fields of a ServerCompanyInfoFragment and
 * sends clicks from seven of them to the fragment's single onClick handler. The constructor looks
 * up each required view in the given root and casts it to the field's type. For each clickable
 * view it also keeps the view in a private field so the listener can be removed later. unbind
 * reverses all of this, may run only once per binding, and leaves the fragment's view fields null.
 */
package com.gardarex.employer.content.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ServerCompanyInfoFragment_ViewBinding implements Unbinder {
    /**
     * Tells whether unbind has already run: null means the bindings were cleared.
     */
    private ServerCompanyInfoFragment target;

    /**
     * These seven keep the clickable views so unbind can detach their listeners. The fragment's
     * own fields are nulled first, so after that these are the only remaining handles.
     */
    private View viewAddress;
    private View viewDigest;
    private View viewNotice;
    private View viewAvatar;
    private View viewBuyCombo;
    private View viewTransfer;
    private View viewQrCode;

    /**
     * Runs on the main thread because it attaches listeners to views. The string passed with each
     * lookup only names the field and method in the exception thrown when source has no view with
     * that id or the view has the wrong type.
     */
    @UiThread
    public ServerCompanyInfoFragment_ViewBinding(final ServerCompanyInfoFragment target, View source) {
        this.target = target;

        View view;
        target.companyNameTView = Utils.findRequiredViewAsType(source, R.id.tv_company_information_company_name, "field 'companyNameTView'", TextView.class);
        // Looked up untyped first because the same View object is cast into the field and also
        // kept for its listener.
        view = Utils.findRequiredView(source, R.id.tv_company_information_address, "field 'addressTView' and method 'onClick'");
        target.addressTView = Utils.castView(view, R.id.tv_company_information_address, "field 'addressTView'", TextView.class);
        viewAddress = view;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread runs
        // its next posted task, so a rapid double tap calls onClick once. The fragment's shared
        // onClick must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.serviceCategoryTView = Utils.findRequiredViewAsType(source, R.id.tv_company_information_service_category, "field 'serviceCategoryTView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_company_information_digest, "field 'digestTView' and method 'onClick'");
        target.digestTView = Utils.castView(view, R.id.tv_company_information_digest, "field 'digestTView'", TextView.class);
        viewDigest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern as the address view: one lookup, then the typed field, the kept reference
        // and the forwarding listener.
        view = Utils.findRequiredView(source, R.id.tv_company_notice,  "field 'tv_company_notice' and method 'onClick'");
        target.tv_company_notice = Utils.castView(view, R.id.tv_company_notice,  "field 'tv_company_notice'", TextView.class);
        viewNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar,  "field 'avatar' and method 'onClick'");
        target.avatar  = Utils.castView(view, R.id.avatar,  "field 'avatar'", ImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.textView_name = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textView_name'", TextView.class);
        // The buy-combo row is bound as a RelativeLayout, so a tap anywhere in the row is
        // delivered as the click.
        view = Utils.findRequiredView(source, R.id.rl_buy_combo, "field 'rl_buy_combo' and method 'onClick'");
        target.rl_buy_combo = Utils.castView(view, R.id.rl_buy_combo, "field 'rl_buy_combo'", RelativeLayout.class);
        viewBuyCombo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The display-only views from here get a typed lookup and no listener, so unbind only
        // nulls them.
        target.gridView1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'gridView1'", GridView.class);
        target.gridView2 = Utils.findRequiredViewAsType(source, R.id.gridView2, "field 'gridView2'", GridView.class);
        target.monthTView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_company_manage_month, "field 'monthTView'", TextView.class);
        target.yearTView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_company_manage_year, "field 'yearTView'", TextView.class);
        target.employeeTView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_company_manage_employee, "field 'employeeTView'", TextView.class);
        target.profitOnlineTView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_company_manage_profit_online, "field 'profitOnlineTView'", TextView.class);
        target.profitOfflineTView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_company_manage_profit_offline, "field 'profitOfflineTView'", TextView.class);
        target.companyMoneyTView = Utils.findRequiredViewAsType(source, R.id.tv_fragment_company_manage_money, "field 'companyMoneyTView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgv_fragment_company_manage_transfer, "field 'transferImgView' and method 'onClick'");
        target.transferImgView = Utils.castView(view, R.id.imgv_fragment_company_manage_transfer, "field 'transferImgView'", ImageView.class);
        viewTransfer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgv_fragment_company_manage_qrcode, "field 'qrCodeImgView' and method 'onClick'");
        target.qrCodeImgView = Utils.castView(view, R.id.imgv_fragment_company_manage_qrcode, "field 'qrCodeImgView'", ImageView.class);
        viewQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerCompanyInfoFragment target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.companyNameTView = null;
        target.addressTView = null;
        target.serviceCategoryTView = null;
        target.digestTView = null;
        target.tv_company_notice = null;
        target.avatar = null;
        target.textView_name = null;
        target.rl_buy_combo = null;
        target.gridView1 = null;
        target.gridView2 = null;
        target.monthTView = null;
        target.yearTView = null;
        target.employeeTView = null;
        target.profitOnlineTView = null;
        target.profitOfflineTView = null;
        target.companyMoneyTView = null;
        target.transferImgView = null;
        target.qrCodeImgView = null;

        // Each anonymous listener holds the fragment. Removing the listeners stops a view that
        // outlives the binding from keeping the fragment reachable.
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewDigest.setOnClickListener(null);
        viewDigest = null;
        viewNotice.setOnClickListener(null);
        viewNotice = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewBuyCombo.setOnClickListener(null);
        viewBuyCombo = null;
        viewTransfer.setOnClickListener(null);
        viewTransfer = null;
        viewQrCode.setOnClickListener(null);
        viewQrCode = null;
    }
}
