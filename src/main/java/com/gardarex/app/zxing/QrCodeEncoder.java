/*
 * Renders a string as a square black-and-white QR bitmap with ZXing and can draw a logo over its
 * center, reporting the result through QrCallback instead of a return value. encode2 encodes with
 * UTF-8, low error correction and a one-module margin, copies the BitMatrix into an ARGB pixel
 * array, and then either passes the bitmap to onSuccess or hands it to overlayLogo. Callbacks run
 * on the calling thread.
 */
package com.gardarex.app.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 * com.gardarex.app.zxing.QrCodeEncoder.java
 * 生成二维码
 */
public class QrCodeEncoder {

    /**
     * 加载二维码并加载logo图标
     * @param mQrCode 二维码图标
     * @param call 回调方法
     * @param logo logo图标
     */
    private static void overlayLogo(Bitmap mQrCode, Bitmap logo, QrCallback call) {

        // Null QR or logo bitmaps report failure; a zero-size logo below returns the plain code
        // unchanged.
        if (mQrCode == null) {
            call.onFailed();
            return;
        } else if (logo == null) {
            call.onFailed();
            return;
        }

        int source_width = mQrCode.getWidth();
        int source_height = mQrCode.getHeight();

        int logo_width = logo.getWidth();
        int logo_height = logo.getHeight();

        if (source_width == 0 || source_height == 0) {
            call.onFailed();
            return;
        }

        if (logo_width == 0 || logo_height == 0) {
            call.onSuccess(mQrCode);
            return;
        }

        // Scales the logo to one fifth of the code's width. Example: 500px code, 200px logo gives
        // 500/5/200 = 0.5, so the logo is drawn 100px wide.
        float scaleSize = 1.0F * source_width / 5 / logo_width;
        Bitmap ret = Bitmap.createBitmap(source_width, source_height, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(ret);
            canvas.drawBitmap(mQrCode, 0, 0, null);
            // Scaling about the center keeps a logo placed centered in unscaled coordinates still
            // centered: at 500px with a 200px logo it spans 150 to 350, which becomes 200 to 300
            // after halving.
            canvas.scale(scaleSize, scaleSize, source_width / 2, source_height / 2);
            canvas.drawBitmap(logo, (source_width - logo_width) / 2,
                    (source_height - logo_height) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // Any drawing error is reported through onFailed.
            ret = null;
            call.onFailed();
            e.getStackTrace();
            return;
        }

        call.onSuccess(ret);
    }

    /**
     * 生成二维码
     * Encoding
     * content 内容
     * pixel 像素大小，像素越高，图片越清晰
     * logo logo图标
     */
    public static void encode2(String content, int pixel, Bitmap logo, QrCallback call) {
        int BLACK = 0xff000000;
        int WHITE = 0xffffffff;
        QRCodeWriter qr = new QRCodeWriter();
        try {
            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            hst.put(EncodeHintType.MARGIN, 1);
            // pixel sets both width and height; ZXing scales the matrix to fill that square.
            BitMatrix bitMatrix = qr.encode(content, BarcodeFormat.QR_CODE, pixel, pixel, hst);
            int[] pixels = new int[pixel * pixel];
            for (int y = 0; y < pixel; y++) {
                for (int x = 0; x < pixel; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: pixel (x, y) sits at y * pixel + x.
                        pixels[y * pixel + x] = BLACK;
                    } else {
                        pixels[y * pixel + x] = WHITE;
                    }
                }
            }
            Bitmap mQrCode = Bitmap.createBitmap(pixel, pixel, Bitmap.Config.ARGB_8888);//生成二维码图片
            mQrCode.setPixels(pixels, 0, pixel, 0, 0, pixel, pixel);//加载二维码

            if (null != logo) {
                overlayLogo(mQrCode, logo, call);//加载二维码并加载logo图标
            } else {
                call.onSuccess(mQrCode);
            }
        } catch (WriterException ex) {
            ex.printStackTrace();
            call.onFailed();
        }
    }

    /**
     * 生成二维码回调
     */
    public interface QrCallback {

        /**
         * Receives either the plain code or a new bitmap with the logo drawn on it.
         */
        void onSuccess(Bitmap mQrCode);

        /**
         * Called on encoding errors, null or empty bitmaps, or a drawing error.
         */
        void onFailed();
    }
}
