/*
 * Holds string constants for PDB clone, refresh, unplug, replug, backup, ASM and masking settings:
 * key names, fixed values, and procedure, instance, list and usage names. The class has no methods
 * and no instance state, so callers read each value through the class name. Every field is a
 * static final String set from a literal, so Java copies each value into any class that references
 * it, and a changed value only reaches callers once they are recompiled. Several fields with
 * different names hold the same string, so code using either name reads or writes the same key.
 */
package oracle.sysman.emo.util.pdbrefresh;

/**
 * Declared abstract, so `new` cannot create it directly; it only carries static fields, and a
 * subclass would inherit them without adding state.
 */
public abstract class PDBCloneConstants
{
  /**
   * The _DP_NAME values are lower-case underscore names, while the instance names beside them are
   * spaced, mixed-case labels; each spelling must be kept exactly as written for code that
   * compares against it.
   */
  public final static String PDBCLONE_DP_NAME = "pdb_clone_procedure";
  public final static String PDBCLONE_INSTANCE_NAME = "Clone PDB";
  public final static String PDBCLONE_CLOUD_INSTANCE_NAME = "Clone To Oracle Cloud";
  public final static String PDBCLONE_CLEANUP_DP_NAME = "pdb_clone_cleanup_procedure";

  /**
   * Unlike the spaced instance labels around it, this value is the same as the field name.
   */
  public final static String PDBCLONE_DP_INSTANCE = "PDBCLONE_DP_INSTANCE";
  public final static String PDBCLONE_CLEANUP_INSTANCE_NAME = "PDB CLONE CLEANUP";

  /**
   * These enable and disable labels are separate strings from the pdb_enable_testmaster and
   * pdb_disable_testmaster procedure names below, so a label cannot be passed where a procedure
   * name is expected.
   */
  public final static String PDBCLONE_ENABLE_TEST_MASTER = "PDB CLONE ENABLE TEST MASTER";
  public final static String PDBCLONE_DISABLE_TEST_MASTER = "PDB CLONE DISABLE TEST MASTER";
  public final static String PDBCLONE_ENABLE_TEST_MASTER_DP_NAME = "pdb_enable_testmaster";
  public final static String PDBCLONE_DISABLE_TEST_MASTER_DP_NAME = "pdb_disable_testmaster";
  public final static String PDBCLONE_REFRESH_DP_NAME = "pdb_refresh_procedure";

  /**
   * Same string as BACKUP_WORK_DIR_LOCATION further down, so clone code and backup code that use
   * either field share one key.
   */
  public final static String WORK_DIR_LOCATION = "WORK_DIR_LOCATION";

  public final static String SRC_DATABASE_VERSION = "SRC_DATABASE_VERSION";

  /**
   * CLONE_TYPE and IS_CLONE_TO_CLOUD are separate keys; setting one leaves the other unset.
   */
  public final static String CLONE_TYPE = "CLONE_TYPE";
  public final static String IS_CLONE_TO_CLOUD = "IS_CLONE_TO_CLOUD";

  public final static String  SRC_CDB_TARGET = "SRC_CDB_TARGET";

  public final static String  SRC_CDB_TYPE = "SRC_CDB_TYPE";

  public final static String PARENT_PDB_TARGET_NAME = "PARENT_PDB_TARGET_NAME";

  public final static String  SRC_PDB_TARGET = "SRC_PDB_TARGET";

  public final static String  SRC_PDB_NAME = "SRC_PDB_NAME";

  public final static String  SRC_CDB_NAME = "SRC_CDB_NAME";

  public final static String  SRC_CDB_SID = "SRC_CDB_SID";

  public final static String  SRC_HOST = "SRC_HOST";


  /**
   * Each credential key has a companion ending in _REF with a different string, so a value stored
   * under SRC_HOST_CREDS is not found under SRC_HOST_CREDS_REF.
   */
  public final static String SRC_HOST_CREDS       =  "SRC_HOST_CREDS";
  public final static String SRC_HOST_CREDS_REF   =  "SRC_HOST_CREDS_REF";

  public final static String SRC_CDB_CREDS       =  "SRC_CDB_CREDS";
  public final static String SRC_CDB_CREDS_REF   =  "SRC_CDB_CREDS_REF";

  public final static String SRC_WORK_DIR     = "SRC_WORK_DIR";

  public final static String SRC_ORACLE_HOME     = "SRC_ORACLE_HOME";

  public final static String SRC_BACKUP_LOCATION          = "SRC_BACKUP_LOCATION";

  public final static String EXISTING_BACKUP          = "EXISTING_BACKUP";

  public final static String EXISTING_BACKUP_METADATA          = "EXISTING_BACKUP_METADATA";

  public final static String BACKUP_TYPE          = "BACKUP_TYPE";

  public final static String  DEST_CDB_TARGET = "DEST_CDB_TARGET";

  public final static String  DEST_CDB_TYPE = "DEST_CDB_TYPE";

  public final static String  DEST_PDB_NAME = "DEST_PDB_NAME";

  public final static String  DEST_CDB_NAME = "DEST_CDB_NAME";

  public final static String  DEST_CDB_SID = "DEST_CDB_SID";

  public final static String  DEST_PDB_DISPLAY_NAME = "DEST_PDB_DISPLAY_NAME";

  public final static String  BACKUP_METADATA_AT_DEST = "BACKUP_METADATA_AT_DEST";

  public final static String  DEST_PDB_ADMIN_NAME = "DEST_PDB_ADMIN_NAME";

  /**
   * Only the key name is held here; the password itself is whatever a caller stores under this
   * key.
   */
  public final static String  DEST_PDB_ADMIN_PWD = "DEST_PDB_ADMIN_PWD";

  public final static String  DEST_PDB_SERVICE_NAME = "DEST_PDB_SERVICE_NAME";

  public final static String  DEST_PDB_TARGET_NAME = "DEST_PDB_TARGET_NAME";

  public final static String  TEMP_DB_LINK_USER = "TEMP_DB_LINK_USER";

    public final static String  TEMP_DB_LINK_NAME = "TEMP_DB_LINK_NAME";

    public final static String  EXISTING_DB_LINK_NAME = "EXISTING_DB_LINK_NAME";

    public final static String  DEST_HOST = "DEST_HOST";

    public final static String DEST_HOST_CREDS       =  "DEST_HOST_CREDS";
    public final static String DEST_HOST_CREDS_REF   =  "DEST_HOST_CREDS_REF";


    public final static String  DEST_LOCATION = "DEST_LOCATION";

    public final static String  FULL_SQL_SCRIPT_LOC = "FULL_SQL_SCRIPT_LOC";

    public final static String  SANITY_SQL_SCRIPT_LOC = "SANITY_SQL_SCRIPT_LOC";

    /**
     * Like the admin password key, the two wallet password fields name keys and contain no wallet
     * secret.
     */
    public final static String  SRC_WALLET_PWD = "SRC_WALLET_PWD";

    public final static String  DEST_WALLET_PWD = "DEST_WALLET_PWD";


  /**
   * The values expected under this key are declared further down as TDE_CONFIG_MODE_DIRECT
   * ("DIRECT") and TDE_CONFIG_MODE_EXPIMP ("EXPIMP").
   */
  public final static String  TDE_CONFIG_MODE = "TDE_CONFIG_MODE";

  public final static String IS_TDE_KEY_TRANSFER_REQD ="IS_TDE_KEY_TRANSFER_REQD";


    public final static String  SRC_TDE_KEY_STAGE_LOC = "SRC_TDE_KEY_STAGE_LOC";

      public final static String  DEST_TDE_KEY_STAGE_LOC = "DEST_TDE_KEY_STAGE_LOC";


    /**
     * The several *_CONFIG_DATA keys (TDE key transfer, unplug, replug, transfer, backup, PAAS
     * transfer) are all distinct strings, so each config block is kept under its own key.
     */
    public final static String TDE_KEY_TRANSFER_CONFIG_DATA = "TDE_KEY_TRANSFER_CONFIG_DATA";


  public final static String DEST_CDB_CREDS       =  "DEST_CDB_CREDS";
  public final static String DEST_CDB_CREDS_REF   =  "DEST_CDB_CREDS_REF";

  public final static String DEST_WORK_DIR     = "DEST_WORK_DIR";

  public final static String DEST_STAGE_DIR     = "DEST_STAGE_DIR";


  public final static String DEST_ORACLE_HOME     = "DEST_ORACLE_HOME";


  public final static String DEST_DATABASE_VERSION     = "DEST_DATABASE_VERSION";


  public final static String CUSTOM_SCRIPT_INPUT_FILE     =   "CUSTOM_SCRIPT_INPUT_FILE";



   public final static String TRANSFER_TYPE ="TRANSFER_TYPE" ;
   public final static String TRANSFER_MODE ="TRANSFER_MODE" ;
   public final static String COMPRESSION_TYPE ="COMPRESSION_TYPE";

   public final static String OMS_PERL_PATH = "OMS_PERL_PATH";

   public final static String SSH_PORT = "SSH_PORT";

   public final static String IS_SOURCE_OPC = "IS_SOURCE_OPC" ;

   public final static String IS_DESTINATION_OPC = "IS_DESTINATION_OPC";

   public final static String PROXY_TARGET = "PROXY_TARGET";


   public final static String UNPLUG_CONFIG_DATA = "UNPLUG_CONFIG_DATA";

   public final static String REPLUG_CONFIG_DATA = "REPLUG_CONFIG_DATA";

   public final static String TRANSFER_CONFIG_DATA = "TRANSFER_CONFIG_DATA";

   public final static String BACKUP_CONFIG_DATA = "BACKUP_CONFIG_DATA";


   /**
    * List names in this group keep mixed case ("targetCDBs", "destTargetCDBs", "clonedPdb"),
    * unlike the upper-case keys elsewhere, so any lookup must use this exact casing.
    */
   public final static String  PDBCLONE_CDB_TARGETLIST = "targetCDBs";

   public final static String  PDBCLONE_DEST_CDB_TARGETLIST = "destTargetCDBs";

   public static final String CLONED_PDB_TARGET_LIST_NAME ="clonedPdb";

   /**
    * Credential usage names are lower case with underscores; the destination database usage is
    * "target_database_creds", which is also the value of UNPLUG_CDB_CREDS_USAGE and
    * REPLUG_CDB_CREDS_USAGE.
    */
   public final static String DEST_HOST_CREDS_USAGE =  "dest_host_creds";

   public final static String SRC_HOST_CREDS_USAGE =  "src_host_creds";

   public final static String SRC_DATABASE_CREDS_USAGE =   "src_database_creds";

   public final static String DEST_DATABASE_CREDS_USAGE =  "target_database_creds";

   /**
    * The privileged destination usage "target_database_host_creds_priv" differs from the plain
    * "target_database_creds", so the two credential sets are looked up separately.
    */
   public final static String DEST_DATABASE_PRIV_CREDS_USAGE = "target_database_host_creds_priv";

   public final static String FORWARDER_HOST = "FORWARDER_HOST";

   public final static String FORWARDER_STAGE_LOCATION = "FORWARDER_STAGE_LOCATION";

   public final static String FORWARDER_HOST_CREDS       =  "FORWARDER_HOST_CREDS";

   /**
    * The value drops the FORWARDER_ prefix of the field name, so searching for the stored key
    * means searching for "IS_ONE_HOP".
    */
   public final static String FORWARDER_IS_ONE_HOP ="IS_ONE_HOP" ;


   public final static String PAAS_TRANSFER_CONFIG_DATA = "PAAS_TRANSFER_CONFIG_DATA";

   public final static String DF_DETAILS = "DF_DETAILS";


   public final static String UNPLUGGED_BACKUP_NAME = "UNPLUGGED_BACKUP_NAME";

   public final static String  DEST_HOST_TARGETLIST = "destHost";

   public final static String DIR_BACKUP_FILE = "DIR_BACKUP_FILE";

   public final static String IS_RUN_PREP_PDB_BACKUP_DIR = "IS_RUN_PREP_PDB_BACKUP_DIR";

   public final static String DEST_CDB_PASS = "DEST_CDB_PASS";

   public final static String DEST_SYSASM_NAMED_CREDS = "DEST_SYSASM_NAMED_CREDS";

   public final static String UPGRADE_PDB = "UPGRADE_PDB";
   
   public final static String USE_CLASSIC_UPGRADE = "USE_CLASSIC_UPGRADE";
   
   /**
    * REFRESH_MODE takes one of the three mode strings just below, and AUTO_REFRESH_FREQUENCY sits
    * beside the four unit strings WEEK, DAY, HOUR and MINUTE.
    */
   public final static String REFRESH_MODE = "REFRESH_MODE";
   public final static String AUTO_REFRESH_FREQUENCY = "AUTO_REFRESH_FREQUENCY";
   public final static String REFRESH_MODE_MANUAL = "MANUAL";
   public final static String REFRESH_MODE_AUTO   = "AUTO";
   public final static String REFRESH_MODE_NONE   = "NONE";
   public final static String REFRESH_FREQ_UNIT_WEEK   = "WEEK";
   public final static String REFRESH_FREQ_UNIT_DAY   = "DAY";
   public final static String REFRESH_FREQ_UNIT_HOUR   = "HOUR";
   public final static String REFRESH_FREQ_UNIT_MINUTE   = "MINUTE";
   
   
   public final static String TDE_CONFIG_MODE_DIRECT = "DIRECT";
   public final static String TDE_CONFIG_MODE_EXPIMP = "EXPIMP";
   /**
    * The extension keeps its leading dot, so it is appended straight onto a base name; for example
    * "ewallet" plus this gives "ewallet.p12".
    */
   public final static String EWALLET_FILE_EXTN = ".p12";

   /**
    * The backup keys in this group drop the BACKUP_ prefix in their values;
    * BACKUP_WORK_DIR_LOCATION equals WORK_DIR_LOCATION, and BACKUP_ORACLE_HOME_LOC equals
    * ORACLE_HOME_LOC and PROP_ORACLE_HOME_LOC.
    */
   public final static String  BACKUP_TARGET_HOST_LIST="TARGET_HOST_LIST";

    public final static String BACKUP_HOST_NORMAL_NAMED_CRED =  "HOST_NORMAL_NAMED_CRED";

    public final static String BACKUP_SRC_CDB_NAMED_CRED =  "SRC_CDB_NAMED_CRED";
    public final static String BACKUP_SRC_CDB_TARGET_NAME = "SRC_CDB_TARGET_NAME";
    public final static String BACKUP_SRC_CDB_TARGET_TYPE = "SRC_CDB_TARGET_TYPE";
    /**
     * "SRC_PDB_TARGET_NAME" differs from SRC_PDB_TARGET ("SRC_PDB_TARGET") above, so the backup
     * and clone paths keep the source PDB under two different keys.
     */
    public final static String BACKUP_SRC_PDB_TARGET_NAME = "SRC_PDB_TARGET_NAME";
    public final static String BACKUP_WORK_DIR_LOCATION = "WORK_DIR_LOCATION";
    public final static String BACKUP_ORACLE_HOME_LOC = "ORACLE_HOME_LOC";
    public final static String BACKUP_DIR_FULL_PATH = "BACKUP_DIR_FULL_PATH";


   /**
    * The UNPDB_DUMP_* values are separate strings from PDB_DUMP_TYPE and PDB_DUMP_ARCHIVE below,
    * so a value written under one family is not read back under the other.
    */
   public final static String UNPDB_DUMP_TYPE = "UNPDB_DUMP_TYPE";
   public final static String UNPDB_DUMP_ARCHIVE = "UNPDB_DUMP_ARCHIVE";
   public final static String UNPDB_DUMP_METADATA_FILE = "UNPDB_DUMP_METADATA_FILE";
   public final static String UNPDB_DUMP_DATAFILE_BACKUP = "UNPDB_DUMP_DATAFILE_BACKUP";
   public final static String IS_DROP_PDB = "IS_DROP_PDB";
   /**
    * A version-neutral key, distinct from SRC_DATABASE_VERSION and DEST_DATABASE_VERSION.
    */
   public static final String DATABASE_VERSION = "DATABASE_VERSION";

   public static final String JOB_NEED_PREREQ = "JOB_NEED_PREREQ";
   public static final String JOB_NEED_CONFIG_OPS = "JOB_NEED_CONFIG_OPS";

   /**
    * The PROP_* fields equal ORACLE_HOME_LOC, HOST_TARGET_NAME, HOST_TARGET_TYPE and PDB_NAME
    * declared below, so both sets of names address the same keys.
    */
   public static final String PROP_ORACLE_HOME_LOC = "ORACLE_HOME_LOC";
   public static final String PROP_HOST_TARGET_NAME = "HOST_TARGET_NAME";
   public static final String PROP_HOST_TARGET_TYPE = "HOST_TARGET_TYPE";
   public static final String PROP_PDB_NAME = "PDB_NAME";




    /**
     * Unplug and replug list names ("cdbListForPDBUnplug", "cdbListForPDBCreation") are mixed case
     * and distinct, while their host usage ("dbhost_creds") and database usage
     * ("target_database_creds") values are shared.
     */
    public final static String  UNPLUG_PDB_TARGET_LIST = "cdbListForPDBUnplug";

    public final static String UNPLUG_PDB_HOST_CREDS_USAGE = "dbhost_creds";

    public final static String UNPLUG_CDB_CREDS_USAGE = "target_database_creds";

    /**
     * UNPLUG_WORK_DIR and REPLUG_WORK_DIR both hold "SWLIB_TEMPORARY_STAGE_LOCATION", so the two
     * flows read the same work directory key.
     */
    public final static String UNPLUG_WORK_DIR = "SWLIB_TEMPORARY_STAGE_LOCATION";

    public final static String UNPLUG_DELETE_TARGET = "IS_DELETE_TARGET";


  public final static String  PDB_NAME = "PDB_NAME";

    public final static String ORACLE_HOME_LOC     = "ORACLE_HOME_LOC";

    public final static String HOST_TARGET_NAME     = "HOST_TARGET_NAME";

    public final static String HOST_TARGET_TYPE     = "HOST_TARGET_TYPE";

    public final static String PDB_SOURCE_TYPE = "PDB_SOURCE_TYPE";
    public final static String PDB_DUMP_TYPE = "PDB_DUMP_TYPE";
    public final static String PDB_DUMP_ARCHIVE = "PDB_DUMP_ARCHIVE";
    public final static String PDB_DUMP_LOCATION_TYPE = "PDB_DUMP_LOCATION_TYPE";
    /**
     * NO_OF_PDBS names a key only; how its stored value is parsed is left to the code that reads
     * it.
     */
    public final static String NO_OF_PDBS = "NO_OF_PDBS";
    


    public final static String  REPLUG_PDB_TARGET_LIST = "cdbListForPDBCreation";

    public final static String REPLUG_PDB_HOST_CREDS_USAGE = "dbhost_creds";


    public final static String REPLUG_CDB_CREDS_USAGE = "target_database_creds";

    public final static String REPLUG_WORK_DIR = "SWLIB_TEMPORARY_STAGE_LOCATION";


   /**
    * Option keys from here on name flags and settings for creating the PDB; each is an independent
    * key, and none of them is given a default in this class.
    */
   public final static String  COPY_DATAFILES="COPY_DATAFILES";

  public final static String  LOCK_ALL_USERS="LOCK_ALL_USERS";

  public final static String  PLUG_AS_CLONE = "PLUG_AS_CLONE";

  public final static String  FILE_LOC_SAME_AS_SOURCE = "FILE_LOC_SAME_AS_SOURCE";

  public final static String  USE_OMF = "USE_OMF";

  public final static String  CREATE_USER_TABLESPACE = "CREATE_USER_TABLESPACE";

  public final static String  CUSTOM_SCRIPT_EXISTS = "CUSTOM_SCRIPT_EXISTS";



  public final static String  STORAGE_MAX_SIZE = "STORAGE_MAX_SIZE";

  public final static String  STORAGE_MAX_SHARED_TEMP_SIZE = "STORAGE_MAX_SHARED_TEMP_SIZE";

  /**
   * FILE_NAME_CONVERT and SOURCE_FILE_NAME_CONVERT are different keys, so source and destination
   * conversion settings do not overwrite each other.
   */
  public final static String FILE_NAME_CONVERT = "FILE_NAME_CONVERT";

  public final static String CREATE_FILE_DEST = "CREATE_FILE_DEST";

  public final static String PATH_PREFIX = "PATH_PREFIX";

  public final static String IS_SNAPSHOT_COPY = "IS_SNAPSHOT_COPY";

  public final static String IS_TEMP_FILE_REUSE = "IS_TEMP_FILE_REUSE";

  public final static String IS_STAND_BYS_NONE = "IS_STAND_BYS_NONE";

  public final static String IS_NO_DATA = "IS_NO_DATA";

  public final static String USER_TABLE_SPACES = "USER_TABLE_SPACES";

  public final static String USER_TABLE_SPACES_EXCEPT = "USER_TABLE_SPACES_EXCEPT";

  public final static String LOGGING_TYPE = "LOGGING_TYPE";

  public final static String SQL_SUFFIX_STRING = "SQL_SUFFIX_STRING";

  /**
   * IS_AS_CLONE ("IS_AS_CLONE") and PLUG_AS_CLONE ("PLUG_AS_CLONE") are separate strings even
   * though both names mention clone.
   */
  public final static String IS_AS_CLONE = "IS_AS_CLONE";

  public final static String SOURCE_FILE_NAME_CONVERT = "SOURCE_FILE_NAME_CONVERT";

  public final static String COPY_NOCOPY_MOVE = "COPY_NOCOPY_MOVE";

  public final static String SRC_PDB_ORIG_STATE = "SRC_PDB_ORIG_STATE";
  
  public final static String IS_DB_LINK_NEEDED = "IS_DB_LINK_NEEDED";
  
  public final static String IS_CREATE_AS_TEST_MASTER = "IS_CREATE_AS_TEST_MASTER";

  public final static String IS_EXADATA_ASM = "IS_EXADATA_ASM";

  public final static String IS_ACFS_FS = "IS_ACFS_FS";

    public final static String IS_CLONE_READ_ONLY = "IS_CLONE_READ_ONLY";
    
    /**
     * REMOVE_TEMP_DB_USER and REMOVE_TEMP_DB_LINK pair with TEMP_DB_LINK_USER and
     * TEMP_DB_LINK_NAME above; the four are all distinct keys.
     */
    public final static String REMOVE_TEMP_DB_USER = "REMOVE_TEMP_DB_USER";

    public final static String REMOVE_TEMP_DB_LINK = "REMOVE_TEMP_DB_LINK";
    
    public final static String METADATA_XML_NAME = "METADATA_XML_NAME";


    /**
     * "asmRefHost" is mixed case like the other list names, while the ASM keys after it are upper
     * case and "asm_host_creds" follows the lower-case usage style.
     */
    public final static String ASM_REF_HOST = "asmRefHost";
    public final static String ASM_HOST_NORMAL_NAMED_CRED = "ASM_HOST_NORMAL_NAMED_CRED";
    public final static String ASM_HOST_CREDS_USAGE = "asm_host_creds";
    public final static String SYSASM_NAMED_CRED = "SYSASM_NAMED_CRED";
    public final static String ASM_OPERATION = "ASM_OPERATION";
    public final static String DATA_FILES = "DATA_FILES";
    public final static String ASM_HOME = "ASM_HOME";
    public final static String ASM_SID = "ASM_SID";
    /**
     * ASM_VERSION and RDBMS_VERSION are distinct from each other and from the source and
     * destination version keys.
     */
    public final static String ASM_VERSION = "ASM_VERSION";
    public final static String RDBMS_VERSION = "RDBMS_VERSION";
    public final static String SKIP_ASM_CONFIGURE = "SKIP_ASM_CONFIGURE";
    public final static String ASM_USER_ID = "ASM_USER_ID";
    
    /**
     * The ACL owner, group and permission keys are independent entries; CONFIGURE_ACL is its own
     * key and is not derived from them.
     */
    public final static String ACL_DF_OWNER = "ACL_DF_OWNER";
    public final static String ACL_DF_GROUP = "ACL_DF_GROUP";
    public final static String ACL_DF_OWNER_PERM = "ACL_DF_OWNER_PERM";
    public final static String ACL_DF_GROUP_PERM = "ACL_DF_GROUP_PERM";
    public final static String ACL_DF_OTHER_PERM = "ACL_DF_OTHER_PERM";
    public final static String CONFIGURE_ACL = "CONFIGURE_ACL";
    public final static String ADD_USER = "ADD_USER";
    
    public final static String MASKING_DEFINITION_NAME = "MASKING_DEFINITION_NAME";
    public final static String DATA_MASKED = "DATA_MASKED";
    
    public final static String COMMON_DB_SID = "COMMON_DB_SID";
    public final static String TNS = "TNS";
    public final static String SPOOL_NAME = "SPOOL_NAME";
    public final static String SEED = "SEED";
    public final static String DIR_OBJ = "DIR_OBJ";
    public final static String COPY_WORKLOAD = "COPY_WORKLOAD";
    public final static String DEST_DIR = "DEST_DIR";
    public final static String SOURCE_DIR = "SOURCE_DIR";
    public final static String STS_MASK = "STS_MASK";
    public final static String SPA_TRIAL = "SPA_TRIAL";
    public final static String TASK_NAME = "TASK_NAME";
    public final static String STS_NAME = "STS_NAME";
    public final static String JOB_TARGET_NAMES = "JOB_TARGET_NAMES";
    public final static String JOB_TARGET_TYPES = "JOB_TARGET_TYPES";

    public final static String SS_GUID = "SS_GUID";
    public final static String SCRIPT_NAME = "SCRIPT_NAME";
    /**
     * The value is "dbCreds" in mixed case, unlike the field name, so lookups must use that
     * spelling.
     */
    public final static String MASK_DB_CREDS = "dbCreds";
    
    /**
     * The two URN keys for custom pre and post scripts are separate from POST_SQL_SCRIPT_URN, so
     * each script kind is stored under its own key.
     */
    public static final String CUSTOM_PRE_SCRIPTS_URN = "CUSTOM_PRE_SCRIPTS_URN";
    public static final String CUSTOM_POST_SCRIPTS_URN = "CUSTOM_POST_SCRIPTS_URN";
    public static final String POST_SQL_SCRIPT_URN = "POST_SQL_SCRIPT_URN";
    public static final String RUN_AS_USER = "RUN_AS_USER";
    public static final String RUN_AS_USER_PWD = "RUN_AS_USER_PWD";
    public static final String SKIP_DATA_TRANSFER = "SKIP_DATA_TRANSFER";
    /**
     * The REFRESH_* values drop their prefix ("PDB_TARGET_NAME", "CDB_TARGET_NAME" and so on) and
     * do not clash with DEST_PDB_TARGET_NAME or SRC_CDB_TARGET.
     */
    public final static String REFRESH_PDB_TARGET_NAME = "PDB_TARGET_NAME";
    public final static String REFRESH_CDB_TARGET_NAME = "CDB_TARGET_NAME";
    public final static String REFRESH_CDB_TARGET_TYPE = "CDB_TARGET_TYPE";
    /**
     * As with the clone credentials, "CDB_CRED" and "CDB_CRED_REF" are separate keys, so setting
     * one does not fill the other.
     */
    public final static String REFRESH_CDB_CRED = "CDB_CRED";
    public final static String REFRESH_CDB_CRED_REF = "CDB_CRED_REF";
}
