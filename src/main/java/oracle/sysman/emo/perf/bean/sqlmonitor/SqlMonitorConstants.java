/*
 * Holds string constants shared by the SQL monitor code: page paths and names, request parameter
 * names and values, report level strings, bean attribute names and mail settings keys. Every field
 * is static final and set from literals or other constants, so each is a compile-time constant
 * that Java copies into the classes using it; changing a value needs those classes recompiled too.
 */
package oracle.sysman.emo.perf.bean.sqlmonitor;

/**
 * This class manages all the constants for sql monitor.
 */
public class SqlMonitorConstants
{
    //---------------------------
    // Paths
    //---------------------------
    public static final String PAGE_PATH = "database/instance/sqlmonitor/";
    /**
     * The page names are bare names, while PAGE_PATH ends in a slash so a name can be appended to
     * it directly.
     */
    public static final String SQLMONTOR_JSP_PAGE = "sqlmonitor";
    public static final String SQLMONTOR_DETAIL_JSP_PAGE = "sqlmonitorDetail";
    public static final String SQLMONTOR_DETAIL_TEXT_JSP_PAGE = "sqlmonitorDetailText";
    /**
     * Unlike PAGE_PATH, this path starts with a slash.
     */
    public static final String SQLMONITOR_DETAIL_URL =
            "/console/database/instance/sqlMonitorDetail";

    //---------------------------
    // Parameters
    //---------------------------
    public static final String SQLMONTOR = "sqlmonitor";
    /**
     * Values differ in case, such as lowercase LIST and TEXT against uppercase XML and EXEC;
     * String.equals is case sensitive, so keep each value's case exactly.
     */
    public static final String SOURCE = "source";
    public static final String LIST = "list";
    public static final String DETAIL = "detail";
    public static final String SQL_ID = "sqlId";
    public static final String START = "start";
    public static final String EXEC_ID = "execId";
    public static final String PLAN_LOADED = "planLoaded";
    public static final String FORMAT = "format";
    public static final String TEXT = "text";
    public static final String HTML = "html";
    public static final String XML = "XML";
    public static final String HTML_TEXT = "HTML_TEXT";
    public static final String EM = "EM";
    public static final String BACK_URL = "backURL";
    public static final String TARGET = "target";
    public static final String TYPE = "type";
    public static final String EXEC = "EXEC";
    public static final String DONE = "DONE";
    public static final String EVENT = "event";
    public static final String KILL_SESSION = "killSession";
    public static final String SID = "sid";
    public static final String SERIAL = "serial";
    public static final String ERROR = "error";
    public static final String SUCCEED = "succeed";
    /**
     * Holds a readable message rather than a key.
     */
    public static final String INVALID_PARAM = "Invalid Parameter";
    public static final String PAGE_ID = "pageId";
    public static final String FORMAT_SQL = "formatSQL";
    public static final String SQL_TEXT = "sqlText";
    public static final String LAST_REFRESH = "lastRefresh";
    public static final String INST_ID = "instId";
    public static final String TEXT_REPORT = "textReport";
    public static final String END = "end";
    public static final String CHART = "chart";
    public static final String INTERVAL = "interval";
    public static final String DOP = "dop";
    public static final String INST = "inst";
    /**
     * Matches Boolean.toString(true), so Boolean.parseBoolean reads it as true.
     */
    public static final String TRUE = "true";
    public static final String IS_SERIAL = "isserial";
    public static final String LEVEL = "level";
    public static final String ALL = "all";
    public static final String PLAN = "plan";
    public static final String PARALLEL = "parallel";
    public static final String BASIC = "basic";
    public static final String ACTIVITY = "activity";
    public static final String METRICS = "metrics";
    public static final String XPLAN = "xplan";
    /**
     * These three start with '+', so they can be appended to a level: BASIC_LEVEL + PARA_LEVEL
     * gives "basic+parallel", the same as PARALLEL_LEVEL.
     */
    public static final String PARA_LEVEL = "+parallel";
    public static final String EM_LEVEL = "+em";
    public static final String ACT_LEVEL = "+activity";
    /**
     * Joins to "basic+plan+sql_fulltext+parallel+histogram+binds+metrics+xplan".
     */
    public static final String ALL_LEVEL2 = BASIC + "+" + PLAN + "+sql_fulltext+" +
                            PARALLEL + "+histogram+binds+metrics+xplan";
    /**
     * Joins to "basic+histogram-plan_histogram"; the '-' token is part of the literal, not another
     * constant.
     */
    public static final String ACTIVITY_LEVEL = BASIC + "+histogram-plan_histogram";
    /**
     * Joins to "basic+plan+sql_text+parallel", using sql_text where ALL_LEVEL2 uses sql_fulltext.
     */
    public static final String ALL_LEVEL  = BASIC + "+" + PLAN + "+sql_text+" + PARALLEL;
    /**
     * Each of these is "basic" alone or "basic+" and one feature, such as "basic+plan".
     */
    public static final String PLAN_LEVEL = BASIC + "+" + PLAN;
    public static final String PARALLEL_LEVEL = BASIC + "+" + PARALLEL;
    public static final String BASIC_LEVEL = BASIC;
    public static final String METRICS_LEVEL = BASIC + "+" + METRICS;
    // bean
    public static final String SQL_MONITOR_PAGE = "sqlMonitorPage";
    public static final String SQL_DETAIL_MONITOR_PAGE = "sqlDetailMonitorPage";
    public static final String SESS_MONITOR_PAGE = "sessMonitorPage";
    public static final String SQL_MONITOR_DETAIL_PAGE = "sqlMonitorDetailPage";
    public static final String STATUS = "status";
    public static final String REPORT = "report";

    public static final String SEND_MAIL = "sendMail";
    public static final String SEND_DATA = "sendData";
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String TLS = "tls";
    public static final String SSL = "ssl";
    public static final String CHECK_SMTP = "checkSmtp";
    /**
     * These keys use lowercase words joined by underscores, unlike the camel-case parameter names
     * above.
     */
    public static final String GC_VERSION = "gc_version";
    public static final String DB_VERSION = "db_version";
    public static final String EM_LOCALE  = "em_locale";
    public static final String ORA_DATABASE = "oracle_database";
    public static final String RAC_DATABASE = "rac_database";
    public static final String DATA = "data";

    // browsing
    public static final String BASE_PATH = "basePath";
    /**
     * Unlike BASE_PATH, which holds a parameter name, this holds a full address ending in a slash.
     */
    public static final String OTN_PATH = "http://download.oracle.com/otn_software/";

    public static final String TEST11 = "test11";
}
