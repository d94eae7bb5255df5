// Stand-in for the Baidu search service (com.baidu.mapapi.search), not served here: only the
// members this project calls. Answers from PlaceTable, delivered on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    /** Most places a reverse geocode lists. */
    private static final int MAX_POIS = 10;

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /**
     * Address to point: the first place in the city whose name or address contains the text.
     */
    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null || option.address == null || option.address.isEmpty()) {
            return false;
        }
        final GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (PlaceTable.Place place : PlaceTable.all()) {
            if (PlaceTable.inCity(place, option.city)
                    && (place.name.contains(option.address) || place.address.contains(option.address)
                    || option.address.contains(place.name))) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.location = place.location();
                result.address = place.address;
                break;
            }
        }
        PlaceTable.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Point to address: the address and area code of the nearest place, and the places of that
     * city nearest first (the table is small, so the list is not cut at the radius).
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        double lat = option.location.latitude;
        double lng = option.location.longitude;
        PlaceTable.Place nearest = PlaceTable.nearest(lat, lng);
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.address = nearest.address;
            result.adcode = nearest.adcode;
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.countryName = "中国";
            detail.province = nearest.province;
            detail.city = nearest.city;
            detail.district = nearest.district;
            detail.adcode = nearest.adcode;
            result.addressDetail = detail;
            List<PoiInfo> pois = new ArrayList<>();
            for (PlaceTable.Place place : PlaceTable.byDistance(lat, lng)) {
                if (place.city.equals(nearest.city) && pois.size() < MAX_POIS) {
                    pois.add(new PoiInfo(place));
                }
            }
            result.poiList = pois;
        }
        PlaceTable.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
