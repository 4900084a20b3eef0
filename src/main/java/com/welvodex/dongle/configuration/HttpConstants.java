package com.welvodex.dongle.configuration;

/**
 * Network settings and remote method names, declared on an interface so all fields are implicitly
 * public, static and final.
 */
public interface HttpConstants {

    /**
     * 网络访问超时时间
     */
    int TIME_OUT = 15 * 1000;

    /**
     * 重试的次数
     */
    int RETRY_TIMES = 1;
    
    
    /**
     * The get names start lowercase and the insert names uppercase, so copy them exactly as they
     * stand.
     */
    public static final String METHOD_GET_PROJECTS="getProjects";
    public static final String METHOD_GET_UNITS="getUnits";
    public static final String METHOD_GET_CHECK_ITEMS="getCheckItems";
    public static final String METHOD_GET_CHECK_RECORD="getCheckRecord";
    public static final String METHOD_GET_REPORT_CHECK="getReportCheck";
    public static final String METHOD_INSERT_CHECK_RECORD="InsertCheckRecord";
    public static final String METHOD_INSERT_REPORT_CHECK="InsertReportCheck";
    
    

}
