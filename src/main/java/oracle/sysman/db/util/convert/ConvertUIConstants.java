/*
 * Shared constants for the database storage conversion wizard, read by classes that implement this
 * interface, such as ConvertUIDataSource. They cover target type names, table and event
 * identifiers, page paths built from one root, and fixed column positions inside the row arrays of
 * each file table. ConvertUIDataSource compares its table type against these table names and uses
 * the column positions to decide which columns to hide. Most values are matched as exact strings
 * or used as array offsets, so changing one means changing every place that compares against it or
 * lays out a row.
 */
package oracle.sysman.db.util.convert;

public interface ConvertUIConstants 
{
  //------------------------------------------
  // Constants
  //------------------------------------------
  public static final String LOG_CATEGORY = "em.jobs.convert";

  /**
   * Target type strings compared against repository target types; GET_MANAGED_ASM_INSTANCE and
   * GET_DISK_PARALLEISM spell the same 'osm_instance' and 'oracle_database' values inline, so a
   * change here must be mirrored there.
   */
  public static final String HOST_TARGET_TYPE = "host";
  public static final String ORACLE_DATABASE_TARGET_TYPE = "oracle_database";
  /**
   * Three-character separator, so a joined value must not itself contain this sequence or
   * splitting would cut it in the wrong place.
   */
  public static final String PARAM_DELIMITER = ":::";
  public static final String ASM_INSTANCE = "osm_instance";
  public static final String ASMSNMP = "ASMSNMP";
  public static final String SYS = "SYS";
  public static final String SYSDBA = "SYSDBA";
  public static final String CLUSTER_DATABASE = "cluster_database";
  public static final String RAC_DATABASE = "rac_database";
  
  public static final String SOURCE_NAME = "source";
  public static final String VALUE_NAME = "value"; 
  public static final String EVENT_NAME = "event";
  
  /**
   * Two distinct int codes for how a data list is built; any check has to compare against these
   * exact values.
   */
  public static final int DIRECT_DATALIST     = 1;
  public static final int CUSTOMIZED_DATALIST = 2;

  public static final String TEMP_TABLESPACE  = "TEMPORARY";
  
  //AK specific constants

  public static final String PAGE_NAME = "pageName";
  
  public static final String SELECTED =  "selected";

  /**
   * Table type names: ConvertUIDataSource hides columns only when its type equals DF_TABLE,
   * TF_TABLE, LF_TABLE, CF_TABLE or RF_TABLE, so the PDB and disk group tables hide nothing, and
   * every name must stay unique.
   */
  public static final String DF_TABLE = "datafileListTableConvert";
  public static final String DF_PDB_TABLE = "pdbDatafileListTableConvert";
  public static final String CF_TABLE = "controlfileListTableConvert";
  public static final String LF_TABLE = "logfileListTableConvert";
  public static final String TF_TABLE = "tempfileListTableConvert";
  public static final String RF_TABLE = "recoveryfileListTable";
  public static final String PDB_TABLE = "pdbListTable";
  public static final String SELECT_DF_DG_TABLE = "selectDfDgTable";
  public static final String SELECT_RF_DG_TABLE = "selectRfDgTable";
  //String related to Event in AK
 
  public static final String  GOTO_EVENT                  = "goto";
  
  /**
   * Event names are matched as plain strings, so two events sharing a value could not be told
   * apart.
   */
  public static final String CUSTOMIZE_EVENT              = "customizeConvert";  
  public static final String SUBMIT_JOB_EVENT             = "submitJob";
  public static final String APPLY_CUSTOMIZE_EVENT        = "applyCustomizeConvert";
  public static final String REVERT_CUSTOMIZE_EVENT       = "revertCustomizeConvert";
  public static final String CANCEL_CUSTOMIZE_EVENT       = "cancelCustomizeConvert";
  public static final String SEARCH_TABLESPACES_EVENT     = "searchTbsps";
  public static final String SEARCH_PDBS_EVENT            = "searchPDBs";
  public static final String MULTIPLEX_EVENT              = "multiplex";
  public static final String APPLY_MULTIPLEX_EVENT        = "applyMultiplex";
  public static final String CANCEL_MULTIPLEX_EVENT       = "cancelMultiplex";
  public static final String VIEW_RECOVERY_FILES_EVENT    = "viewRecoveryFiles";
  public static final String VIEW_REDOLOGS_CONTROLFILES_EVENT    = "viewRedologsControlfiles";
  public static final String FINISH_VIEW_RECOVERY_FILES_EVENT    = "finishViewRecoveryFiles";
  public static final String FINISH_VIEW_REDOLOGS_CONTROLFILES_EVENT    = "finishViewRedologsControlfiles";
  public static final String POPULATE_DF_DIR_EVENT        = "populateDfDiskGroup";
  public static final String POPULATE_CF_DIR_EVENT        = "populateCfDiskGroup";
  public static final String POPULATE_LF_DIR_EVENT        = "populateLfDiskGroup";
  public static final String POPULATE_TF_DIR_EVENT        = "populateTfDiskGroup";
  public static final String RESET_EVENT                  = "reset";
  public static final String CONTINUE_EVENT               = "continueEvent";
  public static final String SELECT_DF_DG_EVENT           = "selectDfDiskGroup";
  public static final String SELECT_RF_DG_EVENT           = "selectRfDiskGroup";
  public static final String SELECT_DF_CHANGE_SEARCH_EVENT= "changeDfDgSearchCriteria";
  public static final String SELECT_RF_CHANGE_SEARCH_EVENT= "changeRfDgSearchCriteria";
  
  public static final String WARNING_NO_EVENT             = "warningNo";
  public static final String WARNING_YES_EVENT            = "warningYes";

  public static final String ADD_ASM_TARGET_EVENT         = "addAsmTarget";
  public static final String ASM_YES_EVENT                = "asmYes";
  public static final String ASM_NO_EVENT                 = "asmNo";

  public static final String IMMEDIATE                    = "IMMEDIATE";
  public static final String LATER                        = "LATER";  

  public static final String HOT                          = "HOT";  
  public static final String COLD                         = "COLD";  
  
  public static final String FROM_EMAIL_ID                = "no_reply@mailer.example";
  public static final String TO_LOC_DESC                  = "To Location";

  public static final String MIGRATE                      = "MIGRATE";

  public static final String SETUPONLY                    = "SETUPONLY";
                             
  /**
   * The trailing slash matters because each page path is plain concatenation, for example
   * CONVERT_ROOT plus "convert_Review" gives "database/convert/convert_Review".
   */
  public static final String CONVERT_ROOT                  = "database/convert/";

  public static final String STARTING_PAGE                 = CONVERT_ROOT+"convert_StartingPage";
  public static final String SOURCE_OPTIONS_PAGE           = CONVERT_ROOT+"convert_SourceOptions";
  public static final String DEST_OPTIONS_PAGE             = CONVERT_ROOT+"convert_DestOptions";
  public static final String MULTIPLEX_LOCATIONS_PAGE      = CONVERT_ROOT+"convert_MultiplexLocations";
  public static final String REDOLOGS_CONTROLFILES_PAGE    = CONVERT_ROOT+"convert_RedologsControlfiles";
  public static final String ADV_DEST_OPTIONS_PAGE         = CONVERT_ROOT+"convert_AdvDestOptions";
  public static final String RECOVERY_RELATED_PAGE         = CONVERT_ROOT+"convert_RecoveryRelatedFiles";
  public static final String SCHEDULE_PAGE                 = CONVERT_ROOT+"convert_Schedule";
  public static final String REVIEW_PAGE                   = CONVERT_ROOT+"convert_Review";
  public static final String SUBMIT_CONFIRM_PAGE           = CONVERT_ROOT+"convert_Confirm";
  public static final String SUBMIT_ERROR_PAGE             = CONVERT_ROOT+"convert_Error";
  public static final String SELECT_DISK_GROUP_PAGE        = CONVERT_ROOT+"convert_SelectDiskGroup";
  public static final String SELECT_DISK_GROUP_RF_PAGE     = CONVERT_ROOT+"convert_SelectDiskGroupRF";
  public static final String WARNING_PAGE                  = CONVERT_ROOT+"convert_Warning";
  public static final String ADD_ASM_TARGET_PAGE           = CONVERT_ROOT+"addAsmTarget";
	
  /**
   * Wizard step numbers kept as strings "1" through "7", unlike MAX_NAV_VALUE below, which is an
   * int.
   */
  public static final String STEP_1_INDEX                  = "1";
  public static final String STEP_2_INDEX                  = "2";
  public static final String STEP_3_INDEX                  = "3";
  public static final String STEP_4_INDEX                  = "4";
  public static final String STEP_5_INDEX                  = "5";
  public static final String STEP_6_INDEX                  = "6";
  public static final String STEP_7_INDEX                  = "7";

  public static final int MAX_NAV_VALUE                    = 4;
  
  public static final String CONVERT_BEAN                  = "convertBean";
  public static final String INDEX                         = "index";
  
  public static final String OS_TYPE_NT                  = "Windows";

  public static final String DIR_TOKEN                    = "/";
  /**
   * The Java escape "\\" stands for a single backslash character.
   */
  public static final String NT_DIR_TOKEN                 = "\\";
  public static final String DBS                          = "dbs";
  public static final String DBS_NT                       = "database";
  /**
   * Percent sign, the SQL LIKE wildcard that matches any run of characters.
   */
  public static final String ALL_SEARCH_TOKEN             = "%";

  /**
   * Column offsets in a datafile row, 0 through 5; ConvertUIDataSource hides offset 5, the id, for
   * DF_TABLE.
   */
  public static final int DATAFILE_ORIG_NAME_INDEX        = 0;
  public static final int DATAFILE_SIZE_INDEX             = 1;
  public static final int DATAFILE_STATUS_INDEX           = 2;
  public static final int DATAFILE_CONTENTS_INDEX         = 3;
  public static final int DATAFILE_NAME_INDEX             = 4;
  public static final int DATAFILE_ID_INDEX               = 5;

  /**
   * These offsets reuse 2 and 3, which are also the status and contents offsets above, so they
   * belong to a different row layout and the two sets cannot be mixed on one row.
   */
  public static final int DATAFILE_PDB_NAME_INDEX         = 2;
  public static final int DATAFILE_PDB_ID_INDEX           = 3;

  /**
   * Temp file row offsets 0 through 8; for TF_TABLE, isColumnHidden hides offset 4 and every
   * offset of 5 or more, so tablespace, autoextend, next size and max size stay in the row but are
   * never shown.
   */
  public static final int TEMP_FILE_ORIG_NAME_INDEX       = 0;
  public static final int TEMP_FILE_NAME_INDEX            = 1;
  public static final int TEMP_FILE_STATUS_INDEX          = 2;
  public static final int TEMP_FILE_SIZE_INDEX            = 3;
  public static final int TEMP_FILE_ID_INDEX              = 4;
  public static final int TEMP_FILE_TABLESPACE_INDEX      = 5;
  public static final int TEMP_FILE_AUTOEXTEND_INDEX      = 6;
  public static final int TEMP_FILE_NEXTSIZE_INDEX        = 7;
  public static final int TEMP_FILE_MAXSIZE_INDEX         = 8;
  
  /**
   * Unlike the other layouts, the id comes first here; for LF_TABLE the status at 4 is always
   * hidden, and the name at 3 is hidden when the to-location is hidden.
   */
  public static final int LOG_FILE_ID_INDEX                  = 0;
  public static final int LOG_FILE_ORIG_NAME_INDEX           = 1;
  public static final int LOG_FILE_SIZE_INDEX                = 2;
  public static final int LOG_FILE_NAME_INDEX                = 3;
  public static final int LOG_FILE_STATUS_INDEX              = 4;
  
  /**
   * For CF_TABLE the status at 2 is always hidden, and the name at 1 is hidden only when the
   * to-location is hidden.
   */
  public static final int CONTROL_FILE_ORIG_NAME_INDEX   = 0;
  public static final int CONTROL_FILE_NAME_INDEX        = 1;
  public static final int CONTROL_FILE_STATUS_INDEX      = 2;

  /**
   * For RF_TABLE only the name at 3 can be hidden, and only when the to-location is hidden; the
   * status stays visible.
   */
  public static final int RECOVERY_FILE_ORIG_NAME_INDEX   = 0;
  public static final int RECOVERY_FILE_STATUS_INDEX      = 1;
  public static final int RECOVERY_FILE_SIZE_INDEX        = 2;
  public static final int RECOVERY_FILE_NAME_INDEX        = 3;
  
  
  /**
   * Message severity strings, separate from the event names above.
   */
  public static final String ERROR                        = "error";
  public static final String WARNING                      = "warning";
  public static final String INFO                         = "info";
  
   //------------------------------------------
  // Constants
  //------------------------------------------
  public static final String  CREDS_INSTANCE_NAME_SRC_HOST_CREDS = "srcHostCreds";
  /**
   * Names used to look up host credentials for the source.
   */
  public static final String  CREDS_TYPE_HOST_CREDS        = "HostCreds";
  public static final String  CREDS_SET_DB_HOST_CREDS      = "DBHostCreds";

  
  
  //------------------------------------------
  // Constants
  //------------------------------------------
  public static final String  CREDS_INSTANCE_NAME_ASM_CREDS = "asmInstCreds";
  
  /**
   * Credential set name for ASM, paired with CREDS_INSTANCE_NAME_ASM_CREDS above.
   */
  public static final String  CREDS_SET_ASM_CREDS         = "ASMCreds";

  /**
   * Map keys for the database role and password entries.
   */
  public static final String DB_ROLE_KEY           = "DBRole";
  public static final String DB_PWD_KEY            = "DBPassword";
  
}
