package oracle.sysman.emo.db.pdb.backup;

/**
 * Parameter names shared by the backup init step and the later PDB state-restore step; both read
 * and write the same job variables, so renaming a value here changes what each step finds in the
 * ExecutionData.
 */
public class PDBBackupConstants
{
  /*
   * Input parameters to Backup procedure
   */
  // Source Host Information
  public final static String HOST_TARGET_LIST = "hostsForPDBBackup";
  public final static String SRC_HOST_CREDS_USAGE = "src_dbhost_creds";

  // Source DB Information
  public final static String SRC_DB_CREDS_USAGE = "src_database_creds";

  /*
   * These are the ParameterNames in the Procedure ParameterList for Target, Credentials etc.
   */
  public final static String TARGET_HOST_LIST = "TARGET_HOST_LIST";
  public final static String HOST_NORMAL_NAMED_CRED = "HOST_NORMAL_NAMED_CRED";
  /**
   * Fallback credential set used when HOST_NORMAL_NAMED_CRED is empty.
   */
  public final static String HOST_DEFAULT_CRED = "HostCredsNormal";

  public final static String SRC_CDB_NAMED_CRED = "SRC_CDB_NAMED_CRED";
  /**
   * Fallback credential set used when SRC_CDB_NAMED_CRED is empty.
   */
  public final static String SRC_CDB_DEFAULT_CRED = "DBCredsSYSDBA";

  /*
   * Source PDB name and source CDB SID
   */
  public static final String SRC_PDB_NAME = "SRC_PDB_NAME";
  /**
   * Filled by the init step with the source CDB SID, not its target name.
   */
  public final static String SRC_CDB_NAME = "SRC_CDB_NAME";

  /*
  * Source PDB target name
  */
  public final static String SRC_PDB_TARGET_NAME = "SRC_PDB_TARGET_NAME";
  /*
  * Source CDB targetName
  */
  public final static String SRC_CDB_TARGET_NAME = "SRC_CDB_TARGET_NAME";
  /*
  * Source CDB targetType
  */
  public final static String SRC_CDB_TARGET_TYPE = "SRC_CDB_TARGET_TYPE";

  /*
  * Base Backup Location
  */
  public final static String BACKUP_LOCATION = "BACKUP_LOCATION";
  /**
   * When set by the caller, it is used as is and BACKUP_LOCATION is ignored; otherwise the init
   * step derives it.
   */
  public final static String BACKUP_DIR_FULL_PATH = "BACKUP_DIR_FULL_PATH";

  /*
   * Full Path for Source PDB data file
   */
  public final static String SRC_PDB_DATA_FILE_LOC = "SRC_PDB_DATA_FILE_LOC";

  /*
   * Source PDB Original State
   */
  public final static String SRC_PDB_ORIG_STATE = "SRC_PDB_ORIG_STATE";

  /*
   * Working directory on the source CDB host.
   */
  public final static String WORK_DIR_LOCATION = "WORK_DIR_LOCATION";

  /*
   * Source CDB password
   */
  public final static String SRC_CDB_PASS = "SRC_CDB_PASS";

  /*
   * Source CDB host Oracle home location
   */
  public final static String ORACLE_HOME_LOC = "ORACLE_HOME_LOC";

  /*
   * Backup Type; OSIMAGE is the default
   */
  public final static String BACKUP_TYPE = "BACKUP_TYPE";
  /**
   * Written into BACKUP_TYPE only when the job supplies no value.
   */
  public final static String BACKUP_TYPE_OSIMAGE = "OSIMAGE";
  public final static String DB_VERSION = "DB_VERSION";

  public final static String TEMPLATE_DBVERSION_PROP = "PRODUCT_VERSION";
  public final static String JOB_PARAM_TEMPLATE_TYPE = "type";

  public final static String TEMPLATE_TYPE_PROP = "PDB_TEMPLATE_TYPE";
  public final static String PLATFORM_PROP = "PLATFORM";
}
