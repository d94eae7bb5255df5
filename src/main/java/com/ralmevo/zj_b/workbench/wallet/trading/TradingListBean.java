/*
 * Holds one page of orders that are still trading or settling. It carries code and message, then
 * data with the paging counts and the rows. Each row has the order's numeric id, cover, title, pay
 * time and amount in fen.
 */
package com.ralmevo.zj_b.workbench.wallet.trading;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/getDetailList as TradingFragment asks it (orders trading or
 * settling).
 */
public class TradingListBean implements Serializable {

    private int code;
    private String message;
    /**
     * An object whose rows are in data.list; this bean maps cover, a field that the other beans
     * reading the same path leave out.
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
         * One order still trading or settling; payAmount in fen.
         */
        public static class ListBean implements Serializable {

            /**
             * A long id; a 0 here means the key was missing from the row.
             */
            private long orderId;
            /**
             * Kept exactly as the server sends it; nothing in this class checks or loads it.
             */
            private String cover;
            private String title;
            private String payTime;
            /**
             * int fen, with the same range limit as the other amount fields.
             */
            private int payAmount;

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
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

            public int getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(int payAmount) {
                this.payAmount = payAmount;
            }
        }
    }
}
