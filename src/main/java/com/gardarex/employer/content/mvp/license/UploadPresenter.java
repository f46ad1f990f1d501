/*
 * Uploads a chosen image for licence recognition. uploadFile checks that the view has a path,
 * shows the loading dialog, and passes the file, path and business id to the LicenseModel. On
 * success it writes the returned string back as the view's image path. An error only dismisses the
 * dialog and shows no message.
 */
package com.gardarex.employer.content.mvp.license;

import android.app.Activity;

import com.gardarex.employer.content.mvp.BasePresenter;
import com.gardarex.employer.content.mvp.Callback;
import com.gardarex.employer.content.mvp.company.PhotoView2;
import com.gardarex.employer.content.mvp.impl.DocumentModelImpl;
import com.gardarex.employer.content.mvp.model.LicenseModel;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;

public class UploadPresenter extends BasePresenter {
    public UploadPresenter(Activity activity, PhotoView2 view) {
        super(activity, view);
    }

    @Override
    public LicenseModel createModel(Activity activity) {
        return new DocumentModelImpl();
    }

    public void uploadFile() {
        // getImagePath must not return null, because isEmpty is called on it; an empty path toasts
        // and stops before the dialog is shown.
        if (((PhotoView2) view).getImagePath().isEmpty()) {
            ToastUtil.getInstance().showLong("请选择文件");
            return;
        }

        ProgressDialogManager.getInstance().showLoading(activity);
        ((LicenseModel) model).recognizeLicense(((PhotoView2) view).getImageFile(),
                ((PhotoView2) view).getImagePath(), ((PhotoView2) view).getCompanyBusinessId(),
                new Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((String) response);
                    }

                    @Override
                    public void onError(String errorInfo) {
                        ProgressDialogManager.getInstance().dismissDialog();
                    }

                    // The response is cast to String and replaces the view's local path with
                    // whatever the model returned.
                    private void handleSuccess(String imageUrl) {
                        ProgressDialogManager.getInstance().dismissDialog();
                        ((PhotoView2) view).setImagePath(imageUrl);
                    }
                }
        );
    }
}
