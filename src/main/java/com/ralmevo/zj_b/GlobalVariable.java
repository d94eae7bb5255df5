/*
 * Holds a subset of the values in Constants with the same initial values. They are separate static
 * fields, so assigning one does not change its counterpart.
 */
package com.ralmevo.zj_b;

public class GlobalVariable {
    public static String FIRST_VIDEO_IMG = "?x-oss-process=video/snapshot,t_0,m_fast,ar_auto";

    public static int MAX_VIDEO_DUR = 15000;

    public static int IMG_SIZE_LIMIIT = 500 * 1024;

    public static int CHAT_POSITION;

    public static int CHAT_SETTYPE;

    public static String COORDINATE_TYPE_BD0911 = "bd09ll";

    public static String COORDINATE_TYPE_GCJ02 = "gcj02";

    public static final int SHOW_ALL = 3003;

    public static final int SHOW_CURR_DAY = 3004;

}
