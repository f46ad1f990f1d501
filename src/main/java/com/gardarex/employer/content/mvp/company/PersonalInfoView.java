package com.gardarex.employer.content.mvp.company;

import com.gardarex.employer.bean.PersonalInfoModel;

/**
 * The jobber profile screen as PersonalInfoPresenter sees it: the form fields it reads, the
 * loaded profile it shows, and the progress and result hooks it calls.
 */
public interface PersonalInfoView {
    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void showPersonalInfo(PersonalInfoModel personalInfo);

    // Not getUserId(): the platform Context has a hidden int getUserId() that an activity can't override with a String.
    String getUserIdString();

    String getCompanyType();

    void setJobberUserId(String userId);

    String getName();

    String getAge();

    String getSex();

    String getPhone();

    String getSignature();

    String getServiceTime();

    String getAvatarPath();

    void gotoNext();
}
