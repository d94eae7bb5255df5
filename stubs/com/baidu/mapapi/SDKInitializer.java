// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served here: only the members this
// project calls. Keeps the application context and the coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
