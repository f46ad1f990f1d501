/*
 * Asynchronous jobber profile operations: loading personal info, uploading a head picture, and
 * updating or saving a jobber. Results arrive through Callback, and uploadHeadPic's Callback is
 * left untyped.
 */
package com.gardarex.employer.content.mvp.model;

import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.content.mvp.Callback;

public interface JobberModel {
    void loadPersonalInfo(String jobberId,Callback<PersonalInfoModel> jobberCallback);

    void uploadHeadPic(String picType, String picPath, Callback callback);

    void updateJobber(String jobberUserId, String realName,String age, String sex, String summaryText, String serviceTime,  Callback<String> callback);

    void saveJobber(String addType, String realName,String age, String sex, String phone,String summaryText, String serviceTime, Callback<String> callback);
}
