/*
 * Holds the parsed reply of the shop-count request: WorkBenchActivityFragment has Gson fill a
 * NumBean and then reads today's figures and per-state order counts through the nested DataBean's
 * getters. Gson sets the private fields by reflection, matching each to a JSON key by name, so
 * renaming a field silently drops its value.
 */
package com.ralmevo.zj_b.workbench;

public class NumBean {

    private int code;
    private String message;
    /**
     * Null when the reply has no "data" object; the fragment's getData() calls then throw, and its
     * catch leaves every view unchanged.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each int stays 0 when its key is missing, and the fragment hides a badge whose count is 0,
     * so an absent key looks the same as an empty state.
     */
    public static class DataBean {

        private int look;
        private int todayMoney;
        private int todayOrders;
        private int notPayNum;
        private int notDeliverNum;
        private int deliverNum;
        private int notPickNum;
        private int refundNum;

        public int getLook() {
            return look;
        }

        public void setLook(int look) {
            this.look = look;
        }

        public int getTodayOrders() {
            return todayOrders;
        }

        public void setTodayOrders(int todayOrders) {
            this.todayOrders = todayOrders;
        }

        public int getTodayMoney() {
            return todayMoney;
        }

        public void setTodayMoney(int todayMoney) {
            this.todayMoney = todayMoney;
        }

        public int getNotPayNum() {
            return notPayNum;
        }

        public void setNotPayNum(int notPayNum) {
            this.notPayNum = notPayNum;
        }

        public int getNotDeliverNum() {
            return notDeliverNum;
        }

        public void setNotDeliverNum(int notDeliverNum) {
            this.notDeliverNum = notDeliverNum;
        }

        public int getDeliverNum() {
            return deliverNum;
        }

        public void setDeliverNum(int deliverNum) {
            this.deliverNum = deliverNum;
        }

        public int getNotPickNum() {
            return notPickNum;
        }

        public void setNotPickNum(int notPickNum) {
            this.notPickNum = notPickNum;
        }

        public int getRefundNum() {
            return refundNum;
        }

        public void setRefundNum(int refundNum) {
            this.refundNum = refundNum;
        }
    }
}
