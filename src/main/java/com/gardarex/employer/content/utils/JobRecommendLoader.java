/*
 * Fetches hot-search and recommended job lists from the "v1/job/recommend" endpoint while a
 * loading dialog is shown. On a successful response it reads the two arrays from the resultData
 * JSON object, turns each element into a Job with Gson, appends them to the two field lists and
 * passes both lists to the hosting activity. The activity must implement JobListsCallback, because
 * the constructor casts it; loadRecommendJobs may be called only after construction.
 */
package com.gardarex.employer.content.utils;

import android.app.Activity;
import android.app.Dialog;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.myinterface.JobListsCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobRecommendLoader {

    private JobListsCallback jobListCallback;

    private Activity activity;

    /* 热门查询的职位列表 */
    private List<Job> hotSearchJobs = new ArrayList<Job>();

    /* 推荐的职位列表 */
    private List<Job> recommendJobs = new ArrayList<Job>();

    public JobRecommendLoader(Activity activity) {
        this.activity = activity;
        // Throws ClassCastException if the activity does not implement JobListsCallback.
        jobListCallback = (JobListsCallback) activity;
    }

    public void loadRecommendJobs() {

        // The same dialog is passed to ApiClient.get as its last argument and is dismissed in both
        // the error and success callbacks.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(activity);
        ApiClient.get("v1/job/recommend", this, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                dialog.dismiss();
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo baseVo) {
                dialog.dismiss();
                // A non-200 result shows the server message and never calls the callback.
                if (baseVo.resultCode != 200) {
                    ToastUtil.getInstance().show(baseVo.resultMessage);
                    return;
                }
                Gson gson = new Gson();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(baseVo.resultData);
                    JSONArray hotSearchList = jsonObject
                            .getJSONArray("hotSearchList");
                    // The lists are instance fields that are never cleared, so a second call on
                    // the same loader appends to the jobs from the first.
                    for (int i = 0; i < hotSearchList.length(); i++) {
                        // Each element is turned back into JSON text and parsed by Gson into a
                        // Job.
                        Job job = gson.fromJson(hotSearchList.get(i).toString(),
                                new TypeToken<Job>() {
                                }.getType());
                        hotSearchJobs.add(job);
                    }
                    JSONArray recommendSearchList = jsonObject
                            .getJSONArray("recommendSearchList");
                    for (int i = 0; i < recommendSearchList.length(); i++) {
                        Job job = gson.fromJson(
                                recommendSearchList.get(i).toString(),
                                new TypeToken<Job>() {
                                }.getType());
                        recommendJobs.add(job);
                    }
                    // Reached only if both arrays exist; a missing key throws JSONException, which
                    // is printed, and the callback is skipped.
                    jobListCallback.onJobLists(hotSearchJobs, recommendJobs);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, dialog);
    }
}
