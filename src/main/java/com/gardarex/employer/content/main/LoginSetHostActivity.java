/*
 * Lets the user choose among three host entries. Each entry pairs a radio button with an editable
 * text field. Whenever the selected radio button changes, the text of the matching field is stored
 * under the "hostStr" key through SPUtil.
 */
package com.gardarex.employer.content.main;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.util.cache.SPUtil;

/**
 * 登录进行设置URL
 */
public class LoginSetHostActivity extends BaseConfigActivity {

    @BindView(R.id.rg) RadioGroup radioGroup;
    @BindView(R.id.rb_line) RadioButton rb_line;
    @BindView(R.id.rb_dev) RadioButton rb_dev;
    @BindView(R.id.rb_my) RadioButton rb_my;
    @BindView(R.id.ed_line) EditText ed_line;
    @BindView(R.id.ed_dev) EditText ed_dev;
    @BindView(R.id.ed_my) EditText ed_my;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set_host);
        ButterKnife.bind(this);
        setupHostSwitch();
    }

    /**
     * Only selection changes trigger a save: editing a field while its radio button stays selected
     * stores nothing until the selection changes again.
     */
    private void setupHostSwitch() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Starts from ed_line's text, so any checked id other than the three listed, such
                // as -1 when the group is cleared, still saves the first field's value.
                String hostStr = ed_line.getText().toString();
                switch (checkedId) {
                    case R.id.rb_line:
                        hostStr = ed_line.getText().toString();
                        break;
                    case R.id.rb_dev:
                        hostStr = ed_dev.getText().toString();
                        break;
                    case R.id.rb_my:
                        hostStr = ed_my.getText().toString();
                        break;
                }
                // Stores the text exactly as typed, without trimming or checking it, so an empty
                // field saves an empty string.
                SPUtil.put(LoginSetHostActivity.this, "hostStr", hostStr);
            }
        });
    }
}
