/*
 * Lets the user pick one job and hands it back to the caller as the "currentJob" extra with
 * RESULT_OK. Choices come from three tag areas or from a text search over JobDataCache.jobList
 * that runs on every edit. The tag areas show past selections read from HistorySearchDAO, plus the
 * hot and recommended jobs that arrive in onJobLists. Tag taps, search-result taps and the confirm
 * button all end in confirmJobSelection, which records the choice as history before closing. The
 * selected* fields are shared state: setSelectedJob writes them, the confirm button requires them,
 * and the job-note dialog reads the name and service way from them.
 */
package com.gardarex.employer.activity.jobber;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.util.JobberJobUtil;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.adapter.JobSearchResultAdapter;
import com.gardarex.employer.content.utils.JobRecommendLoader;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.db.dao.HistorySearchDAO;
import com.gardarex.employer.db.dao.model.HistorySearch;
import com.gardarex.employer.myinterface.JobListsCallback;
import com.gardarex.employer.myinterface.PairStringCallback;
import com.gardarex.employer.myinterface.VolleyStringCallback;
import com.gardarex.employer.util.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * The callback interfaces it implements are how it receives text edits, result-list taps and the
 * data it asks loaders and utilities for, passing itself as the listener.
 */
public class SearchActivity extends ThemeActivity implements TextWatcher, AdapterView.OnItemClickListener, VolleyStringCallback, PairStringCallback, JobListsCallback {

	@ViewInject(R.id.rv_search_title)
	private RelativeLayout titleLayout;					//标题布局
	@ViewInject(R.id.img_search_back)
	private ImageView backImage;						//返回
	@ViewInject(R.id.edit_search_searchText)
	private EditText searchEditText;					//搜索输入框
	@ViewInject(R.id.sv_search_otherProject)
	private ScrollView otherProjectScroll;				//其他项目布局
	@ViewInject(R.id.lv_search_recommend1)
	private LinearLayout recommendLayout1;				//推荐选项布局1
	@ViewInject(R.id.lv_search_recommend2)
	private LinearLayout recommendLayout2;				//推荐选项布局2
	@ViewInject(R.id.lv_search_hot1)
	private LinearLayout hotLayout1;					//热门选项布局1
	@ViewInject(R.id.lv_search_hot2)
	private LinearLayout hotLayout2;					//热门选项布局2
	@ViewInject(R.id.lv_search_history1)
	private LinearLayout historyLayout1;				//历史选项布局1
	@ViewInject(R.id.lv_search_history2)
	private LinearLayout historyLayout2;				//历史选项布局2
	@ViewInject(R.id.listview_search_result)
	private ListView resultListView;					//搜索结果布局
	@ViewInject(R.id.tv_search_empty_view)
	private TextView emptyView;							//搜索结果空布局
	@ViewInject(R.id.imgbtn_search_jobNote)
	private ImageButton jobNoteButton;					//项目注意事项
	@ViewInject(R.id.btn_search_determine)
	private Button determineButton;						//确定

	private List<Job> hotJobs = new ArrayList<>();				//热门项目
	private List<Job> recommendJobs = new ArrayList<>();		//推荐项目
	private List<HistorySearch> historySearches = new ArrayList<>();		//历史选择记录
	private List<Job> searchResults = new ArrayList<>();		//搜索结果

	private JobSearchResultAdapter resultAdapter;				//结果适配器

	/**
	 * Only one tag is highlighted at a time; this remembers it so the next highlight, or a pick
	 * from the search results, can restore its normal look.
	 */
	private TextView selectedView; 						//选中的项目

	/**
	 * All four are set together by setSelectedJob; the id alone gates the note button, while
	 * confirm also needs the name and service way.
	 */
	private String selectedJobId;						//选中的项目id
	private String selectedJobName;						//选中的项目名称
	private String selectedServiceWay;					//选中的项目服务方式
	private String selectedJobPicUrl;					//选中的项目图片


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ViewUtils.inject(this);
		if (Build.VERSION.SDK_INT < 19) {
			titleLayout.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
		}
		setOnClickListeners(new View[]{backImage, jobNoteButton, determineButton});
		// The job maps are fetched only when the shared cache is empty, so reopening this screen
		// can reuse them.
		loadJobData();				//载入项目信息
		// Only the hot and recommended tags depend on this loader; the history tags below are
		// built straight from the local store.
		new JobRecommendLoader(this).loadRecommendJobs();

		//查询历史选项
		historySearches = new HistorySearchDAO().getAll();
		// Each stored selection becomes a tag: three fill the first row and three the second, and
		// the loop stops at the seventh, so at most six are shown.
		if (historySearches != null) {
			for (int i = 0; i < historySearches.size(); i++) {
				String historyItem = historySearches.get(i).jobName;
				TextView selectView1 = createRecommendTextView();
				selectView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag's text is mapped back to its record by name; the inner loop does
						// not stop at the first hit, so if two records share a name the last one's
						// id, service way and picture win.
						TextView textView = (TextView) v;
						setSelectedRecommend(textView);

						String itemName = textView.getText().toString();
						for (int j = 0; j < historySearches.size(); j++) {
							if (historySearches.get(j).jobName.equals(itemName)) {
								setSelectedJob(
										historySearches.get(j).jobId,
										historySearches.get(j).jobName,
										historySearches.get(j).serviceWay,
										historySearches.get(j).jobPicUrl);
							}
						}

						// A history tap confirms at once, which saves the choice again and closes
						// the screen.
						confirmJobSelection(selectedJobId, selectedJobName, selectedServiceWay, selectedJobPicUrl);
					}
				});

				selectView1.setText(historyItem);
				if (historyLayout1.getChildCount() < 3) {			//小于3条在第一组里显示
					historyLayout1.addView(selectView1);
				} else if (historyLayout2.getChildCount() < 3) {		//小于6条显示在第二组里
					historyLayout2.addView(selectView1);
				} else {
					break;
				}
			}
		}

		// Added last; from here on every edit, including the setText in setSelectedJob, runs
		// afterTextChanged.
		searchEditText.addTextChangedListener(this);
		resultListView.setOnItemClickListener(this);
	}

	@Override
	public void onViewClick(int vId) {
		switch (vId) {
			case R.id.img_search_back:
				onBackPressed();					//调用返回键
				break;
			case R.id.imgbtn_search_jobNote:		//项目注意事项
				if (!TextUtils.isEmpty(selectedJobId)) {
					// This activity is passed as the callback for the note request; onFirstString
					// is the handler that shows a note dialog.
					JobberJobUtil.getJob(this, selectedJobId, this);
					return;
				}
				ToastUtil.getInstance().showLong("请输入项目名");
				break;
			case R.id.btn_search_determine:			//确定
				// The picture URL is not checked, so a selection without one can still be
				// confirmed.
				if (TextUtils.isEmpty(selectedJobId) || TextUtils.isEmpty(selectedJobName) || TextUtils.isEmpty(selectedServiceWay)) {
					ToastUtil.getInstance().showLong("请输入项目名");
					return;
				}
				confirmJobSelection(selectedJobId, selectedJobName, selectedServiceWay, selectedJobPicUrl);
				break;
		}
	}

	@SuppressLint("NewApi")
	private void setSelectedRecommend(TextView view) {
		// Swaps the highlight: the tapped tag gets the checked background and white text, and the
		// previous one goes back to the plain background and black text. API 16 and above use
		// setBackground; older versions use setBackgroundDrawable.
		Drawable drawable = getResources().getDrawable(R.drawable.bg_search_recommend_check_item);
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
		view.setTextColor(getResources().getColor(R.color.white));
		if (selectedView != null) {
			if (Build.VERSION.SDK_INT >= 16) {
				selectedView.setBackground(getResources().getDrawable(R.drawable.bg_search_recommend_item));
			} else {
				selectedView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_search_recommend_item));
			}
			selectedView.setTextColor(getResources().getColor(R.color.black));
		}
		selectedView = view;

	}


	@Override
	public void onString(String s) {

	}

	@Override
	public void onStringError(String s, VolleyError error) {

	}

	@Override
	public void onFirstString(String s) {
		// An empty note is shown as 无 rather than as an empty dialog.
		if (TextUtils.isEmpty(s)) {
			s = "无";
		}
		// The window is pinned to the top with a 200dp offset converted to pixels. Attributes are
		// set before show, the content is set on the window after show, and the text views are
		// looked up only after that.
		Dialog dialog = new Dialog(this, R.style.dialog_bgTransparent);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.TOP;
		params.y = DensityUtil.dip2px(this, 200);
		dialog.getWindow().setAttributes(params);
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_jobnote);
		TextView titleView = (TextView) dialog.findViewById(R.id.tv_dialogJobNote_title);
		// A service way of "1" gets the home-visit suffix; any other value gets the in-store one.
		String suffix = selectedServiceWay.equals("1") ? "(到家)" : "(到店)";
		titleView.setText(selectedJobName + suffix);
		TextView jobNoteText = (TextView) dialog.findViewById(R.id.tv_dialogJobNote_text);
		jobNoteText.setText(s);
	}

	@Override
	public void onSecondString(String s) {

	}

	@Override
	public void onJobLists(List<Job> hotLists, List<Job> recommendLists) {
		// Replaces the lists rather than merging them; fillRecommendTags then appends tags for the
		// new entries.
		hotJobs = hotLists;
		recommendJobs = recommendLists;
		fillRecommendTags();
	}

	/**
	 * 填营销标签
	 */
	private void fillRecommendTags() {
		// Same layout rule as history: three tags per row, two rows, later entries dropped; rows
		// already holding three from an earlier call take no more.
		if (hotJobs != null) {
			for (int i = 0; i < hotJobs.size(); i++) {
				String hotItem = hotJobs.get(i).jobName;
				TextView selectView1 = createRecommendTextView();
				selectView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v;
						setSelectedRecommend(textView);

						String itemName = textView.getText().toString();
						for (int j = 0; j < hotJobs.size(); j++) {
							// Hot and recommended jobs carry their id in id, where history records
							// use jobId; name matching again lets the last duplicate win.
							if (hotJobs.get(j).jobName.equals(itemName)) {
								setSelectedJob(
										hotJobs.get(j).id,
										hotJobs.get(j).jobName,
										hotJobs.get(j).serviceWay,
										hotJobs.get(j).jobPicUrl);
							}
						}
						confirmJobSelection(selectedJobId, selectedJobName, selectedServiceWay, selectedJobPicUrl);
					}
				});
				selectView1.setText(hotItem);
				if (hotLayout1.getChildCount() < 3) {			//小于3条在第一组里显示
					hotLayout1.addView(selectView1);
				} else if (hotLayout2.getChildCount() < 3) {		//小于6条显示在第二组里
					hotLayout2.addView(selectView1);
				} else {
					break;
				}
			}
		}
		if (recommendJobs != null) {
			for (int i = 0; i < recommendJobs.size(); i++) {
				String recommendItem = recommendJobs.get(i).jobName;
				TextView selectView2 = createRecommendTextView();
				selectView2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v;
						setSelectedRecommend(textView);

						String itemName = textView.getText().toString();
						for (int j = 0; j < recommendJobs.size(); j++) {
							if (recommendJobs.get(j).jobName.equals(itemName)) {
								setSelectedJob(
										recommendJobs.get(j).id,
										recommendJobs.get(j).jobName,
										recommendJobs.get(j).serviceWay,
										recommendJobs.get(j).jobPicUrl);
							}
						}
						confirmJobSelection(selectedJobId, selectedJobName, selectedServiceWay, selectedJobPicUrl);
					}
				});
				selectView2.setText(recommendItem);
				if (recommendLayout1.getChildCount() < 3) {			//小于3条在第一组里显示
					recommendLayout1.addView(selectView2);
				} else if (recommendLayout2.getChildCount() < 3) {		//小于6条显示在第二组里
					recommendLayout2.addView(selectView2);
				} else {
					break;
				}
			}
		}

	}

	private void setSelectedJob(String jobId, String jobName, String serviceWay, String jobPicUrl) {
		selectedJobId = jobId;
		selectedJobName = jobName;
		selectedServiceWay = serviceWay;
		selectedJobPicUrl = jobPicUrl;
		// Setting the text fires afterTextChanged, which runs a search and may hide the note
		// button and the tag area. The visibility lines below run after it and override that,
		// leaving the tags shown and the note button visible.
		searchEditText.setText(selectedJobName);
		jobNoteButton.setVisibility(View.VISIBLE);
		otherProjectScroll.setVisibility(View.VISIBLE);
		resultListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * 确认项目选择完毕
	 */
	private void confirmJobSelection(String jobId, String jobName, String serviceWay, String jobPicUrl) {
		// Every confirmation is written to history before the result is set, so a later visit can
		// list it among the history tags.
		HistorySearch hostSearch = new HistorySearch();
		hostSearch.jobId = jobId;
		hostSearch.jobName = jobName;
		hostSearch.serviceWay = serviceWay;
		hostSearch.jobPicUrl = jobPicUrl;
		new HistorySearchDAO().save(hostSearch);

		Job job = new Job();
		job.id = jobId;
		job.jobName = jobName;
		job.serviceWay = serviceWay;
		job.jobPicUrl = jobPicUrl;
		// The caller receives the choice as a Job under "currentJob" with RESULT_OK;
		// removeFromStack is then called to leave this screen.
		Intent intent = new Intent();
		intent.putExtra("currentJob", job);
		setResult(RESULT_OK, intent);
		removeFromStack();
	}

	/**
	 * 载入项目信息
	 */
	private void loadJobData() {
		// Each map is loaded separately and only when it is null or empty; this activity is passed
		// as both the context and the callback.
		if (JobDataCache.jobMap == null || JobDataCache.jobMap.keySet().size() <= 0) {
			JobDataCache.loadJobMap(this, this);
		}
		if (JobDataCache.jobDetailMap == null || JobDataCache.jobDetailMap.keySet().size() <= 0) {
			JobDataCache.loadJobDetailMap(this, this);
		}
	}

	public TextView createRecommendTextView() {
		// Width and height wrap content, but weight 1 lets the up to three tags in a row share
		// spare width; 3dp is converted to pixels for the side margins.
		LinearLayout.LayoutParams recommendPargram = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		recommendPargram.weight = 1;
		recommendPargram.setMargins(DensityUtil.dip2px(this, 3), 0, DensityUtil.dip2px(this, 3), 0);
		// The view is inflated with no parent, so layout attributes from the item layout are not
		// applied and the params must be set here.
		TextView historyView = (TextView) View.inflate(this, R.layout.tv_search_recommend_item, null);
		historyView.setLayoutParams(recommendPargram);
		return historyView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			otherProjectScroll.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		} else {
			// Case-sensitive substring match over the whole cached list: typing "ab" keeps "cabd"
			// but not "aXb" or "AB". searchResults is cleared first, so results never pile up
			// across edits.
			searchResults.clear();
			for (int i = 0; i < JobDataCache.jobList.size(); i++) {
				if (JobDataCache.jobList.get(i).jobName.indexOf(s.toString()) != -1) {
					searchResults.add(JobDataCache.jobList.get(i));
				}
			}
			if (searchResults.size() > 0) {
				// The adapter is created once around searchResults and afterwards only told to
				// update.
				if (resultAdapter == null) {
					resultAdapter = new JobSearchResultAdapter(this, searchResults);
					resultListView.setAdapter(resultAdapter);
				} else {
					resultAdapter.updateJobs(searchResults);
				}
				otherProjectScroll.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				resultListView.setVisibility(View.VISIBLE);
				// Returning here skips hiding the note button, so it keeps its state while results
				// are listed; empty text and zero matches both fall through and hide it.
				return;
			} else {
				emptyView.setVisibility(View.VISIBLE);
				resultListView.setVisibility(View.GONE);
				otherProjectScroll.setVisibility(View.GONE);
			}
		}
		jobNoteButton.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes searchResults directly, which holds the rows the adapter was last
		// given.
		Job job = searchResults.get(position);
		// Confirming first saves the choice and sets the result; the calls after it still update
		// the selected fields and the text, and clear any tag highlight so no tag looks selected.
		confirmJobSelection(job.id, job.jobName, job.serviceWay, job.jobPicUrl);
		setSelectedJob(job.id, job.jobName, job.serviceWay, job.jobPicUrl);
		if (selectedView != null) {
			selectedView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_search_recommend_item));
			selectedView.setTextColor(getResources().getColor(R.color.black));
			selectedView = null;
		}
	}
}
