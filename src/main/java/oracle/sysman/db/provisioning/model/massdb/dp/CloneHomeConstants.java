package oracle.sysman.db.provisioning.model.massdb.dp;

/**
 * String keys shared by clone, patch, image import and delete flows; the values, not the constant
 * names, are what gets looked up.
 */
public class CloneHomeConstants {

	/**
	 * Has the same value as REFERENCE_DATABASE, so both constants name the same key.
	 */
	public static final String REFERENCE_TARGET = "REFERENCE_DATABASE";

	/**
	 * Has the same value as REFERENCE_DATABASE_TYPE.
	 */
	public static final String REFERENCE_TARGET_TYPE = "REFERENCE_DATABASE_TYPE";
	public static final String PATCH_LIST = "PATCH_LIST";

	public static final String REF_HOST_CREDENTIALS = "REF_HOST_CREDENTIALS";

	public static final String REF_HOST_ROOT_CREDENTIALS = "REF_HOST_ROOT_CREDENTIALS";

	public static final String WINDOWS_SEC_CREDENTIALS = "WINDOWS_SEC_CREDENTIALS";

	/**
	 * The constant name says DESTN but the value is DEST_HOME_LOCATION; always use the constant
	 * rather than retyping the text.
	 */
	public static final String DESTN_HOME_LOCATION = "DEST_HOME_LOCATION";

	public static final String CLONE_PATCH_SIDB = "CLONE_PATCH_SIDB";
	public static final String PATCH_ORACLE_HOME = "PATCH_ORACLE_HOME";

	/**
	 * These keys are camelCase while most others are upper case, so match the value exactly as
	 * written.
	 */
	public static final String HOST_BEING_PATCHED = "hostBeingPatched";
	/**
	 * The constant name is spelled PATCED; refer to it by that spelling.
	 */
	public static final String CLONE_HOME_BEING_PATCED = "cloneHomeBeingPatched";

	public static final String DYNAMIC_CONFIG_DATA = "DYNAMIC_CONFIG_DATA";

	public static final String DYNAMIC_DEPLOY_CONFIG_DATA = "DYNAMIC_DEPLOY_CONFIG_DATA";

	public static final String PREREQ_ORA_HOME = "prereqOraHome";

	public static final String OH_BASE = "ohBase";

	public static final String ORACLE_GTP_OS = "orcl_gtp_os";

	public static final String INSTALL_LOCATION = "INSTALL_LOCATION";
	public static final String ORACLE_BASE = "ORACLE_BASE";

	public static final String HOST_NAME = "hostName";

	public static final String RUN_DEPLOY = "runDeploy";

	public static final String PATH_DISP_LOC = "pathDispLoc";
	public static final String CALL_FROM_FLEET= "isCallFromFleetFlow";
	
	public static final String ROOT_SCRIPT_PRESENT = "isRootScriptPresent";
	public static final String CLEANUP_OH = "cleanupOH";
	public static final String MIGRATE_LSNR= "migrateLsnr";
	public static final String SHUTDOWN_LSNR = "isShutdownListener"; 
	public static final String OH_NAME = "ohName";

	// for import to lib WFs
	public static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";
	/**
	 * Keys used by the flows that import into the software library.
	 */
	public static final String IMAGE_SWLIB_LOC = "IMAGE_SWLIB_LOC";
	public static final String REF_TARGET_NAME = "REF_TARGET_NAME";

	public static final String STORAGE_TYPE_FOR_SWLIB = "STORAGE_TYPE_FOR_SWLIB";
	public static final String STORAGE_NAME_FOR_SWLIB = "STORAGE_NAME_FOR_SWLIB";
	public static final String VERSION_NAME = "VERSION_NAME";
	public static final String IMAGE_NOTES = "IMAGE_NOTES";
	public static final String REF_GI_CREDENTIALS = "REF_GI_CREDENTIALS";
	public static final String DATA_CONTENT = "DATA_CONTENT";
	public static final String DATA_CONTENT_MODE = "DATA_CONTENT_MODE";
	public static final String CREATE_DATA_OPTION = "CREATE_DATA_OPTION";
	public static final String PROFILE_NAME = "PROFILE_NAME";
	public static final String PROFILE_DESC = "PROFILE_DESC";
	public static final String PROFILE_LOCATION = "PROFILE_LOCATION";

	public static final String PROFILE_VERSION = "PROFILE_VERSION";
	public static final String PROFILE_VENDOR = "PROFILE_VENDOR";
	public static final String PROFILE_NOTES = "PROFILE_NOTES";
	public static final String STORAGE_TYPE_FOR_SOFTWARE = "STORAGE_TYPE_FOR_SOFTWARE";
	public static final String STORAGE_NAME_FOR_SOFTWARE = "STORAGE_NAME_FOR_SOFTWARE";
	public static final String PROFILE_IMAGE_VERSION = "PROFILE_IMAGE_VERSION";
	public static final String DB_GOLD_IMAGE_ENTITY_NAME = "DB_GOLD_IMAGE_ENTITY_NAME";
	public static final String DB_GOLD_IMAGE_ID = "DB_GOLD_IMAGE_ID";
	public static final String GI_GOLD_IMAGE_ID = "GI_GOLD_IMAGE_ID";
	public static final String DATABASE_GOLD_IMAGE_TYPE = "DATABASE_GOLD_IMAGE_TYPE";

	public static final String GI_GOLD_IMAGE_ENTITY_NAME = "GI_GOLD_IMAGE_ENTITY_NAME";
	public static final String GI_GOLD_IMAGE_TYPE = "GI_GOLD_IMAGE_TYPE";
	/**
	 * Same value as REFERENCE_TARGET_TYPE, so the two are interchangeable.
	 */
	public static final String REFERENCE_DATABASE_TYPE = "REFERENCE_DATABASE_TYPE";
	/**
	 * Same value as REFERENCE_TARGET.
	 */
	public static final String REFERENCE_DATABASE = "REFERENCE_DATABASE";

	public static final String IMAGE_DESCRIPTION = "IMAGE_DESCRIPTION";
	public static final String IMAGE_NAME = "IMAGE_NAME";
	public static final String IMAGE_ID = "IMAGE_ID";

	public static final String DYNAMIC_CREATE_GI_CONFIG_DATA = "DYNAMIC_CREATE_GI_CONFIG_DATA";
	public static final String DYNAMIC_CLEANUP_OH_CONFIG_DATA = "DYNAMIC_CLEANUP_OH_CONFIG_DATA";
	public static final String SOURCE_TYPE = "SOURCE_TYPE";
	public static final String RAC_DEPLOY_TYPE = "RAC_DEPLOY_TYPE";
	public static final String GI_DEPLOY_TYPE = "GI_DEPLOY_TYPE";

	public static final String DEST_HOME_VERSION = "DEST_HOME_VERSION";
	public static final String REQUEST_TYPE = "REQUEST_TYPE";
	public static final String REF_HOST_NAME = "REF_HOST_NAME";

	/**
	 * Used when the imported image is not created in backstage.
	 */
	public static final String VERSION_KEY = "version";

	/**
	 * Used when the imported image is not created in backstage.
	 */
	public static final String PLATFORM_ID_KEY = "platform_id";

	/**
	 * Used when the imported image is not created in backstage.
	 */
	public static final String PLATFORM_NAME_KEY = "platform_name";

	/**
	 * Used when the imported image is not created in backstage.
	 */
	public static final String IS_CRS_KEY = "is_crs";

	/**
	 * Used when the imported image is not created in backstage.
	 */
	public static final String IMAGE_TARGET_TYPE_KEY = "image_target_type";

	/**
	 * oracle_home_location
	 */
	public static final String DEST_HOME = "destHome";

	/**
	 * dest_home_exists
	 */
	public static final String DEST_HOME_EXISTS = "destHomeExists";

	/**
	 * run_steps
	 */
	public static final String RUN_STEPS = "runSteps";

	/**
	 * analyze
	 */
	public static final String ANALYZE = "analyze";
	/**
	 * analyzeMode
	 */
	public static final String ANALYZE_MODE = "analyzeMode";
	/**
	 * run_opatch_prereqs
	 */
	public static final String RUN_OPATCH_PREREQS = "runOPatchPrereqs";

	/**
	 * called from oop_flow
	 */
	public static final String IS_OOP = "isOOP";
	/**
	 * whether an OPatch upgrade is required
	 */
	public static final String IS_OPATCH_UPGRADE_REQD = "isOPatchUpgradeRequired";

	/**
	 * Key that holds a GI target GUID.
	 */
	public static final String GI_TGTGUID = "giTargetGuid";

	public static final String CLUSTER_NAME = "CLUSTER_NAME";
	/**
	 * Differs from VERSION_KEY ("version") only by case, so the two are separate keys.
	 */
	public static final String VERSION = "VERSION";

	public static final String WORK_DIR_LOC = "WORK_DIR_LOC";

	public static final String SKIP_PREREQUISITE_CHECKS = 
			"SKIP_PREREQUISITE_CHECKS";

	public static final String SKIP_CVU_CHECK = 
			"SKIP_CVU_CHECK";

	public static final String ORACLE_HOME_TARGET_DETAILS = 
			"ORACLE_HOME_TARGET_DETAILS";

	public static final String ORACLE_HOME = "ORACLE_HOME";

	public static final String TARGET_HOST_LIST="TARGET_HOST_LIST";

	public static final String SOURCE_DB_HOME_LOC = "SOURCE_DB_HOME_LOC";

	/**
	 * The source database Oracle home root script location.
	 */
	public static final String ROOT_SCRIPT_LOC="ROOT_SCRIPT_LOC";

	/**
	 * The PUB_VAR prefix is in the constant name only and is not part of the key value.
	 */
	public static final String PUB_VAR_DB_REF_HOST_NAME="DB_REF_HOST_NAME";

	public static final String PUB_VAR_DB_HOST_PREF_CRED_SET="DB_HOST_PREF_CRED_SET";

	public static final String GI_ORACLE_HOME = "GI_ORACLE_HOME";

	public static final String DISK_STRING = "DISK_STRING";

	public static final String SOURCE_GI_HOME_LOC="SOURCE_GI_HOME_LOC";

	public static final String GI_REF_HOST_NAME = "GI_REF_HOST_NAME";

	public static final String DESTN_SAME_AS_SRC = "DESTN_SAME_AS_SRC";
	
	/**
	 * destination hostname constant
	 */
	public static final String DESTN_HOST = "DESTN_HOST";
	
	public static final String DB_COMPONENT = "DB_COMPONENT";
	
	public static final String ORACLE_BASE_LOC = "ORACLE_BASE_LOC";
	/**
	 * Oracle OS inventory group name
	 */
	public static final String INVENTORY_GROUP = "INVENTORY_GROUP";
	
	/**
	 * Oracle ASM OS group name
	 */
	public static final String ASM_DBA_GROUP = "ASM_DBA_GROUP";
	
	/**
	 * 
	 * OSDBA (group) which is Oracle Database Admin Group in GUI
	 */
	public static final String DATABASE_ADMIN_GROUP = 
			"DATABASE_ADMIN_GROUP";
	
	/**
	 * OSBACKUPDBA (group) Oracle Backup Admin Group
	 */
	public static final String OSBACKUP_DBA_GROUP = 
			"OSBACKUP_DBA_GROUP";
	
	/**
	 * OSOPER (group) Database Operator Group
	 */
	public static final String DATABASE_OPER_GROUP = 
			"DATABASE_OPER_GROUP";
	
	/**
	 * OSDGDBA (group) DataGuard OS Group
	 */
	public static final String OSDG_DBA_GROUP = 
			"OSDG_DBA_GROUP";
	
	/**
	 * OSKMDGBA (group) Key Management OS Group
	 */
	public static final String OSKEYMGMT_GROUP = 
			"OSKEYMGMT_GROUP";
	
	/**
	 * Provisioning type key; its accepted values are not defined in this class.
	 */
	public static final String PROV_TYPE="PROV_TYPE";
	
	/**
	 * This key will contain the  image  Id which needs to deleted
	 */
	public static final String VERSION_ID = "VERSION_ID";
	
	/**
	 * Property indicating whether listeners need to be deleted
	 */
	public static final String DELETE_LISTENERS = "DELETE_LISTENERS";
	
	/**
	 * delete all the instances and databases.
	 */
	public static final String DELETE_ALL = "DELETE_ALL";
	
	/**
	 * This will be used to send the private cred name if the user wanted to create a 
	 * different oracle home user
	 */
	public static final String ORACLE_HOME_NORMAL_CRED_NAME = "ORACLE_HOME_NORMAL_CRED_NAME";
	/**
	 * This will be used to send the private cred name if the user wanted to create a 
	 * different oracle home user
	 */
	public static final String ORACLE_HOME_ROOT_CRED_NAME   = "ORACLE_HOME_ROOT_CRED_NAME";
	
	/**
	 * Separate from RAC_DEPLOY_TYPE and GI_DEPLOY_TYPE.
	 */
	public static final String DEPLOY_TYPE = "DEPLOY_TYPE";
	
	/**
	 * DELETE_INSTANCES
	 */
	public static final String DELETE_INSTANCES = "DELETE_INSTANCES";
	
	/**
	 * Is this a prestaged exercise?
	 */
	public static final String IS_PRE_STAGED = "IS_PRE_STAGED";
	
    /**
     * This is the constant for "false" String.
     */
    public static final String FALSE_VALUE = "false";
    
    /**
     * This is the constant for "true" String.
     */
    public static final String TRUE_VALUE = "true"; 
    
    /**
     * DISPATCHER_LOC
     */
    public static final String DISPATCHER_LOC="DISPATCHER_LOC";
    
    /**
     * Different value from CLEANUP_SOFTWARE, so the two keys are not interchangeable.
     */
    public static final String DELETE_SOFTWARE="DELETE_SOFTWARE";
    
    /**
	 * The list holding the guids of home belonging to a cluster that is being delete
	 */
	public static final String DELETED_HOME_GUID_LIST = "DELETED_HOME_GUID_LIST";
	
	/**
	 * The targetInfo object containing the targets to be deleted (cluster nodes)
	 */
	public static final String ORACLE_HOME_TARGET_LIST = "ORACLE_HOME_TARGET_LIST";
	
	/**
	 * The tmp directory location on host
	 */
	public static final String TMP_DIR_LOC="TMP_DIR_LOC";
	
	/**
	 *  The value containing the customer pre post scripts
	 */
	public static final String CUSTOM_PRE_SCRIPT_URN = "CUSTOM_PRE_SCRIPTS_URN";                                                        
	/**
	 * The constant names are singular but the values end in SCRIPTS_URN.
	 */
	public static final String CUSTOM_POST_SCRIPT_URN= "CUSTOM_POST_SCRIPTS_URN";
	
	/**
	 * key for holding RootAccess flag of custom pre/post script
	 */
	public static final String RUN_PRE_SCRIPT_AS_ROOT = "RUN_PRE_SCRIPT_AS_ROOT";
	/**
	 * Root flag for the post script, paired with RUN_PRE_SCRIPT_AS_ROOT above.
	 */
	public static final String RUN_POST_SCRIPT_AS_ROOT = "RUN_POST_SCRIPT_AS_ROOT";
	
	/**
	 * maintenance purpose
	 */
	public static final String MAINTENANCE_PURPOSE = "MAINTENANCE_PURPOSE";
	
	/**
	 * See DELETE_SOFTWARE, which is a distinct key.
	 */
	public static final String CLEANUP_SOFTWARE="CLEANUP_SOFTWARE";
	
	/**
	 * Force is set by the user if home deletion has to be forced
	 */
	public static final String FORCE = "FORCE";
	
	/**
	 * IGNORE_ACTIVFILE_EXECUTABLES_CHECK checks if any of the executable
	 * is being currently executed.
	 */
	public static final String IGNORE_ACTIVFILE_EXECUTABLES_CHECK = 
			"IGNORE_ACTIVFILE_EXECUTABLES_CHECK";	

}
