/*
 * Holds the JSON reply of the collage detail request as Gson fills it, with code and message at
 * the top and the record in the nested DataBean. ColleagerActivity reads code, where 20000 means
 * success, and a subset of DataBean fields to fill its views. Fields missing from the JSON keep
 * Java defaults: 0 for numbers and null for strings, lists and objects. Both classes are
 * Serializable and rely on their implicit no-argument constructors, which Gson uses before setting
 * the fields by reflection.
 */
package com.ralmevo.zj_b.workbench.collage;

import java.io.Serializable;
import java.util.List;

//拼单详情实体类
public class ColleagesDetailsBean implements Serializable {

    /**
     * ColleagerActivity fills its views only when this equals 20000.
     */
    private int code;
    /**
     * Null when the reply has no data key; ColleagerActivity then throws on getData() inside its
     * try block and shows nothing.
     */
    private DataBean data;
    private String message;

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
     * Declared static so Gson can create it without an instance of the outer class.
     */
    public static class DataBean implements Serializable {

        /**
         * Record id as a long, unlike userId, which is an int.
         */
        private long id;
        /**
         * Update and create times are kept as the raw strings from the JSON; nothing here parses
         * them.
         */
        private String updateTime;
        private String createTime;
        private int status;
        private long shopId;
        /**
         * userId is an int while id and shopId are long. A JSON userId outside the int range makes
         * Gson throw, which fails the whole parse.
         */
        private int userId;
        /**
         * Holds a JSON document as text. ColleagerActivity parses it again into ContentBean to
         * build the content list.
         */
        private String activityDetails;
        private String activityBriefly;
        private String userRule;
        /**
         * The collect, like, comment and share counts and their type flags are parsed and carried
         * but not shown by ColleagerActivity.
         */
        private int feedCollects;
        private int feedCollectType;
        private int likes;
        private int likeType;
        private int comments;
        private int shares;
        /**
         * Shown as the title in ColleagerActivity when not empty.
         */
        private String collageName;
        private int collageTotal;
        /**
         * Start and end are strings. ColleagerActivity shows the start as is and uses the part
         * before the first space of each for the validity range.
         */
        private String collageStartTime;
        private String collageEndTime;
        /**
         * Shown as the usage time text when not empty.
         */
        private String userTime;
        private int messageViewType;
        private int activityStatus;
        /**
         * Prices are whole ints, so a JSON value with a fraction, such as 12.5, makes Gson's int
         * parsing throw. ColleagerActivity passes the int to Utils.fenToYuan as a string.
         */
        private int alonePrice;
        private int collagePrice;
        /**
         * Banner image URLs; null when the JSON has no images key.
         */
        private List<String> images;
        /**
         * Fields typed Object take whatever Gson builds from the JSON value: a String, Double,
         * Boolean, list, map or null.
         */
        private Object couponAdd;
        private Object itemId;
        private Object deliveryMode;
        private int maxBuy;
        private Object articleType;
        private Object articleTitle;
        private Object articleContent;
        private Object articleText;
        private Object stock;
        private Object price;
        private Object deliverType;
        private Object isView;
        private Object isTalk;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserRule() {
            return userRule;
        }

        public void setUserRule(String userRule) {
            this.userRule = userRule;
        }

        public int getFeedCollects() {
            return feedCollects;
        }

        public void setFeedCollects(int feedCollects) {
            this.feedCollects = feedCollects;
        }

        public int getFeedCollectType() {
            return feedCollectType;
        }

        public void setFeedCollectType(int feedCollectType) {
            this.feedCollectType = feedCollectType;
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

        public String getCollageName() {
            return collageName;
        }

        public void setCollageName(String collageName) {
            this.collageName = collageName;
        }

        public int getCollageTotal() {
            return collageTotal;
        }

        public void setCollageTotal(int collageTotal) {
            this.collageTotal = collageTotal;
        }

        public String getCollageStartTime() {
            return collageStartTime;
        }

        public void setCollageStartTime(String collageStartTime) {
            this.collageStartTime = collageStartTime;
        }

        public String getCollageEndTime() {
            return collageEndTime;
        }

        public void setCollageEndTime(String collageEndTime) {
            this.collageEndTime = collageEndTime;
        }

        public String getUserTime() {
            return userTime;
        }

        public void setUserTime(String userTime) {
            this.userTime = userTime;
        }

        public Object getCouponAdd() {
            return couponAdd;
        }

        public void setCouponAdd(Object couponAdd) {
            this.couponAdd = couponAdd;
        }

        /**
         * Shown in ColleagerActivity's price view.
         */
        public int getAlonePrice() {
            return alonePrice;
        }

        public void setAlonePrice(int alonePrice) {
            this.alonePrice = alonePrice;
        }

        /**
         * Shown struck through in ColleagerActivity's originalPrice view.
         */
        public int getCollagePrice() {
            return collagePrice;
        }

        public void setCollagePrice(int collagePrice) {
            this.collagePrice = collagePrice;
        }

        public Object getItemId() {
            return itemId;
        }

        public void setItemId(Object itemId) {
            this.itemId = itemId;
        }

        public String getActivityBriefly() {
            return activityBriefly;
        }

        public void setActivityBriefly(String activityBriefly) {
            this.activityBriefly = activityBriefly;
        }

        /**
         * Returns the nested JSON text unparsed; callers must parse it themselves.
         */
        public String getActivityDetails() {
            return activityDetails;
        }

        public void setActivityDetails(String activityDetails) {
            this.activityDetails = activityDetails;
        }

        public Object getDeliveryMode() {
            return deliveryMode;
        }

        public void setDeliveryMode(Object deliveryMode) {
            this.deliveryMode = deliveryMode;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public int getMaxBuy() {
            return maxBuy;
        }

        public void setMaxBuy(int maxBuy) {
            this.maxBuy = maxBuy;
        }

        public Object getArticleType() {
            return articleType;
        }

        public void setArticleType(Object articleType) {
            this.articleType = articleType;
        }

        public Object getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(Object articleTitle) {
            this.articleTitle = articleTitle;
        }

        public Object getArticleContent() {
            return articleContent;
        }

        public void setArticleContent(Object articleContent) {
            this.articleContent = articleContent;
        }

        public Object getArticleText() {
            return articleText;
        }

        public void setArticleText(Object articleText) {
            this.articleText = articleText;
        }

        public Object getStock() {
            return stock;
        }

        public void setStock(Object stock) {
            this.stock = stock;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public Object getDeliverType() {
            return deliverType;
        }

        public void setDeliverType(Object deliverType) {
            this.deliverType = deliverType;
        }

        public Object getIsView() {
            return isView;
        }

        public void setIsView(Object isView) {
            this.isView = isView;
        }

        public Object getIsTalk() {
            return isTalk;
        }

        public void setIsTalk(Object isTalk) {
            this.isTalk = isTalk;
        }

        public int getMessageViewType() {
            return messageViewType;
        }

        public void setMessageViewType(int messageViewType) {
            this.messageViewType = messageViewType;
        }

        /**
         * Returns the list this bean holds, not a copy, so a caller's changes show up here.
         */
        public List<String> getImages() {
            return images;
        }

        /**
         * Keeps the given reference as is.
         */
        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
