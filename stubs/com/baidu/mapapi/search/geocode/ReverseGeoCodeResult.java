// Stand-in for the Baidu search service (com.baidu.mapapi.search), not served here: only the
// members this project calls. The address of a point and the places near it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String countryName;
        public String province;
        public String city;
        public String district;
        public int adcode;
    }

    LatLng location;
    String address;
    int adcode;
    AddressComponent addressDetail;
    List<PoiInfo> poiList;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public int getAdcode() {
        return adcode;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
