/*
 * Shows the companies the user follows, read from v1/fav/MyfollowCompany with type 2, in a list
 * paged by pull-down (page 1) and pull-up (next page). Nothing is loaded in onCreate. Each
 * onResume while logged in starts a programmatic pull-down refresh, so the list reloads whenever
 * the screen returns to the front. Tapping a row fetches that company's full record using the
 * stored coordinates and opens ClientCompanyDetailActivity1 with it.
 */
package com.gardarex.employer.activity.mycenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.adapter.address.CompanyAttentionAdapter;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.CompanyAttentionModel;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.activity.ClientCompanyDetailActivity1;
import com.gardarex.employer.content.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyAttentionActivity extends ThemeActivity implements OnItemClickListener, OnRefreshListener2<ListView> {

	@ViewInject(value = R.id.include_action_bar)
	private RelativeLayout actionBar;
	
	@ViewInject(value = R.id.imgv_back)
	private ImageView backButton;
	
	@ViewInject(value = R.id.tv_title)
	private TextView titleView;
	
	@ViewInject(value = R.id.lv_company_attention_content)
	private PullToRefreshListView attentionList;
	
	private CompanyAttentionAdapter adapter;
	private List<CompanyAttentionModel> attentions = new ArrayList<>();
	
	/**
	 * The last page requested. Pull-up raises it and an empty later page lowers it again, so it
	 * tracks the last page that held data.
	 */
	private int pageNo = 1;

	@Override
	public void onViewClick(int viewId) {
		switch (viewId) {
		case R.id.imgv_back:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_attention);
		ViewUtils.inject(this);
		
		// Below API 19 the inherited titlePadding is applied as padding on all four sides of the
		// action bar.
		if (android.os.Build.VERSION.SDK_INT < 19) {
			actionBar.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
		}
		
		setOnClickListeners(backButton);
		titleView.setText(R.string.title_activity_company_attention);
		
		initList();
	}
	
	/**
	 * 初始化fun: initList
	 */
	private void initList() {
		adapter = new CompanyAttentionAdapter(this, attentions);
		attentionList.getRefreshableView().setAdapter(adapter);
		attentionList.getRefreshableView().setOnItemClickListener(this);
		attentionList.setMode(Mode.BOTH);
		attentionList.setOnRefreshListener(this);
		attentionList.getRefreshableView().setSelector(new ColorDrawable(0));
	}
	
	/**
	 * 开始刷新fun: startRefresh
	 */
	private void startRefresh(){
		// Posted to the main-thread queue, so it runs after onResume has returned rather than
		// inside it.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// setRefreshing reports the refresh to onPullDownToRefresh only when the current
				// mode is pull-from-start. Forcing that mode here makes every resume reload page
				// 1.
				if (!attentionList.getCurrentMode().equals(PullToRefreshListView.Mode.PULL_FROM_START)) {
					attentionList.setCurrentMode(PullToRefreshListView.Mode.PULL_FROM_START);
				}
				attentionList.setRefreshing();
			}
		});
	}
	
	private void loadAttentions(){
		Map<String, String> params = new HashMap<>();
		params.put("type", "2");
		params.put("pageNo", pageNo + "");
		
		ApiCallback callback = new ApiCallback() {

			@Override
			public void requestError(VolleyError error) {
				attentionList.onRefreshComplete();
				super.requestError(error);
			}

			@Override
			public void requestSuccess(BaseResultVo baseResultVo) {
				if (baseResultVo.resultCode == 200) {
					List<CompanyAttentionModel> tempAttentions = new Gson().fromJson(baseResultVo.resultData, new TypeToken<List<CompanyAttentionModel>>(){}.getType());
					// Page 1 swaps in the new list when it has rows and otherwise empties the
					// current one, so a refresh that returns nothing clears stale rows.
					if (pageNo == 1) {
						if (tempAttentions != null && tempAttentions.size()>0) {
							attentions = tempAttentions;
						}else{
							attentions.clear();
						}
					} else {
						if (tempAttentions != null && tempAttentions.size()>0) {
							attentions.addAll(tempAttentions);
						}else{
							// Undoes the pull-up increment: if page 3 is empty, pageNo goes back
							// to 2 and the next pull-up asks for page 3 again.
							pageNo--;
							ToastUtil.getInstance().show("没有更多商家啦！！！");
						}
					}
					// Required because attentions may now be a different list object from the one
					// the adapter was built with.
					adapter.setCompanies(attentions);
				}else {
					ToastUtil.getInstance().show(baseResultVo.resultMessage);
				}
				// Runs after both the 200 branch and the error-code branch, so the pull indicator
				// closes after any server response.
				attentionList.onRefreshComplete();
			}
		};
		ApiClient.getQueryWithTicketDialog("v1/fav/MyfollowCompany", this, params, true, callback, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent's adapter rather than by indexing attentions, so
		// positions line up with any header rows the list view wraps around this adapter.
		CompanyAttentionModel cam = (CompanyAttentionModel) parent.getAdapter().getItem(position);
		openCompanyDetail(cam);
	}

	/**
	 * fun: openCompanyDetail
	 * 跳转到公司详情
	 */
	public void openCompanyDetail(CompanyAttentionModel cam) {
		Map<String, String> params = new HashMap<>();
		params.put("jobberUserId", cam.jobberUserId);
		//当前位置
		params.put("latitude", application.address.latitude);
		params.put("longitude", application.address.longitude);
		ApiCallback cb = new ApiCallback() {

			@Override
			public void requestError(VolleyError error) {
				super.requestError(error);
			}

			@Override
			public void requestSuccess(BaseResultVo baseResultVo) {
				if (baseResultVo.resultCode == 200) {
					Business b = new Gson().fromJson(baseResultVo.resultData, Business.class);
					// The decoded Business is passed as a Serializable extra under the key
					// curBusiness.
					Bundle bundle = new Bundle();
					bundle.putSerializable("curBusiness", b);
					Intent intent = new Intent(CompanyAttentionActivity.this, ClientCompanyDetailActivity1.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					ToastUtil.getInstance().show(baseResultVo.resultMessage);
				}
			}
		};
		ApiClient.getQueryWithTicketDialog("v1/company/byJobber", this, params, true, cb, null);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNo = 1;
		loadAttentions();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With an empty list, pull-up asks for page 1 instead of page 2, so a first load that
		// found nothing is retried from the start.
		if (attentions.size() <= 0) {
			pageNo = 1;
		}else{			
			pageNo++;
		}
		loadAttentions();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//刷新
		if (SessionManager.isLoggedIn()) {
			startRefresh();
		}
	}
}
