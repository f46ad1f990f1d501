/*
 * Shows the company-type selection page; the only action handled is the back button, which goes
 * back.
 */
package com.gardarex.employer.content.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;

/**
 *选择公司类型
 */
public class SelectCompanyTypeActivity extends ThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company_type);
        initViews();
    }

    private void initViews() {
        TextView backBtn = (TextView) findViewById(R.id.back_btn);
        // back_btn is the only view registered here, so it is the only id that reaches
        // onViewClick.
        setOnClickListeners(backBtn);
        TextView nextBtn = (TextView) findViewById(R.id.next_btn);
    }

    @Override
    public void onViewClick(int viewId) {
        // Any id other than back_btn falls through without any action.
        switch (viewId) {
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }


}
