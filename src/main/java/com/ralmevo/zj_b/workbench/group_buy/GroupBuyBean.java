/*
 * Holds the decoded reply of the group-buy activity list. There is a code and message, a page
 * wrapper with a page count, and one ListBean per activity. Each activity gives its size, its
 * price and two stock figures, and the sold amount comes from the difference between them. Gson
 * fills fields by name, and any missing key leaves 0 or null.
 */
package com.ralmevo.zj_b.workbench.group_buy;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/getGroupList/.
 */
public class GroupBuyBean implements Serializable {

    /**
     * Status code from the server; 0 when absent.
     */
    private int code;
    private String message;
    /**
     * Null when the reply has no data object.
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
         * Page count as reported by the server; 0 when missing.
         */
        private int totalPage;
        /**
         * Null rather than empty when the key is missing.
         */
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One group-buy activity. activityNumber is the group size, activityPrice in fen,
         * shopTotal the stock at start and activityTotal what is left.
         */
        public static class ListBean implements Serializable {

            /**
             * Held as long so large ids decode without overflow.
             */
            private long id;
            private String lookView;
            private String activityName;
            /**
             * With activityNumber 3, a group forms once three buyers join.
             */
            private int activityNumber;
            /**
             * Fen: 1990 is 19.90 yuan.
             */
            private int activityPrice;
            /**
             * Kept as the server's text, with no date parsing at decode time.
             */
            private String startTime;
            /**
             * With shopTotal 100 and activityTotal 40, 60 units have gone; both stay 0 when their
             * keys are missing, which reads as nothing sold.
             */
            private int shopTotal;
            private int activityTotal;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getLookView() {
                return lookView;
            }

            public void setLookView(String lookView) {
                this.lookView = lookView;
            }

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public int getActivityNumber() {
                return activityNumber;
            }

            public void setActivityNumber(int activityNumber) {
                this.activityNumber = activityNumber;
            }

            public int getActivityPrice() {
                return activityPrice;
            }

            public void setActivityPrice(int activityPrice) {
                this.activityPrice = activityPrice;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public int getShopTotal() {
                return shopTotal;
            }

            public void setShopTotal(int shopTotal) {
                this.shopTotal = shopTotal;
            }

            public int getActivityTotal() {
                return activityTotal;
            }

            public void setActivityTotal(int activityTotal) {
                this.activityTotal = activityTotal;
            }
        }
    }
}
