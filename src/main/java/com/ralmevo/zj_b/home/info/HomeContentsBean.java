/*
 * Holds the title and body of a long article parsed from JSON, wrapped with the usual status code
 * and message. The body stays a raw string and needs a second parse before use. A failure in that
 * second parse leaves the title still usable.
 */
package com.ralmevo.zj_b.home.info;

import java.io.Serializable;

/**
 * Gson target for the long-article detail of a feed entry.
 */
public class HomeContentsBean implements Serializable {

    /**
     * 0 when the key is missing from the reply.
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

    /**
     * articleContent is itself a JSON text that parses to ContentBean.
     */
    public static class DataBean implements Serializable {

        private String articleTitle;
        /**
         * Kept as plain text here, so a null or malformed value only shows up when it is parsed
         * again.
         */
        private String articleContent;

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getArticleContent() {
            return articleContent;
        }

        public void setArticleContent(String articleContent) {
            this.articleContent = articleContent;
        }
    }
}
