/*
 * Holds app-wide public static fields that screens read and overwrite to share values such as ids,
 * location, prices, paging sizes and event codes. Most fields are mutable and unsynchronized. They
 * return to their initializers or Java defaults whenever the process restarts, so unset Strings
 * are null and unset numbers and booleans are zero or false.
 */
package com.ralmevo.zj_b.utils;

import java.util.List;

public class ConstantUtil {
    public static String CARD_NUM;
    public static String CARD_USERID;
    public static String CARD_NICKNAME;//姓名
    public static String CARD_HEADIMG;
    public static String CARD_TYPE;
    /**
     * Not final: an assignment anywhere changes the success value for every reader.
     */
    public static int CODE_SUCCESS = 20000;//成功返回编码
    public static String CITY;
    public static String CITY_CODE;
    public static String GOODSUNIT;
    public static String ORDER_ID;
    public static String TEAM_ID;
    public static long SHOP_ID =0 ;
    public static long RELATION_ID = 0;//教练id
    public static String USER_ID;
    public static String ID;
    public static boolean IS_SHARED;
    public static String IMAGE_URL;//教练照片
    /**
     * Event codes run consecutively from 200 to 212 and each name spells its value, for example
     * EVENTBUS_TWO_TWELVE is 212; a new code must not reuse one of these.
     */
    public static final int EVENTBUS_TWO_ZERO = 200;
    public static final int EVENTBUS_TWO_ONE = 201;
    public static final int EVENTBUS_TWO_TWO = 202;
    public static final int EVENTBUS_TWO_THREE = 203;
    public static final int EVENTBUS_TWO_FOUR = 204;
    public static final int EVENTBUS_TWO_FIVE = 205;
    public static final int EVENTBUS_TWO_SIX = 206;
    public static final int EVENTBUS_TWO_SEVEN = 207;
    public static final int EVENTBUS_TWO_EIGHT = 208;
    public static final int EVENTBUS_TWO_NINE = 209;
    public static final int EVENTBUS_TWO_TEN = 210;
    public static final int EVENTBUS_TWO_ELEVEN = 211;
    public static final int EVENTBUS_TWO_TWELVE = 212;
    public static int TYPE;
    public static int ONCLICK_MIN_TIME = 500;//点击时间间隔大于毫秒值
    /**
     * 0,0 is the value until something assigns these fields.
     */
    public static double GPS_latitude=0;//首页显示的位置信息
    public static double GPS_longitude=0;
    public static String token;
    public static int MEAL =3;//餐厅
    public static int RELATION_TYPE;

    public static boolean IS_INTENT = false;
    public static boolean IS_LOAD= false;//详情页加载
    public static boolean IS_AUTO;//自动播放
    public static String GPS_CITY;
    public static String GPS_CITY_CODE;
    /**
     * TOKEN and token are separate fields because Java names are case-sensitive; TOKEN starts with
     * a fixed literal, token starts null.
     */
    public static String TOKEN = "YOUR_TOKEN";
    public static String PRICE;
    public static String ORIGINAL_PRICE;
    public static String logisticsName;//物流订单
    public static String logisticsNo;//物流订单
    public static String REMARKS;//物流备注
    public static String TEXT;
    public static String SHOWTYPE;
    public static List<String> list;
    public static String recommend_type;//推荐的类型
    public static String DISTRIBUTION;
    public static int width =0;
    public static int height =0;
    public static long FEED_ID =0;
    public static boolean VIEW_STATUS;
    public static String SOURCE;//两人时光,一人时光来源
    public static long WAIT_TIME =100;//子线程等待时间,读取数据
    public static boolean isBehavior;//录入以后的行为记录
    public static String CUSTOM_TYPE;
    public static String ZERO_TYPE = "0";
    /**
     * Page sizes are strings, and the numbered names do not match their values, for example
     * PAGE_SIZE_ONE is "3" and PAGE_SIZE_FOUR is "6".
     */
    public static String PAGE_SIZE ="15";
    public static String PAGE_SIZE_ONE ="3";
    public static String PAGE_SIZE_TWO ="4";
    public static String PAGE_SIZE_THREE ="5";
    public static String PAGE_SIZE_FOUR ="6";
    public static int ACTIVITY_TYPE =0;
    /**
     * ONE_TYPE and TYPE_ONE hold the same "1", so an equality check cannot tell them apart.
     */
    public static String ONE_TYPE = "1";
    public static String TYPE_ONE = "1";//签到
    public static String TYPE_TWO = "2";//签退

    public static int IS_ADD_FRIEND;//是否添加好友
    public static int IS_RECOMMEND_FRIEND;//是否推荐好友
    public static int IS_HOME;//从首页跳转过来
    public static int IS_PHONE_SEARCH;//是否手机查询执行
    public static int IS_USERNAME_SEARCH;//是否用户名查询执行
}
