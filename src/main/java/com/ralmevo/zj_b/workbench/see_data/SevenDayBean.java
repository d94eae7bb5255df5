/*
 * Holds the reply of the daily-totals request: code and message, then one DataBean per day in
 * data, in the order the server sends them.
 */
package com.ralmevo.zj_b.workbench.see_data;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/order/getOrderDataInfo (daily totals).
 */
public class SevenDayBean implements Serializable {

    private int code;
    private String message;
    /**
     * Null when the reply has no data key; an empty list means there are no days to show.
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
     * One day: date "yyyy-MM-dd" and its total.
     */
    public static class DataBean implements Serializable {

        private String date;
        /**
         * An int, so the JSON value must be a whole number; a missing totalNum reads as 0.
         */
        private int totalNum;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }
}
