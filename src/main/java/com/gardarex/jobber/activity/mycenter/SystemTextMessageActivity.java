/*
 * Shows one message passed in by the Intent that starts this screen. It lays out the content,
 * injects the annotated views and routes back clicks through onViewClick. It then copies the
 * message's title, send time, digest and content into the text views.
 */
package com.gardarex.jobber.activity.mycenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.db.dao.model.JobberMessage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SystemTextMessageActivity extends ThemeActivity {

  /*返回按钮*/
  @ViewInject(R.id.imgv_back)
  private ImageView backImgView;
  /*标题*/
  @ViewInject(R.id.tv_title)
  private TextView titleView;
  /*发送的时间*/
  @ViewInject(R.id.tv_system_textmessage_sendtime)
  private TextView sendTimeView;
  /*消息摘要*/
  @ViewInject(R.id.tv_system_textmessage_digest)
  private TextView digestView;
  /*消息内容*/
  @ViewInject(R.id.tv_system_textmessage_content)
  private TextView contentView;

  /**
   * Receives clicks for the views registered with setOnClickListeners; only the back image is
   * registered here.
   */
  @Override
  public void onViewClick(int viewId) {
    switch (viewId) {
      case R.id.imgv_back:
        onBackPressed();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.jobber_activity_system_textmessage);

    // Only below KitKat is the padding on all four sides cleared. On newer versions the layout
    // keeps its own padding.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      RelativeLayout bussnessLayout = (RelativeLayout) findViewById(R.id.rl_system_textmessage_bussness);
      bussnessLayout.setPadding(0, 0, 0, 0);
    }

    // Must follow setContentView, because the annotated fields are looked up in the layout set
    // there.
    ViewUtils.inject(this);
    setOnClickListeners(backImgView);

    // The extra is expected under key "message" as a serialized JobberMessage, and its fields are
    // read directly.
    JobberMessage message = (JobberMessage) getIntent().getSerializableExtra("message");
    titleView.setText(message.title);
    sendTimeView.setText(message.sendTime);
    // TextUtils.isEmpty is true for null or "", so a message without a digest hides that row
    // instead of showing a blank line.
    if (TextUtils.isEmpty(message.digest)) {
      digestView.setVisibility(View.GONE);
    } else {
      digestView.setVisibility(View.VISIBLE);
      digestView.setText(message.digest);
    }
    contentView.setText(message.content);
  }
}
