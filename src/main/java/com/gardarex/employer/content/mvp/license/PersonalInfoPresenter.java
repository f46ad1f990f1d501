/*
 * Loads and saves a person's profile through a JobberModelImpl, held in the field named view, and
 * reports to the PersonalInfoView. save updates an existing record and can upload a new head
 * picture before the update. saveWithAvatar creates a record with saveJobber, stores the returned
 * id in the view, then uploads the head picture. Both save paths run validateInput first. The
 * loading indicator stays up across chained requests and is hidden only on the final success or on
 * any error. Error strings are toasted as received, with no null check.
 */
package com.gardarex.employer.content.mvp.license;

import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.content.mvp.Callback;
import com.gardarex.employer.content.mvp.company.PersonalInfoView;
import com.gardarex.employer.content.mvp.impl.JobberModelImpl;
import com.gardarex.employer.content.mvp.model.JobberModel;
import com.gardarex.employer.util.regex.RegexUtil;

public class PersonalInfoPresenter {

    /**
     * Despite the name, this JobberModel performs every request; the screen itself is
     * personalInfoView.
     */
    private JobberModel view = new JobberModelImpl();

    private PersonalInfoView personalInfoView;

    public PersonalInfoPresenter(PersonalInfoView personalInfoView) {
        this.personalInfoView = personalInfoView;
    }

    public void loadPersonalInfo() {
        personalInfoView.showLoading();
        view.loadPersonalInfo(personalInfoView.getUserIdString(), new Callback<PersonalInfoModel>() {
            @Override
            public void onSuccess(PersonalInfoModel response) {
                personalInfoView.hideLoading();
                personalInfoView.showPersonalInfo(response);
            }

            @Override
            public void onError(String errorInfo) {
                personalInfoView.hideLoading();
                personalInfoView.showToast(errorInfo);
            }
        });
    }

    public void save(boolean isPicChanged) {
        // A changed picture needs a local path; getAvatarPath must not return null, since isEmpty
        // is called on it.
        if (isPicChanged && personalInfoView.getAvatarPath().isEmpty()) {
            personalInfoView.showToast("请上传伙计头像");
            return;
        }

        // validateInput returns true when a check fails, after it has already shown the toast, so
        // saving goes ahead only on false.
        if (!validateInput()) {
            personalInfoView.showLoading();
            // With a new picture, the upload runs first and submitInfo runs only on its success,
            // so the profile text is not sent if the upload fails.
            if (isPicChanged) {
                view.uploadHeadPic(personalInfoView.getUserIdString(), personalInfoView.getAvatarPath(), new Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        submitInfo();
                    }

                    @Override
                    public void onError(String errorInfo) {
                        personalInfoView.hideLoading();
                        personalInfoView.showToast(errorInfo);
                    }
                });
            } else {
                submitInfo();
            }
        }
    }

    public void saveWithAvatar() {
        // The avatar is required here whether or not it changed.
        if (personalInfoView.getAvatarPath().isEmpty()) {
            personalInfoView.showToast("请上传伙计头像");
            return;
        }
        if (!validateInput()) {
            personalInfoView.showLoading();
            // saveJobber takes no user id; its String response is treated as the new record's id
            // in handleSuccess.
            view.saveJobber(personalInfoView.getCompanyType(), personalInfoView.getName(),
                    personalInfoView.getAge(), personalInfoView.getSex(), personalInfoView.getPhone(), personalInfoView.getSignature(),
                    personalInfoView.getServiceTime(),
                    new Callback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            handleSuccess(response);
                        }

                        @Override
                        public void onError(String errorInfo) {
                            personalInfoView.hideLoading();
                            personalInfoView.showToast(errorInfo);
                        }

                        private void handleSuccess(String response) {
                            // This runs before notifySaved because notifySaved reads the id back
                            // through getUserIdString for the picture upload.
                            personalInfoView.setJobberUserId(response);
                            notifySaved();
                        }
                    }
            );
        }
    }

    /**
     * Checks run in order: name empty, phone empty, then phone format. The first failure toasts
     * its own message and returns true. For example, name "A" with phone "" stops at the second
     * branch.
     */
    private boolean validateInput() {
        if (personalInfoView.getName().isEmpty()) {
            personalInfoView.showToast("姓名不能为空");
            return true;
        } else if (personalInfoView.getPhone().isEmpty()) {
            personalInfoView.showToast("手机号不能为空");
            return true;
        } else if (!RegexUtil.isRightPhone(personalInfoView.getPhone())) {
            personalInfoView.showToast("手机号码错误，请核对");
            return true;
        }
        return false;
    }

    /**
     * Final step of saveWithAvatar: on upload success it hides loading and calls gotoNext, with no
     * success toast on this path.
     */
    private void notifySaved() {
        view.uploadHeadPic(personalInfoView.getUserIdString(), personalInfoView.getAvatarPath(), new Callback() {
            @Override
            public void onSuccess(Object response) {
                personalInfoView.hideLoading();
                personalInfoView.gotoNext();
            }

            @Override
            public void onError(String errorInfo) {
                personalInfoView.hideLoading();
                personalInfoView.showToast(errorInfo);
            }
        });
    }

    /**
     * Unlike saveJobber, this update sends no phone number. On success it toasts the server
     * message, then calls gotoNext.
     */
    private void submitInfo() {
        view.updateJobber(personalInfoView.getUserIdString(), personalInfoView.getName(), personalInfoView.getAge(),
                personalInfoView.getSex(), personalInfoView.getSignature(), personalInfoView.getServiceTime(),
                new Callback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onError(String errorInfo) {
                        personalInfoView.hideLoading();
                        personalInfoView.showToast(errorInfo);
                    }

                    private void handleSuccess(String message) {
                        personalInfoView.hideLoading();
                        personalInfoView.showToast(message);
                        personalInfoView.gotoNext();
                    }
                }
        );
    }
}
