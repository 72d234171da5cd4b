/*
 * Holds the shared constants for the health pages: request attribute names, page paths, request
 * parameter names and the interval choices.
 */
package oracle.sysman.dbTarget.db.hm.ctlr;

public class DBHealthUIConstants {
    public static final String DB_HEALTH_BASE = "database/swb/DBHealth";
    
    
    public static final String ATTR_DB_HEALTH_PAGE_VIEW = "DBHealthPageView";
    public static final String ATTR_DB_WAITS_BEAN = "waitsBean";
    public static final String ATTR_HDM_MSG_BUNDLE = "HDMMsgBundle";
    public static final String ATTR_RESULTDATA = "resultData";
    public static final String ATTR_PAGE_FORWARD = "fwdRqd";
    
    
    
    
    public static final String DB_HEALTH_PAGE = "database/swb/DBHealth";
    public static final String PROBLEM_DETAIL_PAGE = "swb/prbIncidents";
    public static final String SWB_HOME_PAGE = "swb/homeProblems";
    public static final String PERFORMANCE_PAGE = "database/instance/sitemap";
    
    
    public static final String KEY_ERRORS = "errors";
    
    /**
     * Interval values are day counts. The data source multiplies them by 24 to get hour columns,
     * so 1 means one day, and the custom value 0 makes the incident query skip its time filter.
     */
    public static final int VALUE_LAST_24_HOURS = 1;
    public static final int VALUE_LAST_7_DAYS = 7;
    public static final int VALUE_CUSTOM = 0;
    
    public static final String KEY_VALUE = "value";
    
    public static final String PARAM_INTERVAL = "invl";
    public static final String PARAM_ID = "id";
    public static final String WAITS_BEAN_CACHE_KEY = "createWaitsBean";

}
