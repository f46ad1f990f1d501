/*
 * Drives a company screen by reading ids and paging values from the CompanyView, sending them to a
 * CompanyModelImpl with an asynchronous Callback, and pushing the result or an error message back
 * to the view. Each load method calls showProgress before the request and hideProgress in both the
 * success and the error branch, so the indicator is cleared however the request ends. follow and
 * unfollow show no progress. They report through a toast plus the view's onRequestStart or
 * onRequestEnd hook. The presenter keeps no state beyond the model and view references.
 */
package com.gardarex.employer.content.mvp.license;

import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.bean.CompanyDetailsBean;
import com.gardarex.employer.content.bean.CompanyEditImageBean;
import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.bean.JobberInfoBean;
import com.gardarex.employer.content.mvp.Callback;
import com.gardarex.employer.content.mvp.company.CompanyView;
import com.gardarex.employer.content.mvp.impl.CompanyModelImpl;
import com.gardarex.employer.content.mvp.model.CompanyModel;

import java.util.List;

public class CompanyPresenter {

    /**
     * The model is built here, not passed in, so each presenter talks to its own CompanyModelImpl.
     */
    private CompanyModel model = new CompanyModelImpl();

    /**
     * Set once in the constructor and dereferenced by every method and callback, so a null view
     * fails at the first call.
     */
    private CompanyView view;

    public CompanyPresenter(CompanyView view) {
        this.view = view;
    }

    public void loadJobs() {
        view.showProgress();
        // The company id is read from the view when the request starts, so the view must already
        // hold it.
        model.loadJobs(view.getCompanyId(), new Callback<List<Job>>() {
            @Override
            public void onError(String errorInfo) {
                view.hideProgress();
                // A null message means there is nothing to tell the user; the progress indicator
                // was still hidden above.
                if (errorInfo != null) {
                    view.showToast(errorInfo);
                }
            }

            @Override
            public void onSuccess(List<Job> response) {
                view.hideProgress();
                view.showJobs(response);
            }
        });
    }

    public void loadJobbers() {
        view.showProgress();
        // Company, job and page number all come from the view, which owns the paging state; this
        // method never changes it and hands only the returned page to showCompanyJobbers.
        model.loadCompanyJobbers(view.getCompanyId(), view.getJobId(), view.getPageNo(), new Callback<List<CompanyJobberBean>>() {
            @Override
            public void onError(String errorInfo) {
                view.hideProgress();
                if (errorInfo != null) {
                    view.showToast(errorInfo);
                }
            }

            @Override
            public void onSuccess(List<CompanyJobberBean> response) {
                view.hideProgress();
                view.showCompanyJobbers(response);
            }
        });
    }

    public void loadCompanyDetails() {
        view.showProgress();
        // Same progress bracket as the other loads; the callback methods here come in
        // success-then-error order, which does not change behaviour.
        model.loadCompanyDetails(view.getCompanyId(), new Callback<CompanyDetailsBean>() {
            @Override
            public void onSuccess(CompanyDetailsBean response) {
                view.hideProgress();
                view.showCompanyDetails(response);
            }

            @Override
            public void onError(String errorInfo) {
                view.hideProgress();
                if (errorInfo != null) {
                    view.showToast(errorInfo);
                }
            }
        });
    }

    /**
     * Runs without a progress indicator; on success the server's message is toasted first, then
     * onRequestStart lets the view update.
     */
    public void follow() {
        model.followCompany(view.getCompanyId(), new Callback<String>() {
            @Override
            public void onSuccess(String response) {
                handleSuccess(response);
            }

            @Override
            public void onError(String errorInfo) {
                if (errorInfo != null) {
                    view.showToast(errorInfo);
                }
            }

            private void handleSuccess(String message) {
                view.showToast(message);
                view.onRequestStart();
            }
        });
    }

    /**
     * Sends the same followCompany request with the company id; only the success hook differs,
     * calling onRequestEnd instead of onRequestStart.
     */
    public void unfollow() {
        model.followCompany(view.getCompanyId(), new Callback<String>() {
            @Override
            public void onSuccess(String response) {
                handleSuccess(response);
            }

            @Override
            public void onError(String errorInfo) {
                if (errorInfo != null) {
                    view.showToast(errorInfo);
                }
            }

            private void handleSuccess(String message) {
                view.showToast(message);
                view.onRequestEnd();
            }
        });
    }

    public void loadJobberInfo() {
        view.showProgress();
        // The company id is passed first and the user id second here, while loadJobber passes them
        // the other way round, each matching its model method's parameter order.
        model.loadJobberInfo(view.getCompanyId(), view.getUserIdString(), new Callback<JobberInfoBean>() {
            @Override
            public void onSuccess(JobberInfoBean response) {
                view.hideProgress();
                view.showJobberInfo(response);
            }

            @Override
            public void onError(String errorInfo) {
                view.hideProgress();
                if (errorInfo != null) {
                    view.showToast(errorInfo);
                }
            }
        });
    }

    public void loadJobber() {
        view.showProgress();
        // The user id comes first in this call, then the company id.
        model.loadJobber(view.getUserIdString(), view.getCompanyId(), new Callback<Jobber>() {
            @Override
            public void onSuccess(Jobber response) {
                view.hideProgress();
                view.showJobber(response);
            }

            @Override
            public void onError(String errorInfo) {
                view.hideProgress();
                if (errorInfo != null) {
                    view.showToast(errorInfo);
                }
            }
        });
    }

    public void loadCompanyEditInfo() {
        view.showProgress();
        // The request uses only the company id; the returned image bean goes to showCompanyImages.
        model.loadCompanyImages(view.getCompanyId(), new Callback<CompanyEditImageBean>() {
            @Override
            public void onSuccess(CompanyEditImageBean response) {
                view.hideProgress();
                view.showCompanyImages(response);
            }

            @Override
            public void onError(String errorInfo) {
                view.hideProgress();
                if (errorInfo != null) {
                    view.showToast(errorInfo);
                }
            }
        });
    }
}
