/*
 * Shows a dialog-style screen whose size comes from the member_tip image. The outer layout takes
 * the image's full pixel size and the content area takes its width and half its height.
 * setupLayout sets the tip text and builds the cancel and OK buttons in code inside ll_btn. Cancel
 * only closes the screen. OK opens MemberDetailsActivity and then closes. onCreate must inflate
 * and bind before setupLayout, which reads the bound fields.
 */
package com.gardarex.employer.activity.mycenter;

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
 * 会员币余额不足提示框
 */
public class MemberMoneyTipDiaolgActivity extends BaseConfigActivity {
    @BindView(R.id.rl_parent)
    RelativeLayout layout;
    @BindView(R.id.rl_content)
    RelativeLayout contentLayout;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    /**
     * Set from the decoded image in setupLayout and used only there.
     */
    private int bgWidth;
    private int bgHeight;

    private void setupLayout() {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
        // The bitmap is decoded only to read its size; decodeResource scales for screen density,
        // so the sizes are device pixels.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.member_tip);
        bgWidth = bitmap.getWidth();
        bgHeight = bitmap.getHeight();
        layoutParams.width = bgWidth;
        layoutParams.height = bgHeight;
        contentParams.width = bgWidth;
        // E.g. a 600x800 px image gives a 600x800 outer layout and a 600x400 content area.
        contentParams.height = bgHeight / 2;
        layout.setLayoutParams(layoutParams);
        contentLayout.setLayoutParams(contentParams);

        tv_tip.setText("您的会员币余额不足，请充值");

        // The button row wraps its content, is centred horizontally, and sits 40 dp above the
        // parent's bottom edge.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, 0, DensityUtils.dp2px(this, 40));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        ll_btn.setLayoutParams(layoutParams1);

        TextView tv_cancel = new TextView(this);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_cancel.setLayoutParams(layoutParams2);
        // Both buttons use 20 dp side padding and 3 dp top and bottom padding, converted to pixels
        // by DensityUtils.
        tv_cancel.setPadding(DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 3), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 3));
        tv_cancel.setGravity(Gravity.CENTER);
        tv_cancel.setTextSize(16);
        tv_cancel.setText("取消");
        tv_cancel.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tv_btn_radio_solid_white));
        tv_cancel.setTextColor(Color.parseColor("#01c6b2"));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the screen and sets no result.
                onBackPressed();
            }
        });
        ll_btn.addView(tv_cancel);

        TextView tv_ok = new TextView(this);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // OK is added after cancel, and this 30 dp left margin spaces it from cancel in ll_btn.
        layoutParams3.setMargins(DensityUtils.dp2px(this, 30), 0, 0, 0);
        tv_ok.setPadding(DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 3), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 3));
        tv_ok.setLayoutParams(layoutParams3);
        tv_ok.setGravity(Gravity.CENTER);
        tv_ok.setTextSize(16);
        tv_ok.setText("确定");
        tv_ok.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tv_btn_radio_solid_orange));
        tv_ok.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the member details screen first, then closes this dialog.
                openActivity2(MemberDetailsActivity.class);
                onBackPressed();
            }
        });
        ll_btn.addView(tv_ok);

    }

    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, and the fields must be bound before
        // setupLayout uses them.
        setContentView(R.layout.activity_member__tip_dialog);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#000000"));
        ButterKnife.bind(this);
        setupLayout();
    }
}
