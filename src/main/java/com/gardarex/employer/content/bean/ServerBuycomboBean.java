/*
 * Describes one purchasable package owned by a company, with its name, base price, picture URL,
 * description, state, unit, purchase cap and city. ServerBuyComboRangeBean entries carry a
 * packageId field that holds the same kind of package id.
 */
package com.gardarex.employer.content.bean;

import java.io.Serializable;

public class ServerBuycomboBean implements Serializable {
    private int id;//套餐ID
    private int companyId;//所属公司ID
    private String name;//套餐名称
    /**
     * basicPrice is a double, so sums of prices carry binary rounding; for example, 0.1 + 0.2
     * evaluates to 0.30000000000000004, so round or format before display.
     */
    private double basicPrice;//基础价格
    private String picUrl;// 图片Url
    private String packageDescription;// 套餐描述
    /**
     * state is an int whose values are not defined here, and it is 0 until set.
     */
    private int state;
    private String unit;//单位
    /**
     * maxBuyNumber here and maxBuyNum in the range bean are separate fields, and nothing links
     * them.
     */
    private int maxBuyNumber;//最多能购买的数量
    private String cityName;//城市

    public int getMaxBuyNumber() {
        return maxBuyNumber;
    }

    public void setMaxBuyNumber(int maxBuyNumber) {
        this.maxBuyNumber = maxBuyNumber;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(double basicPrice) {
        this.basicPrice = basicPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
