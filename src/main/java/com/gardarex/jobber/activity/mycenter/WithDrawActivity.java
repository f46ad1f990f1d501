/*
 * Lets the user enter an amount to withdraw and submits it. A TextWatcher limits the input to at
 * most two decimals, with no leading zero before a digit. It also shows the fee as the amount
 * times account.rate. Tapping withdraw sends the amount to the server behind a loading dialog. On
 * code 200 it opens WithDrawDetailActivity with the account and the parsed result. When that
 * screen returns RESULT_OK, this one also returns RESULT_OK and finishes.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.CommonProblemActivity;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.bean.WithDrawAccountModel;
import com.gardarex.jobber.bean.WithDrawResultModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class WithDrawActivity extends ThemeActivity {

  @ViewInject(R.id.include_jobber_actionbar)
  private RelativeLayout actionBarLayout;
  /*返回*/
  @ViewInject(R.id.imgv_back)
  private ImageView backImgView;
  /*title*/
  @ViewInject(R.id.tv_title)
  private TextView titleView;
  /*常见问题*/
  @ViewInject(R.id.tv_my_income_common_problem)
  private TextView commonProblemView;
  /*提现手续费率*/
  @ViewInject(R.id.tv_withdraw_rate)
  private TextView rateView;
  /*输入金额*/
  @ViewInject(R.id.et_withdraw_amount)
  private EditText amountEdit;
  /*提现*/
  @ViewInject(R.id.tv_withdraw)
  private TextView withdrawButton;
  /*提现手续费*/
  @ViewInject(R.id.tv_withdraw_charge)
  private TextView chargeView;

  /**
   * Read from the "withDrawAccount" extra in onCreate. It supplies the fee rate and is passed on
   * to the detail screen.
   */
  private WithDrawAccountModel account;
  /**
   * Filled only by a successful save-order response, then handed to the detail screen.
   */
  private WithDrawResultModel result;

  /**
   * Handles the three views registered in onCreate, dispatching on their ids.
   */
  @Override
  public void onViewClick(int viewId) {
    switch (viewId) {
      case R.id.imgv_back:
        onBackPressed();
        break;
      case R.id.tv_my_income_common_problem:
        startActivity(new Intent(this, CommonProblemActivity.class));
        break;
      case R.id.tv_withdraw:
        // The dialog is dismissed in both the error and the success callback, so it closes
        // whatever the outcome.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        Map<String, String> params = new HashMap<>();
        // The trimmed text is sent as typed; the watcher has already limited it to two decimals.
        params.put("orderAmount", amountEdit.getText().toString().trim());
        params.put("withdrawType", "1");
        ApiClient.getQueryWithTicketDialog("v1/withdrawOrder/saveOrder", WithDrawActivity.this, params, true,
            new ApiCallback() {
              @Override
              public void requestError(VolleyError e) {
                // Dismissed before the base handler runs, so any error handling there happens with
                // the dialog closed.
                dialog.dismiss();
                super.requestError(e);
              }

              @Override
              public void requestSuccess(BaseResultVo resultVo) {
                dialog.dismiss();
                // Only code 200 counts as success; any other code shows the server's resultMessage
                // as a toast and stays on this screen.
                if (resultVo.resultCode == 200) {
                  Gson gson = new Gson();
                  // Converts the resultData JSON into a WithDrawResultModel.
                  result = gson.fromJson(resultVo.resultData, new TypeToken<WithDrawResultModel>() {}.getType());
                  Intent intent = new Intent(WithDrawActivity.this, WithDrawDetailActivity.class);
                  // These keys must match the ones WithDrawDetailActivity reads.
                  intent.putExtra("withDrawAccount", account).putExtra("withDrawResultModel", result);
                  // The request code 0x10 is what onActivityResult checks to tell this launch
                  // apart.
                  startActivityForResult(intent, 0x10);
                } else {
                  ToastUtil.getInstance().show(resultVo.resultMessage);
                }
              }
            }, null);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Passes the detail screen's OK back to this screen's caller. A back press there returns no
    // OK, so this screen stays open.
    if (requestCode == 0x10 && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw);

    // Injection must come before the padding and listener calls, which use the injected fields.
    ViewUtils.inject(this);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      actionBarLayout.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
    }
    titleView.setText("提现");
    setOnClickListeners(backImgView, commonProblemView, withdrawButton);
    amountEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Trims to two digits after the point. Example: "12.345" has length 6 and its point at
        // index 2, and 6 - 1 - 2 = 3 > 2, so the text becomes "12.34". setText calls this watcher
        // again, and that nested call sees the shortened text and changes nothing.
        if (s.toString().contains(".")) {
          if (s.length() - 1 - s.toString().indexOf(".") > 2) {
            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
            amountEdit.setText(s);
            amountEdit.setSelection(s.length());
          }
        }
        // A lone "." becomes "0." with the cursor after the point at index 2.
        if (s.toString().trim().substring(0).equals(".")) {
          s = "0" + s;
          amountEdit.setText(s);
          amountEdit.setSelection(2);
        }

        // A leading zero may only be followed by a point. Example: "05" is reset to "0" with the
        // cursor at 1, while "0.5" passes through.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
          if (!s.toString().substring(1, 2).equals(".")) {
            amountEdit.setText(s.subSequence(0, 1));
            amountEdit.setSelection(1);
            return;
          }
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // An empty field clears the fee text rather than parsing an empty string.
        if (TextUtils.isEmpty(amountEdit.getText().toString().trim())) {
          chargeView.setText("");
          return;
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Fee is the amount times the account rate, shown to two decimals. Example: amount 100 at
        // rate "0.006" gives 0.6, displayed as "0.60". account is assigned further down in
        // onCreate; this runs on later edits, by which time it is set.
        double amount =
            Double.parseDouble(amountEdit.getText().toString().trim()) * Double.parseDouble(account.rate);
        chargeView.setText("额外扣除\u00A5" + df.format(amount) + "手续费");
      }
    });

    account = (WithDrawAccountModel) getIntent().getSerializableExtra("withDrawAccount");

    // 格式化提现手续费率
    NumberFormat nf = NumberFormat.getPercentInstance();
    // getPercentInstance multiplies by 100 and appends a percent sign, and the two-digit limit
    // keeps a rate like 0.006 readable as "0.6%".
    nf.setMaximumFractionDigits(2);
    double rate = Double.parseDouble(account.rate);
    rateView.setText("提现手续费率" + nf.format(rate));
  }
}
