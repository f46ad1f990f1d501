/*
 * Sends photos of the two sides of an identity card for recognition through an IdCardModel. Each
 * submit method first checks that the view holds the matching image, then shows the shared loading
 * dialog and calls recognizeIdCard with a raw Callback. Both callback branches dismiss the dialog.
 * A front-side success shows the returned message, and a back-side success signals
 * onRecognizeDone. createModel supplies a DocumentModelImpl, which the casts below treat as an
 * IdCardModel.
 */
package com.gardarex.employer.content.mvp.license;

import android.app.Activity;
import android.text.TextUtils;

import com.gardarex.employer.content.mvp.BasePresenter;
import com.gardarex.employer.content.mvp.Callback;
import com.gardarex.employer.content.mvp.company.IdCardView;
import com.gardarex.employer.content.mvp.impl.DocumentModelImpl;
import com.gardarex.employer.content.mvp.model.IdCardModel;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;

public class IdCardPresenter extends BasePresenter {
    public IdCardPresenter(Activity activity, IdCardView view) {
        super(activity, view);
    }

    @Override
    public IdCardModel createModel(Activity activity) {
        // Every cast to IdCardModel in this class relies on this object implementing that
        // interface.
        return new DocumentModelImpl();
    }

    public void submitFrontIdPhoto() {
        // With no front image the method returns before the dialog is shown, so nothing needs
        // dismissing.
        if (((IdCardView) view).getFaceImage() == null) {
            ToastUtil.getInstance().showLong("请添加身份证正面照片");
            return;
        }

        // Shown before the request starts; each callback branch dismisses it, otherwise the dialog
        // would stay up.
        ProgressDialogManager.getInstance().showLoading(activity);
        ((IdCardModel) model).recognizeIdCard(true, ((IdCardView) view).getFaceImage(), ((IdCardView) view).getUserIdString(),
                new Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The raw Callback delivers an Object, and this cast assumes the model
                        // passes a String.
                        handleSuccess((String) response);
                    }

                    @Override
                    public void onError(String errorInfo) {
                        ProgressDialogManager.getInstance().dismissDialog();
                        // TextUtils.isEmpty covers both null and "", so a blank error only closes
                        // the dialog.
                        if (!TextUtils.isEmpty(errorInfo)) {
                            ToastUtil.getInstance().showLong(errorInfo);
                        }
                    }

                    private void handleSuccess(String message) {
                        ProgressDialogManager.getInstance().dismissDialog();
                        ((IdCardView) view).showMessage(message);
                    }
                }
        );
    }

    /**
     * Passes false as the side flag and sends the card number from getIdCardNo, not the user id,
     * as the third argument.
     */
    public void submitBackIdPhoto() {
        if (((IdCardView) view).getBackImage() == null) {
            ToastUtil.getInstance().showLong("请添加身份证背面照片");
            return;
        }

        ProgressDialogManager.getInstance().showLoading(activity);
        ((IdCardModel) model).recognizeIdCard(false, ((IdCardView) view).getBackImage(), ((IdCardView) view).getIdCardNo(),
                new Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        handleSuccess((String) response);
                    }

                    @Override
                    public void onError(String errorInfo) {
                        ProgressDialogManager.getInstance().dismissDialog();
                        if (!TextUtils.isEmpty(errorInfo)) {
                            ToastUtil.getInstance().showLong(errorInfo);
                        }
                    }

                    private void handleSuccess(String message) {
                        ProgressDialogManager.getInstance().dismissDialog();
                        ((IdCardView) view).onRecognizeDone();
                    }
                }
        );
    }
}
