/*
 * Shows the employer details for one order, passed in as a serialized UserOrder extra. The header
 * shows name, price with job name, avatar, and either the address or the distance, and a
 * radio-button tab strip drives a pager that cannot be swiped. onCreate fills the header, then
 * builds the fragment array, with two or three pages depending on serviceWay. The same extras
 * bundle becomes every fragment's arguments. The fragments array is shared with the inner pager
 * adapter, so it must be built before setAdapter is called.
 */
package com.gardarex.jobber.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.fragment.ServerAddressFragment;
import com.gardarex.employer.content.fragment.ServerCommentDetialFragment;
import com.gardarex.employer.content.fragment.ServerEmployerDetialInfoFragment;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.view.UnslidingViewPager;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.jobber.bean.UserOrder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 订单雇主的详情
 */
@SuppressLint("NewApi")
public class EmployerDetialActivity extends BaseConfigActivity implements
		View.OnClickListener {

	@ViewInject(R.id.txt_page_title)
	private TextView tvTitle;
	@ViewInject(R.id.img_register_return)
	private ImageView ivReturn;
	@ViewInject(R.id.imgv_employer_detail_head)
	private CircleImageView ivAvatar;
	@ViewInject(R.id.employer_detial_name)
	private TextView tvName;
	@ViewInject(R.id.employer_detial_job_name)
	private TextView tvJob;
	@ViewInject(R.id.employer_detial_address_info)
	private TextView tvaddress;
	@ViewInject(R.id.server_info_line_two)
	private RelativeLayout serverInfoLine2;
	@ViewInject(R.id.tv_employer_detail_distance)
	private TextView tvDistance;
	@ViewInject(R.id.tv_employer_detail_phone)
	private TextView tvPhone;
	@ViewInject(R.id.rdoGrp_employerinfo_detial)
	private RadioGroup rdoGroup;
	@ViewInject(R.id.vpager_employerinfo_container)
	private UnslidingViewPager viewPager;
	/**
	 * Pages in the same order as the radio buttons: index 0 is details, 1 is comments and, when
	 * present, 2 is the third page; the check listener depends on that order.
	 */
	private Fragment[] fragments;
	private UserOrder userOrder;

	/**
	 * The back icon closes the screen; the phone text dials the employer's number taken from
	 * userOrder, which onCreate sets before any click can arrive.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_register_return:
			this.finish();
			break;

		case R.id.tv_employer_detail_phone:
			PhoneUtils2.dial(userOrder.employerPhoneNumber, this);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobber_activity_employer_detial);
		// Must run after setContentView, since it looks the views up in that layout, and before
		// any field above is touched.
		ViewUtils.inject(this);
		ivReturn.setOnClickListener(this);
		tvPhone.setOnClickListener(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching Intent must carry an extras bundle with a serializable "userOrder" entry.
		userOrder = (UserOrder) bundle.getSerializable("userOrder");
		tvTitle.setText(userOrder.employerContactPerson + "详情");
		tvName.setText(userOrder.employerContactPerson);
		// For example, totalPrice "80" and jobberJobName "Cleaning" give "80(Cleaning)".
		tvJob.setText(userOrder.totalPrice + "(" + userOrder.jobberJobName + ")");
		UtilsTools.loadImage_Avatar(this, userOrder.employerHeadIcon, ivAvatar);
		ServerEmployerDetialInfoFragment employerDetial = new ServerEmployerDetialInfoFragment();
		// Both fragments receive the whole extras bundle, so they read the same order the header
		// shows.
		employerDetial.setArguments(bundle);
		ServerCommentDetialFragment commentDetial = new ServerCommentDetialFragment();
		commentDetial.setArguments(bundle);

		// serviceWay is compared as the string "1"; any other value, including null, takes the
		// two-page branch, because equals on the literal returns false for null.
		if ("1".equals(userOrder.serviceWay)) {
			// serviceWay=1：按顺序依次为详情、评论、服务地图

			tvaddress.setVisibility(View.GONE);
			tvDistance.setText(userOrder.distance);
			ServerAddressFragment serverAddress = new ServerAddressFragment();
			serverAddress.setArguments(bundle);
			// Three pages here, so index 2 in the check listener has a page to show.
			fragments = new Fragment[] { employerDetial, commentDetial,
					serverAddress };

		} else {
			// 其他 serviceWay：按顺序依次为详情、评论
			tvaddress.setText(userOrder.serviceAddr);
			// Only two pages, which is why the third radio button is hidden below: index 2 would
			// have no fragment.
			fragments = new Fragment[] { employerDetial, commentDetial };
			// 去掉“服务地图”选项及第二行信息
			findViewById(R.id.rdoBtn_serverInfo_baiduMap).setVisibility(
					View.GONE);
			serverInfoLine2.setVisibility(View.GONE);
			// 隐藏距离
			tvDistance.setVisibility(View.GONE);
		}

		// The adapter reads the fragments field on each call, so it sees the array chosen above.
		EmployerPagerAdapter adapter = new EmployerPagerAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Maps each radio id to a fixed page index; checking a button moves the pager.
		rdoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rdoBtn_serverInfo_employer_detial:
					viewPager.setCurrentItem(0);
					break;

				case R.id.rdoBtn_serverInfo_comment_detial:
					viewPager.setCurrentItem(1);
					break;

				case R.id.rdoBtn_serverInfo_baiduMap:
					viewPager.setCurrentItem(2);
					break;
				}
			}
		});
		View selectedRg;
		// A missing extra defaults to true, which opens on the first page.
		boolean income = intent.getBooleanExtra("isReceivedOrder", true);
		// For example, isReceivedOrder false with serviceWay "1" gives three pages and opens page
		// 2; with any other serviceWay the length is 2, so page 0 is used even when
		// isReceivedOrder is false.
		if (income || fragments.length < 3) {

			viewPager.setCurrentItem(0);
			selectedRg = rdoGroup.getChildAt(0);
		} else {
			viewPager.setCurrentItem(2);
			// Relies on the group's third child being the button for page 2; checking it also
			// fires the listener above, which sets the same page.
			selectedRg = rdoGroup.getChildAt(2);
		}
		((RadioButton) selectedRg).setChecked(true);

	}

	/**
	 * Serves the fixed fragments array; FragmentPagerAdapter keeps created fragments in the
	 * manager and calls getItem only for pages it has not made yet.
	 */
	class EmployerPagerAdapter extends FragmentPagerAdapter {

		public EmployerPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

	}

}
