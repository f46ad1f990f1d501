package com.gardarex.employer.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gardarex.employer.content.utils.image.ImagePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots for sharing: the view is drawn into a bitmap and saved as JPEG to
 * ImagePaths.BASE_PATH + ImagePaths.SHARE_IMAGE_NAME, where the WeChat share reads its thumbnail.
 */
public class ScreenCaptureImage {

    /**
     * Draws view (usually the window's decor view) and saves it; a view not laid out yet leaves
     * the previous screenshot in place.
     */
    public static void takeScreenShot(Activity activity, View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(ImagePaths.BASE_PATH + ImagePaths.SHARE_IMAGE_NAME);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            bitmap.recycle();
        }
    }
}
