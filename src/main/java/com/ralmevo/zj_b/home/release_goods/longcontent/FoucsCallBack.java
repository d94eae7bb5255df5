/*
 * Listener with two callbacks: one takes an int position, the other a boolean focus flag.
 */
package com.ralmevo.zj_b.home.release_goods.longcontent;

public interface FoucsCallBack {
    void foucsCallBack(int position);

    void isEndEditFoucs(boolean isFoucs);
}
