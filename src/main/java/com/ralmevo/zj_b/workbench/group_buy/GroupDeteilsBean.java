/*
 * Holds the decoded reply for one group-buy activity with everything needed to show or edit it.
 * That covers the names, the rich-text details, the images, the group size, two prices, four time
 * bounds and the use rules. Every nested type is Serializable, since the whole bean, not just
 * data, is passed on to another screen. activityDetails needs a second parse into ContentBean
 * before use.
 */
package com.ralmevo.zj_b.workbench.group_buy;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/work/selectGroupActivity. Serializable because the whole bean
 * goes on as the "data" extra of ReleaseActivity.
 */
public class GroupDeteilsBean implements Serializable {

    private int code;
    private String message;
    /**
     * Null when the reply has no data object, so check it before any field is read.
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
     * One group-buy activity. Times are "yyyy-MM-dd HH:mm:ss"; activityDetails is a JSON text
     * that parses to ContentBean; prices in fen.
     */
    public static class DataBean implements Serializable {

        /**
         * Held as long so large ids decode without overflow.
         */
        private long id;
        private String activityName;
        private String activityBriefly;
        /**
         * Raw JSON text, left unparsed by Gson; a malformed value fails only when it is parsed
         * into ContentBean.
         */
        private String activityDetails;
        /**
         * A real JSON array of urls here, decoded straight to a List, unlike the bracketed text in
         * DisscusBeans. It is null when absent.
         */
        private List<String> images;
        private int activityNumber;
        /**
         * activityPrice 1990 beside originalPrice 2990 shows 19.90 against 29.90 yuan, a cut of
         * 10.00; both values are in fen.
         */
        private int activityPrice;
        private int originalPrice;
        /**
         * In the yyyy-MM-dd HH:mm:ss form, every part is zero-padded and runs from the largest
         * unit to the smallest. A plain string compare of two such times therefore orders them in
         * time: "2024-01-05 09:00:00" sorts before "2024-01-05 10:00:00".
         */
        private String startTime;
        private String endTime;
        /**
         * Start of the use window, in the same text format as startTime and endTime.
         */
        private String useStartTime;
        private String useEndTime;
        private String userTime;
        private String userRule;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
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

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public int getActivityNumber() {
            return activityNumber;
        }

        public void setActivityNumber(int activityNumber) {
            this.activityNumber = activityNumber;
        }

        public int getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(int activityPrice) {
            this.activityPrice = activityPrice;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getUseStartTime() {
            return useStartTime;
        }

        public void setUseStartTime(String useStartTime) {
            this.useStartTime = useStartTime;
        }

        public String getUseEndTime() {
            return useEndTime;
        }

        public void setUseEndTime(String useEndTime) {
            this.useEndTime = useEndTime;
        }

        public String getUserTime() {
            return userTime;
        }

        public void setUserTime(String userTime) {
            this.userTime = userTime;
        }

        public String getUserRule() {
            return userRule;
        }

        public void setUserRule(String userRule) {
            this.userRule = userRule;
        }
    }
}
