/*
 * Holds the decoded reply of the shop address list. There is a code and message, with the
 * addresses sitting directly in data and no page wrapper. Each address has a contact, address
 * text, a default flag, region codes and coordinates. Each address is Serializable on its own, so
 * a single entry can be passed to the edit screen without the whole reply.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for GET /shopkeeper/shop/getAddressList.
 */
public class AdrListBean implements Serializable {

    /**
     * Status code from the server; 0 when absent.
     */
    private int code;
    private String message;
    /**
     * Here data is a JSON array, so it decodes to a List. It is null when the key is absent and
     * empty when the shop has no addresses.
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
     * One shop address. status 1 is the default address. Serializable because it goes on as
     * the "data" extra of AddressAddActivity.
     */
    public static class DataBean implements Serializable {

        /**
         * Held as long so large ids decode without overflow.
         */
        private long id;
        private String name;
        private String phone;
        private String tag;
        private String address;
        private String addressInfo;
        /**
         * Only 1 is the default address; 0 when the key is missing reads as not default.
         */
        private int status;
        /**
         * Held as int, so any leading zero in the code is lost and a code past the int range fails
         * to decode.
         */
        private int cityCode;
        private int counCode;
        /**
         * Coordinates stay as text. Parse them with Double.parseDouble before any math, which
         * throws on null or empty text.
         */
        private String latitude;
        private String longitude;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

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
    }
}
