/*
 * Holds a two-level tree of report reasons. data lists the top categories, and each category holds
 * its sub-categories as ChildrenBean, which takes every field from DataBean, children included.
 * One screen can show the names of one level and pass the chosen node's children on; because every
 * class is Serializable, the nested list fits into an Intent. Gson fills every field by name.
 */
package com.ralmevo.zj_b.chat.chat_record;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/feedback/getTypeTree: the tree of report categories.
 */
public class ChatReportBean implements Serializable {

    private int code;
    private String message;
    /**
     * A plain list rather than a paged object like the other beans; null when absent.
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

    /**
     * A top-level report category.
     */
    public static class DataBean implements Serializable {

        private long id;
        private String name;
        private int level;
        private long pid;
        private String pname;
        private int sort;
        /**
         * Typed as ChildrenBean, so Gson builds sub-categories as that class. Because the subclass
         * inherits this field, a child can hold further children.
         */
        private List<ChildrenBean> children;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public long getPid() {
            return pid;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * A sub-category: the fields of DataBean, whose Serializable carries the list on as the
         * "children" extra.
         */
        public static class ChildrenBean extends DataBean {
        }
    }
}
