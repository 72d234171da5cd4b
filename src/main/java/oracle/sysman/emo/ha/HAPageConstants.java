/*
 * Shared string keys, page paths, image paths, style class names and integer severity codes for
 * the HA pages, reached unqualified by classes that implement this interface.
 */
package oracle.sysman.emo.ha;

/**
 * HAPageConstants contains HA related constants.
 * 
 */
public interface HAPageConstants 
{
    /**
     * Keys that choose which events a page lists, by severity or by time span.
     */
    public static final String EVENTS_SHOW_ALL = "showAll";
    public static final String EVENTS_SHOW_DAY = "showDay";
    public static final String EVENTS_SHOW_INFO= "showInfo";
    public static final String EVENTS_SHOW_CRITICAL= "showCritical";
    public static final String EVENTS_SHOW_WARNING= "showWarning";
    public static final String EVENTS_SHOW_WEEK = "showWeek";
    public static final String EVENTS_SHOW_MONTH = "showMonth";
    public static final String EVENTS_SHOW_ALL_TIME = "showAllTime";

    public static final String  ARCHIVELOG = "ARCHIVELOG";
    public static final String  NOARCHIVELOG = "NOARCHIVELOG";
    public static final String  YES = "YES";
    public static final String  NO = "NO";
    public static final String  LABEL_KEY = "label";
    public static final String  VALUE_KEY = "value";
    public static final String  URL_KEY = "url";


    public static final String HA_PAGE = "/database/ha/haConsole";
    public static final String OPTIONS_PAGE = "/database/ha/haOptions";
    public static final String HA_CONFIG_ADVISOR_PAGE = "/database/ha/haConfigAdvisor";

    /**
     * Severity codes rise with seriousness, so clear is lowest and critical highest;
     * DGTableItem.getSeverity maps status prefixes "normal", "warning" and "error" to CLEAR,
     * WARNING and CRITICAL and returns 0, not SEV_NA, when none matches.
     */
    public static final int SEV_CLEAR = 15;
    public static final int SEV_INFORMATIONAL = 18;
    public static final int SEV_WARNING = 20;
    public static final int SEV_CRITICAL = 25;
    public static final int SEV_NA = -1;

    /**
     * Refresh modes are strings, so compare them with equals rather than ==.
     */
    public static final String REFRESH_REPOS = "0";
    public static final String REFRESH_STATUS = "10";
    public static final String REFRESH_ALL = "20";
    public static final String INITIAL_REFRESH = "99999";

    /**
     * REFRESH_10_HR has the same value as REFRESH_STATUS, so a single value cannot tell the two
     * apart if both sets are read from the same parameter.
     */
    public static final String REFRESH_NOCHARTS = "1";
    public static final String REFRESH_2_HR = "2";
    public static final String REFRESH_10_HR = "10";

    /**
     * Chart style values: "none" draws separate lines and "cumulative" stacks series into an area
     * chart.
     */
    public static final String LINE_CHART = "none";
    public static final String AREA_CHART = "cumulative";


    /**
     * Image paths are absolute from the web application root.
     */
    public static final String UP_IMAGE = "/em/images/Target_Up_16.png";
    public static final String DOWN_IMAGE = "/em/images/Target_Down_16.png";
    public static final String SM_UP_IMAGE = "/em/images/up.gif";
    public static final String SM_DOWN_IMAGE = "/em/images/down.gif";
    public static final String PROCESSING_IMAGE = "/em/images/database/ha/ha_process.gif";
    public static final String CPU_CHART = "cpuload";
    public static final String AVG_CHART = "avg_response_time";

    public static final String OK_IMAGE = "/em/images/ok.gif";
    public static final String WARNING_IMAGE = "/em/images/warningind_status.gif";
    public static final String CRITICAL_IMAGE = "/em/images/criticalind_status.gif";
    public static final String UNKNOWN_IMAGE = "/em/images/unknown.gif";
    public static final String NA_IMAGE = "/em/images/sysdash_notappl.gif";
    public static final String UNK_IMAGE = "/em/images/sysdash_unknown.gif";

    /* css style classes */
    public static final String HEADER_DOWN = "OraEmDashboardGroupHeaderDown";
    public static final String HEADER_CRITICAL = "OraEmDashboardGroupHeaderCritical";
    public static final String HEADER_WARNING = "OraEmDashboardGroupHeaderWarning";
    public static final String HEADER_NORMAL = "OraEmDashboardGroupHeaderNormal";
    public static final String HEADER_DOWN_LINE = "OraEmDashboardGroupHeaderDownLine";
    public static final String HEADER_CRITICAL_LINE = "OraEmDashboardGroupHeaderCriticalLine";
    public static final String HEADER_WARNING_LINE = "OraEmDashboardGroupHeaderWarningLine";
    public static final String HEADER_NORMAL_LINE = "OraEmDashboardGroupHeaderNormalLine";

    /**
     * Filter choices sent as the strings "1" to "3".
     */
    public static final String RECOMMENDATIONS_ONLY = "1";
    public static final String ALL_SOLUTIONS = "2";
    public static final String ALL_DATABASES = "3";
}
