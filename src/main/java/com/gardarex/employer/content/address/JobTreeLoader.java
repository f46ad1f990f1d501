/*
 * Fetches the job tree for the cached city from the server and flattens it into two structures
 * handed to a JobTreeCallback. The first is a list of top-level jobs, and the second maps each
 * top-level id to its descendants in display order. loadJobTree and loadJobTreeByService both
 * parse the response with Gson and feed it through the recursive buildTree. buildTree fills the
 * shared fields jobs and sectionsByParent, using currentParentId as a cursor. loadFlowBar is
 * separate: it fetches city statistics and reports them as one joined string through
 * FlowBarCallback.
 */
package com.gardarex.employer.content.address;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.bean.SectionJobBean;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.activity.common.JobBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JobTreeLoader {

    /**
     * Receives the result of both tree loads; set once in the constructor.
     */
    private JobTreeCallback callback;
    private List<JobBean> jobs = new ArrayList<JobBean>();
    /**
     * Keyed by top-level job id; each list holds second-level entries constructed with true, each
     * followed by its own third-level entries constructed with false.
     */
    private Map<String, List<SectionJobBean>> sectionsByParent = new HashMap<>();

    /**
     * Id of the top-level job most recently visited by buildTree; second- and third-level nodes
     * are appended under it.
     */
    private String currentParentId;

    public JobTreeLoader(JobTreeCallback callback) {
        this.callback = callback;
    }


    /**
     * Walks the tree depth first, setting each node's level. A top-level node sets currentParentId
     * and creates its map list before its children are visited, so every deeper node lands in the
     * right list. The list is created only when children exist, which is also the only case that
     * recurses. Example: A with child B, and B with children C and D, gives jobs=[A] and A mapped
     * to [B(true), C(false), D(false)]. Children of level-three nodes are not visited.
     */
    private void buildTree(int levae, List<JobBean> children) {

        for (int i = 0; i < children.size(); i++) {
            JobBean jobBean = children.get(i);
            jobBean.setLeave(levae);
            if (levae == 1) {
                jobs.add(jobBean);
                currentParentId = jobBean.getId();

                if (jobBean.getChildren() != null && jobBean.getChildren().size() > 0) {
                    sectionsByParent.put(jobBean.getId(), new ArrayList<SectionJobBean>());
                }
            } else {

                if (levae == 2) {
                    sectionsByParent.get(currentParentId).add(new SectionJobBean(true, jobBean.getJobName(), jobBean));
                } else {
                    sectionsByParent.get(currentParentId).add(new SectionJobBean(false, jobBean.getJobName(), jobBean));
                }

            }

            if (jobBean.getChildren() != null && jobBean.getChildren().size() > 0) {

                if (levae == 1) {
                    buildTree(2, jobBean.getChildren());
                }

                if (levae == 2) {
                    buildTree(3, jobBean.getChildren());
                }
            }
        }
    }

    /**
     * Shows a progress dialog and requests the tree for the cached city. The dialog is dismissed
     * on error, on success and on a non-200 code. Only a 200 code reaches the callback, with
     * isLoadFromCache false.
     */
    public void loadJobTree(final Context context, final String appendJobJson) {

        ProgressDialogManager.getInstance().showLoading(context);
        final CacheApplication app = CacheApplication.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("cityName", app.address.cityName);

        ApiClient.getQueryDialog("/v1/job/tree", context, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                ProgressDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {

                    // resultData is expected to be a JSON array of jobs; the TypeToken keeps the
                    // generic element type for Gson.
                    String s = result.resultData;
                    List<JobBean> jobBeen = new Gson().fromJson(s, new TypeToken<List<JobBean>>() {
                    }.getType());

                    buildTree(1,jobBeen);

                    ProgressDialogManager.getInstance().dismissDialog();
                    callback.onJobTreeLoaded(false, jobs, sectionsByParent);
                } else {
                    ProgressDialogManager.getInstance().dismissDialog();
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }

        }, null);
    }

    /**
     * Only a 200 code whose data parses reaches onSuccess; a transport error or any parsing
     * exception, such as a missing key, calls onFailure.
     */
    public void loadFlowBar(final FlowBarCallback flowBarCallback) {

        final Map<String, String> params = new HashMap<>();
        params.put("cityStr", CacheApplication.getInstance().address.cityName);
        ApiClient.getQueryDialog("v1/start/flowBar", this, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                flowBarCallback.onFailure();
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {
                    try {
                        StringBuilder sb = new StringBuilder();

                        JSONObject JsonObject = new JSONObject(result.resultData);
                        String userSize = JsonObject.getString("userSize") + "";
                        String bonus = JsonObject.getString("leiFengBonus") + "";
                        String companyBusinessNum = JsonObject.getString("companyBusinessNum");

                        // Joins the values with nothing between the first two, then puts the fixed
                        // label before the shop count: userSize 120, bonus 5 and count 30 give
                        // 1205, the label, then 30.
                        sb.append(userSize).append(bonus).append("、本地商铺总量").append(companyBusinessNum);

                        flowBarCallback.onSuccess(sb.toString());
                    } catch (Exception e) {
                        flowBarCallback.onFailure();
                    }
                }
            }
        }, null);
    }


    /**
     * Same flow as loadJobTree, but it adds the serviceWay filter, uses the application context
     * and shows no progress dialog. A request error only runs the default ApiCallback handling.
     */
    public void loadJobTreeByService(final String serviceWay) {
        final CacheApplication app = CacheApplication.getInstance();
        final Context context = CacheApplication.getAppContext();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityName", app.address.cityName);
        params.put("serviceWay", serviceWay);


        ApiClient.getQueryDialog("/v1/job/tree", context, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {

                    String s = result.resultData;
                    List<JobBean> jobBeen = new Gson().fromJson(s, new TypeToken<List<JobBean>>() {
                    }.getType());

                    buildTree(1,jobBeen);

                    serviceWay.equals("1");

                    callback.onJobTreeLoaded(false, jobs, sectionsByParent);
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }

        }, null);
    }

    /**
     * Receives the result of loadFlowBar; onSuccess gets the joined statistics string.
     */
    public interface FlowBarCallback {
        void onSuccess(String s);

        void onFailure();
    }

}
