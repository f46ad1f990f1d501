// Stand-in for the Baidu Map SDK overlay description passed to BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    OverlayOptions() {
    }

    /** Builds the overlay that BaiduMap.addOverlay stores. */
    abstract Overlay createOverlay();
}
