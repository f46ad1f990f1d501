package com.gardarex.employer.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.main.splash.view.SplashActivity;
import com.gardarex.employer.util.cache.CacheLocationKey;
import com.gardarex.employer.util.cache.SPUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Entry screen for callbacks delivered to this listener. The cached MINIAPP_EXTINFO value is
 * cleared on every creation, so the splash screen only sees data from the current callback.
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;
	@Override
	public void onReq(BaseReq arg0) {
		// When arg0.getType() is anything other than 4, nothing is cached and only the splash screen is
		// opened.
		if (arg0.getType() != 4) {			//如果返回的是小程序为4
			startActivity(new Intent(this, SplashActivity.class));
			this.finish();
			return;
		}
		// The casts below are reached only when arg0.getType() is 4. The value is stored before the
		// splash screen starts, so that screen can read it.
		ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) arg0;
		WXAppExtendObject wxMessage = (WXAppExtendObject) req.message.mediaObject;
		SPUtil.put(this, CacheLocationKey.MINIAPP_EXTINFO, wxMessage.extInfo);
		startActivity(new Intent(this, SplashActivity.class));
		this.finish();
	}

	@Override
	public void onResp(BaseResp arg0) {
		// wxResp.extMsg is cached only when the code is 0 and arg0.getType() is 19. Any other combination
		// falls through to the messages below.
		if (arg0.errCode == 0 && arg0.getType() == 19) {			//小程序的相应情况
			WXLaunchMiniProgram.Resp wxResp = (WXLaunchMiniProgram.Resp) arg0;
			String openId = wxResp.extMsg;
			SPUtil.put(this, CacheLocationKey.MINIAPP_EXTINFO, wxResp.extMsg);
			this.finish();
			startActivity(new Intent(this, SplashActivity.class));
			return;
		}

		switch (arg0.errCode) {
			case -4: {		// 发送被拒绝
				Toast.makeText(CacheApplication.getAppContext(), "发送被拒绝", Toast.LENGTH_LONG).show();
			}
			break;

			case -5: {		//不支持错误
				Toast.makeText(CacheApplication.getAppContext(), "不支持错误", Toast.LENGTH_LONG).show();
			}
			break;

			case -2: {		//发送取消
				Toast.makeText(CacheApplication.getAppContext(), "发送取消", Toast.LENGTH_LONG).show();
			}
			break;

			case 0: { //发送成功

			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Removing the old entry first stops a value left by an earlier callback from reaching the
		// splash screen.
		if (SPUtil.contains(this, CacheLocationKey.MINIAPP_EXTINFO)) {
			SPUtil.remove(this, CacheLocationKey.MINIAPP_EXTINFO);
		}

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		try {
			// An unhandled intent closes the screen at once. An exception is only logged.
			if (!wxApi.handleIntent(getIntent(), this)) {
				this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest delivery.
		this.setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
}
