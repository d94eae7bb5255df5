/*
 * Holds the decoded reply for one evaluation and its thread. DataBean holds the buyer's first
 * evaluation with its images and goods summary. Each later message, whether from the buyer or the
 * shop, is a ListBean in list. canEva says whether the shop may still reply, and userType on each
 * follow-up says whose message it is. Field names must match JSON keys for Gson to fill them.
 */
package com.ralmevo.zj_b.workbench.evaluate;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/evaluateInfo.
 */
public class EvaluateDetailsBean implements Serializable {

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

    /**
     * The evaluation. canEva 1 when the shop may still reply.
     */
    public static class DataBean implements Serializable {

        /**
         * Held as long, so order ids past the int range still decode.
         */
        private long orderId;
        /**
         * Any value other than 1 means no further reply, including 0 when the key is absent.
         */
        private int canEva;
        private String icon;
        private String nickName;
        private String createTime;
        private String evaluateContent;
        /**
         * Image urls of the first evaluation. This is null when the key is absent, so loop over it
         * only after a null check.
         */
        private List<String> imgs;
        private String goodsImg;
        private String goodsBriefly;
        /**
         * Fen: 4500 is 45.00 yuan.
         */
        private int goodsPrice;
        /**
         * Follow-ups in the order the server sends them; null when the key is absent.
         */
        private List<ListBean> list;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public int getCanEva() {
            return canEva;
        }

        public void setCanEva(int canEva) {
            this.canEva = canEva;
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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One follow-up in the thread. userType 2 is the shop.
         */
        public static class ListBean implements Serializable {

            /**
             * Only 2 marks the shop. Every other value belongs to someone else, including 0 when
             * the key is missing.
             */
            private int userType;
            private String evaluateContent;
            private String createTime;
            /**
             * Images of this one follow-up, kept apart from the first evaluation's imgs; null when
             * absent.
             */
            private List<String> imgs;

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getEvaluateContent() {
                return evaluateContent;
            }

            public void setEvaluateContent(String evaluateContent) {
                this.evaluateContent = evaluateContent;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }
        }
    }
}
