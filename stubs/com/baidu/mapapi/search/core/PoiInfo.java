// Stand-in for the Baidu search service (com.baidu.mapapi.search), not served here: only the
// members this project calls. One place of interest.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;

    public PoiInfo() {
    }

    /**
     * Fills the fields from a PlaceTable entry; Baidu's own PoiInfo has no constructor taking one.
     */
    public PoiInfo(PlaceTable.Place place) {
        name = place.name;
        address = place.address;
        province = place.province;
        city = place.city;
        area = place.district;
        location = place.location();
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "PoiInfo: name = " + name + "; address = " + address + "; city = " + city;
    }
}
