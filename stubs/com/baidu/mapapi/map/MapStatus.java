// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served here: only the members this
// project calls. Where the map looks: the centre point and the zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public static final float MIN_ZOOM = 4f;
    public static final float MAX_ZOOM = 21f;

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public static final class Builder {
        private LatLng target = new LatLng(39.915, 116.404);
        private float zoom = 12f;

        public Builder() {
        }

        public Builder(MapStatus status) {
            target = status.target;
            zoom = status.zoom;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }

    @Override
    public String toString() {
        return "target " + target + ", zoom " + zoom;
    }
}
