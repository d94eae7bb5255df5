/*
 * Shared app-wide values: preference and intent keys, size and distance limits, coordinate type
 * names, and mutable static fields for the current GPS location and chat state that any class can
 * read or overwrite.
 */
package com.ralmevo.zj_b;

public class Constants {
    public static String FIRST_VIDEO_IMG = "?x-oss-process=video/snapshot,t_0,m_fast,ar_auto";
    public static int MAX_VIDEO_DUR = 15000;
    /**
     * 500 * 1024 evaluates to 512000.
     */
    public static int IMG_SIZE_LIMIIT = 500 * 1024;
    public static final String ACCOUNT = "account";
    public static final String PWD = "password";
    public static final String ICON_URL = "icon_url";
    public static final String CHAT_INFO = "chatInfo";
    public static int CHAT_POSITION;
    public static int CHAT_SETTYPE;

    /**
     * 50 * 1000 evaluates to 50000.
     */
    public static int DISTANCE_LIMIT = 50 * 1000;

    /**
     * Stays 0.0 until some code assigns a location; GPS_city and GPS_CITY_CODE likewise stay null
     * until set.
     */
    public static double GPS_latitude;

    public static double GPS_longitude;


    public static String GPS_city;

    public static String GPS_CITY_CODE;

    public static String WECHAT_APP_ID = "";

    public static final int WECHAT_PAY_SUCCESS = 8888;

    public static final int WECHAT_PAY_FAILD = 7777;

    public static final String AUTO_LOGIN = "auto_login";

    public static final int DATE_SECOND_HOUR = 10;
    public static final int SHOW_ALL = 3003;
    public static final int SHOW_CURR_DAY = 3004;

    public static String COORDINATE_TYPE_BD0911 = "bd09ll";

    public static String COORDINATE_TYPE_GCJ02 = "gcj02";

    public static final String LOGOUT = "logout";

    public static final String USERINFO = "userInfo";

    public static final String ROOM = "room";

    public static int NODRAGCOUNT = 2;

}
