/*
 * Gives company screens a ready-made CompanyView. The activity builds a CompanyPresenter with
 * itself as the view, shows and hides a loading dialog, and shows toasts. Every data callback is
 * empty and every id getter returns null. A subclass overrides only the callbacks and getters its
 * screen uses.
 */
package com.gardarex.employer.content.mvp;

import android.app.Dialog;

import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.bean.CompanyDetailsBean;
import com.gardarex.employer.content.bean.CompanyEditImageBean;
import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.bean.JobberInfoBean;
import com.gardarex.employer.content.mvp.company.CompanyView;
import com.gardarex.employer.content.mvp.license.CompanyPresenter;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;

import java.util.List;

public class BaseCompanyActiviy extends BaseConfigActivity implements CompanyView {
    private Dialog progressDialog;
    /**
     * Set during object construction, before any lifecycle callback runs, so the presenter already
     * holds this activity when onCreate starts.
     */
    public CompanyPresenter presenter = new CompanyPresenter(this);

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void showJobber(Jobber jobber) {
    }

    @Override
    public void showCompanyDetails(CompanyDetailsBean companyDetailsBean) {

    }

    @Override
    public void showProgress() {
        // Each call stores a new dialog in the field, and hideProgress dismisses only the latest
        // one.
        progressDialog = LoadingDialogUtil.showLoadingDialog(this);
    }

    @Override
    public void hideProgress() {
        // The field stays null until showProgress has run, so calling hideProgress first does
        // nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().show(msg);
    }

    @Override
    public void showCompanyImages(CompanyEditImageBean companyEditImageBean) {
    }

    @Override
    public void showJobberInfo(JobberInfoBean jobberInfoBean) {

    }

    @Override
    public void showCompanyJobbers(List<CompanyJobberBean> companyJobberBeans) {

    }

    @Override
    public void showJobs(List<Job> biz) {

    }


    @Override
    public String getCompanyId() {
        // These getters all default to null. A subclass supplies real values by overriding them.
        return null;
    }

    @Override
    public String getUserIdString() {
        return null;
    }

    @Override
    public String getJobId() {
        return null;
    }

    @Override
    public String getPageNo() {
        return null;
    }

}
