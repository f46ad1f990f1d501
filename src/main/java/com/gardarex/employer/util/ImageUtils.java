package com.gardarex.employer.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.gardarex.employer.content.utils.image.ImagePaths;

import java.io.File;

/**
 * Picture cropping through the system crop screen. The last crop's output is the file
 * picPath + picName, also given as imageUri.
 */
public class ImageUtils {

    /** The dir crop output goes to, with a trailing separator. */
    public static String picPath = ImagePaths.rootDir + "crop" + File.separator;
    /** The last crop output's file name; null before the first crop. */
    public static String picName;
    /** The last crop output as a file Uri; null before the first crop. */
    public static Uri imageUri;

    /**
     * Opens the system crop screen on uri (of the given MIME type) for a crop of the aspect
     * outputX:outputY scaled to outputX x outputY, answering with requestCode. The result is
     * written to a new file picPath + picName (imageUri) rather than returned as data.
     */
    public static void startPhotoZoom(Activity activity, Uri uri, int requestCode, String type, int outputX, int outputY) {
        picName = System.currentTimeMillis() + ".jpg";
        File dir = new File(picPath);
        dir.mkdirs();
        imageUri = Uri.fromFile(new File(dir, picName));

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, type);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("ImageUtils", "no crop screen", e);
        }
    }
}
