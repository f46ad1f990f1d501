/*
 * Flat, mutable holder for one list entry: a text id, a name, two link strings, an int star, the
 * int fields fx and zx each with a matching name string, an int isXiaDan and a check flag. No
 * logic ties the ints to their name strings, so updating fx does not change fxName.
 */
package com.gardarex.employer.bean;

public class InsuranceTypeListModel {
    private String name;
    /**
     * id is a String here, unlike the int ids in the detail models, so ids must be converted when
     * matching entries across them.
     */
    private String id;
    private String clauseurl;
    private String noticeurl;
    private int star;

    private int fx;
    private int zx;
    /**
     * Defaults to false. The accessors isCheck and setCheck expose it as the bean property check.
     */
    private boolean isCheck;
    private int isXiaDan;
    private String fxName;
    private String zxName;

    public String getZxName() {
        return zxName;
    }

    public void setZxName(String zxName) {
        this.zxName = zxName;
    }

    public String getFxName() {
        return fxName;
    }

    public void setFxName(String fxName) {
        this.fxName = fxName;
    }

    public int getIsXiaDan() {
        return isXiaDan;
    }

    public void setIsXiaDan(int isXiaDan) {
        this.isXiaDan = isXiaDan;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getFx() {
        return fx;
    }

    public void setFx(int fx) {
        this.fx = fx;
    }

    public int getZx() {
        return zx;
    }

    public void setZx(int zx) {
        this.zx = zx;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getNoticeurl() {
        return noticeurl;
    }

    public void setNoticeurl(String noticeurl) {
        this.noticeurl = noticeurl;
    }

    public String getClauseurl() {
        return clauseurl;
    }

    public void setClauseurl(String clauseurl) {
        this.clauseurl = clauseurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
