// Stand-in for the Baidu search service (com.baidu.mapapi.search), not served here: only the
// members this project calls. Address to place: the city and the address text.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
