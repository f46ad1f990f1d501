/*
 * Exposes one image as both a path and a File, plus a company business id.
 */
package com.gardarex.employer.content.mvp.company;

import java.io.File;

public interface PhotoView2 {

    String getImagePath();

    void setImagePath(String path);

    File getImageFile();

    String getCompanyBusinessId();
}
