// Stand-in for the Baidu location SDK (com.baidu.location), not served here: only the members
// this project calls. There is no device: the position is a setting (setDevicePosition), and its
// address comes from the place table of the search stand-in. start() and requestLocation() each
// report one fix to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    /** The device position; null when the device can not fix a position. */
    private static double[] devicePosition = {30.2741, 120.1418};
    private static boolean agreePrivacy = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<BDLocationListener> plainListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastLocation;

    public LocationClient(Context context) {
    }

    public LocationClient(Context context, LocationClientOption option) {
        this(context);
        setLocOption(option);
    }

    /** Moves the device; later fixes report this point. */
    public static void setDevicePosition(double latitude, double longitude) {
        devicePosition = new double[]{latitude, longitude};
    }

    /** Later fixes fail, as without a signal. */
    public static void setDevicePositionUnavailable() {
        devicePosition = null;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !plainListeners.contains(listener)) {
            plainListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        plainListeners.remove(listener);
    }

    /**
     * Only one fix is reported per start, since the option's scan span is never read here, whereas
     * the Baidu client keeps reporting every scanSpan milliseconds when it is 1000 or more.
     */
    public void start() {
        if (!started) {
            started = true;
            report();
        }
    }

    public void stop() {
        started = false;
    }

    public void restart() {
        started = true;
        report();
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more fix; 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = fix();
                lastLocation = location;
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
                for (BDLocationListener listener : new ArrayList<>(plainListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation fix() {
        BDLocation location = new BDLocation();
        location.setCoorType(option.getCoorType());
        location.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        double[] position = devicePosition;
        if (position == null || !agreePrivacy) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        location.setLocType(option.isOpenGps() ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        // The accuracy radius is a fixed 30 metres here, while the Baidu client reports an
        // estimate for each fix.
        location.setRadius(30f);
        if (option.isNeedAddress()) {
            PlaceTable.Place place = PlaceTable.nearest(position[0], position[1]);
            if (place != null) {
                location.setCountry("中国");
                location.setProvince(place.province);
                location.setCity(place.city);
                location.setDistrict(place.district);
                location.setAdCode(String.valueOf(place.adcode));
                location.setAddrStr(place.address);
            }
        }
        return location;
    }
}
