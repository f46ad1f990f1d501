/*
 * Connects LoginSetHostActivity to its layout: the constructor finds the radio group, the three
 * radio buttons and the three edit fields in the source view and assigns them to the activity's
 * fields. unbind nulls those fields and throws if it is called again.
 */
package com.gardarex.employer.content.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

public class LoginSetHostActivity_ViewBinding implements Unbinder {
    private LoginSetHostActivity target;

    @UiThread public LoginSetHostActivity_ViewBinding(LoginSetHostActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent from the layout or the view is not of the named
        // class.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
        target.rb_line = Utils.findRequiredViewAsType(source, R.id.rb_line, "field 'rb_line'", RadioButton.class);
        target.rb_dev = Utils.findRequiredViewAsType(source, R.id.rb_dev, "field 'rb_dev'", RadioButton.class);
        target.rb_my = Utils.findRequiredViewAsType(source, R.id.rb_my, "field 'rb_my'", RadioButton.class);
        target.ed_line = Utils.findRequiredViewAsType(source, R.id.ed_line, "field 'ed_line'", EditText.class);
        target.ed_dev = Utils.findRequiredViewAsType(source, R.id.ed_dev, "field 'ed_dev'", EditText.class);
        target.ed_my = Utils.findRequiredViewAsType(source, R.id.ed_my, "field 'ed_my'", EditText.class);
    }

    @Override @CallSuper public void unbind() {
        // Reads target into a local so this.target can be cleared first, turning any repeated
        // unbind into an IllegalStateException instead of a silent no-op.
        LoginSetHostActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.radioGroup = null;
        target.rb_line = null;
        target.rb_dev = null;
        target.rb_my = null;
        target.ed_line = null;
        target.ed_dev = null;
        target.ed_my = null;
    }
}
