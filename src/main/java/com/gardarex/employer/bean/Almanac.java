package com.gardarex.employer.bean;

/**
 * Not Serializable, unlike most beans here. Every field is a String and null until set.
 */
public class Almanac {
    public String calendarDate; // 万年历日期
    public String calendarChineseDay; // 万年历中文的日期，如农历七月十五
    public String week; // 星期几 （返回一周为星期几，如1，为星期一）
    public String jobPicUrl; // 推荐服务工种的菜单图片地址
    public String recommendJob; // 推荐的服务工种
    public String recommendJobId; // 推荐服务工种的ID
    public String recommendJobServiceWay;// 推荐工种的服务方式
    public String enterJob; // 推荐出工的工种
    public String suitableItems;// 适合方面
    public String suitableNotItems; // 不适合方面
    public String solarTerm;
    public String constellation;
}
