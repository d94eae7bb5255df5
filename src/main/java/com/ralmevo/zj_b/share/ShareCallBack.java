package com.ralmevo.zj_b.share;

/**
 * Receives the outcome of a share started through ShareUtils.
 */
public interface ShareCallBack {
    /**
     * @param code 501：分享成功
     *             502：分享取消
     *             503：分享失败
     */
    void shareResult(int code);
}
