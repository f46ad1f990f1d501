/*
 * Lists comments about the employer of the UserOrder passed as argument "userOrder". onViewCreated
 * injects the list view and attaches a CommentAdapter. It then queries v1/comment/other with that
 * employerUserId and userType "1". The response data is parsed as a list of string maps and handed
 * to the adapter.
 */
package com.gardarex.employer.content.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.bean.UserOrder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerCommentDetialFragment extends Fragment  {
	public CommentAdapter commentAdapter;
	/**
	 * Replaced by a new list on each response, so the adapter is given the list again each time.
	 */
	public List<Map<String, String>> comments = new ArrayList<>();
	@ViewInject(R.id.lv_comment)
	private ListView commentListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jobber_fragment_comment_detial, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must come before setAdapter, since commentListView is filled in by ViewUtils.
		ViewUtils.inject(this, getView());

		commentAdapter = new CommentAdapter(getActivity(),comments);
		commentListView.setAdapter(commentAdapter);

		UserOrder order = (UserOrder) getArguments().getSerializable("userOrder");
		String userId = order.employerUserId;
		Map<String, String> params = new HashMap<>();
		params.put("userId", userId);
		params.put("userType", "1");

		ApiClient.getQueryDialog("v1/comment/other", this, params, new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo result) {
				// A non-200 code shows the server message, and parsing of resultData still
				// follows.
				if (result.resultCode != 200) {
					ToastUtil.getInstance().show(result.resultMessage);
				}
				Gson gson = new Gson();
				comments.clear();
				comments = gson.fromJson(result.resultData, new TypeToken<List<Map<String, String>>>() {
				}.getType());
				// Null parse output, such as absent data, becomes an empty list so the adapter
				// always receives a list.
				if (comments == null) {
					comments = new ArrayList<Map<String, String>>();
				}
				commentAdapter.setComments(comments);
			}
		}, null);
	}

}
