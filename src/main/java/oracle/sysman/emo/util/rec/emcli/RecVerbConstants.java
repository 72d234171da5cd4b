/*
 * Holds the shared string constants for the recovery verbs. These are option keys, the values
 * allowed for several of those options, name prefixes, credential set names, and two option specs
 * built by joining option keys with type suffixes. The class has no state and no methods. Every
 * field is a public static final String whose initializer is a compile-time constant. Java copies
 * such values into each class that reads them, so a change here only takes effect once those
 * classes are recompiled.
 */
package oracle.sysman.emo.util.rec.emcli;

/**
 * Constants defined for various Recovery verbs
 */
public class RecVerbConstants
{

    public static final String TYPE_KEY                                             = "type";

    /**
     * "target_list" appears in both option specs below with the ":s" suffix, beside the
     * single-target keys target_name and target_type.
     */
    public static final String INPUT_FILE_TARGET_LIST_KEY = "target_list";
    public static final String INPUT_FILE_KEY = "input_file";

    /**
     * The value "target_name" is the same string as ALTERNATE_RA_TARGETNAME, so a lookup by either
     * constant in the same map hits the same entry.
     */
    public static final String TARGET_NAME_KEY                                      = "target_name";
    public static final String TARGET_TYPE_KEY                                      = "target_type";
    public static final String DB_CRED_KEY                                          = "db_cred";
    public static final String DB_HOST_CRED_KEY                                     = "db_host_cred";
    public static final String RA_TARGET_NAME_KEY                                   = "ra_target_name";
    /**
     * Both "ra_user" and "ra_vpc_username" are listed in the HA option spec with ":s", so either
     * spelling is accepted and each arrives under its own key.
     */
    public static final String VPC_USER_NAME_KEY                                    = "ra_user";
    public static final String VPC_USER_NAME_KEY_NEW                                = "ra_vpc_username";
    public static final String RA_PREFERRED_CONN_DESC = "ra_preferred_conn_desc";
    /**
     * Both "enable_redo_ship" and "do_not_enable_redo_shipping" are separate "!" entries in the HA
     * spec, and nothing in this class stops both from being given together.
     */
    public static final String REALTIME_REDO_KEY                                     = "enable_redo_ship";
    public static final String DO_NOT_ENABLE_REALTIME_REDO  = "do_not_enable_redo_shipping";

    public static final String INSTALL_OSB_CLIENT_KEY                               = "install_fs_backup_agent"; // boolean
    public static final String OSB_INSTALL_HOST_CRED_KEY                            = "fs_backup_agent_host_cred";
    public static final String OSB_INSTALL_DIRECTORY_KEY                            = "fs_backup_agent_install_directory";
    /**
     * The value is camelCase, unlike its snake_case neighbours. In the HA spec it is a "!" entry
     * followed directly by media_location with ":s"; uploadBackupModule and module_location are
     * paired the same way.
     */
    public static final String UPLOAD_OSB_LIBRARY_KEY                                   = "uploadFSBackupAgentInstall";
    public static final String UPLOAD_BACKUP_MODULE_KEY                                 = "uploadBackupModule";
    public static final String UPLOAD_OSB_DIRECTORY_KEY                                 = "media_location";

	public static final String UPLOAD_BACKUP_MODULE_LOCATION_KEY // cmdline
                                     = "module_location";

    public static final String STAGING_DIRECTORY = "staging_directory";
    /**
     * The three-colon delimiter contains SUB_SEPERATOR ":" as a substring, and ":" also occurs in
     * every ":s", ":sm" and ":i" suffix of the specs below.
     */
    public static final String PARAM_DELIMITER                                      = ":::";

    /**
     * The seven camelCase keys in this group, together with configureBackupToRA, open the HA
     * option spec as "!" entries.
     */
    public static final String CONFIGURE_PROTECTED_DATABASE_KEY                     = "configureRABackup";
    public static final String CONFIGURE_PROTECTED_DG_KEY                           = "configureRABackupForDG";
    public static final String CONFIGURE_PROTECTED_NONDG_KEY = "configureRABackupForNonDG";
    public static final String MAINTAIN_PROTECTED_DATABASE_KEY                      = "maintainRABackup";
    public static final String INSTALL_SOFTWARE_ONLY_KEY                      = "installSoftware";
	public static final String CONFIGURE_CLOUD_BACKUP_KEY                         = "configureCloudBackup";

    public static final String CLOUD_CREDENTIAL_KEY                                 = "cloud_account";
	public static final String SCHEDULE_KEY                                         = "schedule";
	public static final String GENERATE_PROFILE = "generate_profile";
    /**
     * FORCE_BACKUP_MODULE_INSTALL_KEY and FORCE_BACKUP_MODULE_INSTALL hold the identical string
     * "force_backup_module_install", so the two constants are interchangeable in comparisons. Only
     * FORCE_BACKUP_MODULE_INSTALL appears in the HA spec.
     */
    public static final String FORCE_BACKUP_MODULE_INSTALL_KEY                      = "force_backup_module_install";
    public static final String INSTALL_BACKUP_MODULE_KEY                            = "install_backup_module";
    public static final String INSTALL_BACKUP_MODULE_ONLY                           = "install_backup_module_only";

    public static final String FORCE_BACKUP_MODULE_INSTALL                          = "force_backup_module_install";
    /**
     * This value differs from FORCE_BACKUP_MODULE_INSTALL only in word order. Both are "!" entries
     * in the HA spec, so each spelling is its own flag.
     */
    public static final String FORCE_BACKUP_MODULE_INSTALL_NEW 						= "force_install_backup_module";

    public static final String MODULE_TYPE_KEY                                      = "module_type";

    /**
     * "ra" and "cloud" are the same strings as DESTINATION_RA and DESTINATION_CLOUD, so equality
     * checks cannot tell a module type from a destination by value alone.
     */
    public static final String RA_MODULE_TYPE                                                   = "ra";
    public static final String CLOUD_MODULE_TYPE                                                = "cloud";

    public static final String TYPE_RA                  = "recovery_appliance";

    /**
     * These match the output of String.valueOf(boolean). String.equals is case-sensitive, so input
     * such as "TRUE" would not equal TRUE here.
     */
    public static final String TRUE =                       "true";
    public static final String FALSE =                      "false";

    /**
     * Credential set names in camelCase, one for normal database login, one for SYSDBA and one for
     * the host, as the names state.
     */
    public static final String CREDS_SET_DB_CREDS_NORMAL                = "DBCredsNormal";
    public static final String CREDS_SET_DB_CREDS_SYSDBA                = "DBCredsSYSDBA";
    public static final String CREDS_SET_DB_HOST_CREDS                  = "DBHostCreds";

    /**
     * Name prefixes and names in uppercase with underscores, except StageDBLibrary and
     * StageInstallOsb, which are mixed case.
     */
    public static final String BACKUP_CONFIG_DP_NAME_PREFIX             = "BACKUP_RA_CONFIG";
    public static final String BACKUP_CONFIG_DP_DATABASE_NAME_PREFIX    = "BACKUP_CONFIG_DATABASES";
    public static final String INSTALL_BKP_MODULE_DP_NAME_PREFIX        = "INSTALL_BKP_MODULE";
    public static final String INSTALL_OSB_CLIENT_DP_NAME_PREFIX        = "INSTALL_OSB_CLIENT";
    public static final String STAGE_DB_LIBRARY_DP_NAME                 = "StageDBLibrary";
    public static final String OPC_BACKUP_CONFIG_PROCEDURE_NAME_PREFIX = "OPC_BACKUP_CONFIG";

    public static final String STAGE_INSTALL_OSB = "StageInstallOsb";
    // Objects and Attributes
    public static final String SUGGESTED_BACKUP_KEY                     = "suggestedBackup";
    public static final String CUSTOM_BACKUP_KEY                        = "customBackup";
    public static final String IBACKUP_BACKUP_KEY                         = "liftToCloud";
	/**
	 * Scope values come in two vocabularies whose strings differ: "archivedLog" versus
	 * "archivelog", "recoveryFilesOnDisk" versus "recoverFilesOnDisk", and "pluggableDbs" versus
	 * "pdbs". A value from one set never equals its counterpart in the other, so a comparison must
	 * use the constant from the matching set.
	 */
	public static final String SCOPE_KEY                                = "scope";
	public static final String SCOPE_WHOLE_DATABASE                     = "wholeDB";
	public static final String SCOPE_TABLESPACES                        = "tablespace";
	public static final String SCOPE_DATA_FILES                         = "datafile";
	public static final String SCOPE_ARCHIVED_LOGS                      = "archivedLog";
    public static final String SCOPE_SBRM_ARCHIVED_LOGS                 = "archivelog";
	public static final String SCOPE_ALL_RECOVERY_FILES_ON_DISK         = "recoveryFilesOnDisk";
    public static final String SCOPE_SBRM_ALL_RECOVERY_FILES_ON_DISK = "recoverFilesOnDisk";
	public static final String SCOPE_CONTAINER_DATABASE_ROOT            = "cdbRoot";
	public static final String SCOPE_PLUGGABLE_DATABASES                = "pluggableDbs";
    public static final String SCOPE_SBRM_PLUGGABLE_DATABASES           = "pdbs";
	/**
	 * Keys for list-valued scope details. scope_value carries ":sm" in the schedule spec, the same
	 * suffix as cloud_account, while scope itself is ":s".
	 */
	public static final String TABLESPACES_KEY                          = "tablespaces";
	public static final String DATA_FILES_KEY                           = "data_files";
	public static final String PLUGGABLE_DATABASES_KEY                  = "pluggable_dbs";
	public static final String SCOPE_VALUE_KEY                          = "scope_value";
	/**
	 * backup_type takes "full", "incr0" or "incr1" as defined here. incr_type has its own values
	 * below.
	 */
	public static final String BACKUP_TYPE_KEY                          = "backup_type";
	public static final String BACKUP_TYPE_FULL                         = "full";
    public static final String BACKUP_TYPE_INCR_LEVEL_0                 = "incr0";
    public static final String BACKUP_TYPE_INCR_LEVEL_1                 = "incr1";
    /**
     * As with scopes, "diff"/"cumulative" and "incrementalDifferential"/"incrementalCumulative"
     * are two separate spellings for the same pair of choices. They never compare equal to each
     * other.
     */
    public static final String INCR_TYPE_KEY                            = "incr_type";
    public static final String INCR_TYPE_DIFF                           = "diff";
    public static final String INCR_TYPE_CUMULATIVE                     = "cumulative";
    public static final String SBRM_INCR_DIFF                           = "incrementalDifferential";
    public static final String SBRM_INCR_CUMU                           = "incrementalCumulative";
    /**
     * Five destination strings. "ra" and "zdlra" are distinct values, so matching one does not
     * match the other.
     */
    public static final String DESTINATION_MEDIA_KEY                    = "destination_media";
    public static final String DESTINATION_DISK                         = "disk";
    public static final String DESTINATION_TAPE                         = "tape";
    public static final String DESTINATION_RA                           = "ra";
    public static final String DESTINATION_CLOUD                        = "cloud";
    public static final String DESTINATION_ZDLRA                        = "zdlra";
    /**
     * The value "password" is also held by CLOUD_PASSWORD_ATTR. The encryption mode "both" is its
     * own value and is not a combination of the other two strings.
     */
    public static final String RMAN_ENCRYPTION_KEY                      = "rman_encryption";
    public static final String RMAN_ENCRYPTION_WALLET                   = "wallet";
    public static final String RMAN_ENCRYPTION_PASSWORD                 = "password";
    public static final String RMAN_ENCRYPTION_BOTH                     = "both";
    public static final String RMAN_ENCRYPTION_CRED_KEY                 = "rman_encryption_cred";
    /**
     * Algorithm values are uppercase. A case-sensitive comparison rejects "aes256" against AES256.
     */
    public static final String ENCRYPTION_ALGORITHM_KEY                 = "encryption_algorithm";
    public static final String ENCRYPTION_ALGORITHM_AES128               = "AES128";
    public static final String ENCRYPTION_ALGORITHM_AES192               = "AES192";
    public static final String ENCRYPTION_ALGORITHM_AES256               = "AES256";
    public static final String SKIP_BACKUP_ARCHIVED_LOGS_KEY            = "skip_backup_archived_logs";
    public static final String DELETE_ARCHIVED_LOGS_AFTER_BACKUP_KEY    = "delete_archived_logs_after_backup";
    public static final String DELETE_OBSOLETE_KEY                      = "delete_obsolete";
    /**
     * max_files_per_set, max_corruptions and section_size are the only ":i" entries in either
     * spec. Numeric-sounding HA options such as max_parallel_threads, parallelism and max_failures
     * are declared ":s".
     */
    public static final String MAX_FILES_PER_SET_KEY                    = "max_files_per_set";
    public static final String MAX_CORRUPTIONS_KEY                      = "max_corruptions";
    public static final String SECTION_SIZE_VALUE_KEY                   = "section_size";
    public static final String PROCEDURE_NAME_KEY                       = "procedure_name";
    public static final String STORAGE_CONTAINER_KEY                    = "storage_container";
    public static final String CLASSIC_BACKUP_DP_NAME_PREFIX            = "CLASSIC_BACKUP";
    /**
     * The *_KEY cloud constants use snake_case option names. The *_ATTR constants below hold
     * shorter camelCase names such as "identityDomain". The two groups never share a value except
     * that both sets have a password entry, "cloud_password" versus "password".
     */
    public static final String CLOUD_SERVICE_NAME_KEY                   = "cloud_service_name";
    public static final String CLOUD_ENDPOINT_KEY                       = "cloud_endpoint";
    public static final String CLOUD_IDENTITY_DOMAIN_KEY                = "cloud_identity_domain";
    public static final String CLOUD_USER_NAME_KEY                      = "cloud_user_name";
    public static final String CLOUD_PASSWORD_KEY                       = "cloud_password";
    public static final String CLOUD_CONTAINER_KEY                       = "cloud_container";
    /**
     * Single-character separators, spelled SEPERATOR as the names stand. ";" and ":" are distinct
     * from each other and from PARAM_DELIMITER.
     */
    public static final String SEPERATOR                                = ";";
    public static final String SUB_SEPERATOR                            = ":";
    public static final String CLOUD_ENDPOINT_ATTR                      = "endpoint";
    public static final String CLOUD_IDENTITY_DOMAIN_ATTR               = "identityDomain";
    public static final String CLOUD_USERNAME_ATTR                      = "username";
    public static final String CLOUD_PASSWORD_ATTR                      = "password";
    public static final String CLOUD_CONTAINER_ATTR                     = "container";
    /**
     * These three object-storage keys are ":s" entries in the schedule spec, placed after
     * generate_profile.
     */
    public static final String OSS_CONTAINER_URL                        = "cloud_container_url";
    public static final String OSS_USERNAME                             = "cloud_username";
    public static final String OSS_CRED_NAME                            = "cloud_credential_name";
	public static final String ENCRYPT_USING_TDE 		                = "tde";
    public static final String IGNORE_WARNINGS                          = "ignore_warnings";
	public static final String UPGRADE_VERSION                          = "dbcs_database_version";
	public static final String STAGE_LOCATION                           = "stage_location";
    public static final String NO_CONTAINER_PREFIX                      = "no_container_prefix";
    public static final String IBKUP_COMP_LOC                      = "dbcs_components_location";
    /**
     * The constant name and its value differ: FORCE_BACKUP holds "ignore_errors". It is a "!"
     * entry in the schedule spec beside ignore_warnings.
     */
    public static final String FORCE_BACKUP                             = "ignore_errors";
    public static final String HTTPS_PROXY                              = "https_proxy";
    /**
     * A fixed name and a separate prefix, with the prefix being the longer string. They share no
     * characters at the start.
     */
    public static final String IBACKUP_PROCEDURE                       = "OPCIBackup";
    public static final String IBACKUP_PROCEDURE_PREFIX                = "Backup_LiftToCloud";
    public static final String WALLET_LOCATION                          = "wallet_location";
    public static final String WALLET_PASSWORD                          = "wallet_cred";
    public static final String UPDATE_SNAPSHOT_CTL_FILE                 = "update_snapshot_controlfile_loc";
    public static final String FOLLOW_INPUT_LIST                        = "honor_input_list";
    public static final String FORCE_STANDBY_RECONFIGURATION_WITH_PRIMARY = "force_standby_reconfiguration";
    public static final String FORCE_UPDATE_BACKUP_MODULES                  = "download_backup_module";

    /**
     * Several names here differ from their values. UPDATE_SQLNETORA is "force_update_wallet_loc",
     * STANDARD_WALLET_LOC is "use_recommended_wallet_loc", and FORCE_OVERRIDE_WALLET_LOC_SQLNET is
     * "prevent_force_override_sqlnet". Input is matched on the values, and all are "!" entries in
     * the HA spec.
     */
    public static final String UPDATE_SQLNETORA                         = "force_update_wallet_loc";
    public static final String STANDARD_WALLET_LOC                      = "use_recommended_wallet_loc";
    public static final String FORCE_RESTART_DB                         = "force_restart_db";
    public static final String FORCE_OVERRIDE_WALLET_LOC_SQLNET         = "prevent_force_override_sqlnet";
    public static final String FORCE_SERIAL_EXECUTION                   = "force_serial_execution";

    /**
     * NUM_PARALLEL_DBS holds "max_parallel_threads" and is an ":s" entry in the HA spec, so its
     * value is a string.
     */
    public static final String NUM_PARALLEL_DBS                         = "max_parallel_threads";
    public static final String SKIP_CONFIGURED_DBS                      = "skip_configured_dbs";
    public static final String UPDATE_WALLET_ONLY                       = "update_wallet_only";

    public static final String REDO_SOURCE                              = "redo_source";
    public static final String REDO_SOURCE_TARGETNAME                   = "redo_source_target_name";
    public static final String REDO_SOURCE_TARGETTYPE                   = "redo_source_target_type";
    public static final String REDO_SOURCE_XPTMODE                      = "redo_source_xptmode";

    /**
     * SETUP_CONFIGURATION is the ":s" option "backup_config". The five uppercase values follow it;
     * CUSTOM_WHOLE holds "ALL_DG", CUSTOM_INPUT holds "CUSTOM_DG" and NONDG holds "NO_DG".
     */
    public static final String SETUP_CONFIGURATION                      = "backup_config";
    public static final String GOLD                                     = "GOLD";
    public static final String PLATINUM                                 = "PLATINUM";
    public static final String CUSTOM_WHOLE                             = "ALL_DG";
    public static final String CUSTOM_INPUT                             = "CUSTOM_DG";
    public static final String NONDG                                    = "NO_DG";

    /**
     * The *_CMD constants are the full option names listed with ":s" in the HA spec. The group
     * after them holds shorter attribute names.
     */
    public static final String ALTERNATE_RA_CMD  = "alternate_ra_target_name";
    public static final String ALTERNATE_RA_VPC_USER_CMD  =  "alternate_ra_vpc_username";
    public static final String ALTERNATE_RA_XPTMODE_CMD  = "alternate_ra_xptmode";
    public static final String ALTERNATE_RA_GROUP_CMD  = "alternate_ra_group";
    public static final String ALTERNATE_RA_PRIORITY_CMD ="alternate_ra_priority";
    public static final String ALTERNATE_RA_PREFERRED_CONN_DESC_CMD = "alternate_ra_preferred_conn_desc";

    /**
     * Short attribute names for an alternate RA. ALTERNATE_RA_TARGETNAME equals TARGET_NAME_KEY.
     * ALTERNATE_RA_PREFERRED_CONN_DESC holds "alternate_ra_override_conn_desc", which is not the
     * value of ALTERNATE_RA_PREFERRED_CONN_DESC_CMD, "alternate_ra_preferred_conn_desc".
     */
    public static final String ALTERNATE_RA                             ="alternate_ra";
    public static final String ALTERNATE_RA_TARGETNAME                  = "target_name";
    public static final String ALTERNATE_RA_VPC_USER                    = "vpc_username";
    public static final String ALTERNATE_RA_XPTMODE                     = "xptmode";
    public static final String ALTERNATE_RA_GROUP                       = "group";
    public static final String ALTERNATE_RA_PRIORITY                    = "priority";
    public static final String ALTERNATE_RA_PREFERRED_CONN_DESC         = "alternate_ra_override_conn_desc";

    /**
     * redo_routes, parallelism and max_failures are the last ":s" entries of the HA spec, followed
     * only by update_wallet and update_module as "!" entries.
     */
    public static final String REDO_ROUTES                              = "redo_routes";
    public static final String PARALLELISM                              = "parallelism";
    public static final String MAX_FAILURE                              = "max_failures";
    public static final String SKIP_CONTROLFILE_AUTOBACKUPS             = "skip_controlfile_autobackup";
    public static final String FORCE_DATAGUARD_CONFIG                   = "force_configure_dataguard_databases";
    public static final String SHIP_FROM_STANDBY                        = "ship_redo_from_standby";
    public static final String RA_OVERRIDE_CONN_DESC                    = "ra_override_conn_desc";
    public static final String BACKUP_MODULE_STAGING_DIR = "backup_module_directory";
    public static final String FORCE_CRS_SETENV                         = "force_crs_setenv";
    public static final String SHIP_REDO                = "ship_redo";
    public static final String UPDATE_WALLET                            = "update_wallet";
    public static final String UPDATE_MODULE                            = "update_module";

    public static final String CONFIGURE_PROTECTED_DB_RA_KEY            = "configureBackupToRA";



	/**
	 * The HA option spec is one comma-separated string in which each entry is an option key
	 * followed by a suffix: "!", ":s" or ":sm". For example, the first term expands to
	 * "configureRABackup!," and the last to "update_module!" with no trailing comma. Each
	 * concatenated piece must end in a comma except the last; dropping one would fuse two entries
	 * into a single unreadable token.
	 */
	public static final String CONFIGURE_DB_HA_SETTINGS_OPTION_SPEC =
        CONFIGURE_PROTECTED_DATABASE_KEY + ("!,") +
        CONFIGURE_PROTECTED_DG_KEY + ("!,") +
        CONFIGURE_PROTECTED_NONDG_KEY + ("!,") +
        MAINTAIN_PROTECTED_DATABASE_KEY + ("!,") +
        CONFIGURE_PROTECTED_DB_RA_KEY + ("!,") +
        CONFIGURE_CLOUD_BACKUP_KEY + ("!,") +
        INSTALL_SOFTWARE_ONLY_KEY + ("!,") +
        RA_TARGET_NAME_KEY + ":s," +
        VPC_USER_NAME_KEY + ":s," +
        VPC_USER_NAME_KEY_NEW + ":s," +
        RA_PREFERRED_CONN_DESC + ":s," +
        RA_OVERRIDE_CONN_DESC + ":s," +
        BACKUP_MODULE_STAGING_DIR + ":s," +
        FORCE_CRS_SETENV+ "!," +
        SHIP_REDO + ":s," +
        INPUT_FILE_TARGET_LIST_KEY + ":s," +
        TARGET_NAME_KEY + ":s," +
        TARGET_TYPE_KEY + ":s," +
        MODULE_TYPE_KEY + ":s," +
        DB_CRED_KEY+":s," +
        DB_HOST_CRED_KEY+":s," +
        REALTIME_REDO_KEY +  "!,"   + DO_NOT_ENABLE_REALTIME_REDO + "!," +
                UPDATE_SNAPSHOT_CTL_FILE + "!," + STANDARD_WALLET_LOC + "!," + FOLLOW_INPUT_LIST + "!," +
        FORCE_STANDBY_RECONFIGURATION_WITH_PRIMARY + "!," + FORCE_UPDATE_BACKUP_MODULES + "!," + UPDATE_WALLET_ONLY + "!," + UPDATE_SQLNETORA + "!," +
        CLOUD_CREDENTIAL_KEY + ":sm," +
                FORCE_BACKUP_MODULE_INSTALL + "!," + FORCE_BACKUP_MODULE_INSTALL_NEW + "!," + INSTALL_BACKUP_MODULE_KEY + "!," +
        INSTALL_OSB_CLIENT_KEY + "!," +
                OSB_INSTALL_HOST_CRED_KEY + ":s," +
                OSB_INSTALL_DIRECTORY_KEY + ":s," +
        UPLOAD_OSB_LIBRARY_KEY + "!," + UPLOAD_OSB_DIRECTORY_KEY + ":s," +
        UPLOAD_BACKUP_MODULE_KEY + "!," + UPLOAD_BACKUP_MODULE_LOCATION_KEY + ":s," +
		SCHEDULE_KEY + ":s," +
        STAGING_DIRECTORY + ":s," +
        WALLET_LOCATION + ":s," +
        WALLET_PASSWORD + ":s," +
        FORCE_SERIAL_EXECUTION + "!," + FORCE_RESTART_DB + "!," + FORCE_OVERRIDE_WALLET_LOC_SQLNET + "!," + SKIP_CONFIGURED_DBS + "!," + SKIP_CONTROLFILE_AUTOBACKUPS + "!," +
        FORCE_DATAGUARD_CONFIG + "!," + SHIP_FROM_STANDBY + "!," + NUM_PARALLEL_DBS + ":s," +
        SETUP_CONFIGURATION + ":s," +
        ALTERNATE_RA_CMD + ":s," +
        ALTERNATE_RA_VPC_USER_CMD + ":s," +
        ALTERNATE_RA_PREFERRED_CONN_DESC_CMD + ":s," +
        ALTERNATE_RA_XPTMODE_CMD + ":s," +
        ALTERNATE_RA_GROUP_CMD + ":s," +
        ALTERNATE_RA_PRIORITY_CMD + ":s," +
        REDO_ROUTES + ":s," + PARALLELISM + ":s," + MAX_FAILURE + ":s" + "," + UPDATE_WALLET + "!," + UPDATE_MODULE + "!";

    /**
     * The schedule option spec is built the same way and also uses ":i" for its three integer
     * options. It begins "suggestedBackup!,customBackup!,liftToCloud!," and ends with
     * "stage_location:s", without a trailing comma. schedule, cloud_account, target_list,
     * target_name, target_type, db_cred and db_host_cred appear in both specs.
     */
    public static final String SCHEDULE_DB_BACKUP_OPTION_SPEC =
        SUGGESTED_BACKUP_KEY + "!,"  +
        CUSTOM_BACKUP_KEY + "!,"  +
        IBACKUP_BACKUP_KEY + "!," +
        INPUT_FILE_TARGET_LIST_KEY + ":s,"  +
        TARGET_NAME_KEY + ":s,"  +
        TARGET_TYPE_KEY + ":s,"  +
        DB_CRED_KEY+":s," +
        DB_HOST_CRED_KEY+":s," +
        SCOPE_KEY+":s," +
        BACKUP_TYPE_KEY+":s," +
        INCR_TYPE_KEY+":s," +
        DESTINATION_MEDIA_KEY+":s," +
        RMAN_ENCRYPTION_KEY+":s," +
        RMAN_ENCRYPTION_CRED_KEY + ":s," +
        ENCRYPTION_ALGORITHM_KEY + ":s," +
        STORAGE_CONTAINER_KEY + ":s," +
        CLOUD_CREDENTIAL_KEY + ":sm" + ","  +
        SCOPE_VALUE_KEY + ":sm" + ","  +
        SKIP_BACKUP_ARCHIVED_LOGS_KEY + "!," +
        DELETE_ARCHIVED_LOGS_AFTER_BACKUP_KEY + "!," +
        DELETE_OBSOLETE_KEY + "!," +
        MAX_FILES_PER_SET_KEY + ":i," +
        MAX_CORRUPTIONS_KEY + ":i," +
        SECTION_SIZE_VALUE_KEY + ":i," +
        PROCEDURE_NAME_KEY + ":s," +
		SCHEDULE_KEY + ":s," +
        GENERATE_PROFILE + "!," +
        OSS_CONTAINER_URL + ":s," +
        OSS_USERNAME + ":s," +
        OSS_CRED_NAME + ":s," +
        FORCE_BACKUP + "!," + IGNORE_WARNINGS + "!," +
		UPGRADE_VERSION + ":s," + NO_CONTAINER_PREFIX + "!," + IBKUP_COMP_LOC + ":s," +HTTPS_PROXY + ":s," + STAGE_LOCATION + ":s";

}
