/*
 * Holds one page of a home feed: a code, a message, and a data object with the page count and the
 * entries of that page. Each entry carries its text and media addresses, a relationType with a
 * relationId, the shop's own like flag, several int counters, and its creation time and shop name
 * as text. Gson fills every field by name, so a renamed field is no longer filled and keeps its
 * default. Every class is Serializable, so an entry can be put into an Intent.
 */
package com.ralmevo.zj_b.home;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the home feed lists (/shopkeeper/homepage/shopMessageList/, shopactivityList/,
 * shopexpireList/).
 */
public class HomeListData implements Serializable {

    private int code;
    private String message;
    /**
     * Null when the answer has no data object.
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

    public static class DataBean implements Serializable {

        /**
         * Counts the pages of the whole feed and arrives with the requested page.
         */
        private int totalPage;
        /**
         * Holds the entries of the requested page only; null when absent.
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
         * One feed entry. feedType 1 pictures, 2 video (an imgs entry ending in .mp4).
         * relationType 1 group order, 2 long article, 3 short post. likeType 1 when the shop liked it.
         * Serializable because the entry goes on as the "data" extra of the detail screens.
         */
        public static class ListBean implements Serializable {

            private long id;
            /**
             * Example: feedType 2 with imgs ["a.jpg", "b.mp4"] is a video, and "b.mp4" is its
             * file.
             */
            private int feedType;
            private String feedContent;
            /**
             * Can be null or empty when the key is missing or the entry has no media.
             */
            private List<String> imgs;
            private int relationType;
            private long relationId;
            private int showType;
            private int endType;
            /**
             * Defaults to 0 when the key is absent.
             */
            private int likeType;
            private int likes;
            private int comments;
            private int shares;
            private int exposure;
            private int orderNum;
            /**
             * Kept as the server's text and not parsed here.
             */
            private String createTime;
            private String shopName;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getFeedType() {
                return feedType;
            }

            public void setFeedType(int feedType) {
                this.feedType = feedType;
            }

            public String getFeedContent() {
                return feedContent;
            }

            public void setFeedContent(String feedContent) {
                this.feedContent = feedContent;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public int getRelationType() {
                return relationType;
            }

            public void setRelationType(int relationType) {
                this.relationType = relationType;
            }

            public long getRelationId() {
                return relationId;
            }

            public void setRelationId(long relationId) {
                this.relationId = relationId;
            }

            public int getShowType() {
                return showType;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }

            public int getEndType() {
                return endType;
            }

            public void setEndType(int endType) {
                this.endType = endType;
            }

            public int getLikeType() {
                return likeType;
            }

            public void setLikeType(int likeType) {
                this.likeType = likeType;
            }

            public int getLikes() {
                return likes;
            }

            public void setLikes(int likes) {
                this.likes = likes;
            }

            public int getComments() {
                return comments;
            }

            public void setComments(int comments) {
                this.comments = comments;
            }

            public int getShares() {
                return shares;
            }

            public void setShares(int shares) {
                this.shares = shares;
            }

            public int getExposure() {
                return exposure;
            }

            public void setExposure(int exposure) {
                this.exposure = exposure;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }
        }
    }
}
