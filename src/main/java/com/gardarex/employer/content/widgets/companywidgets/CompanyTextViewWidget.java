/*
 * Shows a title, an optional right-side text and a body of detail text. When detail is null or
 * empty, the body shows 暂无点评 instead, centred and in the primary colour.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import com.gardarex.employer.R;

/**
 * 普通文本显示 点评
 */

public class CompanyTextViewWidget extends BaseTitleTextViewWitgets {

    private Context context;

    public CompanyTextViewWidget(Context context, String title, boolean isRight, String rightContent, String detail) {
        super(context);
        this.context = context;
        tv_title.setText(title);
        // rightContent is set even when the label is hidden.
        tv_right.setVisibility(isRight ? VISIBLE : GONE);
        tv_right.setText(rightContent);
        if (detail == null || detail.isEmpty()) {
            tv_content.setGravity(Gravity.CENTER);
            tv_content.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tv_content.setText("暂无点评");
        } else
            tv_content.setText(detail);
    }
}
