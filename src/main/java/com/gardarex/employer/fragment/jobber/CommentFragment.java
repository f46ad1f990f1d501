/*
 * Shows the comments about one jobber in a list. onViewCreated binds an adapter to the comments
 * list, then requests v1/comment/other with the jobber's user id and userType "2". On success the
 * JSON result replaces comments, and the new list is handed to the adapter.
 */
package com.gardarex.employer.fragment.jobber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.adapter.address.CommentAdapter;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends ThemeFragment{
	@ViewInject(R.id.lv_comment)
	private ListView commentList;
	public CommentAdapter commentAdapter;
	/**
	 * Given to the adapter at creation; each successful load assigns a new list here, which
	 * reaches the adapter only through setComments.
	 */
	public List<Map<String, String>> comments = new ArrayList<Map<String,String>>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_jobberinfo_viewpager_comment, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, getView());
		commentAdapter = new CommentAdapter(getActivity(), comments);
		commentList.setAdapter(commentAdapter);
		Jobber jobber = (Jobber) getArguments().get("jobber");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", jobber.jobberUserId);
		params.put("userType", "2");
		ApiClient.getQueryDialog("v1/comment/other", this, params, new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo result) {
				// Any resultCode other than 200 shows resultMessage and leaves the list unchanged.
				if (result.resultCode != 200) {
					ToastUtil.getInstance().show(result.resultMessage);
					return;
				}
				Gson json = new Gson();
				// The old list is cleared before Gson builds a new one. A null parse result
				// becomes an empty list, so the adapter is never handed null.
				comments.clear();
				comments = json.fromJson(result.resultData, new TypeToken<List<Map<String, String>>>(){}.getType());
				if (comments == null) {
					comments = new ArrayList<Map<String, String>>();
				}
				commentAdapter.setComments(comments);
			}
		}, null);
	}
}
