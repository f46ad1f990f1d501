/*
 * Binds ServerSendNoticeActivity's views the way ButterKnife generates binders: the constructor
 * finds and casts eight required views into target's fields and wires five of them to
 * target.onClick through DebouncingOnClickListener. unbind nulls the fields and detaches the
 * listeners, and it may be called only once. The required lookups fail with an exception naming
 * the field or method when an id is missing or the view has the wrong type.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ServerSendNoticeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null here means the bindings are already released.
     */
    private ServerSendNoticeActivity target;

    /**
     * The five clickable views are kept separately so unbind can detach their listeners after the
     * target's fields have been nulled.
     */
    private View backView;

    private View imageView;

    private View submitView;

    private View historyView;

    private View deleteView;

    @UiThread
    public ServerSendNoticeActivity_ViewBinding(ServerSendNoticeActivity target, View source) {
        this.target = target;

        // In this screen imgv_back is both a field and a click target, so it is cast as well as
        // wired.
        View view = Utils.findRequiredView(source, R.id.imgv_back, "field 'imgv_back' and method 'onClick'");
        target.imgv_back = Utils.castView(view, R.id.imgv_back, "field 'imgv_back'", ImageView.class);
        backView = view;
        // The debouncing listener ignores further clicks until the main thread processes the reset
        // it posts, so a quick double tap on send triggers only one submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.img_content, "field 'img_content' and method 'onClick'");
        target.img_content = Utils.castView(view3, R.id.img_content, "field 'img_content'", ImageView.class);
        imageView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        View view5 = Utils.findRequiredView(source, R.id.tv_sned, "field 'tv_sned' and method 'onClick'");
        target.tv_sned = Utils.castView(view5, R.id.tv_sned, "field 'tv_sned'", TextView.class);
        submitView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_sned_history, "field 'tv_sned_history' and method 'onClick'");
        target.tv_sned_history = Utils.castView(view6, R.id.tv_sned_history, "field 'tv_sned_history'", TextView.class);
        historyView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
        target.tv_delete = Utils.castView(view7, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        deleteView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerSendNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated call hits the check above.
        this.target = null;

        target.imgv_back = null;
        target.tv_title = null;
        target.img_content = null;
        target.et_title = null;
        target.et_content = null;
        target.tv_sned = null;
        target.tv_sned_history = null;
        target.tv_delete = null;

        backView.setOnClickListener(null);
        backView = null;
        imageView.setOnClickListener(null);
        imageView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        historyView.setOnClickListener(null);
        historyView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
