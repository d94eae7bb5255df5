package com.ralmevo.zj_b.home;

import java.io.Serializable;

/**
 * Gson target for answers that only carry a code and a message (POST /shopkeeper/shop/addBlack).
 */
public class HomeDataBean implements Serializable {

    private int code;
    private String message;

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
}
