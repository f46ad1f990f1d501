/*
 * Shows a searchable, paged list of almanac entries from the v1/chinseCalendar endpoint and lets
 * the user pick one as the current recommended job. Editing the search box and pulling down both
 * reset pageNo to 1, while pulling up advances it. All three paths call loadAlmanacs with the
 * current search text. Each request is tagged with requestSeq so that only the newest reply is
 * applied. Tapping an entry stores its job fields, updates application.currentJob, notifies
 * watchers, returns RESULT_OK and closes the screen.
 */
package com.gardarex.employer.activity.mycenter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.gardarex.employer.adapter.address.AlmanacAdapter;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Almanac;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.util.cache.SPUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlmanacActivity extends ThemeActivity implements TextWatcher, OnItemClickListener, OnRefreshListener2<ListView> {
	
	@ViewInject(value = R.id.imgv_back)
	private ImageView backButton;
	
	@ViewInject(value = R.id.tv_title)
	private TextView titleView;
	
	@ViewInject(value = R.id.edit_almanac_search)
	private EditText searchEdit;
	
	@ViewInject(value = R.id.list_almanac_data)
	private PullToRefreshListView almanacList;
	
	@ViewInject(value = R.id.tv_almanac_empty)
	private TextView emptyView;
	
	private List<Almanac> almanacs = new ArrayList<Almanac>();
	private AlmanacAdapter adapter;
	
	/**
	 * Only whether this extra is non-empty matters: loadAlmanacs then sends isInto=1 and never
	 * forwards the extra's own value.
	 */
	private String intoFlag;
	
	/**
	 * The next page to request. It is rolled back by one when a later page fails, so the next
	 * pull-up retries that page.
	 */
	private int pageNo = 1;

	/**
	 * Incremented once per request, and any reply whose captured seq differs is ignored. For
	 * example, typing "a" then "ab" issues seq 1 and 2; if the reply for 1 arrives last, 1 != 2,
	 * so it is dropped and the "ab" results stay.
	 */
	private int requestSeq;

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
	public void afterTextChanged(Editable s) {
		// Any edit restarts from page 1, so results for the new keyword replace the list instead
		// of being appended to it.
		pageNo = 1;
		loadAlmanacs(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_almanac);
		ViewUtils.inject(this);
		
		setOnClickListeners(backButton);
		
		titleView.setText("万年历查询");
		// 4.4以下设置标题栏边距
		if (android.os.Build.VERSION.SDK_INT < 19) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.rv_almanac_title);
			rl.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
		}
		adapter = new AlmanacAdapter(this, almanacs);
		searchEdit.addTextChangedListener(this);
		almanacList.getRefreshableView().setAdapter(adapter);
		almanacList.getRefreshableView().setOnItemClickListener(this);
		almanacList.setMode(Mode.BOTH);
		almanacList.getRefreshableView().setSelector(new ColorDrawable(0));
		almanacList.setOnRefreshListener(this);
		
		intoFlag = getIntent().getStringExtra("isInto");
		
		loadAlmanacs("");
	}
	
	private void loadAlmanacs(String keyWord) {
		// pageNo is captured here because the field can change before the reply arrives. The
		// callback uses this snapshot to choose between replace, append and rollback.
		final int requestPage = pageNo;
		final int seq = ++requestSeq;
		Map<String, String> params = new HashMap<>();
		params.put("keyWord", keyWord);
		params.put("pageNo", pageNo + "");
		if (!TextUtils.isEmpty(intoFlag)) {
			params.put("isInto", "1");
		}
		ApiCallback callback = new ApiCallback() {

			@Override
			public void requestSuccess(BaseResultVo baseResultVo) {
				if (seq != requestSeq) {
					return;
				}
				if (baseResultVo.resultCode == 200) {
					List<Almanac> tempAlmanacs = new Gson().fromJson(baseResultVo.resultData, new TypeToken<List<Almanac>>(){}.getType());
					// Gson returns null for null resultData, so an empty list stands in; for page
					// 1 this leads to the empty-view branch below.
					if (tempAlmanacs == null) {
						tempAlmanacs = new ArrayList<Almanac>();
					}
					// Page 1 replaces the list and later pages append to it, so the page this
					// request asked for decides which.
					if (requestPage == 1) {
						almanacs.clear();
						almanacs = tempAlmanacs;
					} else {
						almanacs.addAll(tempAlmanacs);
					}
					if (almanacs == null || almanacs.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
						almanacList.setVisibility(View.GONE);
					} else {
						emptyView.setVisibility(View.GONE);
						almanacList.setVisibility(View.VISIBLE);
					}
					adapter.setAlmanacs(almanacs);
					almanacList.onRefreshComplete();
					// An empty page switches pull-up off so no further pages are requested. Any
					// non-empty page, for example after a pull-down, switches it back on.
					if (tempAlmanacs.size() == 0) {
						almanacList.setMode(Mode.PULL_FROM_START);
					} else {
						almanacList.setMode(Mode.BOTH);
					}
				} else {
					// Undoes the pull-up increment: a failed page 3 sets pageNo back to 2, so the
					// next pull-up asks for page 3 again. A failure on page 1 leaves pageNo at 1.
					if (requestPage > 1) {
						pageNo = requestPage - 1;
					}
					almanacList.onRefreshComplete();
					ToastUtil.getInstance().show(baseResultVo.resultMessage);
				}
			}
			
		};
		ApiClient.getQueryDialog("v1/chinseCalendar", this, params, callback, null);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is treated as offset by one from the almanacs index, so tapped position 1
		// reads index 0.
		Almanac almanac = almanacs.get(position - 1);
		SPUtil.put(this, "last_job_id", almanac.recommendJobId);
		SPUtil.put(this, "last_job_name", almanac.recommendJob);
		SPUtil.put(this, "ServiceWay", almanac.recommendJobServiceWay);
		SPUtil.put(this, "last_job_picurl", almanac.jobPicUrl);
		
		//首页刷新兼职标记
		SPUtil.put(this, "mainfragmnet_isUpdateJob", "1");
		// Besides the stored copies, the shared current job is updated in memory and passed to
		// SERVICE_JOB watchers before this screen closes.
		application.currentJob.id = almanac.recommendJobId;
		application.currentJob.jobName = almanac.recommendJob;
		application.currentJob.serviceWay = almanac.recommendJobServiceWay;
		application.watcher.notifyWatchers(NotifyType.SERVICE_JOB, application.currentJob);
		//设置返回值
		setResult(RESULT_OK);
		removeFromStack();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNo = 1;
		loadAlmanacs(searchEdit.getText().toString());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNo++;
		loadAlmanacs(searchEdit.getText().toString());
	}
}
