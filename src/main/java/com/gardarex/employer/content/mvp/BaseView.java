/*
 * Progress and toast hooks shared by view interfaces such as CompanyView.
 */
package com.gardarex.employer.content.mvp;

public interface BaseView {
    void showProgress();
    void hideProgress();
    void showToast(String msg);
}
