/*
 * Holds fixed string keys for the database upgrade report code; the class has no state or methods,
 * and each member is a public static final String, so Java copies its value into every class that
 * uses it, and a changed value needs those classes rebuilt.
 */
package oracle.sysman.db.provupgrade.model;

/**
 * Constants used by the database upgrade report package
 */
public class DbUpgradeReportConstants {

    public static final String IS_NOT_WINDOWS = "IS_NOT_WINDOWS";
    public static final String CLUSTER_LIST = "CLUSTER_LIST";
    public static final String RAC_DATABASE_LIST = "RAC_DATABASE_LIST";
    public static final String CLUSTER_HOST_CREDS = "CLUSTER_HOST_CREDS";
    public static final String CLUSTER_HOST_PREF_CREDS = "CLUSTER_HOST_PREF_CREDS";
    public static final String RAC_HOST_CREDS = "RAC_HOST_CREDS";
    public static final String RAC_HOST_PREF_CREDS = "RAC_HOST_PREF_CREDS";
    public static final String USE_NAME_CRED = "USE_NAME_CRED";
    public static final String DEST_WORKING_DIRECTORY = "DEST_WORKING_DIRECTORY";
    public static final String RACCHECK_COMPONENT = "RACCHECK_COMPONENT";
    /**
     * The RAC check and the GI check each get a matching DEST and INNER list key, and the four
     * names keep one pattern.
     */
    public static final String DEST_TARGET_LIST_FOR_RAC_CHECK = "DEST_TARGET_LIST_FOR_RAC_CHECK";
    public static final String INNER_TARGET_LIST_FOR_RAC_CHECK = "INNER_TARGET_LIST_FOR_RAC_CHECK";
    public static final String DEST_TARGET_LIST_FOR_GI_CHECK = "DEST_TARGET_LIST_FOR_GI_CHECK";
    public static final String INNER_TARGET_LIST_FOR_GI_CHECK = "INNER_TARGET_LIST_FOR_GI_CHECK";
    public static final String DESTINATION_VERSION = "DESTINATION_VERSION";
    public static final String CONFIGURED_CRS_HOME = "CONFIGURED_CRS_HOME";
    public static final String SESSION_TS_LOC =  "SESSION_TS_LOC";
    public static final String DATABASE_TYPE =  "DATABASE_TYPE";
    /**
     * Most values here repeat their constant's name, but this one, COMMON_HOST_INSALL and the two
     * bean names below use lowercase or camel case, so code matching them must use the exact text.
     */
    public static final String OS_CRED  =   "os_creds";
    public static final String CRED_NAME =  "CRED_NAME";
    public static final String TARGET_NAME  =   "TARGET_NAME";
    public static final String COMMON_HOST_INSALL = "commonHostsForInstall";
    public static final String UPG_REPORT_MODEL_BEAN = "db_provupgrade_model";
    public static final String UPG_REPORT_PAGE_BEAN = "db_provupgrade_upgchecker_model";
	
}
