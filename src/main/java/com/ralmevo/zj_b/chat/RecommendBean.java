/*
 * Holds one page of the recommendation list: a code, a message, and a data object with the page
 * count and the items of that page. RecommendActivity uses data.totalPage to limit load-more and
 * appends data.list to its rows. Either of these can be missing from the JSON, and Gson then
 * leaves it null. Every class here is Serializable, so an item can be put into an Intent or a
 * Bundle.
 */
package com.ralmevo.zj_b.chat;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the shop's recommended goods that can be sent into a chat (RecommendActivity).
 */
public class RecommendBean implements Serializable {

    /**
     * RecommendActivity checks the raw response with NetUtils.checkNetResult and does not read
     * this field.
     */
    private int code;
    private String message;
    /**
     * Null when the answer has no data object; the activity then keeps its old totalPage and adds
     * no rows.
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
         * The activity allows a load-more only while pageIndex + 1 is at most this value.
         */
        private int totalPage;
        /**
         * Holds the items of the requested page only, not of all pages.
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
         * One recommendable item. showType: 0 offline, 1 bargain, 2 group order, 3 direct buy,
         * 4 group buy. Prices are in fen.
         */
        public static class ListBean implements Serializable {

            private long id;
            private int showType;
            private String img;
            private String content;
            /**
             * Whole fen as an int. Example: 1990 means 19.90.
             */
            private int nowPrice;
            /**
             * Same unit as nowPrice.
             */
            private int beforePrice;
            private int stock;
            private int relationType;
            private long relationId;
            private long shopId;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getShowType() {
                return showType;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(int nowPrice) {
                this.nowPrice = nowPrice;
            }

            public int getBeforePrice() {
                return beforePrice;
            }

            public void setBeforePrice(int beforePrice) {
                this.beforePrice = beforePrice;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getRelationType() {
                return relationType;
            }

            public void setRelationType(int relationType) {
                this.relationType = relationType;
            }

            public long getRelationId() {
                return relationId;
            }

            public void setRelationId(long relationId) {
                this.relationId = relationId;
            }

            public long getShopId() {
                return shopId;
            }

            public void setShopId(long shopId) {
                this.shopId = shopId;
            }
        }
    }
}
