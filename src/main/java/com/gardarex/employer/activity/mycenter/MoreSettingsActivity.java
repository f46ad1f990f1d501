/*
 * Settings screen reached from the personal centre, whose taps all go through one onClick switch
 * keyed on view id. Tapping back pops the screen. Tapping the update entry runs an update check,
 * or shows a toast when external storage is not mounted. The other entries each build an Intent,
 * leave the switch with break, and share the single startActivity call at the end. onCreate must
 * load the layout and bind views before it sets the title text and the header background.
 */
package com.gardarex.employer.activity.mycenter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.service.AppUpdater;
import com.gardarex.jobber.activity.mycenter.ModifyPasswordActivity;

@TargetApi(19)
public class MoreSettingsActivity extends BaseConfigActivity {
    @BindView(R.id.rl_title_more_setting)
    RelativeLayout rl_title_more_setting;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @OnClick({R.id.imgv_back, R.id.tv_mycenter_workingagreement, R.id.tv_mycenter_opinion, R.id.tv_mycenter_aboutus, R.id.tv_mycenter_update_app, R.id.tv_mycenter_modifypassword})
    public void onClick(View view) {
        // Assigned only in branches that end in break; branches that return never reach
        // startActivity, so they need no Intent.
        Intent intent;
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                return;
            case R.id.tv_mycenter_workingagreement:
                // The same HtmlActivity serves both the agreement and about-us pages; only the url
                // and title extras differ.
                intent = new Intent(MoreSettingsActivity.this, HtmlActivity.class)
                        .putExtra("url", "mycenter/employeragreement.html")
                        .putExtra("title", "用户协议");
                break;
            case R.id.tv_mycenter_modifypassword:
                intent = new Intent(MoreSettingsActivity.this, ModifyPasswordActivity.class);
                break;
            case R.id.tv_mycenter_opinion:
                intent = new Intent(MoreSettingsActivity.this, SuggestionActivity.class);
                break;
            case R.id.tv_mycenter_update_app:
                // The update check runs only when external storage reports MEDIA_MOUNTED; any
                // other state, such as removed or read-only, gets the toast instead.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    new AppUpdater(this).checkUpdate(true);
                } else {
                    ToastUtil.getInstance().show("抱歉，无外部存储卡，无法升级");
                }
                return;
            case R.id.tv_mycenter_aboutus:
                intent = new Intent(MoreSettingsActivity.this, HtmlActivity.class)
                        .putExtra("url", "mycenter/aboutus.html")
                        .putExtra("title", "关于我们");
                break;
            default:
                // Ids outside the annotation's list cannot reach here through binding; returning
                // avoids startActivity with an unassigned Intent.
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_settings);
        // Must follow setContentView so the bound views exist; the next two lines would otherwise
        // hit null fields.
        ButterKnife.bind(this);
        tv_title.setText("更多设置");
        rl_title_more_setting.setBackgroundResource(R.color.main_title_color2);
    }
}
