/*
 * Declares the message keys as String constants, and each key's value is spelled exactly like its
 * own identifier, so the text read from a key matches the name in source. The interface has no
 * methods and no state, and no call order applies. Each field is a compile-time constant, so javac
 * copies its value into every class that reads it: a changed value reaches a user class only when
 * that class is recompiled. These constants can also serve as case labels in a switch on strings.
 */
package oracle.sysman.emo.util.rec.emcli;

/**
 * A "constants" interface holding the OMS side message keys.
 */
public interface RecOMSSideMsgID
{
    /**
     * The first four keys name processing stages rather than errors: parsing arguments, validating
     * parameters, preparing a job and submitting it. To add a key, keep the value equal to the
     * identifier, since every existing entry follows that pattern.
     */
    public static final String PARSING_CMD_LINE_ARGS = "PARSING_CMD_LINE_ARGS";

    public static final String VALIDATING_PARAMS = "VALIDATING_PARAMS";

    public static final String JOB_PREPARATION = "JOB_PREPARATION";

    public static final String JOB_SUBMISSION = "JOB_SUBMISSION";

    /**
     * Keys beginning with SYNTAX_ERROR mark input that fails the command's own checks, as distinct
     * from failures met later, such as ERROR_CLONE_JOB_SUBMISSION.
     */
    public static final String SYNTAX_ERROR_CLONE_TYPE = "SYNTAX_ERROR_CLONE_TYPE";

    public static final String SYNTAX_ERROR_SOURCE_STAGING_AREA = "SYNTAX_ERROR_SOURCE_STAGING_AREA";

    public static final String SYNTAX_ERROR_INVALID_STORAGE_TYPE = "SYNTAX_ERROR_INVALID_STORAGE_TYPE";

    public static final String DEFAULT_JOB_DESC = "DEFAULT_JOB_DESC";

    /**
     * NO_CREDENTIALS_SET and NO_NAMED_CREDENTIALS_SET are two separate keys with different
     * strings, so code that compares keys must not treat them as one.
     */
    public static final String NO_CREDENTIALS_SET = "NO_CREDENTIALS_SET";

    public static final String NO_NAMED_CREDENTIALS_SET = "NO_NAMED_CREDENTIALS_SET";

    public static final String SYNTAX_ERROR_NO_ASM_CREDS = "SYNTAX_ERROR_NO_ASM_CREDS";

    public static final String SYNTAX_ERROR_NO_DATABASE_AREA = "SYNTAX_ERROR_NO_DATABASE_AREA";

    public static final String SYNTAX_ERROR_LISTENER_NAME_PORT = "SYNTAX_ERROR_LISTENER_NAME_PORT";

    public static final String SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT = "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT";

    public static final String ERROR_CLONE_JOB_SUBMISSION = "ERROR_CLONE_JOB_SUBMISSION";

    /**
     * Three related credential keys cover a specific preferred credential, any credential for a
     * target type, and a preferred one for a target type. NO_CREDENTIAL_AVAILABLE further down is
     * a fourth, separate key.
     */
    public static final String NO_SPECIFIC_PREFERRED_CRED_ERROR = "NO_SPECIFIC_PREFERRED_CRED_ERROR";

    public static final String NO_CRED_FOR_TARGET_TYPE_CRED_ERROR = "NO_CRED_FOR_TARGET_TYPE_CRED_ERROR";

    public static final String NO_PREFERRED_CRED_FOR_TARGET_TYPE_CRED_ERROR = "NO_PREFERRED_CRED_FOR_TARGET_TYPE_CRED_ERROR";

    /**
     * Differs from SOFTWARE_LIBRARY_NO_CONFIGURED below only by NOT versus NO. The two strings are
     * unequal, so each one identifies a different key.
     */
    public static final String SOFTWARE_LIBRARY_NOT_CONFIGURED = "SOFTWARE_LIBRARY_NOT_CONFIGURED";
    
    public static final String RC_NOT_CONFIGURED = "RC_NOT_CONFIGURED";
    
    public static final String AM_SBT_FILE_ERR = "AM_SBT_FILE_ERR";

    public static final String NO_CREDENTIAL_AVAILABLE = "NO_CREDENTIAL_AVAILABLE";

    /**
     * TARGET_NAME_NOT_EXIST, TARGET_TYPE_NOT_EXIST and the later TARGET_NOT_EXIST are three
     * unequal strings, and each is its own key.
     */
    public static final String TARGET_NAME_NOT_EXIST = "TARGET_NAME_NOT_EXIST";

    public static final String TARGET_TYPE_NOT_EXIST = "TARGET_TYPE_NOT_EXIST";
    
    public static final String TARGET_TYPE_INVALID_VALUE = "TARGET_TYPE_INVALID_VALUE";

    public static final String TARGET_INVALID = "TARGET_INVALID";

    public static final String UNABLE_TO_PARSE_DATA_FILE = "UNABLE_TO_PARSE_DATA_FILE";

    public static final String UNABLE_TO_SET_PROPERTY_VALUE = "UNABLE_TO_SET_PROPERTY_VALUE";

    public static final String SYNTAX_ERROR_INVALID_TYPE_VALUE = "SYNTAX_ERROR_INVALID_TYPE_VALUE";

    public static final String REALTIME_REDO_INVALID_VALUE = "REALTIME_REDO_INVALID_VALUE";

    public static final String SUB_COMMAND_ERROR = "SUB_COMMAND_ERROR";

    /**
     * Upload and install option keys, including the rule keys for installing only with
     * software-only and for keeping the backup module install apart.
     */
    public static final String OSB_INSTALL_OPTION_REQUIRED = "OSB_INSTALL_OPTION_REQUIRED";

    public static final String OSB_UPLOAD_OPTION_REQUIRED = "OSB_UPLOAD_OPTION_REQUIRED";

    public static final String BACKUP_MODULE_UPLOAD_OPTION_REQUIRED = "BACKUP_MODULE_UPLOAD_OPTION_REQUIRED";

    public static final String OSB_UPLOAD_FILE_NOT_EXIST = "OSB_UPLOAD_FILE_NOT_EXIST";

    public static final String OSB_UPLOAD_FILE_CANNOT_READ = "OSB_UPLOAD_FILE_CANNOT_READ";

    public static final String OSB_UPLOAD_FILE_MISSING_CONTENT = "OSB_UPLOAD_FILE_MISSING_CONTENT";

    public static final String OSB_UPLOAD_NO_NEED_INPUTFILE = "OSB_UPLOAD_NO_NEED_INPUTFILE";

    public static final String INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY = "INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY";

    public static final String OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE = "OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE";

    public static final String VPC_USER_IS_REQUIRED = "VPC_USER_IS_REQUIRED";

    public static final String INVALID_MODULE_TYPE = "INVALID_MODULE_TYPE";

    public static final String MODULE_TYPE_REQUIRED = "MODULE_TYPE_REQUIRED";

    public static final String FAILED_TO_GET_OPC_CRED = "FAILED_TO_GET_OPC_CRED";

    public static final String RA_TARGET_REQUIRED = "RA_TARGET_REQUIRED";

    public static final String FAILED_TO_MAP_DBCS_TARGET = "FAILED_TO_MAP_DBCS_TARGET";

    /**
     * The value is the bare word ERROR, shorter than any other key, so it never equals a more
     * specific key.
     */
    public static final String ERROR = "ERROR";

    /**
     * Schedule keys start here, covering timezone, grace period and interval. The SCH_ group
     * splits into missing parts (repeat, days of week, days of month, days and months) and badly
     * formatted parts.
     */
    public static final String INVALID_TIMEZONE = "INVALID_TIMEZONE";

    public static final String INVALID_GRACE_PERIOD = "INVALID_GRACE_PERIOD";

    public static final String DEFAULT_SCH = "DEFAULT_SCH";

    public static final String INVALID_INTERVAL_PERIOD = "INVALID_INTERVAL_PERIOD";

    public static final String SCH_REPEAT_MISS = "SCH_REPEAT_MISS";

    public static final String SCH_DAYS_WEEK_MISS = "SCH_DAYS_WEEK_MISS";

    public static final String SCH_DAYS_MONTH_MISS = "SCH_DAYS_MONTH_MISS";

    public static final String SCH_DAYS_AND_MONTHS_MISS = "SCH_DAYS_AND_MONTHS_MISS";

    public static final String SCH_FREQ_FORMAT_ERROR = "SCH_FREQ_FORMAT_ERROR";

    public static final String SCH_INTERVAL_FORMAT_ERROR = "SCH_INTERVAL_FORMAT_ERROR";

    public static final String SCH_DAYS_WEEK_FORMAT_ERROR = "SCH_DAYS_WEEK_FORMAT_ERROR";

    public static final String SCH_DAYS_MONTH_FORMAT_ERROR = "SCH_DAYS_MONTH_FORMAT_ERROR";

    public static final String SCH_MONTH_FORMAT_ERROR = "SCH_MONTH_FORMAT_ERROR";

    /**
     * Date and time checks, including STARTTIME_NOT_FUTURE for a start time that is not in the
     * future.
     */
    public static final String INVALID_DATE = "INVALID_DATE";

    public static final String INVALID_TIME = "INVALID_TIME";

    public static final String STARTTIME_NOT_FUTURE = "STARTTIME_NOT_FUTURE";

    /**
     * Keys for checking the backup command: subcommand, scope, backup type and incremental type.
     * INCR_TYPE_NOT_APPLICABLE is its own key, separate from INCR_TYPE_INVALID.
     */
    public static final String SUBCOMMAND_INVALID = "SUBCOMMAND_INVALID";

    public static final String SCOPE_INVALID = "SCOPE_INVALID";

    public static final String BACKUP_TYPE_INVALID = "BACKUP_TYPE_INVALID";

    public static final String INCR_TYPE_INVALID = "INCR_TYPE_INVALID";

    public static final String INCR_TYPE_NOT_APPLICABLE = "INCR_TYPE_NOT_APPLICABLE";

    public static final String DESTINATION_MEDIA_INVALID = "DESTINATION_MEDIA_INVALID";

    /**
     * Scope content keys for tablespaces, data files and pluggable databases, plus keys for a
     * scope value that is invalid or not needed.
     */
    public static final String TABLESPACES_MISSING = "TABLESPACES_MISSING";

    public static final String DATA_FILES_MISSING = "DATA_FILES_MISSING";

    public static final String PLUGGABLE_DBS_MISSING = "PLUGGABLE_DBS_MISSING";

    public static final String SCOPE_VALUE_INVALID = "SCOPE_VALUE_INVALID";

    public static final String SCOPE_VALUE_NOT_NEEDED = "SCOPE_VALUE_NOT_NEEDED";

    /**
     * Encryption keys separate an invalid setting, a missing setting, a missing credential and
     * credential harvesting. IBKP_RMAN_ENCRYPTION_CRED_MISSING is a distinct string from
     * RMAN_ENCRYPTION_CRED_MISSING.
     */
    public static final String RMAN_ENCRYPTION_INVALID = "RMAN_ENCRYPTION_INVALID";

    public static final String RMAN_ENCRYPTION_MISSING = "RMAN_ENCRYPTION_MISSING";

    public static final String RMAN_ENCRYPTION_CRED_MISSING = "RMAN_ENCRYPTION_CRED_MISSING";

    public static final String RMAN_ENCRYPTION_CRED_HARVEST = "RMAN_ENCRYPTION_CRED_HARVEST";
    
    /**
     * OSS keys follow the same harvest and missing pattern as the encryption keys, with separate
     * entries for container and user name.
     */
    public static final String OSS_CRED_HARVEST = "OSS_CRED_HARVEST";
    
    public static final String OSS_CRED_MISSING = "OSS_CRED_MISSING";

    public static final String OSS_CONTAINER_MISSING = "OSS_CONTAINER_MISSING";
    
    public static final String OSS_USERNAME_MISSING= "OSS_USERNAME_MISSING";

    public static final String IBKP_RMAN_ENCRYPTION_CRED_MISSING = "IBKP_RMAN_ENCRYPTION_CRED_MISSING";

    public static final String ENCRYPTION_ALGORITHM_INVALID = "ENCRYPTION_ALGORITHM_INVALID";

    public static final String STORAGE_CONTAINER_ERROR = "STORAGE_CONTAINER_ERROR";

    /**
     * Keys for input set aside or found incomplete when the suggested backup and cloud options are
     * combined.
     */
    public static final String COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO = "COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO";

    public static final String SUGGESTED_BACKUP_NOT_FOR_CLOUD = "SUGGESTED_BACKUP_NOT_FOR_CLOUD";

    public static final String COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED = "COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED";

    public static final String STORAGE_CONTAINER_IGNORED = "STORAGE_CONTAINER_IGNORED";

    public static final String SOFTWARE_LIBRARY_NO_CONFIGURED = "SOFTWARE_LIBRARY_NO_CONFIGURED";

    public static final String TARGET_NOT_EXIST = "TARGET_NOT_EXIST";

    /**
     * Keys for the maintain path: input file and target are not supported, configuration is
     * missing or invalid, and a mandatory parameter is absent.
     */
    public static final String INPUT_FILE_NOT_SUPPORTED_FOR_MAINTAIN = "INPUT_FILE_NOT_SUPPORTED_FOR_MAINTAIN";

    public static final String INPUT_TARGET_NOT_SUPPORTED_FOR_MAINTAIN = "INPUT_TARGET_NOT_SUPPORTED_FOR_MAINTAIN";

    public static final String CONFIGURATION_NOT_SPECIFIED = "CONFIGURATION_NOT_SPECIFIED";

    public static final String INVALID_CONFIGURATION = "INVALID_CONFIGURATION";

    public static final String INVALID_INPUT = "INVALID_INPUT";

    public static final String MANDATORY_PARAM_MAINTAIN_RA = "MANDATORY_PARAM_MAINTAIN_RA";

    /**
     * Last key, for an invalid backup configuration value, separate from INVALID_CONFIGURATION
     * above.
     */
    public static final String BACKUP_CONFIGURATION_INVALID_VALUE = "BACKUP_CONFIGURATION_INVALID_VALUE";
}
