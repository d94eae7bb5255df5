/*
 * Holds one page of the shop's blocked users: a code, a message, and a data object with the page
 * count and the entries of that page. blackSub is kept as text here, while BlackListEnty, the body
 * used to add a block, holds the same id as a long. Every class is Serializable.
 */
package com.ralmevo.zj_b.chat.black_list;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/shop/getBlackList/.
 */
public class BlackListBean implements Serializable {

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

    public static class DataBean implements Serializable {

        /**
         * Counts the pages of the whole list and arrives together with the requested page.
         */
        private int totalPage;
        /**
         * Null when the answer carries no list.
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
         * One blocked user. blackSub is the user id as sent to addBlack; it is shown when the
         * name is empty, hence a String.
         */
        public static class ListBean implements Serializable {

            /**
             * Stays a String here, so a caller that needs the long used by BlackListEnty has to
             * parse it.
             */
            private String blackSub;
            private String logo;
            private String name;

            public String getBlackSub() {
                return blackSub;
            }

            public void setBlackSub(String blackSub) {
                this.blackSub = blackSub;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
