package com.gardarex.jobber.activity.pricing;

import android.app.Activity;
import android.app.Dialog;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/***
 * 服务项目相关：把某个服务项目设置为默认项目（与AddressHelper.setDefaultAddress同样的做法）
 */
public class JobberDefaultJobHelper {

    /***
     * 把某个服务项目设置为默认项目，成功后关闭页面；管理员代伙计设置时带上伙计的jobberUserId
     * @param activity
     * @param jobberJobId
     * @param isManager
     * @param jobber
     */
    public static void setDefaultJob(final Activity activity, String jobberJobId, boolean isManager, Jobber jobber) {
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(activity);
        Map<String, String> params = new HashMap<String, String>();
        if (isManager) {
            params.put("jobberUserId", jobber.jobberUserId);
        }
        ApiClient.postWithTicketDialog("v1/jobberJob/default/" + jobberJobId, activity, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                dialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                dialog.dismiss();
                ToastUtil.getInstance().show(resultVo.resultMessage);
                if (resultVo.resultCode == 200) {
                    activity.finish();
                }
            }
        }, dialog);
    }
}
