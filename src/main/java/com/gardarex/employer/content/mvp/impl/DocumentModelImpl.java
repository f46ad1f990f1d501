/*
 * Uploads licence and ID card images for server-side recognition through multipart POST requests.
 * Both methods add text fields and put the image under picValue. They pass the unparsed resultData
 * string to onSuccess when resultCode is 200, and resultMessage to onError otherwise. A network
 * failure runs ApiCallback's default handling and then reports an empty message.
 */
package com.gardarex.employer.content.mvp.impl;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.content.mvp.Callback;
import com.gardarex.employer.content.mvp.model.IdCardModel;
import com.gardarex.employer.content.mvp.model.LicenseModel;
import com.gardarex.employer.content.utils.ProgressDialogManager;

import java.io.File;

public class DocumentModelImpl implements IdCardModel, LicenseModel {

    @Override
    public void recognizeLicense(File licenceFile, String id, String companyBusinessId, final Callback<String> callback) {
        MultipartBuilder builder = new MultipartBuilder();
        builder.addText("", id);
        builder.addText("companyBusinessId", companyBusinessId);
        builder.addFile("picValue", licenceFile);
        ApiClient.postEntity("v1/company/distinguishlicense", this, builder, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                // An empty message, not null as in CompanyModelImpl, marks a network failure.
                callback.onError("");
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    // resultData is forwarded as raw text, so callers do their own parsing.
                    callback.onSuccess(baseResultVo.resultData);
                } else {
                    callback.onError(baseResultVo.resultMessage);
                }
            }
        });
    }

    @Override
    public void recognizeIdCard(boolean isFace ,File faceFile, String userId, final Callback<String> callback) {
        MultipartBuilder idBuilder = new MultipartBuilder();
        idBuilder.addText("", userId);
        // isFace true is sent as "1" and false as "2"; no other value can occur.
        idBuilder.addText("isFace", isFace ? "1" : "2");
        idBuilder.addFile("picValue", faceFile);
        ApiClient.postEntity("v1/jobber/getIdCardInfo", this, idBuilder, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                callback.onError("");
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                // Dismisses the shared progress dialog on any server reply, whether it succeeds or
                // not. The network-error path leaves the dialog untouched.
                ProgressDialogManager.getInstance().dismissDialog();
                if (baseResultVo.resultCode == 200) {
                    callback.onSuccess(baseResultVo.resultData);
                } else {
                    callback.onError(baseResultVo.resultMessage);
                }
            }
        });
    }
}
