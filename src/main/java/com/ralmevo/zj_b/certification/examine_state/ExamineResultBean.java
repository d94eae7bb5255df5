/*
 * Holds the certification reply as Gson fills it: code and message at the top level, and the
 * shop's record in data. Fields are filled by matching JSON keys to field names, and the accessors
 * only read and write them.
 */
package com.ralmevo.zj_b.certification.examine_state;

import java.io.Serializable;

/**
 * Gson target for GET /shopkeeper/attestation/getOne/ (the shop's certification state).
 */
public class ExamineResultBean implements Serializable {

    /**
     * Absent from the JSON, an int stays 0 and a string or object stays null.
     */
    private int code;
    private String message;
    /**
     * Null when the reply has no data object.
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
     * The shop's certification record. Serializable because the screens pass it on as the
     * "data"/"dataNet" extra. zjStatus and adapayStatus: 0 to complete, 1 under review, 2 passed,
     * 3 rejected (feedback holds the reason). otherPaths is a comma-separated list of urls.
     */
    public static class DataBean implements Serializable {

        /**
         * Held as long, so ids above the int range are kept.
         */
        private long id;
        /**
         * A status separate from zjStatus and adapayStatus; nothing in this class gives its
         * values.
         */
        private int status;
        private int zjStatus;
        private int adapayStatus;
        /**
         * Dates here are kept as the strings the server sends and are never parsed.
         */
        private String createTime;
        private String feedback;
        /**
         * Text fields pass through unchanged; Gson leaves them null when the key is missing.
         */
        private String company;
        private String address;
        private String addressInfo;
        private String permitAddress;
        private String certificateNo;
        private String corporation;
        /**
         * Phone and ID numbers are strings, so every character is kept as sent.
         */
        private String phone;
        private String idCard;
        /**
         * typeIds and typeNames stay single strings; this class does not split them.
         */
        private String typeIds;
        private String typeNames;
        /**
         * Like the other int fields, 0 here can mean either a real 0 or a missing key.
         */
        private int effectiveStatus;
        private String efStartDate;
        private String efEndDate;
        private int icStatus;
        private String icStartDate;
        private String icEndDate;
        private String departmentName;
        private String checkDate;
        /**
         * An absent region code reads as 0, which cannot be told apart from a real code of 0.
         */
        private int provCode;
        private int cityCode;
        private int counCode;
        /**
         * Coordinates are strings and must be parsed before any arithmetic.
         */
        private String latitude;
        private String longitude;
        /**
         * Each path field holds one image address as sent.
         */
        private String bankPath;
        private String permitPath;
        /**
         * Left unsplit here; the reader splits it on commas.
         */
        private String otherPaths;
        private String storeFrontPath;
        private String inStorePath;
        private String holdPath;
        /**
         * The JSON key must match this spelling exactly, so renaming the field loses the value.
         */
        private String idAPah;
        private String idBPah;

        /**
         * All accessors below return the stored value with no conversion or defaulting.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Setters overwrite the field as given; a record passed on as an extra keeps whatever was
         * set.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getZjStatus() {
            return zjStatus;
        }

        public void setZjStatus(int zjStatus) {
            this.zjStatus = zjStatus;
        }

        public int getAdapayStatus() {
            return adapayStatus;
        }

        public void setAdapayStatus(int adapayStatus) {
            this.adapayStatus = adapayStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFeedback() {
            return feedback;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddressInfo() {
            return addressInfo;
        }

        public void setAddressInfo(String addressInfo) {
            this.addressInfo = addressInfo;
        }

        public String getPermitAddress() {
            return permitAddress;
        }

        public void setPermitAddress(String permitAddress) {
            this.permitAddress = permitAddress;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public String getCorporation() {
            return corporation;
        }

        public void setCorporation(String corporation) {
            this.corporation = corporation;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getTypeIds() {
            return typeIds;
        }

        public void setTypeIds(String typeIds) {
            this.typeIds = typeIds;
        }

        public String getTypeNames() {
            return typeNames;
        }

        public void setTypeNames(String typeNames) {
            this.typeNames = typeNames;
        }

        public int getEffectiveStatus() {
            return effectiveStatus;
        }

        public void setEffectiveStatus(int effectiveStatus) {
            this.effectiveStatus = effectiveStatus;
        }

        public String getEfStartDate() {
            return efStartDate;
        }

        public void setEfStartDate(String efStartDate) {
            this.efStartDate = efStartDate;
        }

        public String getEfEndDate() {
            return efEndDate;
        }

        public void setEfEndDate(String efEndDate) {
            this.efEndDate = efEndDate;
        }

        public int getIcStatus() {
            return icStatus;
        }

        public void setIcStatus(int icStatus) {
            this.icStatus = icStatus;
        }

        public String getIcStartDate() {
            return icStartDate;
        }

        public void setIcStartDate(String icStartDate) {
            this.icStartDate = icStartDate;
        }

        public String getIcEndDate() {
            return icEndDate;
        }

        public void setIcEndDate(String icEndDate) {
            this.icEndDate = icEndDate;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public int getProvCode() {
            return provCode;
        }

        public void setProvCode(int provCode) {
            this.provCode = provCode;
        }

        /**
         * Returns 0 when the reply had no cityCode.
         */
        public int getCityCode() {
            return cityCode;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public int getCounCode() {
            return counCode;
        }

        public void setCounCode(int counCode) {
            this.counCode = counCode;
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

        public String getBankPath() {
            return bankPath;
        }

        public void setBankPath(String bankPath) {
            this.bankPath = bankPath;
        }

        public String getPermitPath() {
            return permitPath;
        }

        public void setPermitPath(String permitPath) {
            this.permitPath = permitPath;
        }

        /**
         * May be null; callers that split it must check first.
         */
        public String getOtherPaths() {
            return otherPaths;
        }

        public void setOtherPaths(String otherPaths) {
            this.otherPaths = otherPaths;
        }

        public String getStoreFrontPath() {
            return storeFrontPath;
        }

        public void setStoreFrontPath(String storeFrontPath) {
            this.storeFrontPath = storeFrontPath;
        }

        public String getInStorePath() {
            return inStorePath;
        }

        public void setInStorePath(String inStorePath) {
            this.inStorePath = inStorePath;
        }

        public String getHoldPath() {
            return holdPath;
        }

        public void setHoldPath(String holdPath) {
            this.holdPath = holdPath;
        }

        public String getIdAPah() {
            return idAPah;
        }

        public void setIdAPah(String idAPah) {
            this.idAPah = idAPah;
        }

        /**
         * Null when the key is missing, like every string field here.
         */
        public String getIdBPah() {
            return idBPah;
        }

        public void setIdBPah(String idBPah) {
            this.idBPah = idBPah;
        }
    }
}
