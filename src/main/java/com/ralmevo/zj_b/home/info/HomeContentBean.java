/*
 * Holds one response envelope, made of an int code, a message string and a nested DataBean record,
 * as plain mutable fields with one getter and one setter each and no other logic. DataBean carries
 * the record's ids, counters, timestamps kept as raw strings, prices, activity settings and an
 * image list. Both classes implement Serializable, so the whole tree can go through Java
 * serialization. That works only while every value stored in the Object fields and the images list
 * is itself serializable. Nothing here checks or converts a value: whatever a setter receives is
 * exactly what the matching getter returns.
 */
package com.ralmevo.zj_b.home.info;

import java.io.Serializable;
import java.util.List;

public class HomeContentBean implements Serializable {

    /**
     * Unset, this reads as 0. The class gives no meaning to any value, so callers must compare it
     * against their own success codes.
     */
    private int code;
    private String message;
    /**
     * Null until set. getData hands back this same instance, so changes made through it are seen
     * by anyone holding the envelope.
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

    /**
     * Static, so it keeps no reference to an enclosing envelope and can be built, stored or
     * serialized on its own. It must stay Serializable for the envelope's data field to serialize.
     */
    public static class DataBean implements Serializable {

        /**
         * id and shopId are long while userId is int, so a user id beyond the int range cannot be
         * held here.
         */
        private long id;
        /**
         * Every time value in this class is kept as the string given and never parsed, so no
         * format is checked, and sorting these fields compares text rather than instants.
         */
        private String updateTime;
        private String createTime;
        private int status;
        private long shopId;
        private int userId;
        private String userRule;
        /**
         * These counters are plain ints with no bound enforced. A negative or stale count is kept
         * exactly as given.
         */
        private int feedCollects;
        private int feedCollectType;
        private int likes;
        private int likeType;
        private int comments;
        private int shares;
        private String collageName;
        private int collageTotal;
        /**
         * Typed Object, so any value fits. If it holds something that is not Serializable,
         * serializing the bean throws NotSerializableException. The same holds for itemId and for
         * the article, stock, price, deliverType, isView and isTalk fields.
         */
        private Object couponAdd;
        private String collageStartTime;
        private String collageEndTime;
        private String userTime;
        /**
         * Both prices are whole ints, so a fractional amount cannot be held, and neither field
         * carries a unit or currency of its own.
         */
        private int alonePrice;  // 单独价格
        private int collagePrice;  // 拼团价格
        private Object itemId;
        private String activityBriefly; // 活动简述
        private String activityDetails; // 活动详情
        private int deliveryMode;       // 取货方式
        private int activityStatus; //  活动状态
        private int maxBuy;         //  最大购买数量
        private Object articleType;
        private Object articleTitle;
        private Object articleContent;
        private Object articleText;
        private Object stock;
        private Object price;
        private Object deliverType;
        private Object isView;
        private Object isTalk;
        private int messageViewType;
        /**
         * Null until set. Whatever List implementation is stored must be serializable for the bean
         * to serialize.
         */
        private List<String> images;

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
         * Returns 0 when no price was ever set, which cannot be told apart from a real price of
         * zero. getCollagePrice behaves the same way.
         */
        public int getAlonePrice() {
            return alonePrice;
        }

        public void setAlonePrice(int alonePrice) {
            this.alonePrice = alonePrice;
        }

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

        public String getActivityDetails() {
            return activityDetails;
        }

        public void setActivityDetails(String activityDetails) {
            this.activityDetails = activityDetails;
        }

        public int getDeliveryMode() {
            return deliveryMode;
        }

        public void setDeliveryMode(int deliveryMode) {
            this.deliveryMode = deliveryMode;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        /**
         * Also 0 when unset, so a caller cannot tell a missing limit from a limit of zero.
         */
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

        /**
         * A plain int; nothing in this class restricts which values it may take.
         */
        public int getMessageViewType() {
            return messageViewType;
        }

        public void setMessageViewType(int messageViewType) {
            this.messageViewType = messageViewType;
        }

        /**
         * Returns the very list passed to setImages, not a copy, so edits made by the caller or by
         * the setter's source show up in the bean.
         */
        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
