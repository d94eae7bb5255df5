/*
 * Holds the decoded reply of the bargaining-post list call. The top level carries a status code
 * and message, data wraps one page, and each post in it is a ListBean. Gson fills each field whose
 * name matches a JSON key, so a renamed field is silently left at its default of 0 or null. Every
 * nested class is Serializable as well, because serializing the outer bean walks the whole object
 * graph.
 */
package com.ralmevo.zj_b.workbench.disscus_goods;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/getMessageList.
 */
public class DisscusBean implements Serializable {

    /**
     * Status code from the server. It stays 0 when the key is absent, so a 0 here cannot tell a
     * missing key from a real 0.
     */
    private int code;
    private String message;
    /**
     * Null when the reply has no data object, so check it before calling getData().getList().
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
         * Page count as reported by the server, not worked out from the size of list. It stays 0
         * if the key is absent.
         */
        private int totalPage;
        /**
         * Null, not empty, when the key is missing. When the key is present, Gson builds an
         * ArrayList, which keeps the graph serializable.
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
         * One bargaining post. articleType 1 short post, otherwise long article; price in fen.
         */
        public static class ListBean implements Serializable {

            /**
             * Held as long, so ids above 2147483647 still decode; an int field would make Gson
             * fail on such a number.
             */
            private long id;
            private String lookView;
            /**
             * Only 1 marks a short post. Any other value counts as a long article, including the
             * default 0 when the key is missing.
             */
            private int articleType;
            private String articleText;
            private String articleTitle;
            /**
             * Whole fen, so 1999 means 19.99 yuan. Divide by 100 only for display, so that sums
             * stay exact integers.
             */
            private int price;
            private int stock;
            /**
             * Kept as the text the server sends; no date parsing happens at decode time.
             */
            private String createTime;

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

            public int getArticleType() {
                return articleType;
            }

            public void setArticleType(int articleType) {
                this.articleType = articleType;
            }

            public String getArticleText() {
                return articleText;
            }

            public void setArticleText(String articleText) {
                this.articleText = articleText;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public void setArticleTitle(String articleTitle) {
                this.articleTitle = articleTitle;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
