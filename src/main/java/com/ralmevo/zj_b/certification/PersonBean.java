/*
 * Holds one merchant's personal certification data: shop and owner names, licence address, phone
 * and ID numbers, sale content, remarks, coordinates and three region codes. Each setter stores
 * its argument unchanged and returns this, so the values can be filled in one chained expression.
 * All values sit in plain fields without validation. It is Serializable, so standard Java
 * serialization can write it as a whole.
 */
package com.ralmevo.zj_b.certification;

import java.io.Serializable;

public class PersonBean implements Serializable{
    /**
     * Every one of these strings is null until its setter runs. The coordinates are kept as text
     * and not checked.
     */
    private String unitName,licenceAdr,shopName,remarks,shopVoucher_num,bossName,phones,idCards,saleContent,longitude,latitude;//商铺名字、营业地址、备注、身份证号码
    /**
     * Default to 0 when never set, and nothing checks that they form a consistent region.
     */
    private int counCode,cityCode,provCode;

    public int getProvCode() {
        return provCode;
    }

    /**
     * Returns this for chaining, as do all the other setters in this class.
     */
    public PersonBean setProvCode(int provCode) {
        this.provCode = provCode;
        return this;
    }

    public int getCityCode() {
        return cityCode;
    }

    public PersonBean setCityCode(int cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public int getCounCode() {
        return counCode;
    }

    public PersonBean setCounCode(int counCode) {
        this.counCode = counCode;
        return this;
    }

    public String getUnitName() {
        return unitName;
    }

    public PersonBean setUnitName(String unitName) {
        this.unitName = unitName;
        return this;
    }

    public String getLicenceAdr() {
        return licenceAdr;
    }

    public PersonBean setLicenceAdr(String licenceAdr) {
        this.licenceAdr = licenceAdr;
        return this;
    }

    public String getShopName() {
        return shopName;
    }

    public PersonBean setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public PersonBean setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public String getShopVoucher_num() {
        return shopVoucher_num;
    }

    /**
     * The underscore in the name is kept in the accessor names, so they read getShopVoucher_num
     * and setShopVoucher_num.
     */
    public PersonBean setShopVoucher_num(String shopVoucher_num) {
        this.shopVoucher_num = shopVoucher_num;
        return this;
    }

    public String getBossName() {
        return bossName;
    }

    public PersonBean setBossName(String bossName) {
        this.bossName = bossName;
        return this;
    }

    public String getPhones() {
        return phones;
    }

    public PersonBean setPhones(String phones) {
        this.phones = phones;
        return this;
    }

    public String getIdCards() {
        return idCards;
    }

    /**
     * Stores the number exactly as passed, with no length or format check.
     */
    public PersonBean setIdCards(String idCards) {
        this.idCards = idCards;
        return this;
    }

    public String getSaleContent() {
        return saleContent;
    }

    public PersonBean setSaleContent(String saleContent) {
        this.saleContent = saleContent;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public PersonBean setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Accepts any text, including null, and returns this to end or continue a chain.
     */
    public PersonBean setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }
}
