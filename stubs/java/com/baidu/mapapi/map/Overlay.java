// Stand-in for the Baidu Map SDK overlay: something added to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
