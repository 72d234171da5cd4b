/*
 * Holds the fixed strings the database patching integration shares: option and variable keys,
 * target type names, credential names, regular expressions for recognising patch descriptions,
 * command-line flag text, file names and version strings. Every member is a public static final
 * String set from a literal, so each is a compile-time constant that the compiler copies into any
 * class using it, and a changed value reaches a caller only once that caller is recompiled.
 * DBPatchDeployerFactory reads PATCH_MSG_RB as the bundle for its error message.
 */
package oracle.sysman.db.patch.dpIntg;

import oracle.sysman.emInternalSDK.core.patch.dpIntg.DpIntgConstants;

/**
 * Extending DpIntgConstants lets callers reach the inherited constants and these through one class
 * name; a field here with the same name as an inherited one hides it rather than replacing it.
 */
public class DBIntgConstants extends DpIntgConstants
{
    /**
     * Base name of the resource bundle that DBPatchDeployerFactory passes to PAUtils.getString,
     * with a locale and a message key, to build its deployability error text.
     */
    public static final String PATCH_MSG_RB = "oracle.sysman.db.patch.rb.PatchingLogMsg";
    
    public static final String S_DEFAULT_SQL = "defaultSqlScript";
    public static final String S_DEFAULT_ROLLBACK_SQL = "defaultRollbackSql";
    
    public static final String OPTION_CUSTOM_SQL_SCRIPT = "customSQLScript";
    public static final String OPTION_CLEANUP_BACKUP     = "cleanupBackup";

    public static final String OPTION_ROLLBACK_PATCH_LIST= "rollbackPatchList";
    public static final String OPTION_CLONE_AND_PATCH    = "cloneAndPatch";
    /**
     * Unlike its camel-case neighbours this key uses snake case, so it has to be spelled
     * "clone_type" exactly wherever it is looked up.
     */
    public static final String OPTION_CLONE_TYPE         = "clone_type";
    public static final String OPTION_CLONE_OH_LOCATION  = "cloneOHLocation";
    public static final String OPTION_BACKUP_DATABASE    = "backupDatabase";  // backup database

    /**
     * Target type names are lower-case strings with underscores; TARGET_TYPE_CLUSTER_ASM and
     * TARGET_TYPE_ASM_CLUSTER further down both hold "osm_cluster", so either constant stands for
     * the same type.
     */
    public static final String TARGET_TYPE_SADB         = "oracle_database";
    public static final String TARGET_TYPE_RAC          = "rac_database";
    public static final String TARGET_TYPE_CRS          = "cluster";
    public static final String TARGET_TYPE_CLUSTER_ASM  = "osm_cluster";
    public static final String TARGET_TYPE_ASM          = "osm_instance";
    public static final String TARGET_TYPE_RESTART      = "has";  // restart type
    public static final String TARGET_TYPE_OH           = "oracle_home";
    public static final String TARGET_TYPE_LSNR         = "oracle_listener";
    public static final String TARGET_TYPE_SYSTEM       = "oracle_dbsys";
    
    /**
     * These name target lists, not target types, and their values such as "uniqRACDB" do not
     * follow the type-name spelling above.
     */
    public static final String TARGET_LIST_NAME_RAC          = "uniqRACDB";
    public static final String TARGET_LIST_NAME_CLUSTER_ASM  = "uniqClusterASM";
    public static final String TARGET_LIST_NAME_RAC_HOME  = "racHomeBeingPatched";
    public static final String TARGET_LIST_NAME_DB_HOME   = "dbHomeBeingPatched";
    public static final String RAC_HOME = "racHome";
    /**
     * Only key text is held here, never a path or name; the destination home path, name and base
     * are stored under these keys.
     */
    public static final String DEST_OH_PATH_KEY = "destinationOHPath";
    public static final String DEST_OH_NAME_KEY = "destinationOHName";
    public static final String DEST_OH_BASE_KEY = "destinationOHBase";
    public static final String REMOVE_SOURCE_KEY = "removeSourceOH";
    /**
     * Listener migration uses four keys: a flag key, then keys for the listener's name, port and
     * target name.
     */
    public static final String MIGRATE_LISTENER_KEY = "isMigrateListener";
    public static final String MIGRATE_LISTENER_NAME_KEY = "migrateListenerName";
    public static final String MIGRATE_LISTENER_PORT_KEY = "migrateListenerPort";
    public static final String MIGRATE_LISTENER_TGTNAME_KEY = "migrateListenerTgtName";
    public static final String MIGRATE_ONLY_KEY = "isMigrateOnly"; 
    
    /**
     * Property names keep a leading capital ("LsnrName", "OracleHome", "Port"), unlike the
     * camel-case option keys, so they are not interchangeable with similar keys such as
     * MIGRATE_LISTENER_NAME_KEY.
     */
    public static final String PROPERTY_LSNR_NAME = "LsnrName";
    public static final String PROPERTY_LSNR_DIR_NAME = "ListenerOraDir";
    public static final String PROPERTY_ORACLE_HOME = "OracleHome";
    public static final String PROPERTY_PORT = "Port";    
    public static final String TARGET_NAME = "targetName";
    /**
     * Four parallel names that differ only in the normal or privileged prefix and the Data or Set
     * suffix.
     */
    public static final String PROPERTY_NORMAL_CRED_DATA = "normalCredData";
    public static final String PROPERTY_PRIV_CRED_DATA   = "privilegedCredData";
    public static final String PROPERTY_NORMAL_CRED_SET = "normalCredSet";
    public static final String PROPERTY_PRIV_CRED_SET   = "privilegedCredSet";
    /**
     * USAGE_HOME_CREDS_NORMAL and HOME_NORMAL_CREDENTIALS further down hold the same text
     * "HomeCreds_Normal", so either yields that value.
     */
    public static final String USAGE_HOME_CREDS_NORMAL = "HomeCreds_Normal";
    public static final String USAGE_HOME_CREDS_PRIV = "HomeCreds_Priv";
    public static final String OSCREDS = "OSCreds";
    public static final String CREDSET_HOST_CREDS_NORMAL = "HostCredsNormal";
    public static final String CREDSET_HOST_CREDS_PRIV = "HostCredsPriv";
    
    public static final String OPER_GROUP_NAME = "operatorGroup";
    public static final String DBA_GROUP_NAME  = "dbaGroup";
    
    public static final String PATCHING_TASK = "patchingTask";
    public static final String MIGRATE_ONLY_TASK = "MigrateOnly";
    public static final String CLONE_AND_PATCH_TASK = "CloneAndPatch";
    public static final String CLONE_OH_BEING_PATCHED = "cloneHomeBeingPatched";
    public static final String HAS_HOME_PATH = "hasHomePath";
    
    public static final String NEW_TNS_ADMIN = "newTNSAdmin";
    
    public static final String CHECK_MISSING_INPUTS = "GCCheckMissingInputs";
    public static final String OPTION_HOW_TO_PATCH_GI_RAC = "howToPatchGIRAC";
    public static final String RAC_ONE_TYPE = "RACOneNode";
    
    
    public static final String AGENT_DB_PLUGIN_HOME = "agentDBPluginHome";

    public static final String PATCHMD_LOC_DB_NORMAL_MODE = "patchmdLocDBNormalMode";
    public static final String PATCHMD_LOC_DB_UPGRADE_MODE = "patchmdLocDBUpgradeMode";
    public static final String STARTUP_IN_NORMAL_MODE = "startupNormal";
    public static final String SUB_PATCH_IDS = "subPatchIDs";

    public static final String SUB_PATCH_DATA = "subPatchData";
    public static final String IS_STAGE_LOCATION_SHARED = "isStageLocationShared";
    public static final String PATCH_LOCATIONS = "patchLocs";
    public static final String ROLLBACK_PATCH_LOCATIONS = "rollbackPatchLocs";

    /**
     * The stored key text is "normalCredGuid" whatever the constant name suggests; code matching
     * on it must use that text.
     */
    public static final String HOME_CREDENTIALS = "normalCredGuid";
    public static final String HOME_NORMAL_CREDENTIALS = "HomeCreds_Normal";

    public static final String APPLY_BUNDLE = "applyBundle";
    public static final String PATCH_PART_IDS = "patchPartIDs";
    public static final String PATCHES_TO_CHECK="patchesToCheck";
    public static final String TARGET_TYPE_PDB = "oracle_pdb";

    public static final String ROLLBACK_MODE = "rollbackMode";
    public static final String PATCH_COMPOSITE_IDS = "patchCompIDs";
    public static final String IS_OOP = "isOOP";
    
    public static final String HOME_COMMA_SEP_DV_SIDS = "commaSepDVSIDs";
    public static final String SQL_PATCH = "sqlpatch";
    public static final String ENABLE_NORMAL_GIRAC_OOP = "enable_normal_girac_oop";
    public static final String PROP_TYPE = "dbpatching";
    public static final String ENABLE_MIX_RAC_OOP = "enable_mix_rac_oop";
    
    /**
     * Version strings differ in length: this one and REL_12_1_0_0_0 have five dot-separated parts,
     * the SIHA versions four and NON_SUPPORTED_VERSION two; compared as plain strings they order
     * character by character, so "12.10" would sort before "12.2".
     */
    public static final String MIN_OPLAN_VERSION = "12.1.0.1.4";
    public static final String REL_12_1_0_0_0 = "12.1.0.0.0";
    public static final String VAR_WORK_DIR = "workDir";

    public static final String  TARGET_TYPE_ASM_IOSERVER	= "osm_ioserver";
    public static final String  TARGET_TYPE_ASM_PROXY	    = "osm_proxy";
    public static final String  TARGET_TYPE_ASM_CLUSTER     = "osm_cluster";
    public static final String BUILD_AND_RUN_OPLAN_PREREQS = "buildAndRunOPlanPrereqs";

     public static final String REQUIRE_SHUTDOWN_STARTUP = "requireShutdownStartup";
    public static final String RMAN_SIDS = "rmanSIDs";
    public static final String RMAN_PATCH = "rmanPatch";
    public static final String RMAN_SID_USER_PWD = "rmanSIDUsernamePwd";
    public static final String RMAN_CATALOG_CONFIGURED = "rmanCatalogConfigured";

    //------------Patches identification----------------------------------------------------
    public static final String GIPSU_DESC_1 = "GRID[\\s]*INFRASTRUCTURE[\\s]*PATCH[\\s]*SET[\\s]*UPDATE.*";
    /**
     * Like GIPSU_DESC_1 these patterns are written in upper case, and each [\\s]* allows zero or
     * more whitespace characters between words, so both "GI PSU 12.1.0.2.5" and "GIPSU" match
     * GIPSU_DESC_3; the trailing .* accepts any text after the last word.
     */
    public static final String GIPSU_DESC_2 = "GRID[\\s]*INFRASTRUCTURE[\\s]*PSU.*";
    public static final String GIPSU_DESC_3 = "GI[\\s]*PSU.*";
    public static final String GIPSU_DESC_4 = "GI[\\s]*PATCH[\\s]*SET[\\s]*UPDATE.*";
    /**
     * This one has no trailing .*, so under a whole-string match such as String.matches the text
     * must end at PATCH, followed by nothing but whitespace.
     */
    public static final String GIPSU_DESC_5 = "GRID[\\s]*INFRASTRUCTURE[\\s]*SYSTEM[\\s]*PATCH[\\s]*";

   
    public static final String EXABP_DESC_1 = "TRACKING[\\s]*BUG[\\s]*FOR[\\s]*11.2.0.2[\\s]*EXADATA[\\s]*DATABASE.*";
    public static final String EXABP_DESC_2 = "QUARTERLY[\\s]*PATCH[\\s]*FOR[\\s]*EXADATA.*";
    public static final String EXABP_DESC_3 = "MONTHLY[\\s]*PATCH[\\s]*FOR[\\s]*EXADATA.*";
    public static final String EXABP_DESC_4 = "QUARTERLY[\\s]*DATABASE[\\s]*PATCH.*";
    
    public static final String PROACTIVE_DESC_1 = "DATABASE[\\s]*PROACTIVE[\\s]*BUNDLE[\\s]*PATCH.*";
    /**
     * Matches the literal text uid=0(root); the backslashes escape the parentheses, which would
     * otherwise form a group and match "uid=0root" instead.
     */
    public static final String UID = "uid=0\\(root\\)";
    
    public static final String TARGET_PATCH_MAP = "targetPatchMap";
    public static final String DP_PARALLEL_MODE = "dpParallelMode";
    public static final String DB_SIDS_USING_BROKER = "dbUsingBrokerSIDs";
    public static final String MONITOR_LOG_SHIPPING = "monitorLogShipping";
    public static final String DB_SIDS_USING_DG = "dbUsingDGSIDs";
    public static final String RAC_DB_INST_USING_BROKER = "racDBInstBrokerSIDs";
    public static final String RAC_DB_INST_USING_DG = "racDBInstDGSIDs";

    /**
     * Credential option keys follow one pattern per home kind: a normal-credentials key, a
     * preferred-credentials key and a home-list key; the SIHA and SIDB keys further down repeat
     * it.
     */
    public static final String GI_NORMAL_CREDS_OPTION = "giNormalCredsOption";
    public static final String RAC_NORMAL_CREDS_OPTION = "racNormalCredsOption";
    public static final String GI_PREFFERED_CREDS_OPTION = "giPrefCredsOption";
    public static final String RAC_PREFFERED_CREDS_OPTION = "racPrefCredsOption";

    public static final String GI_HOME_LIST_OPTION = "giHomesListOption";
    public static final String RAC_HOME_LIST_OPTION = "racHomesListOption";
    /**
     * These two hold fully qualified class names rather than keys, so the compiler does not check
     * them and a moved or renamed class needs the string updated by hand.
     */
    public static final String CC_CHECK_IF_CREDENTIALS_ARE_VALID = "oracle.sysman.db.patch.check.CheckIfCredentialsAreValid";
    public static final String CC_CHECK_IF_DB_FROM_CLONE_HOME = "oracle.sysman.db.patch.check.CheckIfDBRunningFromCloneHome";
     
     public static final String  DB_SID_OH_ON_ASM = "comSepDbSIDOHsForASM";
     // opatch options to not fail on conflict
     public static final String OPATCH_OPT_SKIP_CONFLICT = "-emsc";
     /**
      * Each flag string includes its leading hyphen, so it can be placed on a command line as it
      * is.
      */
     public static final String OPATCH_OPT_SKIP_MISSING_COMP = "-emsm";
     public static final String OPATCH_MISSING_COMPONENT = "-skip_missing_component";
     public static final String OPATCH_SKIP_CONFLICT = "-skip_conflict";
     
     public static final String RUN_SWITCHBACK = "runSwitchback";
     
     public static final String TNS_ADMIN_SRC   = "tns_admin_src";
     public static final String TNS_ADMIN_CLONE = "tns_admin_clone";
     public static final String MIGRATE_LSNR_NAME = "migrateLsnrName";
     
     public static final String DB_TNS_ADMIN = "dbTNSAdmins";
     /**
      * Database role strings in upper case; PHYSICAL_STANDBY_DB contains one space, which must be
      * kept for an exact match.
      */
     public static final String PRIMARY_DB = "PRIMARY";    
     public static final String PHYSICAL_STANDBY_DB = "PHYSICAL STANDBY";
     public static final String REMOTE_PRIMARY_RAC = "remotePrimaryRAC";
     
     //constants for the dispatcher changes
     public static final String DISPATCHER_LOCATION = "DISPATCHER_LOC";
     public static final String STAGE_ROOT_COMP = "stageRootCmp";
     public static final String IS_DISPATCHER_ENABLED = "isDispatcherEnabled";
     public static final String IS_DISPATCHER_LOC_SHARED = "isDispatcherLocShared";
     
     //Identifies individual TI's for each std db in deployment. Sent as a property.
     public static final String OPTION_CONTITUENT_TI = "OPTION_CONTITUENT_TI_DB";
     
     /**
      * The value is the text "true", not a boolean, to be stored under OPTION_NAME_DONT_ADD_SIDB
      * and compared as a string.
      */
     public static final String OPTION_NAME_DONT_ADD_SIDB =  "dontAddSIDB";
     public static final String OPTION_VALUE_DONT_ADD_SIDB =  "true";
     
     // constants for the root scripts dispatcher changes
     public static final String ROOT_SCRIPTS_LOC = "ROOT_SCRIPTS_LOC";
     /**
      * The trailing hyphen is part of the value, so text appended to it needs no separator.
      */
     public static final String SESSION="SESSION-";
     public static final String SESSION_TS ="sessionTS";
     public static final String ROOT_COMPONENT = "rootScripts";
     public static final String ROOT_COMP_PATH = "Patching And Provisioning/Components/Root Scripts";
     public static final String ROOT_SCRIPTS_FILESET="rootScriptsFileset";
     /**
      * The root scripts come as a Perl dispatcher, a zip archive and a shell script, told apart by
      * their file extensions.
      */
     public static final String ROOT_DISPATCHER="dispatcher.pl";
     public static final String ROOT_SCRIPTS_ZIP_FILE ="dbrootscripts.zip";
     public static final String PATCHING_COMP = "patching";
     public static final String DISPATCHER_SCRIPT = "root_dispatcher.sh";

     
    public static final String IS_DP_DYNAMIC = "isDPDynamic";
    public final static String CLOUD_MAINTENANCE="CloudMaintenance";
    public final static String CLOUD_MAINTENANCE_GI="CloudMaintenanceGI";
    public final static String ALL_DEST_HOMES="allDestHomes";
    public final static String ALL_DEST_HOME_NAMES="allDestHomeNames";
    public final static String ALL_SRC_HOMES="allSrcHomes";
    public final static String ALL_SRC_HOME_NAMES="allSrcHomeNames";
    public final static String CDB_PDB_LIST="cdbPdbList";
    
    
    public static final String SIHA_NORMAL_CREDS_OPTION = "sihaNormalCredsOption";
    public static final String SIDB_NORMAL_CREDS_OPTION = "sidbNormalCredsOption";
    
    public static final String SIDB_PREFFERED_CREDS_OPTION = "sidbPrefCredsOption";
    public static final String SIHA_PREFFERED_CREDS_OPTION = "sihaPrefCredsOption";

    public static final String SIHA_HOME_LIST_OPTION = "sihaHomesListOption";
    public static final String SIDB_HOME_LIST_OPTION = "sidbHomesListOption";

    public static final String SIHA_SUPPORTED_VERSION_12 = "12.1.0.2";
    public static final String SIHA_SUPPORTED_VERSION_11 = "11.2.0.4";
    
    public static final String CLONE_ORA_HOME = "cloneOraHome";
    
    public static final String TARGET_LIST_NAME_HOST = "hostBeingPatched";
    
    public static final String EXIST_PATH_NEW_PATH_DO_GI = "existPathAndNewPathForDestOHGI";
    public static final String EXIST_PATH_NEW_PATH_DO_RAC = "existPathAndNewPathForDestOHRAC";
    public static final String EXIST_PATH_NEW_PATH_DO_SIDB = "existPathAndNewPathForDestOHSIDB";
    
    //Gold image based home provisioning
    public static final String GOLD_IMAGE_BASED_HOME  = "goldImageBasedHome";
    /**
     * Here each [\\s*] is a character class matching exactly one character, whitespace or an
     * asterisk, so "DATABASE PATCH FOR ..." with single spaces matches, while double spaces or
     * words run together do not.
     */
    public static final String EXABP_DESC_5 = "DATABASE[\\s*]PATCH[\\s*]FOR[\\s*]ENGINEERED[\\s*]SYSTEMS[\\s*]AND[\\s*]DB[\\s*]IN-MEMORY.*";
    /**
     * Both clone constants hold full sentences rather than keys, so any match on them depends on
     * their exact wording, spacing and case.
     */
    public static final String CLONE_SIDB_HOME = "Cloning the Oracle database Oracle home software";
    public static final String CLONE_RAC_HOME = "Cloning the cluster database Oracle home software";
    public static final String PATCH_MODE = "patchMode";
    public static final String ROOT_COMP_NECESSARY_FOR_DB = "rootComponentStepNecessaryForDB";
    public static final String GOLD_IMAGE_CHECK_POINT_FILE_DIR = "goldImageCheckPointFileDir";
    /**
     * A two-part version string, shorter than the SIHA ones above; the ordering note at
     * MIN_OPLAN_VERSION applies.
     */
    public static final String NON_SUPPORTED_VERSION = "12.2";
}
