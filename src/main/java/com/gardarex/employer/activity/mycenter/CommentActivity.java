/*
 * Lists the signed-in user's comment records from v1/comment/my one page at a time, with pull
 * gestures disabled. onLastItemVisible drives paging: while hasMore is true it increments pageNo
 * and calls loadComments. Each load shows a loading dialog that the callback dismisses before it
 * handles the result. Page 1 replaces comments and later pages append to them.
 */
package com.gardarex.employer.activity.mycenter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.adapter.address.CommentAdapter;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class CommentActivity extends ThemeActivity implements OnLastItemVisibleListener {
	@ViewInject(value = R.id.imgv_back)
	private ImageView backButton;
	
	@ViewInject(value = R.id.tv_title)
	private TextView titleView;
	
	@ViewInject(value = R.id.list_mycenter_comment_list)
	private PullToRefreshListView commentList;
	
	public CommentAdapter adapter;
	public List<Map<String, String>> comments = new ArrayList<>();

	public int pageNo = 1;
	
	/**
	 * Cleared only when a later page comes back null or empty. A page 1 response sets it back to
	 * true, even when that page is empty.
	 */
	public boolean hasMore = true;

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
		setContentView(R.layout.activity_mycenter_comment);
		ViewUtils.inject(this);
		
		titleView.setText("评价记录");
		
		setOnClickListeners(backButton);
		
		adapter = new CommentAdapter(this, comments);
		commentList.getRefreshableView().setAdapter(adapter);
		
		commentList.setOnLastItemVisibleListener(this);
		// Loading happens only when the user scrolls to the end, so neither pull-down nor pull-up
		// refresh is offered.
		commentList.setMode(Mode.DISABLED);
		
		loadComments();
		
		// 4.4以下设置标题栏边距
		if (android.os.Build.VERSION.SDK_INT < 19) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_title_mycenter_comment_title);
			rl.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
		}
	}
	
	public void loadComments() {
		// The dialog is dismissed first thing in requestSuccess, before the result code is
		// checked, so it closes for 401 and error codes too.
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo + "");
		ApiCallback callback = new ApiCallback() {
			
			@Override
			public void requestSuccess(BaseResultVo baseResultVo) {
				dialog.dismiss();
				// A 401 ends silently, with no toast and no change to the list. Every other
				// non-200 code shows the server's message.
				if (baseResultVo.resultCode == 401) {
					return;
				}
				if (baseResultVo.resultCode == 200) {
					List<Map<String, String>> releases = new Gson().fromJson(baseResultVo.resultData, new TypeToken<List<Map<String, String>>>(){}.getType());
					if (pageNo == 1) {
						comments.clear();
						hasMore = true;
						if (releases != null) {
							comments.addAll(releases);
						}
					} else {
						if (releases != null) {
							comments.addAll(releases);
						}
						if (releases == null || releases.size() == 0) {
							hasMore = false;
						}
					}
					adapter.setComments(comments);
				} else {
					ToastUtil.getInstance().show(baseResultVo.resultMessage);
				}
			}
		};
		ApiClient.getQueryWithTicketDialog("v1/comment/my", this, params, true, callback, dialog);
	}

	@Override
	public void onLastItemVisible() {
		// Once hasMore is false, reaching the end again sends no request, and pageNo stays at the
		// page that came back empty.
		if (hasMore) {
			pageNo++;
			loadComments();
		}
	}
}
