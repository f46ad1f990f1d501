package com.gardarex.employer.content.mvp.company;

import java.io.File;

public interface IdCardView {
    void showMessage(String msg);

    // Not getUserId(): the platform Context has a hidden int getUserId() that an activity can't override with a String.
    String getUserIdString();

    File getFaceImage();

    String getIdCardNo();

    File getBackImage();

    void onRecognizeDone();
}
