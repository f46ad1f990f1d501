/*
 * Holds only public string constants that name keys for stored values: the login ticket and
 * credentials, login mode, the employer's address fields, app version codes, order time units,
 * update flags, the last chosen job and several jump and login flags. The class declares no
 * methods or state, so each constant is just the name under which a value is read or written.
 * Changing a string here means it no longer matches entries written under the old name. Keys are
 * grouped by the comments between them, and each group uses one shared prefix so related entries
 * stay together.
 */
package com.gardarex.employer.content.widgets;

public class UserCache
{
    
    public static final String SP_USERTICKET = "ticket";
    
    public static final String SP_USERNAME = "username";
    
    /**
     * SP_USERPASSWORD and SP_USERPASSWORD_EXPRESS are separate keys, so a value stored under one
     * is not seen under the other.
     */
    public static final String SP_USERPASSWORD = "password";
    
    public static final String SP_USERLOGIN_MODE = "loginMode";
    
    public static final String SP_USERLOGIN_LIANMENG = "lianmeng";
    
    public static final String SP_ORDERREMIND_TYPE = "employerOrderRemindType";
    
    //极速雇主的地址信息
    public static final String SP_ADDRESS_KEY_LONGITUDE = "longitude";//经度
    
    public static final String SP_ADDRESS_KEY_LATITUDE = "latitude";//纬度
    
    public static final String SP_ADDRESS_KEY_CITYNAME = "cityName";//城市名称
    
    public static final String SP_ADDRESS_KEY_CITYID = "cityID";//城市ID
    
    public static final String SP_ADDRESS_KEY_GENERALADDR = "generalAddr";//大概地点
    
    public static final String SP_ADDRESS_KEY_DETAILADDR = "detailAddr";//清晰的详细地点
    
    public static final String SP_ADDRESS_KEY_ADDRTAG = "addrTag";//标签
    
    public static final String SP_ADDRESS_KEY_ID = "addressId";//地址Id
    
    //雇主的软件更新
    public static final String SP_APPLICATION_VERSIONCODE = "versionCode";//app的VersionCode
    
    //主模块的软件更新
    public static final String SP_APPLICATION_VETSIONCODE_MAIN = "versionCodeMain";
    
    /**
     * Unlike most keys in this class, this one has no SP_ prefix on its constant name.
     */
    public static final String CURR_COMPANY_TYPE = "currentCompanyType";
    
    public static final String SP_SERVICEWAY_KEY = "ServiceWay";
    
    public static final String SP_SENTORDER_FLAG_ALEADYSENTORDER = "alreadySentOrder";//是否已经发单了----> 决定是否弹出调价的Dialog
    
    public static final String SP_MESSAGE_FLAG_MYORDER = "messageFlagMyOrder";
    
    //发布时间的key
    public static final String SP_SENDORDER_SERVICETIME_STARTTIME_TIMEUNIT_MONTH = "serviceStartTimeTimeUnitMonth";
    
    /**
     * The start time is split into four keys, one each for month, day, hour and minute, rather
     * than one combined value.
     */
    public static final String SP_SENDORDER_SERVICETIME_STARTTIME_TIMEUNIT_DAY = "serviceStartTimeTimeUnitDay";
    
    public static final String SP_SENDORDER_SERVICETIME_STARTTIME_TIMEUNIT_HOUR = "serviceStartTimeTimeUnitHour";
    
    public static final String SP_SENDORDER_SERVICETIME_STARTTIME_TIMEUNIT_MINUTE = "serviceStartTimeTimeUnitMinute";
    
    //服务时间的key
    public static final String SP_SENDORDER_SERVICETIME_DURATION_TIMEUNIT_MONTH = "serviceDurationTimeUnitMonth";
    
    /**
     * The duration keys repeat the four start-time units under different names, so start and
     * duration never overwrite each other.
     */
    public static final String SP_SENDORDER_SERVICETIME_DURATION_TIMEUNIT_DAY = "serviceDurationTimeUnitDay";
    
    public static final String SP_SENDORDER_SERVICETIME_DURATION_TIMEUNIT_HOUR = "serviceDurationTimeUnitHour";
    
    public static final String SP_SENDORDER_SERVICETIME_DURATION_TIMEUNIT_MINUTE = "serviceDurationTimeUnitMinute";
    
    //地址是否改了的flag
    public static final String SP_ADDRESS_ISUPDATE = "address_isUpdate";
    
    public static final String SP_MAINFRAGMENT_ISUPDATE_JOB = "mainfragmnet_isUpdateJob";
    
    /**
     * The last job's id, name and picture URL are three independent keys; nothing here links them
     * into one record.
     */
    public static final String SP_LAST_JOB_ID = "last_job_id";
    
    public static final String SP_LAST_JOB_NAME = "last_job_name";
    
    public static final String SP_LAST_JOB_PICURL = "last_job_picurl";
    
    public static final String SP_JOBBER_FABU_TO_ZIXUN = "jobberFabuToZixun";
    
    public static final String SP_JOBBER_FABU_PHONE_IS_OPEN = "jobberFabuPhoneIsOpen";
    
    public static final String SP_JOBBER_FABU_TO_MY_FRIEND = "jobberFabuToMyFriend";
    
    public static final String SP_USERPASSWORD_EXPRESS = "express_password";
    
    public static final String SP_USER_LOGIN_TYPE = "userLoginType";
    
    /**
     * These two keys point in opposite directions, jobber to employer and employer to jobber, and
     * are stored separately.
     */
    public static final String SP_JOBBER_JUMP_EMPLOYER_COMPANY_INFORMATION = "jobber_jump_employer_company_information";
    
    public static final String SP_EMPLOYER_JUMP_JOBBER_COMPANY_INFORMATION = "employer_jump_jobber_company_information";
    
    public static final String SP_IS_JOBBER_LOGIN_DIRECTLY = "is_jobber_login_directly";
    
}
