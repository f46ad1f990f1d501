package com.gardarex.employer.content.fragment.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.HtmlActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.content.activity.ServerPersonalInfoActivity;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.main.login.view.LoginActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.mycenter.AddressActivity;
import com.gardarex.jobber.activity.mycenter.EvaluateActivity;
import com.gardarex.jobber.activity.mycenter.JobberMyWalletActivity;
import com.gardarex.jobber.activity.mycenter.MessageActivity;
import com.gardarex.jobber.activity.mycenter.MoreSettingActivity;
import com.gardarex.jobber.activity.mycenter.MyJobActivity;

/**
 * 个人中心界面
 * 
 */
public class ServerCenterFragment extends ThemeFragment implements
		View.OnClickListener, Watcher {

	private CacheApplication cacheApp;
	@BindView(R.id.imgv_head)
	ImageView headImgView;

	@BindView(R.id.tv_jobber_message_number)
	TextView msgNumTextView;
	@BindView(R.id.tv_jobber_title)
	TextView titleTView;
	@BindView(R.id.tv_center_messagesize)
	TextView tv_center_messagesize;
	@BindView(R.id.tv_mycenter_message)
	TextView tv_mycenter_message;

	private View rootView;

	private void initView() {
		unbinder = ButterKnife.bind(this, rootView);
		cacheApp = CacheApplication.getInstance();
		cacheApp.watcher.addWatcher(this);
		UtilsTools.loadImage_Avatar(getActivity(),
				cacheApp.personalInfo.headPicLongUrl, headImgView);
		titleTView.setText("个人中心");
	}

	// 退出登录
	private void logout() {
		// Stored keys are cleared and state is reset only when the result code is 200. Any other
		// result shows its message and leaves the session data in place.
		ApiCallback callback = new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo baseResultVo) {
				if (baseResultVo.resultCode == 200) {
					// 清空保存的key
					SPUtil.remove(MyApplication.getAppContext(),
							"userLoginType");
					SPUtil.remove(MyApplication.getAppContext(),
							"UnReceived");
					SPUtil.remove(MyApplication.getAppContext(),
							"Received");
					SPUtil.remove(MyApplication.getAppContext(),
							"jobberOrderRemindType");
					cacheApp.resetState();
					startActivity(new Intent(getActivity(),
							LoginActivity.class));
					// applyTheme runs after the login screen has been started.
					applyTheme();
				} else {
					ToastUtil.getInstance().show(baseResultVo.resultMessage);
				}
			}
		};
		ApiClient.postWithTicket("/v1/user/logout", this, true, callback, null);
	}

	@Override
	public void onNotify(NotifyType type, Object data) {
		if (!type.getName().equals("message")) {
			return;
		}
		// The same count feeds the header badge, loginCount and the in-page message counter. Zero
		// hides both badges.
		int count = (Integer) data;
		((ServerMainActivity) getActivity()).setUnreadCount(4, count);
		if (count != 0) {
			cacheApp.loginCount = count;
			msgNumTextView.setText(String.valueOf(count));
			msgNumTextView.setVisibility(View.VISIBLE);
		} else {
			cacheApp.loginCount = 0;
			msgNumTextView.setText("0");
			msgNumTextView.setVisibility(View.GONE);
		}
		if (count != 0) {
			tv_center_messagesize.setText(String.valueOf(count));
			tv_center_messagesize.setVisibility(View.VISIBLE);
		} else {
			tv_center_messagesize.setText(String.valueOf(count));
			tv_center_messagesize.setVisibility(View.GONE);
		}
	}

	@Override
	@OnClick({R.id.imgv_head, R.id.tv_mycenter_message, R.id.ll_jobber_msg_alert,
			R.id.tv_mycenter_personalInfo, R.id.tv_mycenter_address, R.id.tv_mycenter_job,
			R.id.tv_mycenter_evaluate, R.id.tv_mycenter_wallet, R.id.tv_mycenter_moresetting,
			R.id.btn_mycenter_logout, R.id.tv_mycenter_server_guide, R.id.btn_mycenter_login})
	public void onClick(View view) {
		// Cases that break fall through to openActivity with activityClass assigned. Cases that
		// handle themselves return, and so does default.
		Class activityClass;
		switch (view.getId()) {
		case R.id.imgv_head:
			((ServerMainActivity) getActivity()).openSelectClientOrServer();
			return;
		case R.id.btn_mycenter_logout:
			// loginCount is reset before the request is sent, whatever the logout result turns out
			// to be.
			cacheApp.loginCount = 0;
			logout();
			return;
		case R.id.tv_mycenter_job:
			activityClass = MyJobActivity.class;
			break;
		case R.id.tv_mycenter_wallet:
			activityClass = JobberMyWalletActivity.class;
			break;
		case R.id.tv_mycenter_evaluate:
			activityClass = EvaluateActivity.class;
			break;
		case R.id.tv_mycenter_message:
			openActivity(MessageActivity.class);
			Drawable drawable = getResources().getDrawable(
					R.drawable.img_mycenter_message);
			// setCompoundDrawables draws nothing without bounds, so bounds are set from the
			// minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			Drawable drawableEnd = getResources().getDrawable(
					R.drawable.img_mycenter_btn_bg);
			drawableEnd.setBounds(0, 0, drawableEnd.getMinimumWidth(),
					drawableEnd.getMinimumHeight());
			tv_mycenter_message.setCompoundDrawables(drawable, null,
					drawableEnd, null);
			return;
		case R.id.tv_mycenter_address:
			activityClass = AddressActivity.class;
			break;
		case R.id.tv_mycenter_moresetting:
			activityClass = MoreSettingActivity.class;
			break;
		case R.id.ll_jobber_msg_alert:
			activityClass = MessageActivity.class;
			break;
		case R.id.tv_mycenter_personalInfo:
			activityClass = ServerPersonalInfoActivity.class;
			break;
		case R.id.btn_mycenter_login:
			cacheApp.loginCount = 0;
			activityClass = LoginActivity.class;
			break;
		case R.id.tv_mycenter_server_guide:
			startActivity(new Intent(getActivity(), HtmlActivity.class).putExtra(
					"url", "mycenter/guide.html").putExtra("title", "从业指南"));
			return;
		default:
			return;
		}
		openActivity(activityClass);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused. It is detached from any earlier parent because a
		// View can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.jobber_fragment_my_center,
					container, false);
			initView();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the watcher registered in initView.
		CacheApplication.getInstance().watcher.removeWatcher(this);
	}
}
