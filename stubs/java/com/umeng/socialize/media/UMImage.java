// Stand-in for the Umeng share image: a bitmap or encoded image bytes to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    final Bitmap bitmap;
    final byte[] bytes;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bytes = null;
    }

    public UMImage(Context context, byte[] bytes) {
        this.bitmap = null;
        this.bytes = bytes;
    }
}
