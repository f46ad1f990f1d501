/*
 * Receives payment results from the WeChat SDK and routes the user on from them. onCreate and
 * onNewIntent hand the incoming intent to the IWXAPI, which calls back into onResp. On success,
 * the static PayWayActivity2.wherePlace, which the paying screen sets beforehand, decides which
 * screen opens next, and the value is then cleared. On failure a toast is shown.
 */
package com.gardarex.employer.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gardarex.employer.content.activity.AddCompanyYingYeZhiZhao;
import com.gardarex.employer.content.activity.AddJobberActivity;
import com.gardarex.employer.content.activity.PayWayActivity2;
import com.gardarex.employer.content.main.SelectClientOrServerActivity1;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.activity.mycenter.MyIncomeActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Result screen for payment callbacks. It only acts when resp.getType() is 5.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// The result arrives through handleIntent, which calls onResp on this activity before
		// returning.
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity can be reused for a later result, so the new intent replaces the old one
		// before it is handled.
		this.setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	/**
	 * Requests need no handling here, since only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == 5) {       //5为微信支付
			Intent intent = new Intent();
			if (resp.errCode == 0) {     //errCode

				// wherePlace must not be null, because a switch on a null String throws
				// NullPointerException. Values other than "1" through "5" set no target class.
				switch (PayWayActivity2.wherePlace) {
					case "4":      //如果是从主页活动跳转而来的
						intent.setClass(this, SelectClientOrServerActivity1.class);
						break;
					case "1":        //如果是从添加公司活动跳转而来的
						intent.setClass(this, AddCompanyYingYeZhiZhao.class);
						break;
					case "2":         //如果是从服务者认证中心活动跳转而来的
						intent.setClass(this, AddJobberActivity.class);
						break;
					case "5":    //如果是从自由职业者中心跳转而来的
						intent.setClass(this, ServerMainActivity.class);
						break;
					case "3":      //如果是从个人中心跳转而来的
						intent.setClass(this, MyIncomeActivity.class);
						break;
				}
				// The "paySuccess" extra carries an empty string and marks the opened screen as
				// reached after a paid order.
				intent.putExtra("paySuccess", "");
				startActivity(intent);

				// Cleared only after the next screen starts, so a later result does not reuse this
				// origin.
				PayWayActivity2.wherePlace = "";
			} else {
				// errCode -2 is the SDK's user-cancel code. Every other non-zero code counts as a
				// failure.
				if (resp.errCode == -2) {
					ToastUtil.getInstance().showLong("支付取消");
				} else {
					ToastUtil.getInstance().showLong("支付失败");
				}
			}
			// When resp.getType() is 5, the screen closes on success and on failure alike.
			finish();
		}
	}

}
