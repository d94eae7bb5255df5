/*
 * Holds one page of order messages parsed from JSON: a status code, a message and a DataBean with
 * the page count and the rows. The rows share their text fields with the notice and shop message
 * rows. They add pushContent and an order id. Text values stay raw strings, and numeric fields
 * default to 0 when a key is missing.
 */
package com.ralmevo.zj_b.message.order;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/im/getOrderNews.
 */
public class OrderListNumBean implements Serializable {

    /**
     * 0 when the key is missing, so it cannot be told apart from a real 0.
     */
    private int code;
    private String message;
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
         * Page count; 0 when absent.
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
         * One order message. pushRelationId is the order id opened on tap.
         */
        public static class ListBean implements Serializable {

            /**
             * Stored separately from pushActivitycontent; both are kept as received, and nothing
             * here picks one over the other.
             */
            private String pushContent;
            private String pushImg;
            private String pushActivitytitle;
            private String pushActivitycontent;
            /**
             * Raw time text from the server; no parsing or time zone handling is done here.
             */
            private String createTime;
            /**
             * Stays 0 when the key is absent, so a 0 here means the reply carried no order id.
             */
            private long pushRelationId;

            public String getPushContent() {
                return pushContent;
            }

            public void setPushContent(String pushContent) {
                this.pushContent = pushContent;
            }

            public String getPushImg() {
                return pushImg;
            }

            public void setPushImg(String pushImg) {
                this.pushImg = pushImg;
            }

            public String getPushActivitytitle() {
                return pushActivitytitle;
            }

            public void setPushActivitytitle(String pushActivitytitle) {
                this.pushActivitytitle = pushActivitytitle;
            }

            public String getPushActivitycontent() {
                return pushActivitycontent;
            }

            public void setPushActivitycontent(String pushActivitycontent) {
                this.pushActivitycontent = pushActivitycontent;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public long getPushRelationId() {
                return pushRelationId;
            }

            public void setPushRelationId(long pushRelationId) {
                this.pushRelationId = pushRelationId;
            }
        }
    }
}
