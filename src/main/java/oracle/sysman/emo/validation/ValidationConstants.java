package oracle.sysman.emo.validation;

/**
 * Key names for ValidationContext entries and fixed values that database query results are
 * compared with.
 */
public class ValidationConstants {

  /**
      * Key name to get Oracle Home from ValidationContext
      */
     public static final String ORACLE_HOME = "OracleHome";

  /**
        * Key name to get DB Version from ValidationContext
        */
      public static final String TARGET_VERSION = "TargetVersion";

  /**
       * Key name to get OMS Perl Bin Path from ValidationContext
       */
    public static final String OMS_PERL_PATH = "OmsPerlPath";

  /**
   * Key name to get Source Database Information from ValidationContext.
   */
    public static final String SOURCE_DB_INFO = "SourceDbInfo";

  /**
   * Key name to get Target Database Information from ValidationContext.
   */
  public static final String TARGET_DB_INFO = "TargetDbInfo";

  /**
   * Key name to get Storage Information from ValidationContext
   */
  public static final String STORAGE_OPTIONS = "StorageOptions";

  /**
   * Key name used to denote whether the backup check is to be skipped or not.
   */
  public static final String SKIP_BACKUP_CHECK = "skipBackupCheck";

  /**
   * Key Mame used to denote whether Database Log mode check is to be skipped or not.
   */
  public static final String SKIP_LOGMODE_CHECK = "skipLogModeCheck";

  /**
   * Key Name used to denote whether the Source Database Open mode check is to be skipped or not.
   */
  public static final String SKIP_OPENMODE_CHECK = "skipOpenModeCheck";

  /**
   * Key name used to denote whether the database upgrade check is to be skipped or not.
   */
  public static final String SKIP_UPGRADE_CHECK = "skipUpgradeCheck";

  /**
   * Key name to to denote that Source Database is is Read - Only mode or not.
   */
  public static final String READONLY_MODE_CHECK = "readOnlyMode";

  /**
   * Key name to denote whether the External Password Store Wallet Status is to be checked (or) not.
   */
  public static final String CHECK_WALLET_STATUS = "checkWalletStatus";

  /**
   * Key name to denote whether the Storage Space check is to be skipped.
   */
  public static final String SKIP_SPACE_CHECK = "skipSpaceCheck";

  /**
   * Key name to denote whether Source database is a CDB or not.
   */
  public static final String CDB_NEEDED = "cdbNeeded";

  /**
   * Key name to denote whether Source database is a non-CDB or not.
   */
  public static final String NONCDB_NEEDED = "noncdbNeeded";

  /**
   * Key name to denote the Minimum database version
   */
  public static final String MIN_VERSION = "MinimumVersion";
  /**
   * Validation type for the RConfig
   */
  public static final String VLDN_TYPE_RCONFIG = "RConfigValidation";

  /**
   * QueryConstants for Log mode
   */
  public static final String LOG_MODE = "ARCHIVELOG_MODE";
  /**
   * QueryConstants for OpenMode
   */
  public static final String OPEN_MODE = "OPEN_MODE";
  /**
   * Database Status
   */
  public static final String STATUS = "STATUS";
  /**
   * OPEN MIGRATE Mode.
   */
  public static final String UPGRADE = "OPEN MIGRATE";
  /**
   * READ WRITE Mode
   */
  public static final String READ_WRITE = "READ WRITE";
  /**
   * READ ONLY Mode
   */
  public static final String READ_ONLY = "READ ONLY";
  /**
   * Archive Log Mode
   */
  public static final String ARCHIVELOG_MODE = "ARCHIVELOG";
  /**
   * Wallet Open Status
   */
  public static final String WALLET_OPEN = "OPEN";
  /**
   * Wallet Open Status without a master key
   */
  public static final String WALLET_OPEN_NOKEY = "OPEN_NO_MASTER_KEY";
  /**
   * Backup Job Status(Active).
   */

  public static final String BACKUP_STATUS = "ACTIVE";
  /**
   * Validation task name to check Storage Space availability.
   */
  public static final String VLDN_TASK_STORAGE_SPACE_CHECK = "oracle.sysman.assistants.common.validation.StorageSpaceCheck";
  /**
   * Validation check group which includes all the source database checks.
   */
  public static final String SOURCE_DATABASE_CHECK_GROUP = "Source Database Checks";
  /**
   * Severity strings returned by ValidationResult.getSeverity for SUCCESS, FAILURE_WARNING and
   * FAILURE_FATAL.
   */
  public static final String NORMAL = "NORMAL";
  public static final String WARNING = "WARNING";
  public static final String FATAL = "FATAL";

  /* For File Exists Support - Begin */

  /**
   * Key name to get file path from ValidationContext
   */
  public static final String FILE_PATH = "FILE_PATH";

  /**
   * Key name to get entity type from ValidationContext i.e
   * whether it is file or dumpfile.
   */
  public static final String ENTITY_TYPE = "ENTITY_TYPE";

  /**
   * Key name to get permissions to check from ValidationContext.
   * Can be combination of read/write/delete.
   */
  public static final String PERM_TO_CHECK = "PERM_TO_CHECK";

  /* For File Exists Support - End */

  public static final String SOURCE_DATABASE = "SOURCE_DATABASE";
  /**
   * SOURCE_DATABASE and DEST_DATABASE are plain string keys with no further meaning given in these
   * files.
   */
  public static final String DEST_DATABASE = "DEST_DATABASE";

  /**
   * Key name to get CHECK_PDB_LIMIT_EXCEEDED from
   * ValidationContext for pluggable database creation.
   */
  public static final String CHECK_PDB_LIMIT_EXCEEDED = "CHECK_PDB_LIMIT_EXCEEDED";

  /**
   * Key name to get CHECK_PDB_DUP from ValidationContext.
   */
  public static final String CHECK_PDB_DUP = "CHECK_PDB_DUP";

  /**
   * Key name to get PDB_LIST from VlidationContext.
   */
  public static final String PDB_LIST = "PDB_LIST";

  /**
   * Key name to get CREATE_NEW_CONN from ValidationContext.
   */
  public static final String CREATE_NEW_CONN = "CREATE_NEW_CONN";

  /**
   * Key name to get SKIP_CREDS_CHECK from ValidationContext.
   */
  public static final String SKIP_CREDS_CHECK = "SKIP_CREDS_CHECK";

  /**
   * Key name for Host Name from ValidationContext.
   */
  public static final String HOST_NAME = "HOST_NAME";

  /**
   * Key name for Credential Reference from ValidationContext.
   */
  public static final String CREDENTIAL_REFERENCE = "CREDENTIAL_REFERENCE";

  /**
   * Key name for Source DB Prechecks from ValidationContext.
   */
  public static final String SOURCE_DB_PRECHECKS = "Source DB Prechecks";

  /**
   * Key name for CDB Prechecks from ValidationContext.
   */
  public static final String CDB_PRECHECKS = "CDB Prechecks";

  /**
   * Key name to denote whether file existence is mandatory or not
   */
  public static final String FILE_EXISTENCE_MANDATORY = "FILE_EXISTENCE_MANDATORY";

  /**
   * Key name to get MIG_DIR from ValidationContext.
   */
  public static final String MIG_DIR = "MIG_DIR";

  /**
   * Key name to get DB_TARGET_NAME from ValidationContext.
   */
  public static final String DB_TARGET_NAME = "DB_TARGET_NAME";

  /**
   * Key name to get DB_TARGET_TYPE from ValidationContext.
   */
  public static final String DB_TARGET_TYPE = "DB_TARGET_TYPE";

  /**
   * Key name to get CHECK_SYSDBA from ValidationContext.
   */
  public static final String CHECK_SYSDBA = "CHECK_SYSDBA";

  /**
   * Key name to get TEMP_FILE_NAME from ValidationContext.
   */
  public static final String TEMP_FILE_NAME = "TEMP_FILE_NAME";

  /**
   * Key name to get DBID from ValidationContext.
   */
  public static final String DBID = "DBID";

  /**
   * Key name for Destination DB Prechecks from ValidationContext.
   */
  public static final String DEST_DB_PRECHECKS = "Destination DB Prechecks";
}
