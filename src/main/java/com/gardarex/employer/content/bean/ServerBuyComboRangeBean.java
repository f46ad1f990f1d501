/*
 * Describes one price segment of a package: it links to the package by packageId and gives a
 * quantity span, a price, a unit and a purchase cap, with plain accessors and Java serialization
 * support.
 */
package com.gardarex.employer.content.bean;

import java.io.Serializable;

public class ServerBuyComboRangeBean implements Serializable {
    private int packageId;//套餐id
    private int id;//分段id
    /**
     * startNum and endNum are stored as given; nothing here checks that startNum is not above
     * endNum or that either stays within maxBuyNum.
     */
    private int startNum;//开始数量
    private int endNum;//结束数量
    private double price;//分段价格
    private String unit;//单位
    private int maxBuyNum;//最大购买数量

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStartNum() {
        return startNum;
    }

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getMaxBuyNum() {
        return maxBuyNum;
    }

    public void setMaxBuyNum(int maxBuyNum) {
        this.maxBuyNum = maxBuyNum;
    }
}
