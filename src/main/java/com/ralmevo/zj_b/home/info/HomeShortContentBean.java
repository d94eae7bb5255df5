/*
 * Holds a short post parsed from JSON: a status code, a message, and a DataBean with the text and
 * a list of media urls. Nothing here separates pictures from videos. A reader must inspect each
 * url, for example by its ending, to decide how to show it.
 */
package com.ralmevo.zj_b.home.info;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the short-post detail of a feed entry.
 */
public class HomeShortContentBean implements Serializable {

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
     * articleContent is the plain text; images holds picture or video (.mp4) urls.
     */
    public static class DataBean implements Serializable {

        private String articleContent;
        /**
         * Null when the post carries no media key; the urls keep the server's order.
         */
        private List<String> images;

        public String getArticleContent() {
            return articleContent;
        }

        public void setArticleContent(String articleContent) {
            this.articleContent = articleContent;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
