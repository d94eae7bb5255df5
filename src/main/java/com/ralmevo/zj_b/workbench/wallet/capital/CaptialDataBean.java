/*
 * Holds one page of capital details. It carries code and message, then data with the paging counts
 * and the list of orders on this page. Each order has the receiver, title, pay time, order number,
 * amount in fen and a delivery type that marks it offline or online.
 */
package com.ralmevo.zj_b.workbench.wallet.capital;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/getDetailList (capital details).
 */
public class CaptialDataBean implements Serializable {

    private int code;
    private String message;
    /**
     * The same path also fills VerificationListBean and TradingListBean; each bean maps only the
     * fields its own screen reads.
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
         * totalPage counts pages and total counts rows; both read as 0 when the reply omits them.
         */
        private int totalPage;
        private int total;
        /**
         * Holds only the current page's rows, not the whole history.
         */
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order in the capital detail; payAmount in fen, deliveryType 0 offline, above 0 online.
         */
        public static class ListBean implements Serializable {

            private String receiverName;
            private String title;
            private String payTime;
            private String orderNo;
            /**
             * int fen caps a single amount at 2147483647 fen, that is 21474836.47 yuan.
             */
            private int payAmount;
            /**
             * An absent deliveryType reads as 0, which falls on the offline side.
             */
            private int deliveryType;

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

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public int getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(int payAmount) {
                this.payAmount = payAmount;
            }

            public int getDeliveryType() {
                return deliveryType;
            }

            public void setDeliveryType(int deliveryType) {
                this.deliveryType = deliveryType;
            }
        }
    }
}
