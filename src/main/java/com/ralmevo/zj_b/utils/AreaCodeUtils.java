/*
 * Turns a coordinate into an administrative area code through the Baidu reverse geocoder and hands
 * it to a caller-supplied Callback as a string. Calls must run in order: getInstance creates the
 * GeoCoder, setCallback stores the receiver, then getAreaCodeByLatLng starts an asynchronous query
 * whose result arrives in the shared listener.
 */
package com.ralmevo.zj_b.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 根据百度接口获取区域的adcodeID
 * */
public class AreaCodeUtils {

    private Callback callback;

    public AreaCodeUtils  setCallback(Callback callback){

        this.callback=callback;
        return this;

    }

   public interface Callback{
        void adCodeSucess(String adCode);
    }

    private GeoCoder mCoder;
    /**
     * Creates a fresh GeoCoder on this same object every time it is called and returns this for
     * chaining; getAreaCodeByLatLng uses mCoder, so this must run first.
     */
    public AreaCodeUtils getInstance(){
        mCoder = GeoCoder.newInstance();
        return this;
    }
    /**
     * Returns before any result exists; the area code arrives later through
     * onGetReverseGeoCodeResult.
     */
    public GeoCoder getAreaCodeByLatLng(LatLng latLng){
        mCoder.setOnGetGeoCodeResultListener(onGetGeoCodelistener);
        mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).newVersion(1).radius(500));
        return mCoder;
    }
    OnGetGeoCoderResultListener onGetGeoCodelistener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.getLocation() == null) {
                return;
            }

            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }

        }

        /**
         * 反地理编码得到具体的区域编码
         * */
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null or failed result shows a short toast and never reaches the callback.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.showShort("数据异常，请重新选择");
                return;
            }
            String string =result.getAddress();
            int code =result.getAdcode();
           // The int adcode becomes its decimal string by concatenation; setCallback must have
           // been called before the result arrives.
           callback.adCodeSucess(code+"");//获取region
        }
    };

}
