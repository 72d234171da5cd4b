/*
 * Holds shared constants for the metric code. DEV_MODE_ENV_VAR is the variable that
 * DBHelper.getDBConnection and CommonTestUtils.isDevMode check. QUERY_MODULE_NAME is the module
 * that DBHelper.executeQuery sets in the connection's client info before each query and clears
 * afterwards. The remaining constants supply action names, column and table names, and numeric
 * limits.
 */
package oracle.sysman.db.metric.common;

/**
 * This class contains the static constants used across the metric classes
 *
 */
public class MetricConstants {
    public static final int FETCH_SIZE = 1000;
    public static final String DEV_MODE_ENV_VAR = "_EM_ECM_DEV_MODE";
    public static final String QUERY_MODULE_NAME = "METRIC_EXTRACTOR";
    public static final String QUERY_ACTION_GET_CONFIG_METRICS = "GET_CONFIG_METRICS";
    public static final String QUERY_ACTION_GET_ASSOCIATIONS = "GET_ASSOCIATIONS";
    public static final String QUERY_ACTION_GET_PROPERTIES = "GET_PROPERTIES";
    public static final String QUERY_ACTION_GET_TARGETINFO = "GET_TARGETINFO";
    public static final String QUERY_ACTION_GET_ASSOC_RULE = "GET_ASSOC_RULE";
    public static final String QUERY_ACTION_GET_METRIC_VERSION = "GET_METRIC_VERSION";
    public static final String QUERY_ACTION_GET_COLUMN_METADATA = "GET_COLUMN_METADATA";
    public static final String QUERY_ACTION_GET_PERF_DAILY = "GET_PERF_DAILY";
    public static final String QUERY_ACTION_GET_PERF_HOURLY = "GET_PERF_HOURLY";
    public static final String QUERY_ACTION_GET_PERF_HOURLY_META = "GET_PERF_HOURLY_META";
    public static final String QUERY_ACTION_GET_PERF_METRIC_VERSION = "GET_PERF_METRIC_VERSION";
    public static final String EMID = "EMID";
    public static final String EXTRACTOR_TIMESTAMP = "EXTRACTOR_TIMESTAMP";
    public static final String COLLECTION_TIMESTAMP ="COLLECTION_TIMESTAMP";
    public static final String TARGET_GUID = "target_guid";
    /**
     * This is an SQL expression, not a column name: it casts Collection_Time_Utc to a timestamp
     * and formats it as YYYY-MM-DDTHH24:MI:SSZ, where the double-quoted T and Z are literal text
     * in the Oracle format mask.
     */
    public static final String UTC_COLLECTION_TIME = "TO_CHAR(cast(Collection_Time_Utc as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"')";
    public static final String GC_METRIC_VALUE_HOURLY_TABLE = "gc_Metric_Values_Hourly";
    public static final String GC_METRIC_VALUE_DAILY_TABLE = "gc_Metric_Values_Daily";
    public static final String STATUS_SUCCESS = "success";
    public static final String DAILY_LEAF = "daily";
    public static final String HOURLY_LEAF = "hourly";
    /**
     * 48 hours equals the 2 days of MAXIMUM_TIME_WINDOW_DAYS below.
     */
    public static final int PERF_MAXIMUM_TIME_WINDOW_HRS = 48;
    public static final int MAXIMUM_TIME_WINDOW_DAYS = 2;
}
