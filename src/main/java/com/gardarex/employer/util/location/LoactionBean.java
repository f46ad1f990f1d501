package com.gardarex.employer.util.location;

import java.io.Serializable;

/**
 * 最近一次定位结果，LocationUtils 存入 ACache（键 CacheLocationKey.APP_LOCATION_ADDRESS）
 */
public class LoactionBean implements Serializable {

    private double latitude;
    private double longitude;
    private float radius;
    private String coorType;
    private String address;
    private String cityName;
    private String cityCode;
    private int errorCode;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
