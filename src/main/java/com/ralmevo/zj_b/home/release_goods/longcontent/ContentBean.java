/*
 * Serializable holder for a list of long-content items, each pairing an int type with a string
 * content. The setters return the object itself, so values can be set in one chained call.
 */
package com.ralmevo.zj_b.home.release_goods.longcontent;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 长内容的类
 */
public class ContentBean implements Serializable {

    /**
     * Stays null until setData is called; getData returns the same list that was passed in, not a
     * copy.
     */
    List<DataBean>  data;

    public List<DataBean> getData() {
        return data;
    }

    public ContentBean setData(List<DataBean> data) {
        this.data = data;
        return this;
    }

    public static class DataBean implements Serializable {

        /**
         * Kept as a raw int; no check limits it to any set of values.
         */
        private int type; //图片还是视频
        private String content;

        public int getType() {
            return type;
        }

        public DataBean setType(int type) {
            this.type = type;
            return this;
        }

        public String getContent() {
            return content;
        }

        public DataBean setContent(String content) {
            this.content = content;
            return this;
        }

    }
}
