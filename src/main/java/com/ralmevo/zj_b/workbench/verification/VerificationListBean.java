/*
 * Holds one page of write-off records. It carries code and message, then data, which wraps the
 * list of rows one level down. Each row is one order with its numeric id, order number, receiver,
 * title, amount paid and two time strings.
 */
package com.ralmevo.zj_b.workbench.verification;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/getDetailList (write-off records).
 */
public class VerificationListBean implements Serializable {

    private int code;
    private String message;
    /**
     * An object rather than a list: the rows are found in data.list.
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
     * Only list is mapped here, so any other keys under data, such as paging counts, are dropped
     * when the reply is parsed.
     */
    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One written-off order; payAmount in fen.
         */
        public static class ListBean implements Serializable {

            /**
             * orderId is the numeric key and orderNo a separate display number; they are distinct
             * fields and need not match.
             */
            private long orderId;
            private String orderNo;
            private String receiverName;
            private String title;
            /**
             * Fen as an int: 1999 stands for 19.99 yuan. An absent amount reads as 0.
             */
            private int payAmount;
            /**
             * payTime and determineTime are kept as the server's text, unparsed, so any formatting
             * or comparison is left to the screen that shows them.
             */
            private String payTime;
            private String determineTime;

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

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(int payAmount) {
                this.payAmount = payAmount;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getDetermineTime() {
                return determineTime;
            }

            public void setDetermineTime(String determineTime) {
                this.determineTime = determineTime;
            }
        }
    }
}
