/*
 * Holds an address picked on a map: area code, name, detail text, city, a type code and
 * coordinates. Each setter returns the same object so values can be set in one chained call.
 */
package com.ralmevo.zj_b.certification.adr_select;

/**
 * Fields left unset stay null for strings and 0 for typeCode, latitude and longitude, so a zero
 * coordinate cannot be told apart from one never set.
 */
public class EventMapAdrData {
    
    private String areaCode;
    private String adrName;
    private String adrContent;
    private String city;
    private int typeCode;
    private double latitude;
    private double longitude;

    public String getCity() {
        return city;
    }

    public EventMapAdrData setCity(String city) {
        this.city = city;
        return this;
    }

    public String getAdrName() {
        return adrName;
    }

    public EventMapAdrData setAdrName(String adrName) {
        this.adrName = adrName;
        return this;
    }

    public String getAdrContent() {
        return adrContent;
    }

    public EventMapAdrData setAdrContent(String adrContent) {
        this.adrContent = adrContent;
        return this;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public EventMapAdrData setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public EventMapAdrData setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public EventMapAdrData setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public EventMapAdrData setTypeCode(int typeCode) {
        this.typeCode = typeCode;
        return this;
    }
}
