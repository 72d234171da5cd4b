/*
 * Holds the names, display labels, SQL text and argument tables for the db_software_maintenance
 * emcli verb, and turns the verb table into argument definitions and a help text. GI_MANAGER_VERBS
 * is the single source of argument data. getArgDefinitions parses each row into a map from the
 * row's header string to a list of EMCLIVerbArgumentDefinition objects, and getUsage renders such
 * a map as indented help. The two are meant to be called in that order, because getUsage casts
 * each map value to ArrayList, which is the list type getArgDefinitions builds. getUsage removes
 * every entry it prints, so a map passed to it is empty afterwards and must be rebuilt for any
 * later use.
 */
package oracle.sysman.dbprov.gis.emcli.constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.dbprov.gis.emcli.verbs.EMCLIVerbArgumentDefinition;

/**
 * All members are static, so the class keeps no per-instance state; the only mutable data it
 * touches is the map handed to getUsage.
 */
public class GIConstants
{
    // The name of the verb
    public static final String  GI_MANAGER_VERB_NAME                    = "db_software_maintenance";

    //Common verb parameter names
    public static final String  PROFILE_LOC_ARG                         = "comp_loc";
    /**
     * The value is "details", plural, which is a different string from the "detail" argument
     * listed for getImages and searchImage in the verb table.
     */
    public static final String  LIST_PROFILES_DETAILS_ARG               = "details";

    // Argument types
    public static final String  MANDATORY_ARG                           = "=s";
    /**
     * Together with MANDATORY_ARG and BOOLEAN_ARG these are suffix codes for kinds of argument;
     * the verb table below does not use them and instead marks mandatory arguments with TRUE or
     * FALSE in its second field.
     */
    public static final String  OPTIONAL_ARG                            = ":s";
    public static final String  BOOLEAN_ARG                             = "!";

    /**
     * A comma matches the separator that the verb table's descriptions give for the target_list
     * and node_list values.
     */
    public static final String  ARG_SEP                                 = ",";

    // Description variables
    public static final String  TAB_LEVEL1                              = "    ";
    /**
     * Each level adds four spaces, giving 4, 8 and 12. getUsage indents the emcli line with level
     * 1, each verb header with level 2 and each argument with level 3, and it also uses level 1 as
     * the gap before an argument's description.
     */
    public static final String  TAB_LEVEL2                              = "        ";
    public static final String  TAB_LEVEL3                              = "            ";
    /**
     * This is a literal line feed, not the platform line separator, so help text uses "\n" line
     * endings on every OS.
     */
    public static final String  NEW_LINE                                = "\n";

    // Definitions of all the retuned attribute names
    
    public static final String  GIOBJECT_NAME                           = "Image Name";
    /**
     * These values are column labels shown to the user, not identifiers. Several labels are reused
     * by the other families below, so two constants can be equal strings even though they belong
     * to different object kinds.
     */
    public static final String  GIOBJECT_ID                             = "Image Id";
    public static final String  GIOBJECT_DATE_CREATED                   = "Creation Date";
    public static final String  GIOBJECT_DATE_CREATED_TZ                = "Creation Time Zone";
    public static final String  GIOBJECT_DATE_MODIFIED                  = "Modification Date";
    public static final String  GIOBJECT_DATE_MODIFIED_TZ               = "Modification Time Zone";
    public static final String  GIOBJECT_LAST_MODIFIED_BY               = "Modified By";
    public static final String  GIOBJECT_OWNER                          = "Owner";
    public static final String  GIOBJECT_PLATFORM_ID                    = "Platform Id";
    public static final String  GIOBJECT_PLATFORM_NAME                  = "Platform Name";
    public static final String  GIOBJECT_STATUS                         = "Status";
    public static final String  GIOBJECT_CURR_VERSION_STATUS            = "Curr.Ver.Status";
    public static final String  GIOBJECT_TYPE                           = "Type";
    public static final String  GIOBJECT_VERSION                        = "Version";
    public static final String  GIOBJECT_DESC                           = "Description";
    public static final String  GIOBJECT_EXTERNAL_ID                    = "External ID";
    
    /**
     * The image id and image name labels here have the same text as GIOBJECT_ID and GIOBJECT_NAME,
     * so they compare equal as strings.
     */
    public static final String  GISUBSCRIPTIONOBJECT_IMAGE_ID           = "Image Id";
    public static final String  GISUBSCRIPTIONOBJECT_IMAGE_NAME         = "Image Name";
    public static final String  GISUBSCRIPTIONOBJECT_TARGET_NAME        = "Target Name";
    public static final String  GISUBSCRIPTIONOBJECT_TARGET_TYPE        = "Target Type";
    public static final String  GISUBSCRIPTIONOBJECT_VERSION_NAME       = "Version Name";
    public static final String  GISUBSCRIPTIONOBJECT_VERSION_ID         = "Version Id";
    public static final String  GISUBSCRIPTIONOBJECT_PARENT_TARGET_NAME = "Parent Target Name";
    public static final String  GISUBSCRIPTIONOBJECT_PARENT_TARGET_TYPE = "Parent Target Type";
    public static final String  GISUBSCRIPTIONOBJECT_DATE               = "Date Subscribed";
    public static final String  GISUBSCRIPTIONOBJECT_DATE_TZ            = "Time Zone";
    
    /**
     * Version labels. "External Id" here differs in case from GIOBJECT_EXTERNAL_ID's "External
     * ID", so the two are not interchangeable in exact string matches.
     */
    public static final String  GIVERSIONOBJECT_VERSION_ID              = "Version Id";
    public static final String  GIVERSIONOBJECT_VERSION_NAME            = "Version Name";
    public static final String  GIVERSIONOBJECT_EXTERNAL_ID             = "External Id";
    public static final String  GIVERSIONOBJECT_STATUS_POSITION         = "Position";
    public static final String  GIVERSIONOBJECT_HASH_CODE               = "Hash Code";
    public static final String  GIVERSIONOBJECT_DATE_CREATED            = "Date Created";
    public static final String  GIVERSIONOBJECT_TIME_ZONE               = "Creation Time Zone";
    public static final String  GIVERSIONOBJECT_PROVISIONING_STATUS     = "Provisioning Status";
    
    /**
     * These labels repeat the image and version labels and add a single count column for
     * deployments per version.
     */
    public static final String  GIDEPLOYMENTSOBJECT_IMAGE_ID            = "Image Id";
    public static final String  GIDEPLOYMENTSOBJECT_IMAGE_NAME          = "Image Name";
    public static final String  GIDEPLOYMENTSOBJECT_VERSION_ID          = "Version Id";
    public static final String  GIDEPLOYMENTSOBJECT_VERSION_NAME        = "Version Name";
    public static final String  GIDEPLOYMENTSOBJECT_NUM_DEPLOYMENTS     = "No of Deployments";
    
    // To store Bugs and Patches Information
    public static final String  BUG_PATCH_TABLE_SLNUM                   = "#";
    /**
     * The table starts with a "#" serial-number column, followed by bug number, patch number,
     * patch UPI and bug description.
     */
    public static final String  BUG_PATCH_TABLE_BUG_NUM                 = "Bug#";
    public static final String  BUG_PATCH_TABLE_PATCH_NUM               = "Patch#";
    public static final String  BUG_PATCH_TABLE_PATCH_UPI               = "Patch UPI";
    public static final String  BUG_PATCH_TABLE_BUG_DESCRIPTION         = "Bug Description";

    // To store Patches Information
    public static final String  PATCH_TABLE_SLNUM                       = "#";
    /**
     * Same layout as the bug/patch table but without the bug columns.
     */
    public static final String  PATCH_TABLE_PATCH_NUM                   = "Patch#";
    public static final String  PATCH_TABLE_PATCH_UPI                   = "Patch UPI";
    public static final String  PATCH_TABLE_PATCH_DESCRIPTION           = "Patch Description";

    // SQLs
    public static final String  SQL_GET_TARGET_INFO                     = "SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=?";
    /**
     * Binds two positional parameters in order: the first is the target name and the second is the
     * target type.
     */
    public static final String  SQL_GET_TARGET_GUID                     = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";
    /**
     * ROWNUM <= 1 returns at most one row even when several rows carry the same PATCH_ID, so the
     * caller reads a single UPI and description.
     */
    public static final String  SQL_GET_PATCH_INFO                      = "SELECT PATCH_UPI, DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1";
    /**
     * Same row limit as SQL_GET_PATCH_INFO, but only the description column is selected.
     */
    public static final String  SQL_GET_PATCH_DESC                      = "SELECT DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1";
    /**
     * Binds one positional parameter, the version ID, and returns its NAME.
     */
    public static final String  SQL_GET_VERION_NAME                     = "SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?";
    /**
     * Binds one positional parameter, the image ID, and returns its NAME.
     */
    public static final String  SQL_GET_IMAGE_NAME                      = "SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?";

    // Each verb: first entry is "name: description", the rest are '#'-separated argument definitions
    public static final String[][] GI_MANAGER_VERBS = {
            

          // ======== All CRUD verbs start here ========
          
          // createImage
          {
            "createImage:                     Creates a new Image",
            "image_name#TRUE# # # #STRING#Name of the image",
            "description#FALSE# # # #STRING#Description of the image",
            "type#TRUE# # # #STRING#Type of the image e.g. SWLIB if the image version are going to be in Software library",
            "target_type#TRUE# # # #STRING#Target type of the image e.g if the image is being created to manage Single instance Oracle Database then the target type will be 'oracle_database",
            "version#TRUE# # # #STRING# RDBMS Version of the product e.q. 11.2.0.4",
            "platform_id#TRUE# # # #INT#EM Platform ID e.g. 226 for 'Linux x86_64'",
            "status#TRUE# # # #STRING#Status of the image e.g. DRAFT or PRODUCTION",
            "platform_name#FALSE# # # #STRING#Platform name e.g. 'Linux x86_64'",
          },
          
          // deleteImage
          {
            "deleteImage:                     Deletes an Image",
            "image_id#TRUE# # # #STRING#ID of the image to be deleted",
            "reportOnly#FALSE# # # #BOOLEAN#Prints information only. Does not perform the action.",
            "force#FALSE#FALSE# # #BOOLEAN#Delete forcibly even if it has subscibed targets",
          },

          // deleteVersion
          {
            "deleteVersion:                     Deletes a Version",
            "version_id#TRUE# # # #STRING#ID of the version to be deleted",
            "reportOnly#FALSE# # # #BOOLEAN#Prints information only. Does not perform the action.",
            "force#FALSE#FALSE# # #BOOLEAN#Delete forcibly even if it has subscibed targets",
          },

          // getImages
          {
              "getImages:                       Returns the list of image present in system",
              "detail#FALSE# # # #BOOLEAN#Detailed image information.",
              "columnName#FALSE# # # #STRING#Prints a specific column value",
              "all#FALSE#TRUE# # #BOOLEAN#Get all the images(Active/Inactive).",
          },
          
          // searchImage
          {
              "searchImage:                     Seaches the image based on the filters provided. Use '%' for wildcard",
              "name_pattern#FALSE# # # #STRING#Provide the name pattern",
              "version_pattern#FALSE# # # #STRING#Provide the version pattern",
              "description_pattern#FALSE# # # #STRING#Provide the version pattern",
              "owner#FALSE# # # #STRING#Provide the owner name",
              "detail#FALSE# # # #BOOLEAN#Detailed image information.",
              "target_type#FALSE# # # #STRING#Provide the target type",
              "platform_id#FALSE# # # #INT#Provide the platform id e.g. 226 for Linux x86_64",
              "columnName#FALSE# # # #STRING#Prints a specific column value",
          },

          
          // getImageSubscriptions
          {
              "getImageSubscriptions:           Returns the list of subscribed targets",
              "image_id#TRUE# # # #STRING#Name of the image",
          },
          
          // getTargetSubscriptions
          {
              "getTargetSubscriptions:           Returns the list of subscriptions for the given target",
              "target_name#TRUE# # # #STRING#Target name",
              "target_type#TRUE# # # #STRING#Target type",
              "image_type#FALSE# # # #STRING#Image type",
              "columnName#FALSE# # # #STRING#Prints a specific column value",
          },

          // getSubscriptionsForContainer
          {
              "getSubscriptionsForContainer:    Return the subscriptions for the container target such as database pool",
              "image_id#TRUE# # # #STRING#Name of the image",
              "target_name#TRUE# # # #STRING#Name of the target",
              "target_type#TRUE# # # #STRING#Name of the target type in EM",
          },
          
          // subscribeTarget
          {
              "subscribeTarget:        Creates new or modifies the target subscription",
              "target_name#FALSE# # # #STRING#Name of the target",
              "target_list#FALSE# # # #STRING#Comma seperated target list",
              "target_type#TRUE# # # #STRING#Target type",
              "parent_target_name#FALSE# # # #STRING#Parent target name ",
              "parent_target_type#FALSE# # # #STRING#Parent target type",
              "image_id#TRUE# # # #STRING#Name of the image",
              "version_id#FALSE# # # #STRING#Name of the version",
              "standbyAutoSubscribe#FALSE# # # #STRING#Flag to indicate if standby databases need to be auto subscribed",
              "no_cascade#FALSE# # # #STRING#Flag to indicate if subtargets need to be auto subscribed",
          },

          // unsubscribeTarget
          {
              "unsubscribeTarget:        Unsubscribes target",
              "target_name#TRUE# # # #STRING#Name of the target",
              "target_type#TRUE# # # #STRING#Target type",
              "image_id#TRUE# # # #STRING#Name of the image",
              "standbyAutoSubscribe#FALSE# # # #STRING#Flag to indicate if standby databases need to be auto subscribed",
              "no_cascade#FALSE# # # #STRING#Flag to indicate if subtargets need to be auto unsubscribed",
          },

          
          // createVersion
          {
              "createVersion:                   Creates version of the image",
              "version_name#TRUE# # # #STRING#Name of the version",
              "image_id#TRUE# # # #STRING#Name of the image",
              "external_id#TRUE# # # #STRING#External ID of the version e.g it will be the URN of the Software library gold image",
              "status#TRUE# # # #STRING#Status of the version e.g. DRAFT, ACTIVE, CURRENT, RESTRICTED",
          },
          
          // createSoftwareImage
          {
              "createSoftwareImage:                     Creates a new Software image given the oracle home",
              "data#FALSE# # # #STRING#Path of the input file",
              "getInputVariableList#FALSE#FALSE# # #BOOLEAN#Gives the list of variables to be specified in the input file.",
          },

          // exportSoftwareImage
          {
              "exportSoftwareImage:                     Export Fleet Gold Image",
              "data#FALSE# # # #STRING#Path of the input file",
              "getInputVariableList#FALSE#FALSE# # #BOOLEAN#Gives the list of variables to be specified in the input file.",
          },

          // importSoftwareImage
          {
              "importSoftwareImage:                     Import Fleet Gold Image",
              "data#FALSE# # # #STRING#Path of the input file",
              "getInputVariableList#FALSE#FALSE# # #BOOLEAN#Gives the list of variables to be specified in the input file.",
          },

          // updateVersionStatus
          {
              "updateVersionStatus:                   Updates version of the image",
              "version_id#TRUE# # # #STRING#Id of the version",
              "status#TRUE# # # #STRING#Status of the version e.g. DRAFT, ACTIVE, CURRENT, RESTRICTED",
          },
          
          // getVersions
          {
              "getVersions:                     Returns the list of the versions for the given image",
              "image_id#TRUE# # # #STRING#Name of the image",
              "version_status#FALSE# # # #STRING#Status filter for the version",
              "columnName#FALSE# # # #STRING#Prints a specific column value",
          },
          
          // describeImage
          {
              "describeImage:           Lists the patches of the current version of gold image by default",
              "image_id#TRUE# # # #STRING#Image id",
              "version_id#FALSE# # # #STRING#Version Id",
              "bugs#FALSE# # # #String#List bug information",
              "patches#FALSE# # # #String#List patch information, default behavior",
          },

          // checkApplicability
          {
              "checkApplicability:                     Checks the applicability of the given target the specified image",
              "image_id#TRUE# # # #STRING#Name of the image",
              "target_list#TRUE# # # #STRING#Comma seperated target list",
              "target_type#TRUE# # # #STRING#Target type",
              
          },
          
          // ======== All Action verbs start here ========

          // performOperation
          {
              "performOperation:                     Creates a new cloud maintenance operation",
              "name#TRUE# # # #STRING#Name of the operation",
              "description#FALSE# # # #STRING#Description of the operation",
              "purpose#TRUE# # # #STRING#Purpose of the maintenance window. Possible values are DEPLOY_DB_SOFTWARE, DEPLOY_GRID_SOFTWARE, UPDATE_DATABASE, UPDATE_GRID, UNDEPLOY_DB_SOFTWARE, UNDEPLOY_GRID_SOFTWARE,CLEANUP_SOFTWARE,DEPLOY_CDB,UPDATE_PDB,MIGRATE_LISTENER.",
              "reportOnly#FALSE# # # #BOOLEAN#Prints information only. Does not perform the action.",
              "workDir#FALSE# # # #STRING#Work directory for cleanup.",
              "start_schedule#FALSE# # # #STRING#Start Schedule",
              "data#FALSE# # # #STRING#Input data for the maintenance action",
              "target_type#TRUE# # # #STRING#Target type",
              "target_list#TRUE# # # #STRING#Comma seperated target list",
              "normal_credential#FALSE# # # #STRING#Normal host credential in format CREDENTIAL_NAME:OWNER. For Example: ORACLE_CRED:SYSMAN",
              "privilege_credential#FALSE# # # #STRING#Privilege host credential in format CREDENTIAL_NAME:OWNER. For Example: ROOT_CRED:SYSMAN",
              "database_credential#FALSE# # # #STRING#Database SYSDBA credential in format CREDENTIAL_NAME:OWNER. For Example: SYSDBACREDS:SYSMAN",
              "db_prefix#FALSE# # # #STRING#Database Prefix for DEPLOY_CDB",
              "db_name#FALSE# # # #STRING#Database Name for DEPLOY_CDB",
              "destinationCDB#FALSE# # # #STRING#Destination CDB target name for ATTACH CDB",
              "destinationCDBName#FALSE# # # #STRING#Destination CDB target name for UPDATE PDB",
              "sql_seq#FALSE# # # #STRING#Sequence of CPU/PSU/EXA.",
              "rolling#FALSE# # # #STRING#Flag to indicate if the patches can be applied in rolling mode or not.Default value is 'true'.",
              "drain_timeout#FALSE# # # #STRING#The time, in seconds, allowed to complete the resource draining action.Default value is not set.",
              "node_list#FALSE# # # #STRING#Comma sepearted list of hosts where the patching needs to be run for givn RAC database",
              "startupDBAfterSwitch#FALSE# # # #STRING#Flag to indicate if databases need to be started after the update operation",
              "dataguard_role#FALSE# # # #STRING#Flag to indicate the role of databases.Value should be \"primary\" for Primary databases and \"standby\" for Standby databases.This flag should be used only with UPDATE_RACDB or UPDATE_DB purposes.",
              "startupAfterSwitch#FALSE# # # #STRING#Flag to indicate if the switch of database needs to be skipped in the update operation.This is to be used in standby cases where the standby database was left in shutdown state during the previous update.",
              "skipSwitchDatabase#FALSE# # # #STRING#Flag to indicate if databases need to be started after the update operation.This flag should be used only with UPDATE_RACDB or UPDATE_DB purposes.",
              "startupDatabase#FALSE# # # #STRING#Flag to indicate if databases need to be started in this update operation.This flag should be used only with UPDATE_RACDB or UPDATE_DB purposes for standby databases in conjunction with 'skipSwitchDatabase' flag.",
              "ignoreStandbyPrereq#FALSE# # # #STRING#Updating a primary database requires that all standby attached to it should on same patch level.This is a flag to indicate if this prereqignored.",
              "standbyAutoDeploy#FALSE# # # #STRING#Flag to indicate if deploy function needs to be run for standby databases.Default value is true.",
              "blackoutguid#FALSE# # # #STRING#Blackout guid to be passed to perform operation of UPDATE_RACDB purpose.This is to be used only in case parameter node_list is passed.When passed, the update procedure will not create a new blackout on the database instance and will end the blackout for the passed blackoutguid.",
              "procedure_name_prefix#FALSE# # # #STRING#Custom DP name. If not provide, this will get generated from purpose and target name",
              "attach_home#FALSE# # # #STRING#Flag to indicate that attach to the existing deployed home on the given location",
              "force#FALSE# # # #BOOLEAN#Flag used in MIGRATE_LISTENER to ignore some pre-requisites and continue with the job submission.",
              "dispatchLoc#FALSE# # # #STRING#Used in CLEANUP_SOFTWARE. Location of the root dispatcher and the root scripts",
              "destinationOracleHomeLocation#FALSE# # # #STRING#Path of the new Oracle Home deployed for emergency patching.This flag should be used only with DEPLOY_CDB,UPDATE_RACDB or UPDATE_DB.",
              "patch_list#FALSE# # # #STRING#List of conflict-free patches in the software library.This flag should be used only with EMERGENCY_DEPLOY_DB_SOFTWARE or EMERGENCY_DEPLOY_RAC_SOFTWARE.",
              "non-cdb_to_pdb#FALSE# # # #STRING#Upgrade non cdb to pdb.",
              "isRootPreStaged#FALSE# # # #BOOLEAN#Flag used in CLEANUP_SOFTWARE to state that the root dispatcher and root script are already present in the dispatcher ocation.",
              "windows_sec_credential#FALSE# # # #STRING#Credentials used only for Windows, in migrate listener and update operations, to provide a username and password to the configuration commands that require it."
          },

    };

    /**
     * These argument names begin a second naming group. Some of them are also argument names in
     * the verb table, for example target_name, target_type, startupAfterSwitch,
     * ignoreStandbyPrereq, skipSwitchDatabase, dataguard_role, startupDatabase and patch_list.
     */
    public static final String INPUT_FILE_ARG                   = "input_file_loc"; 
    public static final String DESTOH_ARG                       = "dest_oh";
    public static final String NORMAL_CRED_ARG                  = "host_creds";
    public static final String PRIVILEGE_CRED_ARG               = "privilege_creds";
    public static final String STANDBY_CRED_ARG                 = "standby_dbhost_creds";
    public static final String PRIMARY_CRED_ARG                 = "primary_dbhost_creds";
    public static final String TARGET_NAME_ARG                  = "target_name";
    public static final String TARGET_TYPE_ARG                  = "target_type";
    public static final String STARTUP_DB_POST_SWITCH_ARG       = "startupAfterSwitch";
    /**
     * startStandByPostPrimarySwitch does not appear in the verb table.
     */
    public static final String START_STANDBY_POST_PRIMARY_SWITCH_ARG = "startStandByPostPrimarySwitch";
    public static final String IGNORE_STANDBY_PREREQ_ARG = "ignoreStandbyPrereq";
    public static final String START_LOG_SHIPPING_ARG           = "startLogShipping";
    public static final String STOP_LOG_SHIPPING_ARG            = "stopLogShipping";
    /**
     * The value "runPatchSQLs" is not the same string as RUN_PATCH_SQL_DP_VAR's "runPatchSQL", so
     * an argument name cannot be used as the variable name here.
     */
    public static final String RUN_PATCH_SQL_ARG                = "runPatchSQLs";
    public static final String MIGRATE_LSNR_ARG                 = "migrate_lsnr";
    /**
     * Likewise "skipSwitchDatabase" differs from SKIP_SWITCH_DP_VAR's "skipSwitch".
     */
    public static final String SKIP_SWITCH_ARG                  = "skipSwitchDatabase";
    public static final String WORK_DIR_ARG                     = "work_dir";
    public static final String DGROLE_ARG                       = "dataguard_role";
    public static final String STARTUP_DATABASE_ARG				= "startupDatabase";
    public static final String PATCH_LIST						= "patch_list";
    public static final String NEW_ORACLE_HOME_LOCATION			= "NEW_ORACLE_HOME_LOCATION";
    /**
     * This lists the two accepted spellings of dataguard_role, lower-case "primary" or "standby",
     * as the verb table's dataguard_role description also states.
     */
    public static final String DGROLE_ARG_VALID_VALUES          = "[primary|standby]";

    public static final String DESTINATION_ORACLE_HOME_LOCATION = "DESTINATION_ORACLE_HOME_LOCATION";

    /**
     * Variable names in this group mostly equal the *_ARG strings above. The exceptions are
     * RUN_PATCH_SQL_DP_VAR and SKIP_SWITCH_DP_VAR, and NON_ROLLING_DP_VAR, ROLLBACK_DP_VAR and
     * NODELIST_DP_VAR, which have no *_ARG counterpart in this group.
     */
    public static final String TGT_NAME_DP_VAR                  = "target_name";
    public static final String TGT_TYPE_DP_VAR                  = "target_type";
    public static final String DEST_OH_DP_VAR                   = "dest_oh";
    public static final String NORMAL_CREDS_DP_VAR              = "host_creds";
    public static final String PRIV_CREDS_DP_VAR                = "privilege_creds";
    public static final String STANDBY_CREDS_DP_VAR             = "standby_dbhost_creds";
    public static final String PRIMARY_CREDS_DP_VAR             = "primary_dbhost_creds";
    public static final String STARTUP_DB_POST_SWITCH_DP_VAR    = "startupAfterSwitch";    
    public static final String START_LOG_SHIPPING_DP_VAR        = "startLogShipping";
    public static final String STOP_LOG_SHIPPING_DP_VAR         = "stopLogShipping";
    public static final String RUN_PATCH_SQL_DP_VAR             = "runPatchSQL";
    public static final String MIGRATE_LSNR_DP_VAR              = "migrate_lsnr";
    public static final String SKIP_SWITCH_DP_VAR               = "skipSwitch";
    public static final String WORK_DIR_DP_VAR                  = "work_dir";
    public static final String NON_ROLLING_DP_VAR               = "nonRolling";
    public static final String ROLLBACK_DP_VAR            = "rollback_mode";
    public static final String NODELIST_DP_VAR            = "node_list";

     /**
      * TARGET_NAME and TARGET_TYPE repeat the values of TARGET_NAME_ARG and TGT_NAME_DP_VAR, so
      * "target_name" and "target_type" are reachable through three constants each.
      */
     public static final String RAC_DATABASE_TARGET_TYPE           = "rac_database";
     public static final String TARGET_NAME                        = "target_name";
     public static final String TARGET_TYPE                        = "target_type";
     /**
      * Only "rolling" is listed as a performOperation argument in the verb table, where its
      * description gives 'true' as the default; "non_rolling" and "rollback" are not listed there.
      */
     public static final String ROLLING_ARG                        = "rolling";
     public static final String NON_ROLLING_ARG                    = "non_rolling";
     public static final String DRAIN_TIMEOUT_ARG                  = "drain_timeout";
     public static final String ROLLBACK_ARG                       = "rollback";
     public static final String NODE_LIST_ARG                      = "node_list";
     public static final String STARTUP_DB_AFTER_SWITCH_ARG        = "startupDBAfterSwitch";
     public static final String ORACLE_HOME                        = "oracle_home";

     /**
      * Two named cleanup flows are defined here, one for Oracle home targets only and one that
      * covers CDBs together with homes.
      */
     public static final String CLEANUP_DP_NAME                    = "CleanupOracleHomeTargets";
     public static final String CLEANUP_CDB_AND_HOME_DP_NAME       = "CleanupCdbsAndHomes";
     public static final String ORACLE_HOME_TARGET_LIST            = "ORACLE_HOME_TARGET_LIST";
     public static final String WORK_DIR_LOCATION                  = "WORK_DIR_LOCATION";
     public static final String TMP_DIR_LOC                        = "TMP_DIR_LOC";
     /**
      * These strings match performOperation argument names in the verb table exactly:
      * normal_credential, privilege_credential, database_credential, db_prefix, db_name and
      * destinationCDB. DESTINATION_CDB_NAME and NON_CDB_PDB below do the same.
      */
     public static final String NORMAL_CREDENTIAL                  = "normal_credential";
     public static final String PRIV_CREDENTIAL                    = "privilege_credential";
     public static final String DATABASE_CREDENTIAL                = "database_credential";
     public static final String DB_PREFIX                          = "db_prefix";
     public static final String DB_NAME                            = "db_name";
     public static final String DESTINATION_CDB                    = "destinationCDB";

     /**
      * Upper-case keys in this group follow the style of ORACLE_HOME_TARGET_LIST and
      * WORK_DIR_LOCATION, not the lower-case verb argument names.
      */
     public static final String ORACLE_HOME_NORMAL_CRED_NAME                 = "ORACLE_HOME_NORMAL_CRED_NAME";
     public static final String ORACLE_HOME_ROOT_CRED_NAME            = "ORACLE_HOME_ROOT_CRED_NAME";
     public static final String DATABASE_TARGET_LIST            = "DATABASE_TARGET_LIST";
     public static final String DATABASE_TARGET_NAME_LIST             = "DATABASE_TARGET_NAME_LIST";
     public static final String DATABASE_TARGET_TYPE            = "DATABASE_TARGET_TYPE";
     public static final String ORACLE_HOME_TARGET_NAME_LIST            = "ORACLE_HOME_TARGET_NAME_LIST";
     public static final String DB_CREDS_NAME                    = "DB_CREDS_NAME";

     /**
      * DEPLOY_TYPE is the key; the four DELETE_* values that follow are its named choices, ranging
      * from instances only to DELETE_ALL.
      */
     public static final String DEPLOY_TYPE                     = "DEPLOY_TYPE";
     public static final String DELETE_INSTANCES                = "DELETE_INSTANCES";
     public static final String DELETE_SOFTWARE                 = "DELETE_SOFTWARE";
     public static final String DELETE_LISTENERS                = "DELETE_LISTENERS";
     public static final String DELETE_ALL                      = "DELETE_ALL";

     public static final String DELETED_HOME_GUID_LIST          = "DELETED_HOME_GUID_LIST";
     /**
      * The value is CLEANUP_SOFTWARE with a trailing underscore, so appending a name to it yields,
      * for example, "CLEANUP_SOFTWARE_" + "SIDB" = "CLEANUP_SOFTWARE_SIDB".
      */
     public static final String DP_PREFIX                       = "CLEANUP_SOFTWARE_";
     public static final String SIDB                            = "SIDB";
     public static final String CLEANUP_SOFTWARE                = "CLEANUP_SOFTWARE";
     public static final String CLEANUP                            = "CLEANUP";
     public static final String DISPATCHER_LOC                  = "DISPATCHER_LOC";
     public static final String IS_PRE_STAGED                   = "IS_PRE_STAGED";
     public static final String FORCE                           = "FORCE";
    public static final String DESTINATION_CDB_NAME = "destinationCDBName";
    public static final String NON_CDB_PDB = "non-cdb_to_pdb";


     // UPGRADE/UPDATE/ROLLBACK PATCHES VALUES
    public static final String DEPLOY_RAC_SOFTWARE   = "DEPLOY_RAC_SOFTWARE";
    /**
     * These are purpose codes. Several are named in performOperation's argument descriptions, for
     * example UPDATE_DB and UPDATE_RACDB for dataguard_role and DEPLOY_CDB for db_prefix.
     */
    public static final String DEPLOY_DB_SOFTWARE   = "DEPLOY_DB_SOFTWARE";
    public static final String UPDATE_DB   = "UPDATE_DB";
    public static final String UPDATE_RACDB   = "UPDATE_RACDB";
    public static final String UPGRADE_DB   = "UPGRADE_DB";
    public static final String UPGRADE_RACDB   = "UPGRADE_RACDB";
    public static final String DEPLOY_GI   = "DEPLOY_GI";
    public static final String UPDATE_GI   = "UPDATE_GI";
    public static final String DEPLOY_SIHA  = "DEPLOY_SIHA";
    public static final String UPDATE_SIHA  = "UPDATE_SIHA";
    public static final String ROLLBACK_DB   = "ROLLBACK_DB";
    public static final String ROLLBACK_RACDB   = "ROLLBACK_RACDB";
    public static final String DEPLOY_CDB = "DEPLOY_CDB";
    public static final String ATTACH_CDB = "ATTACH_CDB";
    public static final String UPDATE_PDB = "UPDATE_PDB";
    /**
     * The pre and post script URNs each pair with a RUN_*_AS_ROOT key, so pre scripts and post
     * scripts can be run as root independently of each other.
     */
    public static final String CUSTOM_PRE_SCRIPT_URN = "CUSTOM_PRE_SCRIPTS_URN";
    public static final String CUSTOM_POST_SCRIPT_URN = "CUSTOM_POST_SCRIPTS_URN";
    public static final String RUN_PRE_SCRIPT_AS_ROOT = "RUN_PRE_SCRIPT_AS_ROOT";
    public static final String RUN_POST_SCRIPT_AS_ROOT = "RUN_POST_SCRIPT_AS_ROOT";
    public static final String MAINTENANCE_PURPOSE = "MAINTENANCE_PURPOSE";
    public static final String ORACLE_HOME_TARGET_DETAILS = "ORACLE_HOME_TARGET_DETAILS";
    public static final String SOURCE_HOST = "SOURCE_HOST";

    /**
     * patch_list's description restricts that argument to these two purposes.
     */
    public static final String EMERGENCY_DEPLOY_RAC_SOFTWARE = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
    public static final String EMERGENCY_DEPLOY_DB_SOFTWARE = "EMERGENCY_DEPLOY_DB_SOFTWARE";

    /**
     * Builds a new map on every call, with one entry per row of GI_MANAGER_VERBS, which gives 19
     * entries for the table as shown. The key is each row's first string, verbatim. The value is
     * an ArrayList holding one definition per remaining string, in table order. Iteration order of
     * the returned HashMap is unspecified, so it does not follow table order.
     */
    public static HashMap<String, List<EMCLIVerbArgumentDefinition>> getArgDefinitions()
    {
        HashMap<String, List<EMCLIVerbArgumentDefinition>> allGIManagerVerbs = null;

        allGIManagerVerbs = new HashMap<String, List<EMCLIVerbArgumentDefinition>>();
        List<EMCLIVerbArgumentDefinition> argList = null;

        // Each row is processed independently. A row containing only its header string yields an
        // empty argument list.
        for (String[] verbDefinition : GIConstants.GI_MANAGER_VERBS)
        {
            String verbNameandDesc = null;
            // A fresh list is made per row so that verbs never share, or append into, each other's
            // argument lists.
            argList = new ArrayList<EMCLIVerbArgumentDefinition>();
            // The flag marks the first string of the row as the header, which becomes the key
            // instead of being parsed as an argument.
            boolean flagVerbName = true;
            for (String data : verbDefinition)
            {
                if (flagVerbName)
                {
                    // The key keeps the verb name, colon, padding spaces and description together,
                    // e.g. "createImage:" followed by spaces and "Creates a new Image"; getUsage
                    // prints it unchanged.
                    verbNameandDesc = data;
                    flagVerbName = false;
                    continue;
                }

                // Example: "image_name#TRUE# # # #STRING#Name of the image" splits into seven
                // parts: image_name, TRUE, " ", " ", " ", STRING, Name of the image. String.split
                // drops trailing empty strings, so a row with an empty description has only six
                // parts and reading index 6 throws ArrayIndexOutOfBoundsException. A '#' inside a
                // description splits it, and only the text before that '#' is kept.
                String[] parts = data.split("#");
                // Java evaluates the arguments left to right, so the indices read are 0, 1, 2, 3,
                // 4 and then 5+1 = 6. Boolean.valueOf accepts "true" in any case, so "TRUE" gives
                // true, while "FALSE" or any other text, such as a misspelling, gives false.
                int i = 0;
                // the value type field (index 5) is skipped; the description is at index 6
                argList.add(new EMCLIVerbArgumentDefinition(parts[i++], Boolean.valueOf(parts[i++])
                        .booleanValue(), parts[i++], parts[i++], parts[i++], parts[i++ + 1]));

            }
            
            // If two rows had the same header string, the later row's list would replace the
            // earlier one; every header in the table as shown is distinct.
            allGIManagerVerbs.put(verbNameandDesc, argList);
        }

        return allGIManagerVerbs;
    }
    /**
     * Appends an "emcli db_software_maintenance" line, then for each entry the header on its own
     * line, followed by one line per argument. Optional arguments are wrapped in brackets, e.g.
     * [description= "description"    <short description>], and mandatory ones are written without
     * brackets. Entries are consumed as they are printed, so the map passed in is empty
     * afterwards. Each value must be an ArrayList, otherwise the cast throws ClassCastException.
     */
    public static String getUsage(HashMap<String, List<EMCLIVerbArgumentDefinition>> allGIManagerVerbs){

        // A raw iterator over the entry set is used so that it.remove() can delete the current
        // entry safely during iteration.
        Iterator it = allGIManagerVerbs.entrySet().iterator();
        StringBuffer helpOutput = new StringBuffer();
        // The output starts with a newline, so the text begins on a fresh line.
        helpOutput.append(GIConstants.NEW_LINE + GIConstants.TAB_LEVEL1 +"emcli "+GIConstants.GI_MANAGER_VERB_NAME);
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry)it.next();
            helpOutput.append(GIConstants.NEW_LINE + GIConstants.TAB_LEVEL2 + pairs.getKey());
            // The cast relies on getArgDefinitions storing ArrayList values; a map built with
            // another List implementation would fail here.
            ArrayList<EMCLIVerbArgumentDefinition> verbArgList = (ArrayList<EMCLIVerbArgumentDefinition>) pairs.getValue();

            for(EMCLIVerbArgumentDefinition verbDef : verbArgList){
                // A false mandatory flag, which comes from "FALSE" in the row's second field,
                // opens a bracket here that is closed after the description.
                if(!verbDef.ismIsMandatory()){
                    helpOutput.append(GIConstants.NEW_LINE + GIConstants.TAB_LEVEL3 + "[");
                }else{
                    helpOutput.append(GIConstants.NEW_LINE + GIConstants.TAB_LEVEL3);
                }
                // The argument name is printed twice: once bare and once in double quotes as a
                // placeholder value. It is followed by a level-1 indent and the short description.
                helpOutput.append(verbDef.getmName()+"= \""+verbDef.getmName()+"\""+ GIConstants.TAB_LEVEL1 + verbDef.getmShortDescription());
                if(!verbDef.ismIsMandatory()){
                    helpOutput.append("]");
                }
            }
            // Removing the entry here is what leaves the caller's map empty once the loop
            // finishes.
            it.remove();
        }
        // An empty input map yields only the leading newline and the emcli line.
        return helpOutput.toString();
     }


}
