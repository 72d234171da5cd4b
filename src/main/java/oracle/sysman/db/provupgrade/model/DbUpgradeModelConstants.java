package oracle.sysman.db.provupgrade.model;

/**
 * DbUpgradeModelConstants contains the Constants that will be used in app model layer.
 */
public class DbUpgradeModelConstants {
    /*
     * Only constants used in Model layer would go here.
     */

    // Tag Constants which will be used across models.

    public static final String DBPROV_UPGRADE_APP_TYPE      = "DBPROV_UPGRADE";
    /**
     * Application metadata keys and tag names; these must match the names held in the application
     * metadata exactly.
     */
    public static final String DBPROV_UPGRADE_FLOW_LIST_KEY = "DBPROV_UPGRADE_FLOW_LIST";
    public static final String DBPROV_UPGRADE_STATE_LIST_TAG = "DBPROV_UPGRADE_STATE_LIST_TAG";

    /**
     * This is the base plugin version.
     */
    public static final String BASE_PLUGIN_VERSION = "11.2.0.1.0";
    
    /**
     * Plugin version under which the application properties are read.
     */
    public static final String PLUGIN_VERSION_12_1_0_3 =  "12.1.0.5.0";

    // Constants to be used for Target type
    public static final String DBPROV_UPGRADE_TGT_TYPE_TAG       = "DBPROV_UPGRADE_TARGET_TYPE_TAG";
    /**
     * Metadata property names, not version values.
     */
    public static final String SUPPORTED_VERSIONS_SIDB           = "SUPPORTED_VERSIONS_SIDB";  
    public static final String BASE_SUPPORT_VERSION              = "BASE_SUPPORT_VERSION";  


    // Constants to be used to get Upgrade current state action class and skip wizard
    public static final String DBPROV_UPGRADE_PROP_SEPARATOR      = "=";
    public static final String DBPROV_UPGRADE_STATE_CLASS_PROP    = "CLASS_NAME";
    public static final String DBPROV_UPGRADE_STATE_SKIP_PROP     = "SKIP";


    // Flow ID constant
    public static final String FLOW_DBUPGRADE_GI   = "FLOW_DBUPGRADE_GI";
    public static final String FLOW_DBUPGRADE_RAC  = "FLOW_DBUPGRADE_RAC";
    public static final String FLOW_DBUPGRADE_SIHA = "FLOW_DBUPGRADE_SIHA";
    public static final String FLOW_DBUPGRADE_SI   = "FLOW_DBUPGRADE_SI";
    public static final String FLOW_DBUPGRADE_ASM  = "FLOW_DBUPGRADE_ASM";
    
    
    
    // State ID constant
    public static final String STATE_DBUPGRADE_SELECT_DATABASE   = "STATE_DBUPGRADE_SELECT_DATABASE";
    public static final String STATE_DBUPGRADE_PATH_DETAILS      = "STATE_DBUPGRADE_PATH_DETAILS";
    public static final String STATE_DBUPGRADE_CONFIGURATION     = "STATE_DBUPGRADE_CONFIGURATION";
    public static final String STATE_DBUPGRADE_CUSTOM_PROPERTIES = "STATE_DBUPGRADE_CUSTOM_PROPERTIES";
    public static final String STATE_DBUPGRADE_CREDENTIALS       = "STATE_DBUPGRADE_CREDENTIALS";
    public static final String STATE_DBUPGRADE_SCHEDULE          = "STATE_DBUPGRADE_SCHEDULE";
    public static final String STATE_DBUPGRADE_REVIEW            = "STATE_DBUPGRADE_REVIEW";
    
    // DB upgrade target types.
    public static final String GRID_INFRASTRUCTURE   = "GRID_INFRASTRUCTURE";
    public static final String RAC_DATABASE          = "RAC_DATABASE";
    public static final String SINGLE_INSTANCE_DATABASE   = "SINGLE_INSTANCE_DATABASE";
    /**
     * Target-type keys; these must match the target types named in flow and metadata entries.
     */
    public static final String SIHA   = "SIHA";
    public static final String ASM = "ASM";
    
    // Names of different entities which would be used in workflow
    public static final String UPG_CRS        = "Upgrade Clusterware";
    public static final String UPG_RAC        = "Upgrade Cluster Database";
    public static final String UPG_RACONENODE = "Upgrade RAC One Node";
    public static final String UPG_SIDB       = "Upgrade Single Instance Database";
    public static final String UPG_HAS        = "Upgrade High Availability Service";
    public static final String UPG_ASM        = "Upgrade Automatic Storage Management";
    
    /**
     * A property list is split on PROPERTY_SEP, and each item is split on PROPERTY_VAL_SEP into
     * name and value.
     */
    public static final String PROPERTY_SEP       = ",";
    public static final String PROPERTY_VAL_SEP   = "=";
    
    // Target type Metadata id, to get the metadata such as equivalent nls id, equivalent configured flow id
    // e.g GRID_INFRASTRUCTURE,ID=STATE_CONFIGURE_CRS_SUCC,NLS_ID=STATE_CONFIGURE_CRS_SUCC,FLOW_ID=FLOW_DEPLOYCONFIGGI"
    public static final String TARGET_TYPE_METADATA_ID              = "ID";
    public static final String TARGET_TYPE_METADATA_NLS_ID          = "NLS_ID";
    public static final String TARGET_TYPE_METADATA_NLS_DESC        = "NLS_DESC";
    public static final String TARGET_TYPE_METADATA_FLOW_ID         = "FLOW_ID";
    
    // Prefix of the install home of HAS
    public static final String SIHA_PREFIX = "grid";
    
    //user with asm previlages
    public static final String ASMUSER ="asmuser";
    
    public static final String DB_PREFIX = "db";
    
    // Test harness constants

    public static final String DB_UPGRADE_MODE = "DB_UPGRADE_MODE";
    /**
     * getMode compares against this value ignoring case.
     */
    public static final String DB_UPGRADE_TEST_MODE = "DB_UPGRADE_TEST_MODE";
    /**
     * Property names whose values are fully qualified class names, loaded by reflection in test
     * mode.
     */
    public static final String SELECT_DB_MODEL_TEST_CLASS = "SELECT_DB_MODEL_TEST_CLASS";
    public static final String SEARCH_MODEL_TEST_CLASS = "SEARCH_MODEL_TEST_CLASS";
    
    public static final String SELECTED_TARGET_LIST = "SELECTED_TARGET_LIST";
    
    // Path details constants
    
    public static final String DBUPG_PATH_DET_DEPLOY_SOFTWARE = "DEPLOY_DATABASE_SOFTWARE";
    public static final String DBUPG_PATH_DET_USE_EXISTING_HOME = "USE_EXISTING_HOME";
    public static final String GRID_INFRASTRUCTURE_PROP = "GRID_INFRASTRUCTURE";
    public static final String DATABASE_PROP = "DATABASE";
    
    //Listener constants
    public static final String LSNR_NAME_PROP = "name";
    public static final String LSNR_HOME_PROP   =   "home";
    public static final String LSNR_PORT_PROP = "port";
    public static final String LSNR_ACTION_PROP   =   "action";
    /**
     * Listener entries use the same name=value, comma-separated form, e.g.
     * name=...,port=...,action=create.
     */
    public static final String LSNR_PROP_VAL_SEP   =   "=";
    public static final String LSNR_PROP_SEP  =   ",";
    public static final String LSNR_ACTION_REGISTER = "register";
    public static final String LSNR_ACTION_CREATE = "create";
    public static final String LSNR_ACTION_EXISTING = "existing";
    
    
  
    // Configurable Property IDs
    public static final String GI_CONFIG_OPTION         = "GI_CONFIG_OPTION";
    public static final String DB_LISTENER_OPTION       = "DB_LISTENER_OPTION";
    public static final String DB_BACKUP_OPTION         = "DB_BACKUP_OPTION";
    public static final String DB_UPGRADE_OPTION        = "DB_UPGRADE_OPTION";
    public static final String DB_PRE_POST_SCRIPT       = "DB_PRE_POST_SCRIPT";
    public static final String WINDOWS_SECURITY_OPTION  = "WINDOWS_SECURITY_OPTION"; 
    
    // DATABASE Upgrade configuration options
    
    public static final String DBUPG_CONF_RESTORE_SETTING_OPT                      = "RESTORE_SETTING_ONLY";
    public static final String DBUPG_CONF_FULL_BACKOPT_OPT                        = "FULL_BACKUP";
    public static final String DBUPG_CONF_BACKUP_NONE_OPT                          = "NO_BACKUP_REQUIRED";
    public static final String DBUPG_CONF_BACKUP_RMAN_OPT                          = "RMAN";
    public static final String DBUPG_CONF_BACKUP_RMAN_CREATE_NEW_OPT               = "RMAN_CREATE_NEW";
    public static final String DBUPG_CONF_BACKUP_RMAN_USE_EXISTING_OPT             = "RMAN_USE_EXISTING";
    public static final String DBUPG_CONF_BACKUP_FLASHBACK_OPT                     = "FLASHBACK";
    public static final String DBUPG_CONF_BACKUP_MANUALLY_OPT                      = "MANUALLY";
    
    //Configuration item Status Property list
    public static final String CONF_ITEM_WARNING = "CONF_ITEM_WARNING";
    public static final String CONF_ITEM_LOCKED  = "CONF_ITEM_LOCKED";
    public static final String CONF_ITEM_CONFIGURED = "CONF_ITEM_CONFIGURED";
    public static final String CONF_ITEM_UNCONFIGURED = "CONF_ITEM_UNCONFIGURED";
    
    
    //constants for review and configuration page
        public static final String DBUPG_PAGE_TEMPLATE_ID  = "emT";
        
    //Rollback actions
        public static final String ROLLBACK_GI = "ROLLBACK_GI";
        /**
         * The constant name differs from its value; the value is what gets matched.
         */
        public static final String GOWNGRADE_GI_DP_NAME = "DOWNGRADE_GI";
        
} // DbUpgradeModelConstants
