/*
 * Callback contract for one compression job: start, success with output file, or error.
 */
package com.gardarex.employer.content.utils.image2;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
