/*
 * Shows a salary filter screen with a collapsible grid of nine fixed salary ranges and a
 * collapsible section of previously used service items. onCreate binds the title bar, the three
 * clickable images and the grid adapter. Presses on the images arrive in onViewClick, which shows
 * or hides a section. A tap on a grid cell arrives in onItemClick, which copies the chosen range
 * into the salary text.
 */
package com.gardarex.employer.activity.jobber;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.view.MyGridView;

/**
 * 筛选服务项目活动
 */
public class FilterJobActivity extends ThemeActivity implements AdapterView.OnItemClickListener {

	private RelativeLayout titleLayout;// 标题栏布局
	private ImageView backImage;// 返回按钮
	private TextView titleView;// 标题

	private TextView xinziText;// 薪资 文本框
	private ImageView xinziImage;// 展开薪资布局的图片
	private ImageView yongguoImage;// 展开用过项目的图片
	private LinearLayout yongguoItemLayout;// 用过项目展开布局
	private MyGridView priceGridView;// 薪资布局
	private ArrayAdapter<String> priceAdapter;// 薪资适配器
	/**
	 * Sized for exactly the nine entries assigned in onCreate; index 8 is the catch-all option.
	 */
	private String[] priceOptions = new String[9];// 薪资选项

	@Override
	public void onViewClick(int id) {
		switch (id) {
		case R.id.imgv_back:// 点击返回
			onBackPressed();
			break;

		case R.id.imgv_filter_job_xinzi:// 展开或收起薪资选项
			// isShown is false when the view or any ancestor is hidden, so each press flips
			// between collapsed and expanded based on what is actually on screen.
			if (priceGridView.isShown()) {
				priceGridView.setVisibility(View.GONE);
			} else {
				priceGridView.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.imgv_filter_job_yongguo:// 展开或收起用过的服务项目
			if (yongguoItemLayout.isShown()) {
				yongguoItemLayout.setVisibility(View.GONE);
			} else {
				yongguoItemLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_job);

		titleLayout = (RelativeLayout) findViewById(R.id.rl_filter_job_title);

		// 版本在 4.4 以下时，为标题栏四周设置内边距
		if (Build.VERSION.SDK_INT < 19) {
			// titlePadding is inherited from the base activity; the padding is applied only below
			// API 19.
			titleLayout.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
		}

		backImage = (ImageView) findViewById(R.id.imgv_back);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.title_activity_filter_job);

		xinziText = (TextView) findViewById(R.id.tv_filter_job_xinzi);
		xinziImage = (ImageView) findViewById(R.id.imgv_filter_job_xinzi);
		yongguoImage = (ImageView) findViewById(R.id.imgv_filter_job_yongguo);
		yongguoItemLayout = (LinearLayout) findViewById(R.id.ll_filter_job_yongguo_item);
		priceGridView = (MyGridView) findViewById(R.id.gv_filter_job_xinzi);

		// The ids of these three views are the cases onViewClick switches on.
		setOnClickListeners(backImage, xinziImage, yongguoImage);
		
		// 薪资
		priceOptions[0] = "1000以下";
		priceOptions[1] = "1000-2000";
		priceOptions[2] = "2000-3000";
		priceOptions[3] = "3000-4000";
		priceOptions[4] = "4000-5000";
		priceOptions[5] = "5000-8000";
		priceOptions[6] = "8000-10000";
		priceOptions[7] = "10000以上";
		priceOptions[8] = "全部";
		
		priceAdapter = new ArrayAdapter<String>(this, R.layout.filter_job_array_item, priceOptions);
		priceGridView.setAdapter(priceAdapter);
		priceGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Switching on the parent id lets more lists share this listener; in onCreate only the
		// salary grid registers it.
		switch (parent.getId()) {
		// 点击薪资选项
		case R.id.gv_filter_job_xinzi:
			// Example: tapping position 2 writes "2000-3000" into the salary text, and position 8
			// writes the catch-all option.
			String price = priceAdapter.getItem(position).toString();
			xinziText.setText(price);
			break;
		}
	}
}
