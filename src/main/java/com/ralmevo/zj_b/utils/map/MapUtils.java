package com.ralmevo.zj_b.utils.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * Map helpers.
 */
public class MapUtils {

    /**
     * Moves the map's centre to the point (BD-09 coordinates); the zoom stays as it is.
     */
    public static void setGPS(double latitude, double longitude, BaiduMap baiduMap) {
        if (baiduMap == null) {
            return;
        }
        LatLng ll = new LatLng(latitude, longitude);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
    }
}
