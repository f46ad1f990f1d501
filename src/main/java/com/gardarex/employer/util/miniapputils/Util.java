package com.gardarex.employer.util.miniapputils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Bitmap helpers for WeChat messages (thumbnails as byte arrays).
 */
public class Util {

    /**
     * The bitmap as PNG bytes; with needRecycle the bitmap is recycled afterwards. A null bitmap
     * gives null.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Decodes the picture at path scaled to cover width x height. With crop the result is cut to
     * exactly width x height around its centre; without, it keeps its aspect ratio. A missing or
     * undecodable file gives null.
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        if (path == null || !new File(path).exists() || height <= 0 || width <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Scale so the picture covers the target box (crop) or fits inside it (no crop).
        double scaleW = (double) width / options.outWidth;
        double scaleH = (double) height / options.outHeight;
        double scale = crop ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
        int scaledW = Math.max(1, (int) Math.round(options.outWidth * scale));
        int scaledH = Math.max(1, (int) Math.round(options.outHeight * scale));
        // Decode at the largest power-of-two reduction that stays at least the scaled size.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= scaledW && options.outHeight / (sample * 2) >= scaledH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, scaledW, scaledH, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        if (!crop) {
            return scaled;
        }
        int x = Math.max(0, (scaled.getWidth() - width) / 2);
        int y = Math.max(0, (scaled.getHeight() - height) / 2);
        Bitmap cropped = Bitmap.createBitmap(scaled, x, y, Math.min(width, scaled.getWidth()), Math.min(height, scaled.getHeight()));
        if (cropped != scaled) {
            scaled.recycle();
        }
        return cropped;
    }
}
