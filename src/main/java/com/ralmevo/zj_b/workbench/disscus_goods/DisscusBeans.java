/*
 * Holds the decoded reply for a single bargaining post. Unlike the list reply, data here is one
 * object, not a page of posts. Two of its fields are encoded text that callers must parse a second
 * time: articleContent as JSON and images as a bracketed list of urls.
 */
package com.ralmevo.zj_b.workbench.disscus_goods;

import java.io.Serializable;

/**
 * Gson target for GET /shopkeeper/work/selectMessageInfo.
 */
public class DisscusBeans implements Serializable {

    private int code;
    private String message;
    /**
     * Null when the reply has no data object, so check it before reading any post field.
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
     * One bargaining post. articleContent is a JSON text that parses to ContentBean. images is
     * one text of the form "[url1,url2]" (the screens cut it at the brackets and commas).
     * deliverType 0 all, 1 pick-up, otherwise shop delivery.
     */
    public static class DataBean implements Serializable {

        private int articleType;
        private String articleText;
        /**
         * Kept as raw text so Gson does not map it here. A second parse turns it into ContentBean,
         * and malformed text fails only at that second step.
         */
        private String articleContent;
        private String createTime;
        /**
         * Fen, as in the list reply: 2500 is 25.00 yuan.
         */
        private int price;
        /**
         * A missing key decodes to 0, which reads as all delivery types.
         */
        private int deliverType;
        /**
         * For "[a.png,b.png]", cutting at the brackets and the comma gives a.png and b.png. An
         * empty "[]" leaves no urls.
         */
        private String images;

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

        public String getArticleContent() {
            return articleContent;
        }

        public void setArticleContent(String articleContent) {
            this.articleContent = articleContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getDeliverType() {
            return deliverType;
        }

        public void setDeliverType(int deliverType) {
            this.deliverType = deliverType;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }
}
