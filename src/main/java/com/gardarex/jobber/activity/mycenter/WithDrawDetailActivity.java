/*
 * Shows the outcome of a withdrawal submitted by WithDrawActivity. It reads the account and the
 * result model from the Intent and shows the arrival time, the masked payout account, the amount
 * and the fee. Tapping finish returns RESULT_OK, which makes WithDrawActivity close as well. Back
 * returns without that result.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.util.AccountCipherShow;
import com.gardarex.jobber.bean.WithDrawAccountModel;
import com.gardarex.jobber.bean.WithDrawResultModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WithDrawDetailActivity extends ThemeActivity {

  @ViewInject(R.id.include_jobber_actionbar)
  private RelativeLayout actionBarLayout;
  /*返回*/
  @ViewInject(R.id.imgv_back)
  private ImageView backImgView;
  /*标题*/
  @ViewInject(R.id.tv_title)
  private TextView titleView;
  /*预计到账时间*/
  @ViewInject(R.id.tv_withdraw_arrival_time)
  private TextView arrivalTimeView;
  /*提现账户*/
  @ViewInject(R.id.tv_withdraw_card_type)
  private TextView cardTypeView;
  /*提款金额*/
  @ViewInject(R.id.tv_withdraw_amount)
  private TextView amountView;
  /*提现手续费*/
  @ViewInject(R.id.tv_withdraw_charge)
  private TextView chargeView;
  /*完成*/
  @ViewInject(R.id.tv_withdraw_finish)
  private TextView finishButton;

  private WithDrawAccountModel account;
  private WithDrawResultModel result;

  /**
   * Finish and back differ only in the result: finish sets RESULT_OK, which WithDrawActivity's
   * onActivityResult checks before it closes itself.
   */
  @Override
  public void onViewClick(int viewId) {
    switch (viewId) {
      case R.id.imgv_back:
        this.onBackPressed();
        break;
      case R.id.tv_withdraw_finish:
        setResult(Activity.RESULT_OK);
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw_detail);

    // Must follow setContentView and come before any use of the annotated views.
    ViewUtils.inject(this);
    // Only below KitKat are all four sides of the action bar padded by titlePadding.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      actionBarLayout.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
    }
    titleView.setText("提现详情");
    setOnClickListeners(backImgView, finishButton);

    // 设置数据、初始化内容
    account = (WithDrawAccountModel) getIntent().getSerializableExtra("withDrawAccount");
    // Both extras use the keys WithDrawActivity puts them under, and their fields are read
    // directly.
    result = (WithDrawResultModel) getIntent().getSerializableExtra("withDrawResultModel");
    arrivalTimeView.setText(result.transferTime);
    // The payout account is shown only in the masked form returned by
    // AccountCipherShow.getMosaicAccount.
    cardTypeView.setText("支付宝(" + AccountCipherShow.getMosaicAccount(account.cashAccount) + ")");
    amountView.setText("\u00A5" + result.orderAmount);
    chargeView.setText("\u00A5" + result.serviceFee);
  }
}
