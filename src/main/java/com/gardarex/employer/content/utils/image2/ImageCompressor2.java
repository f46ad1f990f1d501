package com.gardarex.employer.content.utils.image2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Builder that compresses one picture on a background thread with ImageCompressor and reports to
 * a CompressListener on the main thread:
 * {@code with(context).load(path).setQuality(100).setTargetDir(dir).setCompressListener(l).start()}.
 * A picture no larger than the size limit (in KB) is passed through unchanged; a larger one is
 * written as a new JPEG file in the target dir.
 */
public class ImageCompressor2 {

    private final Context context;
    private String sourcePath;
    private int sizeLimitKb;
    private String targetDir;
    private CompressListener listener;

    private ImageCompressor2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor2 with(Context context) {
        return new ImageCompressor2(context);
    }

    public ImageCompressor2 load(String path) {
        this.sourcePath = path;
        return this;
    }

    public ImageCompressor2 load(File file) {
        this.sourcePath = file == null ? null : file.getAbsolutePath();
        return this;
    }

    public ImageCompressor2 loadPath(String path) {
        return load(path);
    }

    public ImageCompressor2 loadFile(File file) {
        return load(file);
    }

    /**
     * Pictures of at most this many KB are not compressed. ImageCompressor always encodes at its
     * own JPEG quality, so this is the one level callers set; setQuality is the same setting.
     */
    public ImageCompressor2 setSizeLimit(int kb) {
        this.sizeLimitKb = kb;
        return this;
    }

    public ImageCompressor2 setQuality(int kb) {
        return setSizeLimit(kb);
    }

    /**
     * The dir compressed files go to; the app's cache dir when not set.
     */
    public ImageCompressor2 setTargetDir(String dir) {
        this.targetDir = dir;
        return this;
    }

    public ImageCompressor2 setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageCompressor2 setListener(CompressListener listener) {
        return setCompressListener(listener);
    }

    /**
     * Calls onStart at once, then compresses in the background and posts onSuccess(file) or
     * onError to the main thread.
     */
    public void start() {
        final CompressListener callback = listener;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (callback != null) {
            callback.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onError(e);
                        }
                    });
                }
            }
        }, "ImageCompressor2").start();
    }

    private File compress() throws IOException {
        if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
            throw new IOException("no such picture: " + sourcePath);
        }
        if (!ImageFileUtils.isImageFile(sourcePath)) {
            throw new IOException("not a picture: " + sourcePath);
        }
        if (!ImageFileUtils.needsCompression(sizeLimitKb, sourcePath)) {
            return new File(sourcePath);
        }
        File dir = TextUtils.isEmpty(targetDir) ? context.getCacheDir() : new File(targetDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File outFile = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        return new ImageCompressor(sourcePath, outFile).compressToFile();
    }
}
