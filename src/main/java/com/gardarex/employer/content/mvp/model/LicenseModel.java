/*
 * Uploads a licence image file for recognition and reports the raw result string through Callback.
 */
package com.gardarex.employer.content.mvp.model;

import com.gardarex.employer.content.mvp.Callback;

import java.io.File;

public interface LicenseModel {
    void recognizeLicense(File licenceFile,String networkType,String id,Callback<String> stringCallback);
}
