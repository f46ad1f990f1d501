/*
 * Shows a fixed screen whose back handling depends on the stored "is_jobber_login_directly" flag.
 * onCreate reads the flag, and both the back arrow and the back button go through onBackPressed.
 * When the flag is false, leaving stores true and opens ServerMainActivity. Otherwise the screen
 * is simply removed.
 */
package com.gardarex.jobber.activity.company;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.util.cache.SPUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DataAuditActivity extends ThemeActivity {

    @ViewInject(R.id.include_jobber_actionbar)
    private RelativeLayout actionBar;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.imgv_back)
    private ImageView backImage;

    @ViewInject(R.id.btn_data_audit_back)
    private Button backButton;

    /**
     * Read once in onCreate. A missing preference counts as true.
     */
    private boolean jobberLoginDirectly = true;

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.btn_data_audit_back:
            case R.id.imgv_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!jobberLoginDirectly) {
            // Storing true first means a later visit to this screen takes the plain close path.
            SPUtil.put(this, "is_jobber_login_directly", true);
            startActivity(new Intent(DataAuditActivity.this, ServerMainActivity.class));
        } else {
            removeFromStack();
        }
        // The inherited back handling runs after either branch.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_audit);

        ViewUtils.inject(this);

        // The stored value is turned into text and parsed, so only text equal to "true", ignoring
        // case, counts as true.
        jobberLoginDirectly = Boolean.parseBoolean(SPUtil.get(this, "is_jobber_login_directly", true).toString());

        titleView.setText(R.string.title_activity_data_audit);

        setOnClickListeners(backImage, backButton);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // This screen pads with actionBarPadding, while the other screens use titlePadding.
            actionBar.setPadding(actionBarPadding, actionBarPadding, actionBarPadding, actionBarPadding);
        }
    }
}
