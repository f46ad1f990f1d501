package com.gardarex.employer.content.bean;

/**
 * One cell of a shop page's function grid: its label and its icon's picture name.
 */
public class CompanyGridViewBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
