// Stand-in for the Baidu Map SDK point of interest passed to OnMapClickListener.onMapPoiClick. The
// stand-in map shows nothing, so none is ever made.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
