/*
 * Uploads an ID card image file; the outcome arrives as a raw string through Callback.
 */
package com.gardarex.employer.content.mvp.model;

import com.gardarex.employer.content.mvp.Callback;

import java.io.File;

public interface IdCardModel {
    void recognizeIdCard(boolean isFace ,File file, String type,
                   Callback<String> stringCallback);
}
