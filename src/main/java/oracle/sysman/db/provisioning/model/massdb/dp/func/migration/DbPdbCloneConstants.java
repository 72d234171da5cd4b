package oracle.sysman.db.provisioning.model.massdb.dp.func.migration;

import oracle.sysman.db.provisioning.model.dp.constants.DbProvisioningDPConstants;

/**
 * Holds variable names, target list names, credential usages and fixed option values for the PDB
 * clone and cleanup procedures. The values must match the names declared in the procedure
 * definitions, so changing a value breaks the lookup by that name.
 */
public class DbPdbCloneConstants extends DbProvisioningDPConstants {
	
	
	//----------------- Procedure variables ----------------------------

	public static final String SRC_DB_TARGET_NAME                   = "SRC_DB_TARGET_NAME";
	public static final String SRC_DB_TARGET_TYPE                   = "SRC_DB_TARGET_TYPE";
	public static final String SRC_DB_CRED                          = "SRC_DB_CRED";
	public static final String SRC_HOST_CRED                        = "SRC_HOST_CRED";
	public static final String SRC_WALLET_PWD                       = "SRC_WALLET_PWD";
	public static final String SRC_WORK_DIR                         = "SRC_WORK_DIR";

	public static final String DEST_PDB_NAME                        = "DEST_PDB_NAME";
	public static final String DEST_PDB_DISPLAY_NAME                = "DEST_PDB_DISPLAY_NAME";
	public static final String DEST_CDB_TARGET_NAME                 = "DEST_CDB_TARGET_NAME";
	public static final String DEST_CDB_TARGET_TYPE                 = "DEST_CDB_TARGET_TYPE";
	public static final String DEST_CDB_CRED                        = "DEST_CDB_CRED";
	public static final String DEST_HOST_CRED                       = "DEST_HOST_CRED";
	public static final String DEST_WALLET_PWD                      = "DEST_WALLET_PWD";
	public static final String DEST_WORK_DIR                        = "DEST_WORK_DIR";

	public static final String DB_LINK_NAME                         = "DB_LINK_NAME";
	public static final String DEST_PDB_ADMIN_NAME                  = "DEST_PDB_ADMIN_NAME";
	public static final String DEST_PDB_ADMIN_PWD                   = "DEST_PDB_ADMIN_PWD";
	public static final String DATAFILES_LOCATION                   = "DATAFILES_LOCATION";
	public static final String USE_OMF							    = "USE_OMF";
	public static final String STORAGE_MAX_SIZE                     = "STORAGE_MAX_SIZE";
	public static final String STORAGE_MAX_SHARED_TEMP_SIZE         = "STORAGE_MAX_SHARED_TEMP_SIZE";
	public static final String LOGGING_TYPE                         = "LOGGING_TYPE";
	public static final String EXCLUDE_STANDBYS                     = "EXCLUDE_STANDBYS";
	public static final String PRE_SCRIPT_URN                       = "PRE_SCRIPT_URN";
	public static final String POST_SCRIPT_URN                      = "POST_SCRIPT_URN";

	public static final String POST_SQL_SCRIPT_URN                  = "POST_SQL_SCRIPT_URN";
	public static final String POST_SQL_RUN_AS_USER                 = "POST_SQL_RUN_AS_USER";
	/**
	 * This value ends in a trailing space, so a lookup only matches a variable whose name contains
	 * that space.
	 */
	public static final String POST_SQL_RUN_AS_USER_PWD             = "POST_SQL_RUN_AS_USER_PWD ";

	public static final String MASKING_DEFINITION_NAME              = "MASKING_DEFINITION_NAME";

	public static final String DATA_MASKED                          = "DATA_MASKED";
	public static final String COMMON_DB_SID                        = "COMMON_DB_SID";
	public static final String TNS                          = "TNS";
	public static final String SPOOL_NAME                          = "SPOOL_NAME";
	public static final String SEED                          = "SEED";
	
	public static final String DIR_OBJ                          = "DIR_OBJ";
	public static final String COPY_WORKLOAD                          = "COPY_WORKLOAD";
	public static final String DEST_DIR                          = "DEST_DIR";
	public static final String SOURCE_DIR                          = "SOURCE_DIR";
	
	public static final String STS_MASK                          = "STS_MASK";
	public static final String SPA_TRIAL                          = "SPA_TRIAL";
	public static final String TASK_NAME                          = "TASK_NAME";
	public static final String STS_NAME                          = "STS_NAME";
	public static final String JOB_TARGET_NAMES                          = "JOB_TARGET_NAMES";
	public static final String JOB_TARGET_TYPES                          = "JOB_TARGET_TYPES";

	public static final String SS_GUID                          = "SS_GUID";
	
	public static final String SCRIPT_NAME                          = "SCRIPT_NAME";
	/**
	 * This value is lower case and does not follow the pattern of the constant's name.
	 */
	public static final String MASK_DB_CREDS                          = "dbCreds";
	
	public static final String SKIP_CLONE_PROPERTIES                = "SKIP_CLONE_PROPERTIES";
	
	public static final String SRC_HOST_NAME 					= "SRC_HOST_NAME";
    public static final String SRC_ORACLE_HOME_LOC 				= "SRC_ORACLE_HOME_LOC";
    
	public static final String DEST_PDB_TARGET_NAME 			= "DEST_PDB_TARGET_NAME";
    public static final String DEST_HOST_NAME			 		= "DEST_HOST_NAME";
    public static final String DEST_ORACLE_HOME_LOC 			= "DEST_ORACLE_HOME_LOC";
    
    public static final String TDE_CONFIG_MODE 					= "TDE_CONFIG_MODE";
    public static final String TDE_KEY_STAGE_LOC 				= "TDE_KEY_STAGE_LOC";
    public static final String UPGRADE_PDB						= "UPGRADE_PDB";
    
    public static final String DB_LINK_USER						= "DB_LINK_USER";

    public static final String CUSTOM_SCRIPT_INPUT_FILE			= "CUSTOM_SCRIPT_INPUT_FILE";
    
    	//----------------- Script input file variables ----------------------

    public static final String CLONE_SQL_SCRIPT_LOC				= "CLONE_SQL_SCRIPT_LOC";
    public static final String NONCDB_PDB_SCRIPT_LOC			= "NONCDB_PDB_SCRIPT_LOC";
    public static final String SANITY_SQL_SCRIPT_LOC			= "SANITY_SQL_SCRIPT_LOC";
    public static final String SRC_DB_ORIG_STATE			    = "SRC_DB_ORIG_STATE";
    
    	//------------------ Strings for Job Logging -----------------------------
    
    public static final String LINE_START 						= "\n\t===========   ";
    public static final String LINE_END 						= "   ===========\n";
    
    	//------------------ Configuration data constants -----------------------
    
    /*** Source Database Properties ****/
    
    public static final String SRC_DB_CRED_USAGE				    = "src_database_creds";
    public static final String SRC_HOST_CRED_USAGE		            = "src_host_creds";
    
    public static final String SRC_DB_TARGETLIST				        = "srcTargetDB";
    public static final String SRC_HOST_TARGETLIST		            = "srcHost";
    
    /**** Destination CDB Properties ***/
    
    public static final String DEST_CDB_TARGETLIST			    	= "destTargetCDB";
    public static final String DEST_HOST_TARGETLIST			        = "destHost";

    public static final String DEST_CDB_CRED_USAGE				    = "target_database_creds";
    public static final String DEST_HOST_CRED_USAGE		            = "dest_host_creds";
    
    //*********************** DP Variables Local Constants **************************** ///

    
	public static final String SRC_DB_CRED_REF    = "SRC_DB_CRED_REF";
	public static final String SRC_HOST_CRED_REF  = "SRC_HOST_CRED_REF";
	  
	public static final String DEST_CDB_CRED_REF  = "DEST_CDB_CRED_REF";
	public static final String DEST_HOST_CRED_REF = "DEST_HOST_CRED_REF";
	
	public static final String SRC_DB_VERSION     = "SRC_DB_VERSION";
	public static final String DEST_CDB_VERSION   = "DEST_CDB_VERSION";

	/**
	 * This is a database open mode and contains a space, unlike the other values.
	 */
	public static final String READ_ONLY          = "READ ONLY";
	
	public static final String IS_CHANGE_SRC_DB_STATE  = "IS_CHANGE_SRC_DB_STATE";
	
	public static final String CLONED_PDB_TARGET_LIST_NAME = "clonedPdb";
	
	public static final String CLONE_TYPE_DBLINK = "USING_DBLINK";
	
	public static final String STORAGE_TYPE_FS = "FS";
	public static final String STORAGE_TYPE_ASM = "ASM";
	
	public static final String LOGGING = "LOGGING";
	public static final String NO_LOGGING = "NO_LOGGING";
	public static final String FILESYSTEM_LIKE_LOGGING = "FILESYSTEM_LIKE_LOGGING";
	
	public static final String TDE_CONFIG_MODE_DIRECT = "DIRECT";
	public static final String TDE_CONFIG_MODE_EXPIMP = "EXPIMP";
	
	public static final String TDE_KEY_TRANSFER_CONFIG_DATA = "TDE_KEY_TRANSFER_CONFIG_DATA";

	  
	/**
	 * These map local names to the procedure's input variable names, so SRC_HOST_CREDS reads the
	 * variable normal_credential and SRC_TARGET_NAME reads target_list.
	 */
	public static final String SRC_HOST_CREDS = "normal_credential";
	public static final String SRC_DB_CREDS = "database_credential";
	public static final String SRC_TARGET_TYPE = "target_type";
	public static final String SRC_TARGET_NAME = "target_list";
	  
	public static final String IMAGE_ID = "IMAGE_NAME";
	/**
	 * This is the same variable that CleanupInitialize reads as the database target name.
	 */
	public static final String TARGET_NAME = "target_name";
	
	//----------------- Cleanup DP Target variables ---------------------------------------
	  
	  public static final String DEST_CDB_TYPE = "DEST_CDB_TYPE";
	  public static final String DEST_CDB_NAME = "DEST_CDB_NAME";
	  
	  public static final String ORACLE_HOME_TARGET_LIST = "ORACLE_HOME_TARGET_LIST";
	  public static final String ORACLE_HOME_TARGET_NAME_LIST = "ORACLE_HOME_TARGET_NAME_LIST";
	  public static final String ORACLE_HOME_NORMAL_CRED_NAME = "ORACLE_HOME_NORMAL_CRED_NAME";
	  public static final String ORACLE_HOME_ROOT_CRED_NAME = "ORACLE_HOME_ROOT_CRED_NAME";
	  public static final String DB_CREDS_NAME = "DB_CREDS_NAME";
	  
	  public static final String DATABASE_TARGET_LIST = "DATABASE_TARGET_LIST";
	  public static final String DATABASE_TARGET_NAME_LIST = "DATABASE_TARGET_NAME_LIST";
	  public static final String DATABASE_TARGET_TYPE = "DATABASE_TARGET_TYPE";
	  
	  public static final String NORMAL_CREDS_GUID = "NORMAL_CREDS_GUID";
	  public static final String PRIVILEDGE_CREDS_GUID = "PRIVILEDGE_CREDS_GUID";
	  
	  public static final String ORACLE_HOME_TARGET_DETAILS = "ORACLE_HOME_TARGET_DETAILS";
	  public static final String MAINTENANCE_PURPOSE = "MAINTENANCE_PURPOSE";
	  
	  public static final String SOURCE_ORACLE_HOME_LIST = "SOURCE_ORACLE_HOME_LIST";
	  public static final String TARGET_HOST_LIST        = "TARGET_HOST_LIST";
	    
	  /**
	   * The value here is privilege_credential, while CleanupInitialize reads
	   * ORACLE_HOME_ROOT_CRED_NAME for the privilege credential.
	   */
	  public static final String ROOT_CRED_NAME = "privilege_credential";
	  
      /**
       * These names are the variables of the cleanup procedure's configuration data, set by
       * CleanupInitialize, and are also used as host target properties.
       */
      public static final String DB_SID				              = "DB_SID";
      public static final String HOST_NAME			              = "HOST_NAME";
      public static final String HOST_CREDS			              = "HOST_CREDS";
      public static final String ROOT_CREDS				          = "ROOT_CREDS";
      public static final String DATABASE_TYPE		              = "DATABASE_TYPE";
      public static final String DB_ORACLE_HOME_LOC			=	"DB_ORACLE_HOME_LOC";
      public static final String DBNAME					          = "DBNAME";
      public static final String FORCE_CLEANUP                      = "FORCE_CLEANUP";
      public static final String RAC_NODE_LIST                      = "RAC_NODE_LIST";
      public static final String ORACLE_BASE                        = "ORACLE_BASE";
      public static final String DB_TARGET_GUID						  = "DB_TARGET_GUID";
      public static final String REFRESH_DATABASE					  = "REFRESH_DATABASE";
      
	  /**
	   * The execution variable that receives the computed cleanup configuration data.
	   */
	  public static final String DYNAMIC_DB_CLEANUP_CONFIG_DATA	= "DYNAMIC_DB_CLEANUP_CONFIG_DATA";
        
      public static final String DELETE_SRC_DB			= "DELETE_SRC_DB";
	
	  public static final String OPERATION_TYPE               = "OPERATION_TYPE";

	
}
