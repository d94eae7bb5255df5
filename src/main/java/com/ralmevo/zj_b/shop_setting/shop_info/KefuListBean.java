/*
 * Holds the clerk list parsed from JSON: a status, a message, and a list of clerks with id, name
 * and phone. The add marker is set only by the app. So a freshly parsed clerk reads 0 from isAdd,
 * unless the JSON happens to carry an add key.
 */
package com.ralmevo.zj_b.shop_setting.shop_info;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/shop/getClerkAll/.
 */
public class KefuListBean implements Serializable {

    private int code;
    private String message;
    /**
     * A plain list rather than a paged object; null when the key is absent.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One customer-service clerk. add is kept by the screen: 1 for a blank row not yet saved,
     * 0 (the default) for a clerk from the server.
     */
    public static class DataBean implements Serializable {

        /**
         * An int, unlike the long ids of the other beans; it stays 0 for a blank row the screen
         * creates.
         */
        private int id;
        private String name;
        private String phone;
        private int add;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Returns the int marker despite the is prefix, so callers compare it with 1 rather than
         * use it as a boolean.
         */
        public int isAdd() {
            return add;
        }

        public void setAdd(int add) {
            this.add = add;
        }
    }
}
