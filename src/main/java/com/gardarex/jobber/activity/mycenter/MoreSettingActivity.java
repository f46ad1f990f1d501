/*
 * A settings menu that registers one click handler for the back button and six entries, then turns
 * the clicked id into an action in onViewClick. The password, feedback and contact entries open
 * their own activities. The agreement and about-us entries open HtmlActivity with a bundled page
 * path and a title, and the version entry runs an update check instead of opening a screen.
 */
package com.gardarex.jobber.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.HtmlActivity;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.service.AppUpdater;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 更多设置
 */
public class MoreSettingActivity extends ThemeActivity {
    @ViewInject(R.id.imgBtn_mycenter_moresetting_back)
    private ImageButton backButton;//返回按钮
    @ViewInject(R.id.tv_mycenter_modifypassword)
    private TextView modifyPasswordView;//修改密码
    @ViewInject(R.id.tv_mycenter_workingagreement)
    private TextView workingAgreementView;//用工协议
    @ViewInject(R.id.tv_mycenter_opinion)
    private TextView opinionView;//意见反馈
    @ViewInject(R.id.tv_mycenter_contact)
    private TextView contactView;//联系我们
    @ViewInject(R.id.tv_mycenter_aboutus)
    private TextView aboutUsView;//关于我们
    @ViewInject(R.id.tv_mycenter_version)
    private TextView versionView;//版本更新

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_mycenter_moresetting);
        // Fills the @ViewInject fields. It must come before setOnClickListeners, which would
        // otherwise receive null views.
        ViewUtils.inject(this);
        setOnClickListeners(backButton, modifyPasswordView, workingAgreementView, opinionView,
                contactView, aboutUsView, versionView);
    }

    @Override
    public void onViewClick(int viewId) {
        // Stays null for the back and version entries, so the check at the end starts nothing for
        // them.
        Intent intent = null;
        switch (viewId) {
            case R.id.imgBtn_mycenter_moresetting_back://返回按钮
                // Returns instead of breaking so the start check below is skipped after finishing.
                finish();
                return;
            case R.id.tv_mycenter_modifypassword:// 修改密码
                intent = new Intent(this, ModifyPasswordActivity.class);
                break;
            case R.id.tv_mycenter_workingagreement:// 用工协议
                intent = new Intent(this, HtmlActivity.class)
                        .putExtra("url", "mycenter/employeragreement.html")
                        .putExtra("title", "从业协议");
                break;
            case R.id.tv_mycenter_opinion:// 意见反馈
                intent = new Intent(this, OpinionActivity.class);
                break;
            case R.id.tv_mycenter_contact:// 联系我们
                intent = new Intent(this, ContactActivity.class);
                break;
            case R.id.tv_mycenter_aboutus:// 关于我们
                intent = new Intent(this, HtmlActivity.class)
                        .putExtra("url", "mycenter/aboutus.html")
                        .putExtra("title", "关于我们");
                break;
            case R.id.tv_mycenter_version:// 版本更新
                // The update check runs only when external storage is mounted; otherwise a toast
                // says no card is available.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    AppUpdater update = new AppUpdater(MoreSettingActivity.this);
                    update.checkUpdate(true);
                } else {
                    ToastUtil.getInstance().show("抱歉，无外部存储卡，无法升级");
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
