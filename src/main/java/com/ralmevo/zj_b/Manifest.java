package com.ralmevo.zj_b;

/**
 * Application's manifest constants.
 *
 */
public final class Manifest {
  /**
   * Custom permission names. Each is prefixed with the package id com.ralmevo.zj_b so it does not
   * collide with names from other apps.
   */
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.ralmevo.zj_b.permission.MIPUSH_RECEIVE";
    public static final String MESSAGE = "com.ralmevo.zj_b.push.permission.MESSAGE";
    public static final String PUSH_PROVIDER = "com.ralmevo.zj_b.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.ralmevo.zj_b.permission.PUSH_WRITE_PROVIDER";
    public static final String XGPUSH_RECEIVE = "com.ralmevo.zj_b.permission.XGPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.ralmevo.zj_b.permission.PROCESS_PUSH_MSG";
    public static final String C2D_MESSAGE = "com.ralmevo.zj_b.permission.C2D_MESSAGE";
  }
}
