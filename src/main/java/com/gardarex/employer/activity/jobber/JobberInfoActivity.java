/*
 * Shows one service provider's profile from the "jobber" intent extra and lets the user favorite,
 * call, share, view the business or place an order. onCreate binds views and then runs
 * loadIntentData, which fills the header and calls bindJobberInfo to render the price.
 * bindJobberInfo then calls setupViewPager to build four tab pages from one shared argument
 * bundle. The favorite button stays disabled until showJobberDetail stores the fetched detail in
 * detailModel. SessionManager reports favorite changes back through the listener callbacks.
 * updateJobInfo rewrites the jobber and the price display when a different job is chosen. On back,
 * detailModel is returned to the caller.
 */
package com.gardarex.employer.activity.jobber;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.gardarex.employer.activity.order.AddressAddActivity;
import com.gardarex.employer.activity.order.SendOrderShopActivity;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.JobberDetailModel;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.activity.ClientCompanyDetailActivity1;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.UnslidingViewPager;
import com.gardarex.employer.content.view.tablayout.SlidingTabLayout;
import com.gardarex.employer.content.widgets.LoginDialog;
import com.gardarex.employer.fragment.jobber.BoutiqueInfoDetailFragment;
import com.gardarex.employer.fragment.jobber.ChoiseProjectFragment;
import com.gardarex.employer.fragment.jobber.CommentFragment;
import com.gardarex.employer.fragment.jobber.JobberInfoDetailFragment;
import com.gardarex.employer.fragment.jobber.ServiceAddressFragment;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.ScreenCaptureImage;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.miniapputils.ShareWXMiniAppUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务人员详情界面
 */
public class JobberInfoActivity extends BaseConfigActivity implements SessionManager.FavoriteListener {
	@BindView(R.id.tv_server_info_jobname)
	TextView tv_server_info_jobname;// 阿姨工种
	@BindView(R.id.tv_server_info_jobprice)
	TextView tv_server_info_jobprice;// 价格
	@BindView(R.id.tv_server_info_jobPriceUnit)
	TextView tv_server_info_jobPriceUnit;// 价格单位
	@BindView(R.id.tv_jobberinfo_serviceTimes)
	TextView tv_server_info_server_times;// 阿姨的服务次数
	@BindView(R.id.tv_jobberinfo_viewed_count)
	TextView tv_jobberinfo_viewed_count;// 阿姨的收藏数
	@BindView(R.id.tv_jobberinfo_commentScore)
	TextView tv_server_info_commentscore;// 阿姨的评价分数
	@BindView(R.id.tv_server_info_distance)
	TextView tv_server_info_distance;// 距离我的地址
	/**
	 * Stays null until showJobberDetail runs; the favorite callbacks and the favorite click read
	 * it, and onBackPressed returns it.
	 */
	private JobberDetailModel detailModel;
	@BindView(R.id.tv_jobberinfo_myAddress)
	TextView tv_jobberinfo_myAddress;// 我当前的位置
	@BindView(R.id.tv_jobberinfo_serviceAddress)
	TextView tv_jobberinfo_serviceAddress;// 服务的位置

	@BindView(R.id.topView_layout)
	RelativeLayout topView_layout;
	@BindView(R.id.iv_server_info_head)
	CircleImageView iv_server_info_head;// 阿姨的头像
	@BindView(R.id.shou_img)
	TextView shou_img;
	@BindView(R.id.shou_layout)
	LinearLayout shou_layout;

	private com.gardarex.employer.bean.Jobber jobber;// 服务人员信息
	/**
	 * Mirrors the displayed job's id and name, is attached to the business-detail screen, and is
	 * rewritten by updateJobInfo.
	 */
	public Job currentJob;// 当前选择的工作类型
	private boolean isAdJump;// 是否是广告跳转
	private JobberInfoDetailFragment detailFragment;// 阿姨详情首页
	private BoutiqueInfoDetailFragment boutiqueFragment;// 精品详情首页
	private String jobName;// 工种名称
	private Bitmap headBitmap;

	@BindView(R.id.vpager_serverinfo_container)
	UnslidingViewPager vpager_serverinfo_container;
	/**
	 * Positions must line up with tabTitles, because getPageTitle indexes that array with the same
	 * position.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>(4);
	@BindView(R.id.tab_layout)
	SlidingTabLayout tabLayout;
	private String[] tabTitles = new String[] { "详情", "日历", "评价", "地址" };
	@BindView(R.id.tv_title)
	TextView titleTextView;// 标题文字的View
	@BindView(R.id.text1)
	TextView text1;// 位置标题的View

	/**
	 * Requires a non-null "jobber" extra with a non-null property, since both are dereferenced
	 * directly; runs after ButterKnife.bind so the bound views exist.
	 */
	private void loadIntentData() {
		// 获取阿姨信息
		jobber = (Jobber) getIntent().getSerializableExtra("jobber");
		jobName = getIntent().getStringExtra("jobName");
		isAdJump = getIntent().getBooleanExtra("isAdJump", false);
		// 标题显示服务人员姓名
		titleTextView.setText(jobber.realName);
		// Property "3" marks a product-type provider; the same check also picks the price display,
		// the first tab, the share text and the order contact.
		if (jobber.getProperty().equals("3")) {
			text1.setText("产品位置");
		}
		// For service way "2" only the general address is shown; otherwise the general and detail
		// addresses are joined with no separator.
		if ("2".equals(jobber.serviceWay)) {
			tv_jobberinfo_myAddress.setText(CacheApplication.getInstance().address.generalAddr);
		} else {
			tv_jobberinfo_myAddress.setText(CacheApplication.getInstance().address.generalAddr + CacheApplication.getInstance().address.detailAddr);
		}
		// 绑定阿姨信息
		bindJobberInfo();
		// Registers this activity to receive showFavorited and showUnfavorited.
		SessionManager.setListener(this);
	}

	/**
	 * 绑定阿姨的信息
	 */
	private void bindJobberInfo() {
		// Re-enabled by showJobberDetail; a disabled view gets no click, so the favorite handler
		// never runs while detailModel is null.
		shou_layout.setEnabled(false);// 设置收藏按钮不可点击
		// 加载阿姨的头像
		UtilsTools.loadImage_Avatar(this, jobber.headPicLongUrl, iv_server_info_head);
		tv_server_info_jobname.setText(jobber.jobName);
		// Built from the jobber so that openBusinessDetail can pass the current job on.
		currentJob = new Job();
		currentJob.id = jobber.jobId;
		currentJob.jobName = jobber.jobName;

		// Product-type providers show a plain price in 元 with no time unit.
		if (jobber.getProperty().equals("3")) {
			tv_server_info_jobprice.setText(jobber.jobPrice);
			tv_server_info_jobPriceUnit.setText("元");
		} else {
			// priceUnit and priceWay select four layouts. Example: priceUnit "1", priceWay "2",
			// low "80", high "120" and timeUnitStr "小时" give "80-120" and "元/小时". Low and high
			// both "100" give "100" and "元左右/小时".
			if ("1".equals(jobber.priceUnit)) {// 按时间单位计费
				if ("1".equals(jobber.priceWay)) {// 计费模式为一口价
					tv_server_info_jobprice.setText(jobber.jobPrice);// 阿姨的单价

					tv_server_info_jobPriceUnit.setText("元/" + jobber.timeUnitStr);// 阿姨的价格单位
				} else {// 价格区间
					// Both bounds must be integer strings and are compared as numbers, so "080"
					// and "80" count as equal; a non-integer throws NumberFormatException.
					if (Integer.parseInt(jobber.rangePriceLow) == Integer.parseInt(jobber.rangePriceHigh)) {// 最低价格和最高价格相同
						tv_server_info_jobprice.setText(jobber.rangePriceLow);
						tv_server_info_jobPriceUnit.setText("元左右/" + jobber.timeUnitStr);// 阿姨的价格单位
					} else {
						tv_server_info_jobprice.setText(jobber.rangePriceLow + "-" + jobber.rangePriceHigh);
						tv_server_info_jobPriceUnit.setText("元/" + jobber.timeUnitStr);// 阿姨的价格单位
					}
				}
			} else {// 按次计费
				// Per-visit pricing appends the visit length: onceTime "2" with timeUnitStr "小时"
				// gives "元/次(2小时)".
				if ("1".equals(jobber.priceWay)) {// 计费模式为一口价
					tv_server_info_jobprice.setText(jobber.jobPrice);// 阿姨的单价

					tv_server_info_jobPriceUnit.setText("元/次(" + jobber.onceTime + jobber.timeUnitStr + ")");// 阿姨的价格单位
				} else {// 价格区间
					if (Integer.parseInt(jobber.rangePriceLow) == Integer.parseInt(jobber.rangePriceHigh)) {// 最低价格和最高价格相同
						tv_server_info_jobprice.setText(jobber.rangePriceLow);
						tv_server_info_jobPriceUnit.setText("元左右/次(" + jobber.onceTime + jobber.timeUnitStr + ")");// 阿姨的价格单位
					} else {
						tv_server_info_jobprice.setText(jobber.rangePriceLow + "-" + jobber.rangePriceHigh);
						tv_server_info_jobPriceUnit.setText("元/次(" + jobber.onceTime + jobber.timeUnitStr + ")");// 阿姨的价格单位
					}
				}
			}
		}
		tv_server_info_distance.setVisibility(View.VISIBLE);
		// 阿姨的距离
		tv_server_info_distance.setText(jobber.distance);
		tv_server_info_commentscore.setText(jobber.commentScore + "满意");
		tv_jobberinfo_viewed_count.setText(jobber.viewedCount + "收藏");
		tv_server_info_server_times.setText(jobber.serviceTimes);
		// Runs after the jobber fields are rendered; every page receives this same jobber in its
		// arguments.
		setupViewPager();
	}

	// 初始化详情页面和标签
	private void setupViewPager() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("jobber", jobber);
		bundle.putString("jobName", jobName);
		bundle.putBoolean("isAdJump", isAdJump);

		// Both first-page candidates are created, but only the one matching the property is added.
		// shareJobber and the order click read that matching one.
		boutiqueFragment = new BoutiqueInfoDetailFragment();
		boutiqueFragment.setArguments(bundle);

		detailFragment = new JobberInfoDetailFragment();
		detailFragment.setArguments(bundle);

		ChoiseProjectFragment choiseFragment = new ChoiseProjectFragment();
		choiseFragment.setArguments(bundle);

		CommentFragment commentFragment = new CommentFragment();
		commentFragment.setArguments(bundle);

		ServiceAddressFragment serviceAddressFragment = new ServiceAddressFragment();
		serviceAddressFragment.setArguments(bundle);

		// The first page is the product detail for property "3" and the regular detail otherwise;
		// the other three pages are the same for both.
		fragments.add("3".equals(jobber.getProperty()) ? boutiqueFragment : detailFragment);// 精品(产品)服务者首页为精品详情
		fragments.add(choiseFragment);
		fragments.add(commentFragment);
		fragments.add(serviceAddressFragment);
		vpager_serverinfo_container.setAdapter(new JobberPagerAdapter(getSupportFragmentManager()));
		vpager_serverinfo_container.setScanScroll(true);
		// Keeps every page resident, so no page is destroyed and rebuilt while switching tabs.
		vpager_serverinfo_container.setOffscreenPageLimit(fragments.size());
		tabLayout.setViewPager(vpager_serverinfo_container);
		vpager_serverinfo_container.setCurrentItem(0);
	}

	/**
	 * Serves pages and titles by index from fragments and tabTitles.
	 */
	private class JobberPagerAdapter extends FragmentPagerAdapter {

		JobberPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

	/**
	 * 分享服务人员
	 */
	private void shareJobber() {
		String url = "http://app.homeservice.example/page/share/views/shareJobber.html?jobberUserId=" + jobber.jobberUserId;
		String title = "推荐" + jobber.realName + "：";
		StringBuilder sb = new StringBuilder("");
		// Example: job names "A", "B" and "C" join as "A、B、C". An empty job list shows a toast and
		// returns before the screenshot and the share.
		if ("3".equals(jobber.getProperty())) {// 精品服务者首页不是阿姨详情，使用当前工种名称
			sb.append(jobber.jobName);
		} else if (detailFragment.jobList.size() == 0) {
			ToastUtil.getInstance().show("服务项目为空");
			return;
		} else {
			for (int i = 0; i < detailFragment.jobList.size(); i++) {
				sb.append(detailFragment.jobList.get(i).jobName);
				if (i != detailFragment.jobList.size() - 1) {
					sb.append("、");
				}
			}
		}

		ScreenCaptureImage.takeScreenShot(this, getWindow().getDecorView());
		ShareWXMiniAppUtils.shareWebPage(this, title, sb.toString(), "pages/welcome/welcome?isApp=1");
	}

	/**
	 * 打开商家介绍
	 */
	public void openBusinessDetail() {
		// The dialog is handed to ApiClient and is also dismissed on both the error and the
		// success path.
		final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jobberUserId", jobber.jobberUserId);
		params.put("latitude", jobber.jobberAddrLatitude);
		params.put("longitude", jobber.jobberAddrLongitude);
		final String url = "v1/company/byJobber";
		ApiCallback listener = new ApiCallback() {

			@Override
			public void requestError(VolleyError error) {
				loadingDialog.dismiss();
				super.requestError(error);
			}

			@Override
			public void requestSuccess(BaseResultVo baseVo) {
				// Only code 200 parses resultData into Business and opens the company detail with
				// the current job; any other code shows the server message.
				if (baseVo.resultCode == 200) {// 成功
					Business business = new Gson().fromJson(baseVo.resultData, Business.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("curBusiness", business);

					bundle.putSerializable("job", currentJob);
					Intent intent = new Intent(JobberInfoActivity.this, ClientCompanyDetailActivity1.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					ToastUtil.getInstance().show(baseVo.resultMessage);
				}
				loadingDialog.dismiss();

			}
		};
		ApiClient.getQueryDialog(url, this, params, listener, loadingDialog);
	}

	/**
	 * 更新工种的信息
	 */
	public void updateJobInfo(Job job) {
		// currentJob.id takes job.jobId while jobber.jobberJobId takes job.id; the two ids land in
		// different fields.
		currentJob.id = job.jobId;
		currentJob.jobName = job.jobName;
		jobber.jobberJobId = job.id;
		jobber.jobId = job.jobId;
		jobber.jobName = job.jobName;
		jobber.priceUnit = job.priceUnit;
		jobber.priceWay = job.priceWay;
		jobber.mappingRelation = job.mappingRelation;
		jobber.onceTime = job.onceTime;
		jobber.timeUnit = job.timeUnit;
		jobber.timeUnitStr = job.timeUnitStr;
		jobber.rangePriceHigh = job.rangePriceHigh;
		jobber.rangePriceLow = job.rangePriceLow;
		jobber.serviceWay = job.serviceWay;
		jobber.jobPrice = job.jobPrice;
		// priceWay "1" uses jobPrice. With "2", equal bounds "100"/"100" give "100左右" and
		// otherwise e.g. "80-120". Any other priceWay leaves priceStr unchanged. Here the bounds
		// are compared as strings, unlike the numeric check below.
		if ("1".equals(job.priceWay)) {
			jobber.priceStr = job.jobPrice;
		} else if ("2".equals(job.priceWay)) {
			if (job.rangePriceLow.equals(job.rangePriceHigh)) {// 最低和最高价格相同
				jobber.priceStr = (job.rangePriceHigh + "左右");
			} else {
				jobber.priceStr = (job.rangePriceLow + "-" + job.rangePriceHigh);
			}
		}
		// 阿姨工种的名称
		tv_server_info_jobname.setText(job.jobName);

		// Same four-way formatting as bindJobberInfo but with no property "3" branch, so a
		// product-type provider also gets unit text here.
		if ("1".equals(jobber.priceUnit)) {// 按时间单位计费
			if ("1".equals(jobber.priceWay)) {// 计费模式为一口价
				tv_server_info_jobprice.setText(jobber.jobPrice);// 阿姨的单价

				tv_server_info_jobPriceUnit.setText("元/" + jobber.timeUnitStr);// 阿姨的价格单位
			} else {// 价格区间
				if (Integer.parseInt(jobber.rangePriceLow) == Integer.parseInt(jobber.rangePriceHigh)) {// 最低价格和最高价格相同
					tv_server_info_jobprice.setText(jobber.rangePriceLow);
					tv_server_info_jobPriceUnit.setText("元左右/" + jobber.timeUnitStr);// 阿姨的价格单位
				} else {
					tv_server_info_jobprice.setText(jobber.rangePriceLow + "-" + jobber.rangePriceHigh);
					tv_server_info_jobPriceUnit.setText("元/" + jobber.timeUnitStr);// 阿姨的价格单位
				}
			}
		} else {// 按次计费
			if ("1".equals(jobber.priceWay)) {// 计费模式为一口价
				tv_server_info_jobprice.setText(jobber.jobPrice);// 阿姨的单价

				tv_server_info_jobPriceUnit.setText("元/次(" + jobber.onceTime + jobber.timeUnitStr + ")");// 阿姨的价格单位
			} else {// 价格区间
				if (Integer.parseInt(jobber.rangePriceLow) == Integer.parseInt(jobber.rangePriceHigh)) {// 最低价格和最高价格相同
					tv_server_info_jobprice.setText(jobber.rangePriceLow);
					tv_server_info_jobPriceUnit.setText("元左右/次(" + jobber.onceTime + jobber.timeUnitStr + ")");// 阿姨的价格单位
				} else {
					tv_server_info_jobprice.setText(jobber.rangePriceLow + "-" + jobber.rangePriceHigh);
					tv_server_info_jobPriceUnit.setText("元/次(" + jobber.onceTime + jobber.timeUnitStr + ")");// 阿姨的价格单位
				}
			}
		}
	}

	// 获取阿姨的详情成功时回调显示数据
	public void showJobberDetail(JobberDetailModel detail) {
		// Called with the fetched detail. It enables favoriting, sets the icon from hasCollect and
		// fills the service address.
		detailModel = detail;
		shou_layout.setEnabled(true);// 设置收藏按钮可以点击
		if (detailModel.hasCollect) {
			shou_img.setBackgroundResource(R.drawable.icon_recommend_follow);
		} else {
			shou_img.setBackgroundResource(R.drawable.icon_unfollow);
		}
		// 服务方式为 2 时显示完整地址
		if ("2".equals(jobber.serviceWay)) {
			tv_jobberinfo_serviceAddress.setText(detail.jobberGeneralAddr + " " + detail.jobberDetailAddr);
		} else {
			tv_jobberinfo_serviceAddress.setText(detail.jobberGeneralAddr);
		}
	}

	@Override
	public void showFavorited(boolean progress, String msg, TextView button) {
		button.setBackgroundResource(R.drawable.icon_recommend_follow);
		detailModel.hasCollect = true;
		ToastUtil.getInstance().show(msg);
	}

	@Override
	public void showUnfavorited(boolean progress, String msg, TextView button) {
		button.setBackgroundResource(R.drawable.icon_unfollow);
		detailModel.hasCollect = false;
		ToastUtil.getInstance().show(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the share SDK receives results from its own screens.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// Request code 3 comes from the order button; on RESULT_OK this screen removes itself
		// through removeFromStack.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			removeFromStack();
		}
	}

	@Override
	public void onBackPressed() {
		// Hands the detail, with any favorite change, back to the caller; it is null if the detail
		// never arrived.
		setResult(RESULT_OK, new Intent().putExtra("jobberDetailModel", detailModel));
		super.onBackPressed();
	}

	@OnClick({R.id.shou_layout, R.id.imgv_back, R.id.ll_business_detail_share, R.id.shangjiang_layout,
			R.id.phone_layout, R.id.xiadan_layout})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_back: // 点击返回
			onBackPressed();
			break;
		case R.id.shangjiang_layout:// 查看商家
			openBusinessDetail();
			break;
		case R.id.phone_layout:
			PhoneUtils2.dial(jobber.contactTelephone, JobberInfoActivity.this);
			break;
		case R.id.shou_layout:// 收藏或取消收藏
			// The current state is passed so SessionManager can choose between adding and
			// removing; the outcome arrives in showFavorited or showUnfavorited.
			boolean hasCollect = detailModel.hasCollect;
			SessionManager.toggleFavorite(JobberInfoActivity.this, jobber.jobberUserId, hasCollect, shou_img);
			break;
		case R.id.ll_business_detail_share: // 分享
			shareJobber();
			break;
		case R.id.xiadan_layout: // 点击下单
			if (SessionManager.isLoggedIn()) {
				Intent intent = null;
				// Service way "1" with an empty employer address id goes to address entry first;
				// employerAddress itself must be non-null here.
				if ("1".equals(jobber.serviceWay) && TextUtils.isEmpty(jobber.employerAddress.id)) {// 服务方式为 1 且没有地址时先添加地址
					intent = new Intent(JobberInfoActivity.this, AddressAddActivity.class);
				} else {// 否则直接进入下单页面
					intent = new Intent(JobberInfoActivity.this, SendOrderShopActivity.class);
				}
				intent.putExtra("jobber", jobber);
				// 联系人的用户id和昵称
				if (jobber.getProperty().equals("3")) {
					intent.putExtra("userId", boutiqueFragment.getContactImUserName());
					intent.putExtra("nick", boutiqueFragment.getContactPerson());
				} else {
					intent.putExtra("userId", detailFragment.getContactImUserName());
					intent.putExtra("nick", detailFragment.getContactPerson());
				}
				// Request code 3 is matched in onActivityResult.
				startActivityForResult(intent, 3);
			} else {
				LoginDialog.showLoginDialog(JobberInfoActivity.this);
			}
			break;
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobberinfo);
		// Must run before loadIntentData, which writes into the bound views.
		ButterKnife.bind(this);
		// 加载阿姨的信息
		loadIntentData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (headBitmap != null && !headBitmap.isRecycled()) {
			headBitmap.recycle();
			headBitmap = null;
		}
	}
}
