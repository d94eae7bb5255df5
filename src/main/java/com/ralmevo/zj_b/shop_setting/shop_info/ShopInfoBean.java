/*
 * Holds a result made of an int code, a String message and one nested DataBean of shop fields, all
 * reached through plain getters and setters. Nothing here validates, converts or copies values:
 * each setter stores its argument as given and each getter returns the stored value, so unset int
 * and long fields read as 0 and unset String and Object fields read as null.
 */
package com.ralmevo.zj_b.shop_setting.shop_info;

/**
 * Nothing in this class creates a DataBean, so callers should check data for null before reading
 * shop fields; it is present only if a setter supplies one.
 */
public class ShopInfoBean {

    /**
     * An int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int code;
    private DataBean data;
    /**
     * Stored exactly as given and may be null if never set.
     */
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

    /**
     * Returns the stored reference itself, so changes made through it are seen by every holder of
     * this ShopInfoBean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own without an outer ShopInfoBean and holds
     * no reference to one. The getter and setter pairs below add no logic of their own.
     */
    public static class DataBean {

        /**
         * The only long field: this id can hold values above 2147483647, while every other numeric
         * field is limited to the int range.
         */
        private long shopId;
        private int userId;
        private String corporation;
        private int shopNo;
        private int attestationStatus;
        private int type;
        private String typeIds;
        /**
         * A plain String with no length or format check here; the separate name editing screen in
         * this package applies its own pattern before posting a new name.
         */
        private String name;
        private String logo;
        private String details;
        /**
         * Coordinates are kept as Strings rather than numbers, so any arithmetic on them needs an
         * explicit parse, which throws on null or non-numeric text.
         */
        private String latitude;
        private String longitude;
        /**
         * This code and provCode and cityCode are ints, so leading zeros in any textual form are
         * not preserved.
         */
        private int counCode;
        private String addressInfo;
        private int provCode;
        private int cityCode;
        private int status;
        /**
         * The week and time fields are free Strings; ShopTimeSetActivity in this package works
         * with comma-separated lists of days and time entries, but nothing here enforces that
         * shape.
         */
        private String businessWeek;
        private String businessTime;
        private String phoneWeek;
        private String phoneTime;
        private int returnGoodsStatus;
        private int replyStatus;
        /**
         * An int with no range check, so nothing here limits it to 0 to 100.
         */
        private int percentage;
        private String newReply;
        private String oldReply;
        private int woStatus;
        private int setMeal;
        private int zjStatus;
        private int isClerk;
        /**
         * Counters are ints and are stored as given, including negative values.
         */
        private int followCount;
        private int orderCount;
        /**
         * Declared as Object, so callers must check the runtime type before casting; a wrong cast
         * throws ClassCastException.
         */
        private Object shopDetails;
        private Object shopAddress;
        private Object attestationTime;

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

        public String getCorporation() {
            return corporation;
        }

        public void setCorporation(String corporation) {
            this.corporation = corporation;
        }

        public int getShopNo() {
            return shopNo;
        }

        public void setShopNo(int shopNo) {
            this.shopNo = shopNo;
        }

        public int getAttestationStatus() {
            return attestationStatus;
        }

        public void setAttestationStatus(int attestationStatus) {
            this.attestationStatus = attestationStatus;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeIds() {
            return typeIds;
        }

        public void setTypeIds(String typeIds) {
            this.typeIds = typeIds;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getCounCode() {
            return counCode;
        }

        public void setCounCode(int counCode) {
            this.counCode = counCode;
        }

        public String getAddressInfo() {
            return addressInfo;
        }

        public void setAddressInfo(String addressInfo) {
            this.addressInfo = addressInfo;
        }

        public int getProvCode() {
            return provCode;
        }

        public void setProvCode(int provCode) {
            this.provCode = provCode;
        }

        public int getCityCode() {
            return cityCode;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBusinessWeek() {
            return businessWeek;
        }

        public void setBusinessWeek(String businessWeek) {
            this.businessWeek = businessWeek;
        }

        public String getBusinessTime() {
            return businessTime;
        }

        public void setBusinessTime(String businessTime) {
            this.businessTime = businessTime;
        }

        public String getPhoneWeek() {
            return phoneWeek;
        }

        public void setPhoneWeek(String phoneWeek) {
            this.phoneWeek = phoneWeek;
        }

        public String getPhoneTime() {
            return phoneTime;
        }

        public void setPhoneTime(String phoneTime) {
            this.phoneTime = phoneTime;
        }

        public int getReturnGoodsStatus() {
            return returnGoodsStatus;
        }

        public void setReturnGoodsStatus(int returnGoodsStatus) {
            this.returnGoodsStatus = returnGoodsStatus;
        }

        public int getReplyStatus() {
            return replyStatus;
        }

        public void setReplyStatus(int replyStatus) {
            this.replyStatus = replyStatus;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public String getNewReply() {
            return newReply;
        }

        public void setNewReply(String newReply) {
            this.newReply = newReply;
        }

        public String getOldReply() {
            return oldReply;
        }

        public void setOldReply(String oldReply) {
            this.oldReply = oldReply;
        }

        public int getWoStatus() {
            return woStatus;
        }

        public void setWoStatus(int woStatus) {
            this.woStatus = woStatus;
        }

        public int getSetMeal() {
            return setMeal;
        }

        public void setSetMeal(int setMeal) {
            this.setMeal = setMeal;
        }

        public int getZjStatus() {
            return zjStatus;
        }

        public void setZjStatus(int zjStatus) {
            this.zjStatus = zjStatus;
        }

        public int getIsClerk() {
            return isClerk;
        }

        public void setIsClerk(int isClerk) {
            this.isClerk = isClerk;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public Object getShopDetails() {
            return shopDetails;
        }

        public void setShopDetails(Object shopDetails) {
            this.shopDetails = shopDetails;
        }

        public Object getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(Object shopAddress) {
            this.shopAddress = shopAddress;
        }

        public Object getAttestationTime() {
            return attestationTime;
        }

        public void setAttestationTime(Object attestationTime) {
            this.attestationTime = attestationTime;
        }
    }
}
