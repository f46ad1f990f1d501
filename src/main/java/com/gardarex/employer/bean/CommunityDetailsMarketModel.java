/*
 * Comment entry holding content, time, avatar URL, nickname and user id, exposed through plain
 * getters and setters.
 */
package com.gardarex.employer.bean;

/**
 * 公示列表对象
 */
public class CommunityDetailsMarketModel {

    private String discussContent;//内容
    /**
     * A long that defaults to 0 when unset; this class does not fix its unit.
     */
    private long discusstime;//时间

    private String headPicLongUrl;//头像
    
    private String nickName;//昵称
    
    /**
     * userid is an int that defaults to 0 when unset, while the other fields default to null.
     */
    private int userid;

    public String getDiscussContent() {
        return discussContent;
    }

    public long getDiscusstime() {
        return discusstime;
    }

    public String getHeadPicLongUrl() {
        return headPicLongUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserid() {
        return userid;
    }

    public void setDiscussContent(String discussContent) {
        this.discussContent = discussContent;
    }

    public void setDiscusstime(long discusstime) {
        this.discusstime = discusstime;
    }

    public void setHeadPicLongUrl(String headPicLongUrl) {
        this.headPicLongUrl = headPicLongUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

 
}
