/*
 * Holds two lists of PicModel, pic1 and pic2, each starting empty so callers can add to them
 * without a null check.
 */
package com.gardarex.employer.bean;

import com.gardarex.jobber.bean.PicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 调查记录和托管故事对象的集合
 */
public class CreditRecordAndStoryModel {

    public List<PicModel> pic1 = new ArrayList<PicModel>();
    public List<PicModel> pic2 = new ArrayList<PicModel>();
}
