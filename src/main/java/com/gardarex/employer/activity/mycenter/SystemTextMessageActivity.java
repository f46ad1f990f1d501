/*
 * Displays a single system text message passed in the intent extra "message" as a serialized
 * EmployerMessage. It shows the message's title, send time, optional digest and content. The
 * digest view is hidden when the digest is empty. The back icon is the only click handled, and on
 * API levels below 19 one layout's padding is set to zero.
 */
package com.gardarex.employer.activity.mycenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.db.dao.model.EmployerMessage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SystemTextMessageActivity extends ThemeActivity {

    @ViewInject(value = R.id.imgv_back)
    private ImageView backView;
    @ViewInject(value = R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.tv_system_textmessage_sendtime)
    private TextView sendTimeView;
    @ViewInject(R.id.tv_system_textmessage_digest)
    private TextView digestView;
    @ViewInject(R.id.tv_system_textmessage_content)
    private TextView contentView;

    @Override
    public void onViewClick(int viewID) {
        switch (viewID) {
            case R.id.imgv_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * onCreate 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_textmessage);
        ViewUtils.inject(this);

        setOnClickListeners(backView);

        // Callers must put an EmployerMessage under "message"; nothing here checks for its absence
        // before the fields are read.
        EmployerMessage employerMessage = (EmployerMessage) this
                .getIntent().getSerializableExtra("message");
        titleView.setText(employerMessage.title);
        sendTimeView.setText(employerMessage.sendTime);
        // The view is set to GONE rather than left blank, so an empty or null digest takes no
        // space in the layout.
        if (TextUtils.isEmpty(employerMessage.digest)) {
            digestView.setVisibility(View.GONE);
        } else {
            digestView.setVisibility(View.VISIBLE);
            digestView.setText(employerMessage.digest);
        }
        contentView.setText(employerMessage.content);

        // This applies only below API 19, where all four paddings of that layout are set to zero;
        // on later versions the layout keeps its padding.
        if (Build.VERSION.SDK_INT < 19) {
            RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.rl_system_textmessage_bussness);
            rl.setPadding(0, 0, 0, 0);
        }
    }
}
