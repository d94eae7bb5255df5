/*
 * Plain field holder that Gson fills from the response: an envelope of code and message around
 * data, which carries one page of group-order activities and the page count. Gson matches fields
 * by name, so renaming a field makes its JSON key be ignored. Serializable lets an instance travel
 * in an Intent or Bundle extra; that only works if every nested class is Serializable too.
 */
package com.ralmevo.zj_b.workbench.collage;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/getCollageList/.
 */
public class CollegeListBean implements Serializable {

    /**
     * Stays 0 when the key is absent, because Gson leaves missing fields at their defaults.
     */
    private int code;
    private String message;
    /**
     * Null when the response has no data object, so callers must check before reading the page.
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
         * Stays 0 when the server omits it.
         */
        private int totalPage;
        /**
         * Null when the key is missing or null, as opposed to an empty page.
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
         * One group-order activity. lookView is the cover url; prices are in fen.
         */
        public static class ListBean implements Serializable {

            /**
             * A long, so ids larger than the int range still parse.
             */
            private long id;
            private String lookView;
            private String collageName;
            /**
             * Whole fen; for example, 1990 means 19.90.
             */
            private int alonePrice;
            private int collagePrice;
            private int collageTotal;
            /**
             * Kept as the raw string sent by the server; it is not parsed here.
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

            public String getCollageName() {
                return collageName;
            }

            public void setCollageName(String collageName) {
                this.collageName = collageName;
            }

            public int getAlonePrice() {
                return alonePrice;
            }

            public void setAlonePrice(int alonePrice) {
                this.alonePrice = alonePrice;
            }

            public int getCollagePrice() {
                return collagePrice;
            }

            public void setCollagePrice(int collagePrice) {
                this.collagePrice = collagePrice;
            }

            public int getCollageTotal() {
                return collageTotal;
            }

            public void setCollageTotal(int collageTotal) {
                this.collageTotal = collageTotal;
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
