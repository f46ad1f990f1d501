/*
 * Shows the wallet screen. After ButterKnife binds the views in onCreate, it requests
 * v1/user/moneyInfo and writes the returned money and inte values into two text views. One onClick
 * handles the six clickable views that the ButterKnife binding class wires up. Back leaves the
 * screen, the balance row opens MyIncomeActivity, and the other four rows open
 * ConstructionActivity, all through openActivity2.
 */
package com.gardarex.jobber.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.WalletInfoModel;
import com.gardarex.employer.content.activity.ConstructionActivity;
import com.gardarex.employer.content.utils.ToastUtil;

/**
 * 兼职我的钱包
 */
public class JobberMyWalletActivity extends BaseConfigActivity {
	@BindView(R.id.tv_title)
	TextView titleTView;
	@BindView(R.id.tv_wallet_jine)
	TextView jineWalletTView;
	@BindView(R.id.tv_wallet_jiabi)
	TextView jiabiWalletTView;
	private WalletInfoModel walletInfo = new WalletInfoModel();

	@OnClick({ R.id.imgv_back, R.id.rl_wallet_yue, R.id.rl_wallet_jiabi,
			R.id.tv_wallet_huiyuanbi, R.id.tv_wallet_fapiao,
			R.id.tv_wallet_duihuan })
	public void onClick(View view) {
		// Stays null until a case picks a target. Back and unknown ids return before
		// openActivity2, so openActivity2 is never called with null.
		Class<?> targetActivity = null;
		switch (view.getId()) {
		case R.id.imgv_back:
			onBackPressed();
			return;
		case R.id.rl_wallet_yue:
			targetActivity = MyIncomeActivity.class;
			break;
		case R.id.rl_wallet_jiabi:
		case R.id.tv_wallet_huiyuanbi:
		case R.id.tv_wallet_fapiao:
		case R.id.tv_wallet_duihuan:
			targetActivity = ConstructionActivity.class;
			break;
		default:
			return;
		}
		openActivity2(targetActivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobber_my_wallet);
		// Binding has to follow setContentView so the view ids exist; the text views are used on
		// the next line and again in the response callback.
		ButterKnife.bind(this);
		titleTView.setText(R.string.title_activity_jobber_my_wallet);
		ApiClient.getWithTicketDialog("v1/user/moneyInfo", this, true,
				new ApiCallback() {

					@Override
					public void requestError(VolleyError error) {

						super.requestError(error);
					}

					@Override
					public void requestSuccess(BaseResultVo result) {
						// On any other code only the message is shown, and the two text views keep
						// whatever the layout gave them.
						if (result.resultCode == 200) {
							Gson gson = new Gson();
							walletInfo = gson.fromJson(result.resultData,
									WalletInfoModel.class);
							jineWalletTView.setText(walletInfo.money);
							jiabiWalletTView.setText(walletInfo.inte);
						} else {
							ToastUtil.getInstance().show(result.resultMessage);
						}
					}

				}, null);
	}

}
