package com.gardarex.employer.content.mvp.license;

import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.content.mvp.Callback;
import com.gardarex.employer.content.mvp.company.PersonalInfoView;
import com.gardarex.employer.content.mvp.impl.JobberModelImpl;
import com.gardarex.employer.content.mvp.model.JobberModel;
import com.gardarex.employer.util.regex.RegexUtil;

public class PersonalInfoPresenter {

    private JobberModel view = new JobberModelImpl();

    private PersonalInfoView personalInfoView;

    public PersonalInfoPresenter(PersonalInfoView personalInfoView) {
        this.personalInfoView = personalInfoView;
    }

    public void loadPersonalInfo() {
        personalInfoView.showProgress();
        view.loadPersonalInfo(personalInfoView.getUserId(), new Callback<PersonalInfoModel>() {
            @Override
            public void onSuccess(PersonalInfoModel response) {
                personalInfoView.hideProgress();
                personalInfoView.showPersonalInfo(response);
            }

            @Override
            public void onError(String errorInfo) {
                personalInfoView.hideProgress();
                personalInfoView.showToast(errorInfo);
            }
        });
    }

    public void save(boolean isPicChanged) {
        if (isPicChanged && personalInfoView.getHeadImage().isEmpty()) {
            personalInfoView.showToast("请上传伙计头像");
            return;
        }

        if (!validateInput()) {
            personalInfoView.showProgress();
            if (isPicChanged) {
                view.uploadHeadPic(personalInfoView.getUserId(), personalInfoView.getHeadImage(), new Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        submitInfo();
                    }

                    @Override
                    public void onError(String errorInfo) {
                        personalInfoView.hideProgress();
                        personalInfoView.showToast(errorInfo);
                    }
                });
            } else {
                submitInfo();
            }
        }
    }

    public void saveWithAvatar() {
        if (personalInfoView.getHeadImage().isEmpty()) {
            personalInfoView.showToast("请上传伙计头像");
            return;
        }
        if (!validateInput()) {
            personalInfoView.showProgress();
            view.saveJobber(personalInfoView.getJobberId(), personalInfoView.getName(),
                    personalInfoView.getGender(), personalInfoView.getBirthday(), personalInfoView.getPhone(), personalInfoView.getAddress(),
                    personalInfoView.getRemark(),
                    new Callback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            handleSuccess(response);
                        }

                        @Override
                        public void onError(String errorInfo) {
                            personalInfoView.hideProgress();
                            personalInfoView.showToast(errorInfo);
                        }

                        private void handleSuccess(String response) {
                            personalInfoView.setHeadImage(response);
                            notifySaved();
                        }
                    }
            );
        }
    }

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

    private void notifySaved() {
        view.uploadHeadPic(personalInfoView.getUserId(), personalInfoView.getHeadImage(), new Callback() {
            @Override
            public void onSuccess(Object response) {
                personalInfoView.hideProgress();
                personalInfoView.onSaved();
            }

            @Override
            public void onError(String errorInfo) {
                personalInfoView.hideProgress();
                personalInfoView.showToast(errorInfo);
            }
        });
    }

    private void submitInfo() {
        view.updateJobber(personalInfoView.getUserId(), personalInfoView.getName(), personalInfoView.getGender(),
                personalInfoView.getBirthday(), personalInfoView.getAddress(), personalInfoView.getRemark(),
                new Callback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onError(String errorInfo) {
                        personalInfoView.hideProgress();
                        personalInfoView.showToast(errorInfo);
                    }

                    private void handleSuccess(String message) {
                        personalInfoView.hideProgress();
                        personalInfoView.showToast(message);
                        personalInfoView.onSaved();
                    }
                }
        );
    }
}
