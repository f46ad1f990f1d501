/*
 * Binds ServerPersonalInfoActivity's views the way ButterKnife generates binders: the constructor
 * looks up each id in source, casts the view into the matching field of target, and wires four
 * views to target.onClick through DebouncingOnClickListener. unbind reverses this by nulling every
 * field and removing the listeners, and it may be called only once. The required lookups fail with
 * an exception naming the field or method when an id is missing or the view has the wrong type.
 */
package com.gardarex.employer.content.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class ServerPersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null here means the bindings are already released.
     */
    private ServerPersonalInfoActivity target;

    /**
     * The clickable views are kept separately so unbind can detach their listeners after the
     * target's fields have been nulled.
     */
    private View avatarView;

    private View signView;

    private View okView;

    private View backView;

    @UiThread
    public ServerPersonalInfoActivity_ViewBinding(ServerPersonalInfoActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.img_step = Utils.findRequiredViewAsType(source, R.id.img_step, "field 'img_step'", ImageView.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        // One lookup serves both the field and the click handler, so the description names both
        // for the error message.
        View view = Utils.findRequiredView(source, R.id.img_avatar, "field 'img_avatar' and method 'onClick'");
        target.img_avatar = Utils.castView(view, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
        avatarView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread processes the
        // reset it posts, so a rapid double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.tv_sing_tip = Utils.findRequiredViewAsType(source, R.id.tv_sing_tip, "field 'tv_sing_tip'", TextView.class);
        View view7 = Utils.findRequiredView(source, R.id.tv_sing, "field 'tv_sing' and method 'onClick'");
        target.tv_sing = Utils.castView(view7, R.id.tv_sing, "field 'tv_sing'", TextView.class);
        signView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.et_time = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'et_time'", EditText.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        View view8 = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
        target.btn_ok = Utils.castView(view8, R.id.btn_ok, "field 'btn_ok'", Button.class);
        okView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.rb_nv = Utils.findRequiredViewAsType(source, R.id.rb_nv, "field 'rb_nv'", RadioButton.class);
        target.rb_nan = Utils.findRequiredViewAsType(source, R.id.rb_nan, "field 'rb_nan'", RadioButton.class);
        target.tv_state_tip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'tv_state_tip'", TextView.class);
        // imgv_back has no field in the activity, only a click handler, so it is looked up without
        // being cast.
        View view11 = Utils.findRequiredView(source, R.id.imgv_back, "method 'onClick'");
        backView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerPersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a second call hits the check above.
        this.target = null;

        target.tv_title = null;
        target.img_step = null;
        target.view_line = null;
        target.img_avatar = null;
        target.et_name = null;
        target.et_age = null;
        target.et_phone = null;
        target.tv_sing_tip = null;
        target.tv_sing = null;
        target.et_time = null;
        target.tv_state = null;
        target.btn_ok = null;
        target.rg = null;
        target.rb_nv = null;
        target.rb_nan = null;
        target.tv_state_tip = null;

        avatarView.setOnClickListener(null);
        avatarView = null;
        signView.setOnClickListener(null);
        signView = null;
        okView.setOnClickListener(null);
        okView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
