/*
 * Holds the second-level type list for the analysis filter: code and message, then data, where
 * each DataBean pairs a numeric id with feedContent, its display text.
 */
package com.ralmevo.zj_b.workbench.see_data;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/relationList/ (second-level types for the analysis filter).
 */
public class TwoTypeBean implements Serializable {

    private int code;
    private String message;
    /**
     * Null when the reply has no data key; an empty list means there are no types to offer.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * A long id, so large server ids fit; an absent id reads as 0.
         */
        private long id;
        private String feedContent;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getFeedContent() {
            return feedContent;
        }

        public void setFeedContent(String feedContent) {
            this.feedContent = feedContent;
        }
    }
}
