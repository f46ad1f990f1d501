/*
 * Connects a CompanyEditImageActivity to its layout. It fills nine view fields and routes clicks
 * from the image, placeholder, save, delete and back views to the activity's single onClick method
 * through debouncing listeners. It keeps the five clickable views itself so unbind can detach
 * their listeners. unbind clears the activity fields, may run only once, and throws if called
 * again.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class CompanyEditImageActivity_ViewBinding implements Unbinder {
    private CompanyEditImageActivity target;

    /**
     * These clickable views are kept so unbind can remove the listeners set in the constructor;
     * backView has no matching field on the activity.
     */
    private View imgAddView;
    private View saveView;
    private View deleteView;
    private View rlImgView;
    private View backView;

    @UiThread
    public CompanyEditImageActivity_ViewBinding(final CompanyEditImageActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // For each view that is both a field and a click target, the raw view is found first and
        // then cast for the field, so the same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClick'");
        target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
        imgAddView = view;
        // Every listener calls the same onClick, which tells img_add, rl_img, save, delete and
        // back apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The labels and text inputs are only read or written by the activity, so they are bound
        // without listeners.
        target.tv_title_tipLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_title_tipLeft2, "field 'tv_title_tipLeft2'", TextView.class);
        target.ed_title = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'ed_title'", EditText.class);
        target.tv_content_tipLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_content_tipLeft2, "field 'tv_content_tipLeft2'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_img, "field 'rl_img' and method 'onClick'");
        target.rl_img = Utils.castView(view, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
        rlImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view is bound only for its click.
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
        CompanyEditImageActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.img_add = null;
        target.tv_title_tipLeft2 = null;
        target.ed_title = null;
        target.tv_content_tipLeft2 = null;
        target.et_content = null;
        target.tv_save = null;
        target.tv_delete = null;
        target.rl_img = null;

        // Clearing the listeners releases the anonymous classes that hold the activity.
        imgAddView.setOnClickListener(null);
        imgAddView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        rlImgView.setOnClickListener(null);
        rlImgView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
