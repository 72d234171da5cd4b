package oracle.sysman.dbTarget.db.cawr.util;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the job types, job and web parameter names, metric names and defaults shared by the CAW
 * code; these strings must match names used by jobs, metrics and stored parameters elsewhere.
 */
public final class CAWRConstants
{

    /**
     * CAW Release Version
     */

    public static final String CAW_RELEASE_VERSION = "13.4.5";


    /** Enumeration of different states */
    public static enum Status
    {
        /**
         * Enumerates the configuration states.
         */
        STATUS_NOT_CONFIGURED, STATUS_CONFIGURED, STATUS_ERROR, STATUS_PENDING, STATUS_DG_ERROR
    }

    public static final String CAW_STATUS_CONFIG = "1";

    /**
     * Shares its value with JOB_TYPE_LOAD, so the job type string alone cannot tell extract jobs
     * from load jobs.
     */
    public static final String JOB_TYPE_EXTRACT = "dbSetupCAW";

    public static final String JOB_TYPE_TRANSFER = "dbTransferAWR";

    /**
     * Same string as JOB_TYPE_EXTRACT; see there.
     */
    public static final String JOB_TYPE_LOAD = "dbSetupCAW";

    // special type for submitting "run now" jobs
    public static final String JOB_TYPE_RUN_ETL_NOW = "dbRunAwrEtlNow";

    /**
     * The configure and upgrade job type names.
     */
    public static final String JOB_TYPE_CONFIG = "dbConfigCAW";
    public static final String JOB_TYPE_UPGRADE = "dbUpgradeCAW";

    public static final String JOB_TYPE_RESTORE = "dbCAWRestore";

    /**
     * Transfer job types for DB Machine XA and autonomous destinations, apart from
     * JOB_TYPE_TRANSFER.
     */
    public static final String JOB_TYPE_XA_TRANSFER = "dbTransferXA";

    public static final String JOB_TYPE_ADB_TRANSFER = "dbTransferADB";

    public static final String JOB_PARAM_EXTRACT_INTERVAL = "extractInterval";

    public static final String JOB_PARAM_ACTION = "action";

    public static final String JOB_PARAM_LOAD = "load";

    public static final String JOB_PARAM_EXTRACT = "extract";

    /**
     * Job parameter keys for retention; PARAM_RETAIN_FOREVER and PARAM_RETENTION_PERIOD give the
     * matching destination parameter names.
     */
    public static final String JOB_PARAM_RETAIN_FOREVER = "retainForever";

    public static final String JOB_PARAM_RETENTION_PERIOD = "retentionPeriod";

    public static final String JOB_STATE_RUNNING = "RUNNING";

    // Parameter for job that is used to configure the load phase
    public static final String JOB_PARAM_DUMP_DIR = "dumpDir";

    /*******************************************************************************************
     * Enterprise Manager Credentials
     *******************************************************************************************/

    // Username-Password Credential descriptions
    public static final String CRED_USAGE_SRC_DB_CREDS = "srcDbCreds";

    /**
     * Credential usage names; CAW ones use the singular "Cred", unlike the source and destination
     * ones.
     */
    public static final String CRED_USAGE_SRC_HOST_CREDS = "srcHostCreds";

    public static final String CRED_USAGE_DEST_DB_CREDS = "destDbCreds";

    public static final String CRED_USAGE_DEST_HOST_CREDS = "destHostCreds";

    public static final String CRED_USAGE_CAW_DB_CREDS = "cawDbCred";

    public static final String CRED_USAGE_CAW_HOST_CREDS = "cawHostCred";

    /*******************************************************************************************
     * Parameter and file names
     *******************************************************************************************/

    public static final String PARAM_DEST_TARGET_NAME = "dest_target_name";

    public static final String PARAM_DEST_TARGET_TYPE = "dest_target_type";

    public static final String PARAM_DEST_DIR = "dest_dir";

    public static final String PARAM_DEST_DB_HOST = "dest_db_host";

    public static final String PARAM_DEST_DB_PORT = "dest_db_port";

    public static final String PARAM_DEST_DB_PROTOCOL = "dest_db_protocol";

    public static final String PARAM_DEST_DB_SID = "dest_db_sid";

    public static final String PARAM_DEST_DB_SERVICE = "dest_db_service";

    /**
     * Parameter names are stored keys, so changing a value breaks stored jobs that use the old
     * one.
     */
    public static final String PARAM_SCHEMA_PWD = "schema_pwd";

    public static final String PARAM_TABLESPACE = "tablespace_name";

    public static final String PARAM_SRC_DBS_INFO = "src_dbs_info";

    public static final String PARAM_SRC_DB_CREDS = "src_db_creds";

    public static final String PARAM_SRC_DB_MONITORING_CREDS = "src_db_monitoring_creds";

    public static final String PARAM_SRC_HOST_CREDS = "src_host_creds";

    public static final String PARAM_DEST_DB_CREDS = "dest_db_creds";

    public static final String PARAM_DEST_HOST_CREDS = "dest_host_creds";

    public static final String PARAM_SRC_TARGET_NAME = "src_target_name";

    public static final String PARAM_SRC_TARGET_TYPE = "src_target_type";

    public static final String PARAM_JOB_SCHEDULE = "job_schedule";

    public static final String PARAM_SRC_DB_INFO = "src_db_info";

    public static final String PARAM_EM_ID = "em_id";

    public static final String PARAM_RETAIN_FOREVER = "dest_retain_forever";

    /**
     * Measured in years, unlike PARAM_RETENTION_PERIOD_DAYS.
     */
    public static final String PARAM_RETENTION_PERIOD = "dest_retention_period_yrs";

    /**
     * Measured in hours.
     */
    public static final String PARAM_TRANSFER_INTERVAL = "dest_transfer_interval_hrs";

    /**
     * Size in MB on the destination; its default is m_defaultCawMaxTotalDumpSize.
     */
    public static final String PARAM_DEST_MAX_DUMP_SIZE = "max_total_dump_size";

    /**
     * Size in MB per source; its default is m_defaultCawMaxSrcDumpSize.
     */
    public static final String PARAM_SRC_MAX_DUMP_SIZE = "max_src_dump_size";

    public static final String PARAM_SRC_EXTRACT_AWR_SQL = "src_extr_awr_sql";

    public static final String PARAM_DEST_LOAD_AWR_SQL = "dest_load_awr_sql";

    public static final String PARAM_EXTRACT_SCHEDULE = "extract_schedule";

    public static final String PARAM_UPLOAD_INTERVAL = "upload_interval";

    public static final String PARAM_MAX_SNAPS = "max_snaps";

    /**
     * Measured in MB, as the name says; the default is DEFAULT_MAX_TRANSFER_PENDING.
     */
    public static final String PARAM_MAX_TRANSFER_PENDING = "max_transfer_pending_mb";

    public static final String PARAM_MAX_RETRY = "max_retry";

    public static final String PARAM_TEST_FLAG = "flag";

    /**
     * Prefix to which a suffix is appended to build the per-source dump directory parameter name.
     */
    public static final String PARAM_DUMP_DIR_PREFIX = "dump_dir_";

    // Variables to simplify topology parameter manipulation
    public static final String PARAM_TARGET_NAME = "target_name";

    public static final String PARAM_TARGET_TYPE = "target_type";

    public static final String PARAM_TRANSFER_JOB_TYPE = "transfer_job_type";

    public static final String PARAM_OCI_CRED_NAME = "oci_cred_name";

    public static final String PARAM_OCI_BASE_URI = "oci_base_uri";

    public static final String PARAM_OCI_NAMESPACE = "oci_namespace";

    public static final String PARAM_OCI_BUCKET = "oci_bucket";

    public static final String PARAM_OCI_DB_CRED = "oci_db_cred";

    public static final String PARAM_OCI_URI = "oci_uri";

    public static final String PARAM_OCI_METHOD = "oci_method";

    // default values
    public static final int DEFAULT_EXTRACT_INTERVAL_HRS = 3;

    /**
     * These defaults are strings because they are passed as parameter values;
     * DEFAULT_EXTRACT_INTERVAL_HRS is an int.
     */
    public static final String DEFAULT_MAX_SNAPS = "500";

    /**
     * Taken as MB in line with PARAM_MAX_TRANSFER_PENDING, so 2048 is 2 GB.
     */
    public static final String DEFAULT_MAX_TRANSFER_PENDING = "2048";

    public static final String DEFAULT_MAX_RETRY = "3";

    public static final String DEFAULT_TEST_FLAG = "0";

    public static final String DEFAULT_UPLOAD_INTERVAL_HRS = "24";

    /**
     * Directory names on the destination side and the source side of a transfer.
     */
    public static final String TRANSFER_DEST_DIR = "awr_t";

    public static final String TRANSFER_SRC_DIR = "awr";

    public static final String TRANSFER_JOB_NAME = "CAW_TRANSFER";

    /**
     * Prefix for the names of run-now jobs.
     */
    public static final String RUN_ETL_NOW_JOB_PREFIX = "CAW_RUN_ETL_NOW_";

    public static final String EXTRACT_SCHEDULER_JOB = "MGMT_CAW_EXTRACT";

    /**
     * Default size of total dump size for all source Databases i.e. the size defined on destination CAW
     */
    public static int m_defaultCawMaxTotalDumpSize = 30720;

    /**
     * Default size of dump size for each source Database i.e. the size defined on source CAW
     */
    public static int m_defaultCawMaxSrcDumpSize = 1024;

    /**
     * Default size of max dump size for each source database. This is size defined for the source upload directory i.e. CAW_AWR_DIR. Note, value 2048
     * represents 2GB
     */
    public static int m_defaultSrcMaxDumpSize = 2048;

    /**
     * CAW Summary metric - the value reported indicates the status of the last AWR data transfer and import activity done for the database
     */
    public static final String CAW_SUMMARY_METRIC = "db_failed_awr_imports_status";

    /**
     * CAW Details metric - contains actual error message
     */
    public static final String CAW_DETAIL_METRIC = "db_failed_awr_imports";

    /**
     * CAW metric collection name - db_failed_awr_imports_status, db_failed_awr_imports will be part of this collection
     */
    public static final String CAW_METRIC_COLLECTION = "failed_awr_import_coll";

    /**
     * Source metric - the value reported indicates the status of whether the last AWR upload from the source database to the transfer area succeeded or failed
     */
    public static final String SRC_SUMMARY_METRIC = "db_failed_awr_uploads_status";

    /**
     * Source Details metric - contains actual error message
     */
    public static final String SRC_DETAIL_METRIC = "db_failed_awr_uploads";

    /**
     * Source metric collection name - db_failed_awr_uploads, db_failed_awr_uploads_status will be part of this collection
     */
    public static final String SRC_METRIC_COLLECTION = "failed_awr_upload_coll";

    // Public constants
    /*******************************************************************************************
     * WEB PARAMETERS
     *******************************************************************************************/
    public static final String DB_CRED_NAME = "db_cred_name";

    /**
     * Holds the same value as PARAM_TARGET_NAME on the next line; both name the same web
     * parameter.
     */
    public static final String HOST_CRED_NAME = "host_cred_name";

    public static final String TARGET_NAME = "target_name";

    public static final String TARGET_TYPE = "target_type";

    public static final String HOST_CRED_GUID = "host_cred_guid";

    public static final String DB_CRED_GUID = "db_cred_guid";

    public static final String REST_CRED_GUID = "rest_cred_guid";

    public static final String AGENT_CRED_GUID = "agent_cred_guid";

    public static final String SRC_HOST_CREDS = "src_host_creds";

    public static final String SRC_DB_CREDS = "src_db_creds";

    public static final String SRC_TARGET_NAME = "src_target_name";

    public static final String SRC_TARGET_TYPE = "src_target_type";

    /**
     * Monitoring credentials of the source database
     */
    public static final String SRC_DB_MONITORING_CREDS = "srcDBMonitoringCreds";

    /**
     * Target type of DB Machine, used with the XA transfer constants below.
     */
    public static final String DBMACHINE_TARGET_TYPE = "oracle_dbmachine";


    /*******************************************************************************************
     * DB Machine XA constants
     *******************************************************************************************/

    // Transfer interval in hours for the DP transfer jobs
    public static final int DEFAULT_XA_UPLOAD_INTERVAL_HRS = 24;

    public static final String XA_TRANSFER_DEST_DIR = "xa_t";

    public static final String PARAM_XA_DEST_DIR = "xa_dest_dir";

    public static final String PARAM_XA_TRANSFER_INTERVAL = "xa_transfer_interval_hrs";

    // Parameter name for DP sub guid stored as backend jobs parameter
    public static final String PARAM_XA_DP_GUID = "dp_sub_guid";

    /*******************************************************************************************
     * CAW Retention Period
     *******************************************************************************************/

    // Metric parameters

    public static final String SRC_RETEN_PERDS = "src_retention_period";

    /**
     * The stored value is spelled "puge"; it must stay as it is to match existing keys.
     */
    public static final String RETEN_PURGE_API_SET = "retention_puge_api_set";

    public static final String RETENTION_PERIOD_TYPE = "retention_period_type";

    public static final String PARAM_RETENTION_PERIOD_DAYS = "retention_period_days";

    // Backend job parameter
    public static final String PARAM_CALLER = "flow";

    public static final String PARAM_EDIT_FLOW = "edit_source";

    public static final String PARAM_RETEN_TYPE = "reten_period_type";

    public static final String PARAM_RETEN_VAL = "reten_period_value";

    // List of supported AWR source types for monitoring CAW
    public static List<String> ALLOWED_AWR_SOURCE_TYPES = Arrays.asList("oracle_database",
            "rac_database", "oracle_pdb");

    /**
     * Default tablespace when no PARAM_TABLESPACE is given.
     */
    public static final String TS_DEFAULT = "SYSAUX";

    /**
     * The stored value is spelled "recongig", matching the constant's name; it must stay as it is.
     */
    public static final String PARAM_SUBMIT_SRC_RECONGIG_JOB = "submit_src_reconfig_job";

    public static final String SRC_DIR = "src_dir";

    public static final String INST_NUM = "inst_num";

    /**
     * Lower bound for a retention period given in days.
     */
    public static final Integer MIN_RETENTION_DAYS = 1;

    /**
     * Possible values of the retention period type parameters.
     */
    public static final String DAYS = "DAYS";

    public static final String YEARS = "YEARS";

    public static final String PARAM_RETENTION_PERIOD_YEARS = "retention_period_years";

    /*******************************************************************************************
     * Autonomous CAW
     *******************************************************************************************/
    public static final String ORACLE_CLOUD_ADW_TARGET_TYPE = "oracle_cloud_adw";

    // Represents the details of OCI credential.
    public static final String CAW_OCI_CRED = "CAW_OCI_CRED";

    // Key for obtaining objectstore base URL from target properties
    public static final String OCI_BASE_URL = "OCI_BASE_URL";

    // Key for obtaining objectstore bucket name from target properties
    public static final String OCI_BUCKET_NAME = "OCI_BUCKET_NAME";

    // Key for obtaining Cloud Automation Access credential name from target properties
    public static final String OCI_CRED_NAME = "OCI_CRED_NAME";
}
