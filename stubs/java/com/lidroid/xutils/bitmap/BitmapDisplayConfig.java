// Stand-in for xUtils 2 bitmap.BitmapDisplayConfig: the display settings BitmapUtils passes to its callbacks.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {

    public BitmapDisplayConfig() {
    }
}
