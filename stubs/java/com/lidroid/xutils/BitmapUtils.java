// Stand-in for xUtils 2 BitmapUtils: loads an image from a URL or a file path on a background thread
// (with a shared memory cache) and shows it on a view, or hands it to a BitmapLoadCallBack on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.AsyncDrawable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    /**
     * Only a memory cache is kept here, while xUtils BitmapUtils by default also caches downloaded
     * images on disk, so here every uri missing from memory is read again from its source.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final int TIMEOUT_MS = 15 * 1000;
    private static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** Loads uri and sets it as the image of an ImageView (the background of any other view). */
    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    /**
     * Loads uri (http(s) URL, file:// URL, "assets/..." or a file path). While loading, the view shows an
     * AsyncDrawable. When done, the callback gets the bitmap (or the failure) on the main thread, unless
     * the view has been given another image meanwhile.
     */
    public <T extends View> void display(final T container, final String uri, BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        final BitmapLoadCallBack<T> target = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
        if (TextUtils.isEmpty(uri)) {
            target.onLoadFailed(container, uri, null);
            return;
        }
        Bitmap cached = MEMORY_CACHE.get(uri);
        if (cached != null) {
            target.onLoadCompleted(container, uri, cached, defaultDisplayConfig, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        final Object task = new Object();
        setDrawable(container, new AsyncDrawable(null, task));
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Only onLoadCompleted or onLoadFailed is ever called on the callback here, while xUtils
        // also calls onPreLoad and onLoadStarted before the load.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, metrics.widthPixels, metrics.heightPixels);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ownsView(container, task)) {
                            return;
                        }
                        if (bitmap != null) {
                            MEMORY_CACHE.put(uri, bitmap);
                            target.onLoadCompleted(container, uri, bitmap, defaultDisplayConfig, BitmapLoadFrom.URI);
                        } else {
                            target.onLoadFailed(container, uri, null);
                        }
                    }
                });
            }
        });
    }

    private static boolean ownsView(View container, Object task) {
        Drawable drawable = container instanceof ImageView ? ((ImageView) container).getDrawable() : container.getBackground();
        return drawable instanceof AsyncDrawable && ((AsyncDrawable) drawable).getLoadTask() == task;
    }

    @SuppressWarnings("deprecation")
    private static void setDrawable(View container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackgroundDrawable(drawable);
        }
    }

    private Bitmap load(String uri, int maxWidth, int maxHeight) {
        try {
            byte[] data = read(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (maxWidth > 0 && maxHeight > 0
                    && (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }

    private byte[] read(String uri) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                connection.disconnect();
                throw new IOException("HTTP " + status + " for " + uri);
            }
            in = connection.getInputStream();
        } else if (uri.startsWith("assets/")) {
            in = context.getAssets().open(uri.substring("assets/".length()));
        } else {
            in = new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Used when display gets no callback: shows the bitmap, or the failure drawable, on the view. */
    private static final class DefaultBitmapLoadCallBack<T extends View> extends BitmapLoadCallBack<T> {
        @SuppressWarnings("deprecation")
        @Override
        public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
            if (container instanceof ImageView) {
                ((ImageView) container).setImageBitmap(bitmap);
            } else {
                container.setBackgroundDrawable(new BitmapDrawable(container.getResources(), bitmap));
            }
        }

        @Override
        public void onLoadFailed(T container, String uri, Drawable drawable) {
            setDrawable(container, drawable);
        }
    }
}
