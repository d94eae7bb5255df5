/*
 * Collects shared keys, limits and result codes, mixing final constants with mutable static fields
 * such as the chat position and the GPS location.
 */
package com.ralmevo.zj_b.utils;

public class Constants {

    public static final String ACCOUNT = "account";//账号
    public static final String ICON_URL = "icon_url";//头像
    public static final String ROOM = "room";
    public static final String USERINFO = "userInfo";
    public static final String CHAT_INFO = "chatInfo";
    public static int CHAT_POSITION;//当前项
    public static int CHAT_SETTYPE = 0;//1,确定。2,取消
    public static double GPS_latitude;
    public static double GPS_longitude;
    public static String GPS_city;
    public static String GPS_CITY_CODE;
    public static final int DATE_SECOND_HOUR = 10;
    public static int MAX_VIDEO_DUR = 15000;
    /**
     * 500 * 1024 evaluates to 512000, so the limit is in bytes.
     */
    public static int IMG_SIZE_LIMIIT = 500 * 1024;//最大是500k
    /**
     * 50 * 1000 evaluates to 50000, so together with the 50 km note the unit is metres.
     */
    public static int DISTANCE_LIMIT = 50 * 1000;//50公里
    /**
     * Query string appended to a video URL so the OSS processing service returns a snapshot of the
     * frame at t_0.
     */
    public static String FIRST_VIDEO_IMG = "?x-oss-process=video/snapshot,t_0,m_fast,ar_auto";
    public static int NODRAGCOUNT = 2;//连续点击几次屏蔽拖动动画
    public static final int WECHAT_PAY_SUCCESS = 8888;
    public static final int WECHAT_PAY_FAILD = 7777;
    public static String WECHAT_APP_ID  = "";
    public static final int SHOW_ALL = 3003;
    public static String COORDINATE_TYPE_GCJ02 = "gcj02";//百度地图
    public static String COORDINATE_TYPE_BD0911 = "bd09ll";//百度地图

    public static final String PWD = "password";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String LOGOUT = "logout";
    public static final int SHOW_CURR_DAY = 3004;
}
