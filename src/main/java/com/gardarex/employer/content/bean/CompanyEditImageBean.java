/*
 * Pairs two PicBean references, ComPic and PicLog; each setter stores the given object itself, and
 * null clears it.
 */
package com.gardarex.employer.content.bean;

public class CompanyEditImageBean {
    private PicBean ComPic;
    private PicBean PicLog;

    public PicBean getComPic() {
        return ComPic;
    }

    public void setComPic(PicBean comPic) {
        ComPic = comPic;
    }

    public PicBean getPicLog() {
        return PicLog;
    }

    public void setPicLog(PicBean picLog) {
        PicLog = picLog;
    }
}
