/*
 * Static helpers that sort paths by their extension and decide whether a file is large enough to
 * compress. The extension checks look only at the text after the last dot and never open the file;
 * needsCompression is the only helper that touches the file system.
 */
package com.gardarex.employer.content.utils.image2;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageFileUtils {

    private static List<String> imageExtensions = new ArrayList<>();

    static {
        imageExtensions.add("jpg");
        imageExtensions.add("jpeg");
        imageExtensions.add("png");
        imageExtensions.add("webp");
        imageExtensions.add("gif");
    }

    /**
     * maxSize is in kilobytes: maxSize << 10 multiplies by 1024, so 200 means 204800 bytes. A
     * maxSize of zero or below always returns true, and a missing file returns false.
     */
    static boolean needsCompression(int maxSize, String sourceImagePath) {
        if (maxSize > 0) {
            File source = new File(sourceImagePath);
            if (!source.exists()) {
                return false;
            }
            if (source.length() <= (maxSize << 10)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("RedundantIfStatement")
    static boolean isImageFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // Without a dot, lastIndexOf gives -1, so the whole path is compared. With "photo.PNG",
        // "png" is compared after lowercasing and matches.
        String extension = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
        if (imageExtensions.contains(extension.toLowerCase())) {
            return true;
        }

        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    static boolean isJpeg(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf(".") < 0) {
            return false;
        }
        // This extension keeps its leading dot and is lowercased, so ".JPEG" matches.
        String extension = path.substring(path.lastIndexOf("."), path.length());
        extension = extension.toLowerCase();
        if (extension.contains("jpg") || extension.contains("jpeg")) {
            return true;
        }

        return false;
    }

    static String getExtension(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf(".") < 0) {
            // Returns the extension with its dot, falling back to ".jpg" for empty or dotless
            // paths.
            return ".jpg";
        }
        return path.substring(path.lastIndexOf("."), path.length());
    }
}
