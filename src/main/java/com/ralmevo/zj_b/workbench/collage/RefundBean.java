/*
 * Plain field holder that Gson fills from the refund-list response: an envelope of code and
 * message around data, whose list holds one entry per refund request. Gson matches fields by name,
 * so a renamed field stops receiving its JSON value. Every class is Serializable, which lets the
 * whole tree go into an Intent or Bundle extra. Unlike the group-order list, data carries no page
 * count.
 */
package com.ralmevo.zj_b.workbench.collage;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/order/refund/getRefundList.
 */
public class RefundBean implements Serializable {

    /**
     * Stays 0 when the key is absent, because Gson leaves missing fields at their defaults.
     */
    private int code;
    private String message;
    /**
     * Null when the response has no data object.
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

    public static class DataBean implements Serializable {

        /**
         * Null when the key is missing, as opposed to an empty list of refunds.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One refund request. unitPrice is in fen.
         */
        public static class ListBean implements Serializable {

            /**
             * The numeric order id; orderNo below is a separate text field, and neither is derived
             * from the other.
             */
            private long orderId;
            private String orderNo;
            private String createTime;
            /**
             * Each string stays null when its key is absent.
             */
            private String determineName;
            private String refundExplain;
            private String title;
            private String cover;
            /**
             * Price of one unit in fen; with buyNum 3 and unitPrice 2500, the units come to 7500
             * fen, that is 75.00.
             */
            private int unitPrice;
            /**
             * Stays 0 when the server omits it.
             */
            private int buyNum;

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDetermineName() {
                return determineName;
            }

            public void setDetermineName(String determineName) {
                this.determineName = determineName;
            }

            public String getRefundExplain() {
                return refundExplain;
            }

            public void setRefundExplain(String refundExplain) {
                this.refundExplain = refundExplain;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(int unitPrice) {
                this.unitPrice = unitPrice;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }
        }
    }
}
