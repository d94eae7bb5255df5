/*
 * Holds the two-level category tree parsed from JSON: top categories, each with a list of
 * sub-categories. Only the sub-categories carry a select flag. A picker screen flips that flag on
 * these same objects, and SLselectAdapter then shows the names of the picked ones.
 */
package com.ralmevo.zj_b.home.release_goods.saleLimit;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/attestation/getTypeTree/ (business scope categories).
 */
public class SaleLimitDataBean implements Serializable {

    private int code;
    private String message;
    /**
     * A list here, unlike the single data object in most replies; null when the key is absent.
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
     * A business category.
     */
    public static class DataBean implements Serializable {

        /**
         * Kept as long so large category ids fit.
         */
        private long id;
        private String name;
        /**
         * Null when a category has no children key, so loops over it need a null check.
         */
        private List<ChildrenBeanX> children;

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

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        /**
         * A sub-category. select is kept by the picker screen (not sent by the server).
         */
        public static class ChildrenBeanX implements Serializable {

            private long id;
            private String name;
            /**
             * Defaults to false, so a fresh parse starts with nothing picked.
             */
            private boolean select;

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

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
