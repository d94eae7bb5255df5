package com.ralmevo.zj_b.utils.map;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ralmevo.zj_b.GlobalVariable;
import com.ralmevo.zj_b.utils.Constants;

/**
 * One location fix through the Baidu location client. The activity that asks must implement
 * LocationCallback; it hears back once, on the main thread, and a good fix is also kept in
 * utils.Constants (GPS_latitude, GPS_longitude, GPS_city, GPS_CITY_CODE) for the screens that
 * reuse the last known position.
 */
public class LocationUtil {

    public interface LocationCallback {
        void GPSSuccess(BDLocation bdLocation);

        void GPSFail(BDLocation bdLocation);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Starts the client with a BD-09 fix that includes the address; scanSpan is the client's
     * update interval in ms. The client is stopped after the first answer.
     */
    public static void initLocationOption(final Activity activity, int scanSpan) {
        if (activity == null || !(activity instanceof LocationCallback)) {
            return;
        }
        final LocationCallback callback = (LocationCallback) activity;
        final LocationClient client;
        try {
            client = new LocationClient(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            deliver(activity, callback, null);
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setCoorType(GlobalVariable.COORDINATE_TYPE_BD0911);
        option.setScanSpan(scanSpan);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            private boolean answered;

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                synchronized (this) {
                    if (answered) {
                        return;
                    }
                    answered = true;
                }
                client.unRegisterLocationListener(this);
                client.stop();
                deliver(activity, callback, bdLocation);
            }
        });
        client.start();
    }

    private static void deliver(final Activity activity, final LocationCallback callback, final BDLocation location) {
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (isGoodFix(location)) {
                    Constants.GPS_latitude = location.getLatitude();
                    Constants.GPS_longitude = location.getLongitude();
                    Constants.GPS_city = location.getCity();
                    Constants.GPS_CITY_CODE = location.getAdCode();
                    callback.GPSSuccess(location);
                } else {
                    callback.GPSFail(location);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            MAIN.post(answer);
        }
    }

    /**
     * A fix has real coordinates: not 0/0 and not the tiny value the client reports on failure.
     */
    private static boolean isGoodFix(BDLocation location) {
        if (location == null) {
            return false;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        return Math.abs(lat) > 1e-6 && Math.abs(lng) > 1e-6 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180;
    }
}
