/*
 * Holds one page of replies to a single comment, parsed from JSON into a status, a message and a
 * DataBean with the page count plus the reply rows. It mirrors OneCommentBean, but its rows carry
 * no topId, replyId or reply count. So the two ListBean types are not interchangeable, even though
 * many of their fields share names. Field names must match the JSON keys exactly, since the parser
 * fills fields by name.
 */
package com.ralmevo.zj_b.home.comment;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/homepage/secondLevelComments/ (replies to one comment).
 */
public class TwoCommentBean implements Serializable {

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
         * Page count for the replies; 0 when the key is absent.
         */
        private int totalPage;
        /**
         * Null rather than an empty list when the reply has no list key.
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
         * One reply to a comment. likeType 1 when liked.
         */
        public static class ListBean implements Serializable {

            /**
             * Kept as long, matching the id type of first-level comments.
             */
            private long id;
            private String replyHead;
            private String replyName;
            private String content;
            /**
             * Nothing here ties this count to likeType, so a screen that toggles likeType must
             * also adjust likes itself to keep the two in step.
             */
            private int likes;
            private int likeType;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getReplyHead() {
                return replyHead;
            }

            public void setReplyHead(String replyHead) {
                this.replyHead = replyHead;
            }

            public String getReplyName() {
                return replyName;
            }

            public void setReplyName(String replyName) {
                this.replyName = replyName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public int getLikeType() {
                return likeType;
            }

            public void setLikeType(int likeType) {
                this.likeType = likeType;
            }
        }
    }
}
