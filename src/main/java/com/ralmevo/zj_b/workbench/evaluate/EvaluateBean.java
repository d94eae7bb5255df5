/*
 * Holds the decoded reply of the shop evaluation list. There is a code and message, then a page
 * wrapper with a page count, then one ListBean per buyer evaluation. Each evaluation carries the
 * buyer's avatar and name, the text, the shop's reply and a short summary of the goods. Fields
 * match JSON keys by name, so a renamed field stays at its default. All nested types are
 * Serializable, so the whole reply can be serialized as one object.
 */
package com.ralmevo.zj_b.workbench.evaluate;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/shopEvaluateList.
 */
public class EvaluateBean implements Serializable {

    /**
     * Status code from the server; 0 when the key is absent.
     */
    private int code;
    private String message;
    /**
     * Null when the reply has no data object, so check it before reaching the list.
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
         * Page count as the server reports it; 0 when missing.
         */
        private int totalPage;
        /**
         * Null rather than empty when the key is missing, so check before looping.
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
         * One buyer evaluation. shopEva is the shop's reply (empty when none); goodsPrice in fen.
         */
        public static class ListBean implements Serializable {

            /**
             * Held as long, so ids past the int range decode without error.
             */
            private long id;
            private String icon;
            private String nickName;
            private String createTime;
            private String evaluateContent;
            /**
             * The class comment marks no reply as empty text, but a missing key gives null. A "no
             * reply yet" check should therefore treat null and empty the same way.
             */
            private String shopEva;
            private String goodsImg;
            private String goodsBriefly;
            /**
             * Fen: 990 is 9.90 yuan.
             */
            private int goodsPrice;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public void setEvaluateContent(String evaluateContent) {
                this.evaluateContent = evaluateContent;
            }

            public String getShopEva() {
                return shopEva;
            }

            public void setShopEva(String shopEva) {
                this.shopEva = shopEva;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public void setGoodsImg(String goodsImg) {
                this.goodsImg = goodsImg;
            }

            public String getGoodsBriefly() {
                return goodsBriefly;
            }

            public void setGoodsBriefly(String goodsBriefly) {
                this.goodsBriefly = goodsBriefly;
            }

            public int getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(int goodsPrice) {
                this.goodsPrice = goodsPrice;
            }
        }
    }
}
