/*
 * Collects the shared keys, codes and enums for the AWR dashboard code: property-name strings,
 * integer result codes, and enums for status, setup status and action values. Several property
 * keys are spliced into the SQL text in DbAwrSQLList, so changing a key's value changes which
 * property rows those queries match. The result codes sit in separate bands: success values 1 to
 * 16 (13 is not used), errors 21 to 45, and warnings 101 and 102.
 */
package oracle.sysman.db.awrdashboard.utils;

/**************************************************************************
* Interface:   DbAwrConstants
*
*
* Usage:  This interface hosts the constants used by the AWR GUI in the DB plug-in:
* property names, result and error codes, and status and action values.
*
****************************************************************************/

public interface DbAwrConstants {

  //properties used in CAW_PROPERTIES records
  public static final String RETAIN_FOREVER = "dest_retain_forever";
  /**
   * DbAwrSQLList combines this value with RETAIN_FOREVER: a retain-forever value of 1 shows as '0
   * Days', otherwise this value is shown followed by ' Years', for example '5 Years'.
   */
  public static final String RETENTION_PERIOD_YRS = "dest_retention_period_yrs";
  /**
   * DbAwrSQLList uses this key as the fallback upload interval when a source has no own
   * 'upload_interval' row. It also sets the staleness window in SQL_NUM_DB_NO_LATEST_SNAPSHOT,
   * which is twice this many hours.
   */
  public static final String TRANSFER_INTERVAL_HRS = "dest_transfer_interval_hrs";
  /**
   * DbAwrWork reads this key from CAWUtils.getCawProperties and stores the value in its props map
   * under the same key.
   */
  public static final String CAW_DUMP_DIR = "dest_dir";
  public static final String CAW_MAX_TOTAL_DUMP_SIZE = "max_total_dump_size";
  public static final String CAW_MAX_SRC_DUMP_SIZE = "max_src_dump_size";
  /**
   * Matches the six keys declared above it, from RETAIN_FOREVER to CAW_MAX_SRC_DUMP_SIZE. The XA_
   * keys and TS_NAME below are not part of that count, so keep this number in step only with that
   * first group.
   */
  public static final int NUM_PROPS = 6;
    
  public static final String XA_TRANSFER_INTERVAL_HRS = "xa_transfer_interval_hrs";
  public static final String XA_DUMP_DIR = "xa_dest_dir";
  public static final String TS_NAME = "tablespace_name";
  // result codes
  public static final int SUCCESS_AWR_CONFIGURATION = 1;
  public static final int SUCCESS_TARGET_ADDED = 2;
  public static final int SUCCESS_TARGET_REMOVED = 3;
  public static final int SUCCESS_GRANT_REVOKED = 4;
  public static final int SUCCESS_GRANT_APPLIED = 5;
  public static final int SUCCESS_ETL_ENABLED = 6;
  public static final int SUCCESS_ETL_DISABLED = 7;
  public static final int SUCCESS_UPLOAD_SNAPSHOTS_NOW = 8;
  public static final int SUCCESS_PRIVILEGES_APPLIED = 9;
  public static final int SUCCESS_PRIVILEGES_APPLIED_OWNER_UPDATED = 10;
  public static final int SUCCESS_EDIT_SOURCE_PROPERTY = 11;
  public static final int SUCCESS_EDIT_SOURCE_PROPERTY_RN = 12;
  public static final int SUCCESS_AWR_EDIT_CONFIGURATION = 14;
  public static final int SUCCESS_AWR_EDIT_CONFIGURATION_WITHOUT_JOB = 15;
  public static final int SUCCESS_RESTORE_SOURCE_PROPERTY = 16;
      
  /**
   * Error codes start at 21 and stay apart from the success values. A code can therefore be
   * classed by its range as well as by name.
   */
  public static final int ERROR_VERSION_NOT_SUPPORTED = 21;
  public static final int ERROR_INVALID_DB_CREDS = 22;
  public static final int ERROR_INVALID_HOST_CREDS = 23;
  public static final int ERROR_MISSING_PREFERRED_CREDS = 24;
  public static final int ERROR_AWR_CONFIGURATION = 25;
  public static final int ERROR_ADDING_SOURCE_DBS = 26;
  public static final int ERROR_SOURCE_VER_MORE_THAN_CAWR = 27;
  public static final int ERROR_SOURCE_DB__LESS_THAN_10_2 = 28;
  public static final int ERROR_ENABLE_ETL = 29;
  public static final int ERROR_DISABLE_ETL = 30;
  public static final int ERROR_REMOVING_TARGET = 31;
  public static final int ERROR_UPLOAD_SNAPSHOTS_NOW = 32;
  public static final int ERROR_UPDATING_UPLOAD_INTERVAL = 33;
  public static final int ERROR_APPLYING_PRIVILEGES = 34;
  public static final int ERROR_NOT_DBA = 35;
  public static final int ERROR_DISABLE_ETL_FAILED = 36;
  public static final int ERROR_ENABLE_ETL_FAILED = 37;
  public static final int ERROR_OWNER_CHANGE_FAILED = 38;
  public static final int ERROR_UPLOAD_SNAPSHOT_DB_NOT_SETUP = 39;
  public static final int ERROR_UPLOAD_SNAPSHOT_SRCDB_DOWN = 40;
  public static final int ERROR_SRC_PROPERTY_MISSING_CREDS = 41;
  public static final int ERROR_NOT_DBA_OR_NOT_ENOUGH_PRIV = 42;
  public static final int ERROR_EDIT_SRC_FAILED = 43;
  public static final int ERROR_RESTORING_SOURCE_DBS = 44;
  public static final int ERROR_RESTORE_SOFT_DEL_SOURCE = 45;
  
  /**
   * Warnings sit at 101 and above, well clear of both the success and the error ranges.
   */
  public static final int WARN_EXTRACT_JOB_RUNNING = 101;
  public static final int WARN_CAW_PKG_VERSION = 102;
  
  
  // Possible status values used in db_caw_repos and caw_src_dbs tables
  public enum Status {
    /**
     * Status and SetupStatus both declare STATUS_ERROR and STATUS_PENDING, so the enum type alone
     * tells these constants apart. STATUS_DG_ERROR exists only here.
     */
    STATUS_NOT_CONFIGURED, STATUS_CONFIGURED, STATUS_ERROR, STATUS_PENDING, STATUS_DG_ERROR
  }
  /**
   * Unlike Status, this enum has STATUS_NOT_USED and STATUS_SUCCESS and has no configured or DG
   * values.
   */
  public enum SetupStatus {
	  STATUS_NOT_USED,STATUS_SUCCESS,STATUS_ERROR,STATUS_PENDING
	  }
  // Possible action values
  public enum ACTION {
   LOAD, RESTORE_DG, DG_CALLBACK,ERROR,EDIT, LOAD_ADB
 }
  public static final String JOB_TABLE_FILTER_BY_NAME = "filterName";
  public static final String JOB_ACTIVITY_ADF_PAGE_ID = "core-jobs-activity";
}
