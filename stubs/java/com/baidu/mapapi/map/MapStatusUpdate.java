// Stand-in for the Baidu Map SDK status change passed to BaiduMap.setMapStatus. A null target or a
// missing zoom leaves that part of the map's status as it is.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;
    final boolean hasZoom;

    MapStatusUpdate(LatLng target, float zoom, boolean hasZoom) {
        this.target = target;
        this.zoom = zoom;
        this.hasZoom = hasZoom;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target,
                hasZoom ? zoom : current.zoom, true);
    }
}
