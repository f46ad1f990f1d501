/*
 * Runs the screen that a user reaches before owning a business outlet. It shows a title, an
 * avatar, an unread-message badge and an ad banner, and offers two buttons that check the user's
 * status with the server. onCreateView stores the inflated root, which onViewCreated then uses to
 * inject annotated fields, find the other views, attach listeners and register the fragment as a
 * watcher. After that, onResume refreshes the unread count and onNotify updates the badge, while
 * the two buttons send a ticketed request whose callback branches on the result code. onDestroy
 * removes the watcher that onViewCreated registered.
 */
package com.gardarex.employer.content.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.content.address.LoginPresenter;
import com.gardarex.employer.content.address.PayDialogHelper;
import com.gardarex.employer.content.activity.CreComSaceYingYzzAndIDCardActivity;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.main.login.view.LoginActivity;
import com.gardarex.employer.content.utils.ActivityStack;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.AdBannerView;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.company.DataAuditActivity;
import com.gardarex.jobber.activity.company.EarnInfoPerfectActivity;
import com.gardarex.jobber.activity.mycenter.MessageActivity;
import com.gardarex.jobber.activity.pricing.MessageCountHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 可抢单时，还没创建网点的帧布局
 */
public class ServerUnJobberFragment extends ThemeFragment implements
		View.OnClickListener, Watcher {

	@ViewInject(R.id.imgv_head)
	private ImageView headImgView;// 头像
	@ViewInject(R.id.ll_switch_identify)
	private LinearLayout switchIdentifyLayout;// 切换身份
	@ViewInject(R.id.ll_chat)
	private LinearLayout chatLayout;// 聊天

	/**
	 * These plain fields are assigned with findViewById in onViewCreated.
	 */
	private LinearLayout msgAlertLayout;// 消息中心
	private TextView msgNumTextView;// 消息数量

	private TextView titleTView;// 标题

	/**
	 * Both buttons are looked up in the host activity's view tree, not in rootView.
	 */
	private Button earnButton;// 成为抢单
	private Button bossButton;// 成为雇主

	@ViewInject(R.id.advertisement)
	private FrameLayout advertisementLayout;// 广告布局

	/**
	 * Created in onViewCreated and used only by the boss-button callback.
	 */
	private PayDialogHelper applyDialog;

	/**
	 * Set in onCreateView and read in onViewCreated, so that order must hold.
	 */
	private View rootView;

	/**
	 * 初始化广告栏
	 */
	private void initAdvertisement() {
		// The width fills the parent, and the height is a fixed 120dp converted to pixels for the
		// current screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(getActivity(), 120.0F));
		advertisementLayout.setLayoutParams(layoutParams);
		// Banner loading is handed off to AdBannerView, which fills the ad container.
		AdBannerView adsView = new AdBannerView(this, advertisementLayout);
		adsView.loadBanners("5");
	}

	/**
	 * 刷新当前抢单的状态
	 */
	private void checkJobberStatus() {
		MessageCountHelper.refreshUnreadCount(getActivity());
	}

	/**
	 * 跳转到创建网点
	 */
	public void openCreateCompany() {
		// The true isCreateCompany extra tells the opened activity to create a company.
		startActivity(new Intent(getActivity(),
				CreComSaceYingYzzAndIDCardActivity.class).putExtra(
				"isCreateCompany", true));
	}

	@Override
	public void onNotify(NotifyType type, Object arg) {
		// Only "message" notifications are handled. The cast unboxes arg, which throws if arg is
		// null or not an Integer.
		if (type.getName().equals("message")) {
			int count = (int) arg;
			// A count of 3, for example, is cached and shown as a visible "3". A count of zero
			// resets the cache and hides the badge.
			if (count != 0) {
				CacheApplication.getInstance().loginCount = count;
				msgNumTextView.setText(String.valueOf(count));
				msgNumTextView.setVisibility(View.VISIBLE);
			} else {
				CacheApplication.getInstance().loginCount = 0;
				msgNumTextView.setText("0");
				msgNumTextView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Because && binds tighter than ||, this reads (11 and 12) or (13 and 14). Request 11 is
		// the earn button's form, and either pair opens the audit screen.
		if (requestCode == 11
				&& resultCode == 12
				|| requestCode == 13
				&& resultCode == 14) {
			getActivity().startActivity(
					new Intent(getActivity(), DataAuditActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two button cases fill these; every other case returns before the request is
		// sent.
		String apiUrl = "";
		ApiCallback callback = null;
		switch (v.getId()) {
		// Assumes the host is a ServerMainActivity; any other host throws ClassCastException.
		case R.id.imgv_head:// 头像
			((ServerMainActivity) getActivity()).openSelectClientOrServer();
			return;
		case R.id.ll_jobber_msg_alert:
			startActivity(new Intent(getActivity(), MessageActivity.class));
			return;
		case R.id.ll_switch_identify: {
		}
			return;
		case R.id.ll_chat: {
		}
			return;
		// On 200 the profile form opens for result 11. On 602 the app logs in again, on 603 a
		// fixed toast appears, and any other code shows the server message.
		case R.id.btn_jobber_fragment_unbound_business_earn:
			apiUrl = "v1/company/getApplyingJobberByCompany";
			callback = new ApiCallback() {
				@Override
				public void requestSuccess(BaseResultVo result) {
					if (result.resultCode == 200) {
						startActivityForResult(new Intent(getActivity(),
								EarnInfoPerfectActivity.class),
								11);
					} else if (result.resultCode == 602) {
						// 需要重新登录
						String pwd = (String) SPUtil.get(
								MyApplication.getAppContext(), "password", "");
						// The password comes from preferences and defaults to an empty string when
						// none is stored.
						new LoginPresenter(getActivity()).login("2", "2", pwd);
					} else if (result.resultCode == 603) {
						ToastUtil.getInstance().show("\u52a0\u5165\u7f51\u5e97\u7533\u8bf7\u6b63\u5728\u5ba1\u6838\u4e2d...");
					} else {
						ToastUtil.getInstance().show(result.resultMessage);
					}
				}
			};
			break;
		// On 200 an authentication check runs and opens company creation when it completes. On 600
		// the app goes to login, and on 601 a fixed toast appears.
		case R.id.btn_jobber_fragment_unbound_business_boss:
			apiUrl = "v1/company/existsCompanyBusinessApply";
			callback = new ApiCallback() {
				@Override
				public void requestSuccess(BaseResultVo result) {
					if (result.resultCode == 200) {
						applyDialog
								.checkAuthentication(
										"5",
										new com.gardarex.employer.content.address.PayDialogHelper.PayCheckCallback() {
											@Override
											public void onComplete() {
												openCreateCompany();
											}
										});
					} else if (result.resultCode == 600) {
						// 申请网点成功，需要重新登录
						ActivityStack.getInstance().finishAll();
						ToastUtil.getInstance().showLong("\u7533\u8bf7\u7f51\u70b9\u6210\u529f\uff0c\u9700\u91cd\u65b0\u767b\u5f55");
						startActivity(new Intent(getActivity(),
								LoginActivity.class));
					} else if (result.resultCode == 601) {
						ToastUtil.getInstance().show("\u8ba4\u8bc1\u7f51\u5e97\u7533\u8bf7\u6b63\u5728\u5ba1\u6838\u4e2d...");
					} else {
						ToastUtil.getInstance().show(result.resultMessage);
					}
				}
			};
			break;
		default:
			return;
		}
		// This is the single request point for both buttons, using the path and callback chosen
		// above.
		ApiClient.getWithTicketDialog(apiUrl, this, true, callback, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savebundle) {
		// 切换身份为抢单，未创建网点页面
		rootView = inflater.inflate(R.layout.jobber_fragment_unbound_business,
				viewGroup, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the addWatcher in onViewCreated so that the shared watcher stops notifying this
		// fragment.
		CacheApplication.getInstance().watcher.removeWatcher(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The unread count is refreshed each time the fragment returns to the foreground.
		checkJobberStatus();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);

		// This registration is paired with the removal in onDestroy.
		CacheApplication.getInstance().watcher.addWatcher(this);

		msgAlertLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_jobber_msg_alert);
		msgNumTextView = (TextView) rootView
				.findViewById(R.id.tv_jobber_message_number);
		titleTView = (TextView) rootView.findViewById(R.id.tv_jobber_title);
		earnButton = (Button) getActivity().findViewById(
				R.id.btn_jobber_fragment_unbound_business_earn);
		bossButton = (Button) getActivity().findViewById(
				R.id.btn_jobber_fragment_unbound_business_boss);
		applyDialog = new PayDialogHelper(getActivity(), getFragmentManager());

		titleTView.setText(R.string.fragment_unbound_business_title);

		switchIdentifyLayout.setOnClickListener(this);
		msgAlertLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		earnButton.setOnClickListener(this);
		bossButton.setOnClickListener(this);
		headImgView.setOnClickListener(this);

		// The avatar URL is read from the cached personal info, which must already be loaded.
		UtilsTools.loadImage_Avatar(getActivity(), CacheApplication
				.getInstance().personalInfo.headPicLongUrl, headImgView);
		initAdvertisement();
	}

	@Override
	public void setMenuVisibility(boolean isVisibleToUser) {
		super.setMenuVisibility(isVisibleToUser);
		// setMenuVisibility can be called before the view exists, hence the null check. When the
		// fragment is hidden, its whole root view is removed from layout.
		if (getView() != null) {
			getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
		}
	}

}
