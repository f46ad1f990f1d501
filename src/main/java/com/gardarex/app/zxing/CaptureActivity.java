/*
 * Decodes codes from camera frames with one ZXing MultiFormatReader that is configured in onCreate
 * and reused for every frame. decodeFrame copies each frame into an ARGB pixel array, wraps it as
 * a luminance source, binarizes it and decodes it. A hit is broadcast under ACTION_SCAN_RESULT and
 * the screen leaves the activity stack; a miss returns false so the caller can offer the next
 * frame. The back button reaches onViewClick through ThemeActivity's click routing.
 */
package com.gardarex.app.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：把相机的一帧交给ZXing解码，解出的文字以"com.gardarex.richscan"广播(extra "result")交给ScanBroadcastReceiver
 * <p/>
 * 本机没有相机，预览区只是一个占位视图；相机帧经decodeFrame(Bitmap)送入
 */
public class CaptureActivity extends ThemeActivity {

    public static final String ACTION_SCAN_RESULT = "com.gardarex.richscan";

    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        // The hints are set once here; decodeWithState keeps them, whereas plain decode would
        // reset them on every call. TRY_HARDER spends more time on each frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);

        setOnClickListeners(findViewById(R.id.imgv_back));
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.imgv_back) {
            onBackPressed();
        }
    }

    /**
     * 解码一帧：解出内容时发出扫码结果广播并关闭本页，返回true；帧中没有可识别的码时返回false，继续等下一帧
     */
    public boolean decodeFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // Holds one int per pixel, with a row stride equal to the width, so a 640x480 frame needs
        // 307200 ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Result result;
        try {
            result = reader.decodeWithState(bitmap);
        } catch (NotFoundException e) {
            // Only a frame with no code found is treated as a miss.
            return false;
        } finally {
            // Runs after a hit and after a miss, so no reader state from this frame carries into
            // the next one.
            reader.reset();
        }
        handleResult(result.getText());
        return true;
    }

    private void handleResult(String text) {
        Intent intent = new Intent(ACTION_SCAN_RESULT);
        // Limits delivery to receivers inside this app's package.
        intent.setPackage(getPackageName());
        intent.putExtra("result", text);
        sendBroadcast(intent);
        removeFromStack();
    }
}
