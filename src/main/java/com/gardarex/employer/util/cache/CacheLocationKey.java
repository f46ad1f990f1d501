package com.gardarex.employer.util.cache;

/**
 * Keys of values kept in SPUtil and ACache. Each constant has its own distinct key string.
 */
public class CacheLocationKey {
    /** SPUtil: extInfo passed in by the WeChat mini program that launched the app. */
    public static final String MINIAPP_EXTINFO = "miniapp_extinfo";
    /** ACache: the last located address (LoactionBean). */
    public static final String APP_LOCATION_ADDRESS = "app_location_address";
    /** ACache: company list JSON shown before the first server reply. */
    public static final String COMPANY_LIST_ACACHE = "company_list_acache";
    /** ACache: client community list JSON. */
    public static final String E_CLIENT_LIST_ACACHE = "e_client_list_acache";
    /** ACache: staff (service) community list JSON. */
    public static final String E_SERVICE_LIST_ACACHE = "e_service_list_acache";
    /** ACache: the client job last chosen on the community send screen (Job). */
    public static final String E_SEND_CURRENT_CLEEIENT_JOB = "e_send_current_client_job";
    /** ACache: the staff job last chosen on the community send screen (ServiceJob). */
    public static final String E_SEND_CURRENT_STAFF_JOB = "e_send_current_staff_job";
    /** ACache: the staff job list offered on the community send screen (List of ServiceJob). */
    public static final String E_SEND_CURRENT_STAFF_JOB_LIST = "e_send_current_staff_job_list";
}
