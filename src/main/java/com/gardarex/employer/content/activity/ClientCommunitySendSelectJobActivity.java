/*
 * Shows the service jobs cached under E_SEND_CURRENT_STAFF_JOB_LIST as a flow of tappable tags and
 * hands the chosen one back to the caller. onCreate binds the views and styles the title bar
 * before it builds the tags, so the bound fields are set before loadServiceJobs runs. Tapping a
 * tag puts that ServiceJob in the result under "bean" with RESULT_OK and then calls
 * removeFromStack. The back button goes through onBackPressed and sets no result here.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.ServiceJob;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.Flow2Layout;
import com.gardarex.employer.util.cache.ACache;
import com.gardarex.employer.util.cache.CacheLocationKey;

import java.util.List;

public class ClientCommunitySendSelectJobActivity extends BaseConfigActivity {

	@BindView(R.id.include_titlebar)
	RelativeLayout rl_title_bat;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.flowLayout)
	Flow2Layout flow2Layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_send_select_job);
		ButterKnife.bind(this);
		tv_title.setText("选择项目");
		rl_title_bat.setBackgroundColor(ContextCompat.getColor(this,R.color.pink));

		loadServiceJobs();
	}

	@OnClick({ R.id.imgv_back })
	public void viewClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_back://返回按钮
			onBackPressed();
			break;
		}
	}

	// 从缓存读取服务项目并逐个生成可点击的标签
	private void loadServiceJobs(){
		// The cached object is cast without a check, so it must have been stored under this key as
		// a List of ServiceJob before this screen opens.
		List<ServiceJob> serviceJobList = (List<ServiceJob>) ACache.get(this).getAsObject(CacheLocationKey.E_SEND_CURRENT_STAFF_JOB_LIST);

		// With a missing or empty list the toast shows and the screen closes. No tags are then
		// added.
		if (serviceJobList == null || serviceJobList.size() == 0){
			ToastUtil.getInstance().show("暂无服务项目");
			removeFromStack();
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		for (final ServiceJob serviceJob : serviceJobList) {
			// Passing flow2Layout with attachToRoot false lets the inflater resolve the tag's
			// layout attributes without adding the view yet; it is added once, at the end of the
			// loop.
			TextView tv_label = (TextView) inflater.inflate(R.layout.tv_stroke1_radio6, flow2Layout, false);
			ViewGroup.MarginLayoutParams mParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// 5 dp is converted to pixels for the current screen density, so the gap around each
			// tag has the same physical size on every device.
			int distance = DensityUtils.dipToPx(this, 5.0F);
			mParams.rightMargin= distance;
			mParams.leftMargin = distance;
			mParams.topMargin = distance;
			mParams.bottomMargin = distance;
			tv_label.setText(serviceJob.getJobName());
			tv_label.setTextColor(ContextCompat.getColor(this,R.color.pink));
			tv_label.setLayoutParams(mParams);
			tv_label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// serviceJob is a final loop variable captured by the listener, so each tag
					// returns its own item rather than the last one.
					intent.putExtra("bean",serviceJob);
					setResult(RESULT_OK,intent);
					removeFromStack();
				}
			});
			flow2Layout.addView(tv_label);
		}
	}
}
