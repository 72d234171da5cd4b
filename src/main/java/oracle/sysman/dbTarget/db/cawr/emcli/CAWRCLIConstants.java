/*
 * Holds the names and numeric codes shared by the warehouse CLI verbs: command names, option names
 * as typed on the command line, and the status codes that verbs return from execute. CAWRAddDbVerb
 * implements this interface, so it builds its option spec from these names and returns these codes
 * directly. A verb returns 0 on success, which this interface does not define.
 */
package oracle.sysman.dbTarget.db.cawr.emcli;

public interface CAWRCLIConstants
{
  public static final String version = "12.1.0.4.0.0";

  // command names
  public static final String COMMAND_ADD_DB = "awrwh_add_src_db";
  public static final String COMMAND_REMOVE_DB = "awrwh_remove_src_db";
  public static final String COMMAND_LIST_DBS = "awrwh_list_src_dbs";
  public static final String COMMAND_RECONFIG = "awrwh_reconfigure";
  public static final String COMMAND_RECONFIG_SRC = "awrwh_reconfigure_src";
  public static final String COMMAND_SET_AWR_CRED = "set_awr_cred";
  public static final String COMMAND_RUN_AWR_DIAG = "diagnose_awr";
  public static final String COMMAND_RUN_AWR_UPD = "update_awr_packages";

  // parameter names
  public static final String PARAM_TARGET_NAME = "target_name";
  public static final String PARAM_TARGET_TYPE = "target_type";

  public static final String PARAM_NO_HEADER = "noheader";

  public static final String PARAM_LIST_ALL = "all";
  public static final String PARAM_LIST_NO_UPLOADS = "dbs_with_no_recent_uploads";

  public static final String PARAM_UPLOAD_INTERVAL = "upload_interval";
  public static final String PARAM_RETENTION = "retention";
  public static final String PARAM_DEST_DIR = "dest_dir";
  public static final String PARAM_SRC_DIR = "src_dir";
  public static final String PARAM_LIST = "list";
  public static final String PARAM_DB_CRED_NAME = "db_cred";
  public static final String PARAM_DB_HOST_CRED_NAME = "db_host_cred";

  public static final String PARAM_RETENTION_DAYS = "retention_days";
  public static final String PARAM_UPLOAD_INTERVAL_HR = "upload_interval_hrs";
  public static final String PARAM_SOFT_DELETE = "retain_data_in_warehouse";

  /**
   * These carry the same text as PARAM_RETENTION_DAYS and PARAM_UPLOAD_INTERVAL_HR, so each pair
   * names one and the same command-line option.
   */
  public static final String PARAM_SRC_RETENTION_DAYS = "retention_days";
  public static final String PARAM_SRC_UPLOAD_INTERVAL_HR = "upload_interval_hrs";

  // error codes
  public static final int UNKNOWN_ERROR = 99;

  /**
   * Each failure has its own code from 1 to 18, plus 49 and the catch-all 99; CAWRAddDbVerb
   * returns whichever check fails first.
   */
  public static final int CAWR_NOT_CONFIG = 1;

  public static final int INVALID_TARGET = 2;
  public static final int DB_NOT_UPLOADING = 3;

  public static final int NO_DEL_PRIV = 4;
  public static final int DB_ALREADY_UPLOADING = 5;

  public static final int PREF_CREDS_MISSING = 6;

  public static final int INVALID_DB_CREDS = 7;

  public static final int INVALID_HOST_CREDS = 8;

  public static final int DB_USER_NOT_DBA = 9;
  public static final int AWR_PKG_PRIV_MISSING = 10;
  public static final int DB_VER_INVALID = 11;
  public static final int DB_TYPE_INVALID = 12;

  public static final int TARGET_IS_CAWR = 13;
  public static final int TARGET_IS_NOT_CAWR = 14;
  public static final int CAWR_CONFIG_UPDATE_FAILED = 15;

  public static final int RETENTION_PERIOD_INVALID = 16;
  public static final int UPLOAD_INTERVAL_INVALID = 17;
  public static final int RETENTION_NOT_INTEGER = 18;
  /**
   * MIN_RETAIN_PERIOD and MAX_UPLOAD_INTERVAL are limits rather than status codes; the add verb
   * rejects a retention in days at or below MIN_RETAIN_PERIOD.
   */
  public static final int MIN_RETAIN_PERIOD = 1;
  public static final int MAX_UPLOAD_INTERVAL = 48;
  /**
   * Returned when a RAC PDB source is added without a source directory.
   */
  public static final int RAC_PDB_SRC_DIR_EMPTY = 49;
}
