package com.gardarex.employer.content.mvp.company;

import java.io.File;

public interface IdCardView {
    void showMessage(String msg);

    String getUserId();

    File getFaceImage();

    String getIdCardNo();

    File getBackImage();

    void onRecognizeDone();
}
