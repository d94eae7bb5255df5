package com.ralmevo.zj_b.workbench.scancode;

import java.io.Serializable;

/**
 * Gson target for GET /shopkeeper/order/offlineWriteOff. data is the written-off order's id,
 * passed on to RecordActivity as the String extra "data".
 */
public class CodeBean implements Serializable {

    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
