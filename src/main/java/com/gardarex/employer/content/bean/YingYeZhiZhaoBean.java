/*
 * A serializable holder for one record's text fields (name, registration number, capital, legal
 * representative, validity period, business scope, address, establishment date) plus a file name,
 * each read and written through a plain getter and setter.
 */
package com.gardarex.employer.content.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class structure; adding, removing or renaming a field changes it and makes earlier serialized
 * copies unreadable.
 */
public class YingYeZhiZhaoBean implements Serializable {

    /**
     * Every value, including capital and dates, is kept as an unparsed string, and setters store
     * whatever they get, null included, without checks.
     */
    private String name;
    private String reg_num;//注册号
    private String captial;//注册资本
    private String person;//法定代表人
    private String valid_period;//有效期
    private String business;//经营范围
    private String address;//地址
    private String establish_date;//成立日期
    private String fileName;
    public String getAddress() {
        return address;
    }

    public String getBusiness() {
        return business;
    }

    public String getCaptial() {
        return captial;
    }

    public String getEstablish_date() {
        return establish_date;
    }

    public String getFileName() {
        return fileName;
    }

    public String getName() {
        return name;
    }

    public String getPerson() {
        return person;
    }

    public String getReg_num() {
        return reg_num;
    }

    public String getValid_period() {
        return valid_period;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setCaptial(String captial) {
        this.captial = captial;
    }

    public void setEstablish_date(String establish_date) {
        this.establish_date = establish_date;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setReg_num(String reg_num) {
        this.reg_num = reg_num;
    }

    public void setValid_period(String valid_period) {
        this.valid_period = valid_period;
    }

}
