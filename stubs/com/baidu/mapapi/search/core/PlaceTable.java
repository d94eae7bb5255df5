// Stand-in for the Baidu search service (com.baidu.mapapi.search), not served here. The stand-in
// has no server: geocoding, reverse geocoding, suggestions and the device position are computed
// from this small table of places (BD09LL coordinates).
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {

    /** A place further than this from every row is outside the table's coverage. */
    public static final double COVERAGE_METERS = 50000;

    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final int adcode;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, String province, String city, String district,
              int adcode, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adcode = adcode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public LatLng location() {
            return new LatLng(latitude, longitude);
        }
    }

    private static final Place[] PLACES = {
            new Place("黄龙体育中心", "浙江省杭州市西湖区黄龙路1号", "浙江省", "杭州市", "西湖区", 330106, 30.2732, 120.1428),
            new Place("浙江大学(玉泉校区)", "浙江省杭州市西湖区浙大路38号", "浙江省", "杭州市", "西湖区", 330106, 30.2695, 120.1305),
            new Place("西湖风景名胜区", "浙江省杭州市西湖区龙井路1号", "浙江省", "杭州市", "西湖区", 330106, 30.2425, 120.1552),
            new Place("武林广场", "浙江省杭州市拱墅区武林广场1号", "浙江省", "杭州市", "拱墅区", 330105, 30.2785, 120.1695),
            new Place("西湖文化广场", "浙江省杭州市拱墅区中山北路581号", "浙江省", "杭州市", "拱墅区", 330105, 30.2811, 120.1705),
            new Place("杭州东站", "浙江省杭州市上城区天城路1号", "浙江省", "杭州市", "上城区", 330102, 30.2966, 120.2192),
            new Place("天安门广场", "北京市东城区东长安街1号", "北京市", "北京市", "东城区", 110101, 39.9087, 116.4039),
            new Place("北京西站", "北京市丰台区莲花池东路118号", "北京市", "北京市", "丰台区", 110106, 39.9006, 116.3283),
            new Place("中关村", "北京市海淀区中关村大街27号", "北京市", "北京市", "海淀区", 110108, 39.9897, 116.3226),
            new Place("外滩", "上海市黄浦区中山东一路1号", "上海市", "上海市", "黄浦区", 310101, 31.2459, 121.4967),
            new Place("上海虹桥站", "上海市闵行区申贵路1500号", "上海市", "上海市", "闵行区", 310112, 31.2003, 121.3271),
            new Place("陆家嘴", "上海市浦东新区陆家嘴环路1000号", "上海市", "上海市", "浦东新区", 310115, 31.2416, 121.5085),
            new Place("天河体育中心", "广东省广州市天河区天河路299号", "广东省", "广州市", "天河区", 440106, 23.1386, 113.3247),
            new Place("广州塔", "广东省广州市海珠区阅江西路222号", "广东省", "广州市", "海珠区", 440105, 23.1066, 113.3245),
            new Place("北京路步行街", "广东省广州市越秀区北京路12号", "广东省", "广州市", "越秀区", 440104, 23.1253, 113.2690),
    };

    private PlaceTable() {
    }

    public static List<Place> all() {
        return Collections.unmodifiableList(Arrays.asList(PLACES));
    }

    /** Great-circle distance in meters. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** All places, nearest first. */
    public static List<Place> byDistance(final double lat, final double lng) {
        List<Place> list = new ArrayList<>(Arrays.asList(PLACES));
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lng, a.latitude, a.longitude),
                        distance(lat, lng, b.latitude, b.longitude));
            }
        });
        return list;
    }

    /** The nearest place within coverage, or null. */
    public static Place nearest(double lat, double lng) {
        // Coverage is only the four cities in the table: a point more than 50 km from every row
        // gives null, so reverse geocoding reports RESULT_NOT_FOUND where the real service would
        // still return an address.
        Place place = byDistance(lat, lng).get(0);
        return distance(lat, lng, place.latitude, place.longitude) <= COVERAGE_METERS ? place : null;
    }

    /** True when the place lies in the named city ("杭州" and "杭州市" both name 杭州市). */
    public static boolean inCity(Place place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        return place.city.equals(c) || place.city.equals(c + "市")
                || place.province.equals(c) || place.province.equals(c + "省");
    }

    /** Delivers a search answer on the main thread, as the service's answers arrive. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
