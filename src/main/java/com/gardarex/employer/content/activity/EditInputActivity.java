/*
 * Shows a single-text editor screen. It is pre-filled from the "currentText" intent extra and
 * returns the trimmed text under the same key with RESULT_OK when the OK view is tapped. A counter
 * below the field tracks length against 300 and is recomputed on every edit.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;

public class EditInputActivity extends BaseConfigActivity {

    /**
     * The back id leaves through onBackPressed without setting a result here. Only the OK id
     * produces RESULT_OK with data.
     */
    @OnClick(value = {R.id.imgv_back, R.id.tv_ok})
    public void okClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_ok:
                // Trimming means input "  hello  " comes back as "hello". All-whitespace input
                // comes back as an empty string.
                String text = editText.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("currentText", text);
                setResult(RESULT_OK, intent);
                removeFromStack();
                break;
        }
    }

    @BindView(R.id.imgv_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.input)
    EditText editText;
    @BindView(R.id.num)
    TextView mNum;

    private String currentText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_input);
        // Must follow setContentView so the @BindView ids and the @OnClick targets exist in the
        // inflated layout.
        ButterKnife.bind(this);

        tv_title.setText("内容");
        tv_ok.setText("确定");
        // Without the extra, currentText stays "" and the editor starts empty.
        if (getIntent().hasExtra("currentText")) {
            currentText = getIntent().getStringExtra("currentText");
        }
        // For an empty start the counter is not written here. It keeps whatever the layout shows
        // until the first edit.
        if (currentText.length() > 0) {
            editText.setText(currentText);
            editText.setSelection(currentText.length());
            mNum.setText(currentText.length() + "/" + 300);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is not capped; only the display changes. At 305 characters the counter
                // turns red and reads "-5"; at 120 it is black and reads "120/300".
                if (s.length() > 300) {
                    mNum.setTextColor(Color.RED);
                    mNum.setText("-" + (s.length() - 300));
                } else {
                    mNum.setTextColor(Color.BLACK);
                    mNum.setText(s.length() + "/" + 300);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
