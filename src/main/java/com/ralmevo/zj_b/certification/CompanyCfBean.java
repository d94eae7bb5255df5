/*
 * Holds one company certification record: paths for the document photos, company and legal person
 * fields, validity and check dates, region codes, location text and two status codes. Every setter
 * stores its argument as given, with no check, and returns this. Calls can therefore be chained,
 * as in new CompanyCfBean().setCompany(name).setPhone(phone). Dates, coordinates and the
 * other-paths value are kept as plain strings, so any parsing or splitting is up to the code that
 * reads them. It implements Serializable, so standard Java serialization can write and read it,
 * field by field.
 */
package com.ralmevo.zj_b.certification;

import java.io.Serializable;

public class CompanyCfBean implements Serializable {
    //房屋证明    商户内部照片    商户门头照片    营业执照    法人手持身份证照片    银行卡照片        其他资质图片  身份证正面  身份证反面

    private String permitPath ;//房屋证明
    private String inStorePath ;//商户内部照片
    private String storeFrontPath ;//商户门头照片
    private String bankPath ;//银行卡照片
    /**
     * This is a single string even where several images exist, and this class sets no joining
     * format.
     */
    private String otherPaths ;//其他资质图片
    private String permitAddress;//证照地址
    /**
     * Boxed Long, so unlike the int fields it stays null until setId is called.
     */
    private Long id ;
    /**
     * These strings are all null until set, so readers have to handle null for each of them.
     */
    private String company,corporation,phone,idCard,typeIds,typeNames,certificateNo
            ,efStartDate,efEndDate,departmentName,checkDate,holdPath,idAPah, idBPah;

    /**
     * The coordinates are text, so nothing here checks that they parse as numbers or fall in a
     * valid range.
     */
    private String address, latitude, longitude,addressInfo;
    /**
     * Starts false. Its getter is getIsUpdate while its setter is setUpdate, so searching by one
     * name will not find the other.
     */
    private boolean isUpdate = false;
    /**
     * These ints default to 0 when never set, so a 0 read back cannot show whether it was set on
     * purpose.
     */
    private int provCode, cityCode, counCode, effectiveStatus, icStatus;

    private String icStartDate;
    private String icEndDate;

    public String getPermitPath() {
        return permitPath;
    }

    /**
     * Returns this so that further setters can be chained on the same object.
     */
    public CompanyCfBean setPermitPath(String permitPath) {
        this.permitPath = permitPath;
        return this;
    }

    public String getOtherPaths() {
        return otherPaths;
    }

    public CompanyCfBean setOtherPaths(String otherPaths) {
        this.otherPaths = otherPaths;
        return this;
    }

    public String getStoreFrontPath() {
        return storeFrontPath;
    }

    public CompanyCfBean setStoreFrontPath(String storeFrontPath) {
        this.storeFrontPath = storeFrontPath;
        return this;
    }

    public String getInStorePath() {
        return inStorePath;
    }

    public CompanyCfBean setInStorePath(String inStorePath) {
        this.inStorePath = inStorePath;
        return this;
    }

    public String getHoldPath() {
        return holdPath;
    }

    public CompanyCfBean setHoldPath(String holdPath) {
        this.holdPath = holdPath;
        return this;
    }

    public String getIdAPah() {
        return idAPah;
    }

    /**
     * The name idAPah is kept exactly as declared, so its getter and setter use the same spelling.
     */
    public CompanyCfBean setIdAPah(String idAPah) {
        this.idAPah = idAPah;
        return this;
    }

    public String getIdBPah() {
        return idBPah;
    }

    public CompanyCfBean setIdBPah(String idBPah) {
        this.idBPah = idBPah;
        return this;
    }

    public String getBankPath() {
        return bankPath;
    }

    public CompanyCfBean setBankPath(String bankPath) {
        this.bankPath = bankPath;
        return this;
    }

    /**
     * Returns the field directly. It is false unless setUpdate(true) was called.
     */
    public boolean getIsUpdate(){
        return isUpdate;
    }

    /**
     * Sets the flag read by getIsUpdate and returns this, so it can sit inside a setter chain.
     */
    public CompanyCfBean setUpdate(boolean update) {
        isUpdate = update;
        return this;
    }

    public String getCompany() {
        return company;
    }

    public CompanyCfBean setCompany(String company) {
        this.company = company;
        return this;
    }

    public String getPermitAddress() {
        return permitAddress;
    }

    public CompanyCfBean setPermitAddress(String permitAddress) {
        this.permitAddress = permitAddress;
        return this;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public CompanyCfBean setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
        return this;
    }

    public String getCorporation() {
        return corporation;
    }

    public CompanyCfBean setCorporation(String corporation) {
        this.corporation = corporation;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public CompanyCfBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getIdCard() {
        return idCard;
    }

    public CompanyCfBean setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public String getTypeIds() {
        return typeIds;
    }

    public CompanyCfBean setTypeIds(String typeIds) {
        this.typeIds = typeIds;
        return this;
    }

    public String getTypeNames() {
        return typeNames;
    }

    public CompanyCfBean setTypeNames(String typeNames) {
        this.typeNames = typeNames;
        return this;
    }

    public int getEffectiveStatus() {
        return effectiveStatus;
    }

    public CompanyCfBean setEffectiveStatus(int effectiveStatus) {
        this.effectiveStatus = effectiveStatus;
        return this;
    }

    public String getEfStartDate() {
        return efStartDate;
    }

    /**
     * Stores the text with no format check, and nothing compares it to efEndDate.
     */
    public CompanyCfBean setEfStartDate(String efStartDate) {
        this.efStartDate = efStartDate;
        return this;
    }

    public String getEfEndDate() {
        return efEndDate;
    }

    public CompanyCfBean setEfEndDate(String efEndDate) {
        this.efEndDate = efEndDate;
        return this;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public CompanyCfBean setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
        return this;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public CompanyCfBean setCheckDate(String checkDate) {
        this.checkDate = checkDate;
        return this;
    }

    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which puts the id back in its unset state.
     */
    public CompanyCfBean setId(Long id) {
        this.id = id;
        return this;
    }

    public int getProvCode() {
        return provCode;
    }

    /**
     * The region codes are independent ints. Nothing checks that cityCode or counCode belongs to
     * this provCode.
     */
    public CompanyCfBean setProvCode(int provCode) {
        this.provCode = provCode;
        return this;
    }

    public int getCityCode() {
        return cityCode;
    }

    public CompanyCfBean setCityCode(int cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public int getCounCode() {
        return counCode;
    }

    public CompanyCfBean setCounCode(int counCode) {
        this.counCode = counCode;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public CompanyCfBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Takes any string, including null or an empty one, with no conversion.
     */
    public CompanyCfBean setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public CompanyCfBean setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public CompanyCfBean setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
        return this;
    }

    public int getIcStatus() {
        return icStatus;
    }

    /**
     * Stores the status number as is, and this class gives no meaning to any value.
     */
    public CompanyCfBean setIcStatus(int icStatus) {
        this.icStatus = icStatus;
        return this;
    }

    public String getIcStartDate() {
        return icStartDate;
    }

    public CompanyCfBean setIcStartDate(String icStartDate) {
        this.icStartDate = icStartDate;
        return this;
    }

    public String getIcEndDate() {
        return icEndDate;
    }

    /**
     * Like icStartDate, it is free text, and nothing checks the order of the two dates.
     */
    public CompanyCfBean setIcEndDate(String icEndDate) {
        this.icEndDate = icEndDate;
        return this;
    }
}
