package com.gardarex.employer.content.bean;

import java.io.Serializable;

/**
 * One phone-book contact: the display name and the number as the phone stores it.
 */
public class PhoneBookBean extends SortPinyinLettersBean implements Serializable {
    private String name;
    private String phone;

    public PhoneBookBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
