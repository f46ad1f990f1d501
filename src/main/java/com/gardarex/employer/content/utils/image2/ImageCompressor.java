/*
 * Shrinks an image file into a quality-60 JPEG written to a chosen output file. The constructor
 * reads only the image bounds, and reads EXIF data when the path's extension looks like JPEG.
 * compressToFile then decodes with a sample size picked from those bounds, rotates by the EXIF
 * orientation, and writes the encoded bytes. Width, height and exif are filled once in the
 * constructor and reused by every later step.
 */
package com.gardarex.employer.content.utils.image2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCompressor {

    private ExifInterface exif;
    private int width, height;
    private File outFile;
    private String sourcePath;

    /**
     * Throws IOException when the EXIF data of a JPEG path cannot be read.
     */
    ImageCompressor(String sourcePath, File outFile) throws IOException {
        if (ImageFileUtils.isJpeg(sourcePath))//只有jpg处理Exif
            exif = new ExifInterface(sourcePath);
        this.outFile = outFile;
        this.sourcePath = sourcePath;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels, so reading the size is cheap even for huge images.
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        BitmapFactory.decodeFile(sourcePath, opts);
        width = opts.outWidth;//获取宽、高
        height = opts.outHeight;
    }

    private Bitmap rotateBitmap(Bitmap bitmap) {
        // Non-JPEG sources carry no EXIF reader here and are returned unrotated.
        if (exif == null) return bitmap;
        Matrix matrix = new Matrix();
        int orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int degree = 0;
        // Any orientation value not listed, such as a mirrored one, leaves degree at 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 计算压缩比例，宽、高先补为偶数
     *
     * @return 采样比例
     */
    private int calculateSampleSize() {
        // Odd sides are rounded up to even first. Worked cases: 3000x4000 gives scale 0.75 and a
        // long side of 4000, so the result is 2. 1080x1920 gives scale 0.5625, which fails the
        // first test and yields 1920/1280 = 1. 1000x5000 gives scale 0.2, so ceil(5000 / 6400) =
        // 1.
        int targetWidth = width % 2 == 1 ? width + 1 : width;
        int targetHeight = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(targetWidth, targetHeight);
        int shortSide = Math.min(targetWidth, targetHeight);

        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // For elongated images, the divisor 1280/scale grows as the image narrows, and ceil
            // keeps any positive result at least 1.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    /**
     * Needs no prior call besides the constructor, and overwrites outFile on each run.
     */
    File compressToFile() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateSampleSize();
        Bitmap source = BitmapFactory.decodeFile(sourcePath, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap result = rotateBitmap(source);
        // Output is always JPEG at quality 60, whatever the source format, and the whole encoding
        // is held in memory first.
        result.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        result.recycle();

        // The stream is closed in finally, so a failed write still releases the file handle before
        // the IOException propagates.
        FileOutputStream fos = new FileOutputStream(outFile);
        try {
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        baos.close();
        return outFile;
    }
}
