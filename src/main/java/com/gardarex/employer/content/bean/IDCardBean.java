package com.gardarex.employer.content.bean;

/**
 * The front of an ID card as the backend's scan reads it. fileName is set locally to the name the
 * picture was uploaded under.
 */
public class IDCardBean {
    private String name;
    private String sex;
    private String address;
    private String birth;
    private String num;
    private String nationality;
    private String fileName;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getBirth() {
        return birth;
    }

    public String getNum() {
        return num;
    }

    public String getNationality() {
        return nationality;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
