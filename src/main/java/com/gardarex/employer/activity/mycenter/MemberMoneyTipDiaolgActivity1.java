/*
 * Shows a dialog-style screen that asks the user to confirm an order. It uses the member_bi_tip
 * image to set the layout size, in the same way as the balance tip. setupLayout reads the tip text
 * from a string resource. It adds a confirm button and then a cancel button, each taking half of a
 * full-width row. Confirm returns RESULT_OK to the caller before closing. Cancel closes without
 * setting a result. onCreate inflates, binds, and then calls setupLayout.
 */
package com.gardarex.employer.activity.mycenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.utils.DensityUtils;

import ren.solid.statusbar.StatusBarCompat;

/**
 * 会员币下单确认提示框
 */
public class MemberMoneyTipDiaolgActivity1 extends BaseConfigActivity {
    @BindView(R.id.rl_parent)
    RelativeLayout layout;
    @BindView(R.id.rl_content)
    RelativeLayout contentLayout;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    private int bgWidth;
    private int bgHeight;

    private void setupLayout() {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
        // The decoded image's pixel size drives the sizes below, scaled by decodeResource for
        // screen density.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.member_bi_tip);
        bgWidth = bitmap.getWidth();
        bgHeight = bitmap.getHeight();
        layoutParams.width = bgWidth;
        layoutParams.height = bgHeight;
        contentParams.width = bgWidth;
        // The content area is as wide as the image and half its height.
        contentParams.height = bgHeight / 2;
        layout.setLayoutParams(layoutParams);
        contentLayout.setLayoutParams(contentParams);

        tv_tip.setText(getResources().getString(R.string.member_tip_));

        // The row spans the parent's width minus 30 dp on each side and sits 30 dp above the
        // bottom edge.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(DensityUtils.dp2px(this, 30), 0, DensityUtils.dp2px(this, 30), DensityUtils.dp2px(this, 30));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        ll_btn.setLayoutParams(layoutParams1);


        TextView tv_ok = new TextView(this);
        // Zero width with weight 1 splits the row's free width evenly, e.g. a 600 px row with a 90
        // px cancel margin leaves 510 px, so each button gets 255 px.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        tv_ok.setLayoutParams(layoutParams3);
        tv_ok.setPadding(DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 3), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 3));
        tv_ok.setGravity(Gravity.CENTER);
        tv_ok.setTextSize(16);
        tv_ok.setText("确定下单");
        // A single line keeps the label from wrapping inside the half-width button.
        tv_ok.setSingleLine(true);
        tv_ok.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tv_btn_radio_solid_brown));
        tv_ok.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set before finishing, so the caller can tell a confirmation from a
                // cancel; cancel leaves the default RESULT_CANCELED.
                setResult(Activity.RESULT_OK);
                onBackPressed();
            }
        });
        ll_btn.addView(tv_ok);

        TextView tv_cancel = new TextView(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        // The left margin separates cancel, which is added second, from the confirm button.
        layoutParams2.setMargins(DensityUtils.dp2px(this, 30), 0, 0, 0);
        tv_cancel.setPadding(DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 3), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 3));
        tv_cancel.setLayoutParams(layoutParams2);
        tv_cancel.setGravity(Gravity.CENTER);
        tv_cancel.setTextSize(16);
        tv_cancel.setText("取  消");
        tv_cancel.setSingleLine(true);
        tv_cancel.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tv_btn_radio_solid_brown));
        tv_cancel.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_btn.addView(tv_cancel);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, and the fields bound before setupLayout
        // reads them.
        setContentView(R.layout.activity_member__tip_dialog1);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#000000"));
        ButterKnife.bind(this);
        setupLayout();
    }
}
