/*
 * Loads a jobber's detail page from the jobber passed in the arguments, using two independent
 * ticketed GET requests keyed by that jobber's user id. The first runs under a loading dialog,
 * hands the parsed JobberDetailModel to the host JobberInfoActivity, keeps the contact fields the
 * getters expose and loads the head picture. The second fills creditRecord with no dialog. Until
 * the first succeeds, both getters return null.
 */
package com.gardarex.employer.fragment.jobber;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.CreditRecordAndStoryModel;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.JobberDetailModel;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.UtilsTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoutiqueInfoDetailFragment extends ThemeFragment {
	public Jobber jobber;
	public String title = null;
	public String placeholder = null;
	private List<Job> jobs = new ArrayList<Job>();

	/**
	 * Bound by ViewUtils.inject in onViewCreated, so it is null before then.
	 */
	@ViewInject(R.id.image)
	ImageView imageView;

	private JobberInfoActivity jobberActivity;
	private JobberDetailModel jobberDetail;
	private CreditRecordAndStoryModel creditRecord;
	private String contactImUserName;
	private String contactPerson;
	private String jobName;
    private boolean adJump;

	public String getContactPerson() {
		return contactPerson;
	}

	public String getContactImUserName() {
		return contactImUserName;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_boutiqueinfo_viewpager_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The host must be a JobberInfoActivity or this cast throws ClassCastException.
		jobberActivity = (JobberInfoActivity) getActivity();
		// Runs here because getView() only returns the inflated layout after onCreateView has
		// returned.
		ViewUtils.inject(this, getView());

		// The arguments must carry a Jobber under "jobber", since its jobberUserId builds both
		// request paths.
		jobber = (Jobber) getArguments().get("jobber");
		jobName = getArguments().getString("jobName");
        // Falls back to false when the caller omits the flag.
        adJump=getArguments().getBoolean("isAdJump",false);
		// Dismissed in both the error and success callbacks, and also passed to ApiClient with the
		// request.
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(getActivity());
		Map<String, String> param = new HashMap<>();
		param.put("containJob", "1");
		// For a jobberUserId of "42" the path becomes "v1/jobber/42".
		ApiClient.getQueryWithTicketDialog("v1/jobber/" + jobber.jobberUserId, this, param, true, new ApiCallback() {

			@Override
			public void requestError(VolleyError exception) {
				super.requestError(exception);
				dialog.dismiss();
			}

			@Override
			public void requestSuccess(BaseResultVo baseResultVo) {
				dialog.dismiss();
				// Only 200 is parsed; any other code shows the server's resultMessage as a toast.
				if (baseResultVo.resultCode == 200) {
					Gson g = new Gson();
					jobberDetail = g.fromJson(baseResultVo.resultData, JobberDetailModel.class);
					((JobberInfoActivity) getActivity()).showJobberDetail(jobberDetail);
					contactImUserName = jobberDetail.contactImUserName;
					contactPerson = jobberDetail.contactPerson;
					// Fills the injected image view from the detail's head picture URL.
					UtilsTools.getQiNiu_Photo(getActivity(), jobberDetail.headPicLongUrl, imageView);

				} else {
					ToastUtil.getInstance().show(baseResultVo.resultMessage);
				}
			}

		},dialog);

		Map<String, String> params = new HashMap<>();
		params.put("uploadUserId", jobber.jobberUserId);
		params.put("userType", "2");
		// Sent straight after the first request without waiting for it, so the two responses may
		// arrive in either order.
		ApiClient.getQueryWithTicketDialog("v1/pic/getPicList", this, params, true, new ApiCallback() {

			@Override
			public void requestSuccess(BaseResultVo baseResultVo) {
				// Non-200 results are ignored with no message.
				if (baseResultVo.resultCode == 200) {
					Gson g = new Gson();
					creditRecord = g.fromJson(baseResultVo.resultData, CreditRecordAndStoryModel.class);

				}

			}

		},null);
	}
}
