/*
 * Lists the user's comments page by page from the v1/comment/my endpoint. onCreate binds a
 * CommentAdapter to dataList, turns off pull gestures and loads page 1. Each time the last row
 * becomes visible and hasMore is still true, pageNo goes up and the next page is requested. The
 * response handler replaces dataList on page 1 and appends to it on later pages, sets hasMore to
 * false when a later page comes back null or empty, and then hands the list to the adapter.
 */
package com.gardarex.jobber.activity.mycenter;

import android.os.Bundle;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.adapter.address.CommentAdapter;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价
 */
public class EvaluateActivity extends ThemeActivity implements
		PullToRefreshBase.OnLastItemVisibleListener {

	@ViewInject(R.id.imgBtn_mycenter_evaluate_back)
	private ImageButton backButton;

	@ViewInject(R.id.lVi_mycenter_evaluate)
	private PullToRefreshListView listView;

	/**
	 * The adapter gets this same list object when it is built and again through setComments after
	 * every load; the list is cleared only when page 1 arrives.
	 */
	private List<Map<String, String>> dataList = new ArrayList<>();

	private CommentAdapter adapter;

	public int pageNo = 1;

	public boolean hasMore = true;

	public void loadComments() {
		Map<String, String> map = new HashMap<>();
		map.put("pageNo", pageNo + "");

		ApiClient.getQueryWithTicketDialog("v1/comment/my", this, map, true,
				new ApiCallback() {
					@Override
					public void requestSuccess(BaseResultVo result) {

						// On a non-200 code the message is shown and pageNo keeps the value
						// onLastItemVisible raised, so the next scroll to the end asks for the
						// page after it.
						if (result.resultCode != 200) {
							ToastUtil.getInstance().show(result.resultMessage);
							return;
						}
						Gson gson = new Gson();
						List<Map<String, String>> frist = gson.fromJson(
								result.resultData,
								new TypeToken<List<Map<String, String>>>() {
								}.getType());

						// Page 1 sets hasMore back to true, so a fresh first page allows loading
						// more again even after an earlier page ran out.
						if (pageNo == 1) {
							dataList.clear();
							hasMore = true;
							if (frist != null) {
								dataList.addAll(frist);
							}
						} else {
							if (frist != null) {
								dataList.addAll(frist);
							}
							// Example: if page 3 returns [], hasMore becomes false and
							// onLastItemVisible stops raising pageNo past 3.
							if (frist == null || frist.size() == 0) {
								hasMore = false;
							}
						}

						adapter.setComments(dataList);
					}

				}, null);
	}

	@Override
	public void onViewClick(int id) {

		switch (id) {

		case R.id.imgBtn_mycenter_evaluate_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobber_activity_mycenter_evaluate);

		ViewUtils.inject(this);

		setOnClickListeners(backButton);

		adapter = new CommentAdapter(this, dataList);

		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnLastItemVisibleListener(this);
		// DISABLED turns off the pull gestures, so only the last-item listener drives paging.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		loadComments();
	}

	@Override
	public void onLastItemVisible() {
		if (hasMore) {
			pageNo++;
			loadComments();
		}
	}
}
