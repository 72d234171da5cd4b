/*
 * Holds shared constants for the masking command-line verbs: integer result codes, command option
 * names, credential and dump-parameter keys, and a few fixed option values. A class implements
 * this interface to use the names unqualified, as ListMaskingDefinitionsVerb does. That verb
 * returns DEFINITION_DOES_NOT_EXIST and TARGET_DOES_NOT_EXIST as result codes and builds its
 * option spec from the target name, target type, ADM name, definition name, string-match and
 * noheader keys. It uses none of the other constants.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

/**
 * Constants declared in an interface are implicitly public, static and final, so implementing
 * classes share these exact values.
 */
public interface MaskingCLIConstants {

	// Custom Error Codes
	public static final int DEFINITION_DOES_NOT_EXIST = 1;

	/**
	 * Returned when a target name was given and the follow-up count of matching licensed database
	 * targets is zero. DEFINITION_DOES_NOT_EXIST is returned instead when the target exists or
	 * when no target name was given.
	 */
	public static final int TARGET_DOES_NOT_EXIST = 2;

	/**
	 * The result codes run from 1 to 16, each a distinct value. New codes must stay distinct and
	 * must avoid 0, which the listing verb returns for success, and 219 and 223, which it returns
	 * for permission and general failures.
	 */
	public static final int INVALID_DB_CREDENTIALS = 3;

	public static final int INVALID_HOST_CREDENTIALS = 4;

	public static final int MASKING_SCRIPT_VALIDATION_FAILED = 5;

	public static final int SCRIPT_NOT_GENERATED = 6;

	public static final int FILE_NOT_FOUND = 7;

	public static final int INVALID_FILE = 8;

	public static final int SPOOL_FILE_FETCH_ERROR = 9;

	public static final int SCRIPT_FETCH_ERROR = 10;

	public static final int SCRIPT_INFO_VALIDATION_ERROR = 11;

	public static final int SAVE_SCRIPT_FAILED = 12;

	public static final int IMPORT_DEFINITION_FAILED = 13;

	public static final int EXPORT_DEFINITION_FAILED = 14;

	public static final int MASKING_JOB_SUBMISSION_FAILED = 15;
	
	public static final int NEW_TBPS_CUST_TBPS_ERR = 16;

	// Masking CLI Verb argument keys
	public static final String TARGET_NAME_KEY = "target_name";

	/**
	 * These values are the option names users type. The listing verb appends ":s" to the name keys
	 * to make them string options, so changing a value renames the command-line option.
	 */
	public static final String ADM_NAME_KEY = "adm_name";

	public static final String TARGET_TYPE_KEY = "target_type";

	public static final String DEFINITION_NAME_KEY = "definition_name";
	
	/**
	 * Used as a flag ("!") by the listing verb. When set, names are compared with = and bound as
	 * given; when absent, both sides are upper-cased and compared with LIKE.
	 */
	public static final String STRING_MATCH_ARG_KEY = "string_match";

	/**
	 * Flag that makes the listing verb hide the table's header row.
	 */
	public static final String NO_HEADER_ARG_KEY = "noheader";
	
	public static final String PARAMETERS_KEY = "parameters";
	
	public static final String PARAMETERS_DUMP_KEY = "parameters_dump";

	public static final String FILE_PATH_KEY = "path";

	public static final String FILE_NAME_KEY = "file";

	public static final String SCRIPT_FILE_LOCATION = "script_file_location";

	public static final String SCRIPT_FILE_NAME = "script_file_name";

	public static final String SEED = "seed";

	public static final String HOST_PREF_CREDS_NAME_KEY = "host_pref_creds_name";

	public static final String HOST_CRED_NAME_KEY = "host_cred_name";

	public static final String DB_PREF_CREDS_NAME_KEY = "db_pref_creds_name";

	public static final String DB_CRED_NAME_KEY = "db_cred_name";

	public static final String ENCRYPTION_KEY = "encryption_key";

	public static final String MASK_STS_KEY = "mask_sts";

	public static final String CAPTURE_FILES_DIR_KEY = "capture_files_dir";
	
	// Options for Tablespaces adding/creating new for Data Pump Export for Data Masking
	public static final String TABLESPACE_NAME = "tablespace_name";
	
	public static final String OBJECTS_TO_MOVE = "objects_to_move";

	/**
	 * These option values are strings, not ints, so callers must compare them with equals.
	 */
	public static final String TABLESPACE_OPT_NEW = "1";
		
	public static final String OBJECTS_TO_MOVE_DEFAULT = "2";
	
	public static final String OBJECTS_TO_MOVE_NEW = "3";


	// New Parameters for dump definition
	public static final String CREATE_NEW_TABLESPACE = "create_new_tablespace";
	
	public static final String GEN_DUMP_FILE = "generate_export";
	
	public static final String GEN_MASK_FILE = "generate_mask";
	
	public static final String SUBMIT_DUMP_JOB = "submit_export";
	
	public static final String SUBMIT_MASK_JOB = "submit_mask";
	
	public static final String FULL_DATABASE_EXPORT = "full_database_export";
		
	// Credentials Keys
	public static final String CREDENTIAL_NAME = "credential_name";

	public static final String DB_USER_NORMAL = "username";

	public static final String DB_PASSWORD_NORMAL = "password";

	public static final String DB_ROLE_NORMAL = "role";

	public static final String DB_USER_SYSDBA = "sysDBAUserName";

	public static final String DB_PASSWORD_SYSDBA = "sysDBAPassword";

	public static final String DB_ROLE_SYSDBA = "sysDBARole";

	public static final String HOST_USERNAME = "HostUsername";

	public static final String HOST_PASSWORD = "HostPassword";

	public static final String DB_CREDS_SYSDBA = "DBCredsSYSDBA";

	public static final String DB_CREDS_NORMAL = "DBCredsNormal";

	public static final String DB_HOST_CREDS = "DBHostCreds";

	//Parameters for dump file
	
	//database credential
	public static final String PARAM_DB_USERNAME = "db_username";
	public static final String PARAM_DB_PASSWORD ="db_password";
	public static final String PARAM_DB_ROLE = "db_role";
	public static final String PARAM_DB_CREDNAME="db_cred_name";
	
	//host credential
	public static final String PARAM_HOST_USERNAME="host_username";
	public static final String PARAM_HOST_PASSWORD="host_password";
	public static final String PARAM_HOST_CREDNAME="host_cred_name";
	public static final String PARAM_PDP="PDP";
	public static final String PARAM_RUNAS="RUNAS";
	public static final String PARAM_PROFILE="PROFILE";
	
	//other parameters
	public static final String PARAM_DUMP_DIR= "dump_directory";
	public static final String PARAM_FILE_NAME = "dump_file_name";
	public static final String PARAM_MAX_SIZE = "dump_max_size";
	public static final String PARAM_NUM_TREAD ="dump_number_thread";
	public static final String PARAM_DUMP_COMP = "dump_compression";
	public static final String PARAM_DUMP_ENC = "dump_encription_enable";
	public static final String PARAM_DUMP_ENC_PWD ="dump_encription_pwd";
	public static final String PARAM_LOG_FILE= "dump_log_file";
	
	
	public static final String PDPTYPE ="PDPTYPE";
	public static final String PDPTYPE_NONE="NONE";
	public static final String PDPTYPE_SUDO="SUDO";
	public static final String PDPTYPE_POWERBROKER="POWERBROKER";
	
	public static final int MAX_LENGTH_PER_MSGKEY = 369;
}
