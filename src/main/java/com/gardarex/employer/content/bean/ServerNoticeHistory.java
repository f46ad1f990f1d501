package com.gardarex.employer.content.bean;

import java.io.Serializable;

/**
 * One notice a shop has published: its title, text and picture, and when it was created (epoch
 * milliseconds).
 */
public class ServerNoticeHistory implements Serializable {
    private long id;
    private String title;
    private String text;
    private String picUrl;
    private long createTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getCreateTime() {
        return createTime;
    }
}
