/*
 * Declares CircleProgressbar as an empty class with no declared members.
 */
package com.ralmevo.zj_b.utils;

public class CircleProgressbar {
}
