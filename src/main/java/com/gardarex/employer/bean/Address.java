/*
 * Serializable address and contact record. All its fields are strings with non-null defaults, and
 * copy() produces an independent duplicate.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * filed:serialVersionUID 以数学方式表味类的版本。(序列化接口)<br>
     *
     */
    private static final long serialVersionUID = 42874634001192097L;

    /**
     * Defaults are empty strings, so an unfilled field reads as "" rather than null.
     */
    public String addrRange = ""; // *地址范围
    public String addrTag = "";
    public String businessCompanyName = "";
    public String age = "";
    public String cityId = "";
    public String cityName = "";
    public String contactTel = "";
    public String realName = "";
    public String contactPerson = "";
    public String defaultAddr = "";
    public String detailAddr = ""; // *详细地址
    public String familyArea = "";
    public String familyNumber = "";
    public String generalAddr = ""; // *普通地址
    public String id = "";
    /**
     * Coordinates are held as text with a default of "0", and must be parsed before any numeric
     * use.
     */
    public String latitude = "0"; // *纬度
    public String longitude = "0"; // *经度
    public String marriageStatus = "";
    public String phoneNumber = "";
    public String sex = "";

    /**
     * Copies each of the twenty fields one by one into a new instance. Because every field is an
     * immutable String, later assignments to either object do not affect the other. A field added
     * to the class but not listed here would come back with its default value instead.
     */
    public Address copy() {
        Address mAddress = new Address();
        mAddress.addrRange = this.addrRange;
        mAddress.addrTag = this.addrTag;
        mAddress.businessCompanyName = this.businessCompanyName;
        mAddress.age = this.age;
        mAddress.cityId = this.cityId;
        mAddress.cityName = this.cityName;
        mAddress.contactTel = this.contactTel;
        mAddress.realName = this.realName;
        mAddress.contactPerson = this.contactPerson;
        mAddress.defaultAddr = this.defaultAddr;
        mAddress.detailAddr = this.detailAddr;
        mAddress.familyArea = this.familyArea;
        mAddress.familyNumber = this.familyNumber;
        mAddress.generalAddr = this.generalAddr;
        mAddress.id = this.id;
        mAddress.latitude = this.latitude;
        mAddress.longitude = this.longitude;
        mAddress.marriageStatus = this.marriageStatus;
        mAddress.phoneNumber = this.phoneNumber;
        mAddress.sex = this.sex;
        return mAddress;
    }
}
