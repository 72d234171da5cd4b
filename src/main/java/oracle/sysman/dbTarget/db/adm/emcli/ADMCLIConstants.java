package oracle.sysman.dbTarget.db.adm.emcli;

/**
 * Interface that defines constants used in the ADM EMCLI verbs.
 */

public interface ADMCLIConstants {

	// Specifies the name of the ADM model.
	public static final String MODEL_NAME = "adm_name";

	// Specifies the name of the directory where the xml will be stored
	public static final String DIRECTORY = "directory";

	// Specifies the name of the file that has to be exported
	public static final String FILE_NAME = "file_name";

	// Specifies path on local filesytem where description of the Model resides
	public static final String FILE_PATH = "file";

	// Represents adm name for exporting.
	public static final String ADM = "adm";

	// source db target guid
	public static final String SRC_DB = "src_db";

	// target type name
	public static final String DB_TARGET_TYPE = "db_target_type";

	// credentials for source db
	public static final String DB_CRED = "db_cred";

	// description for a model
	public static final String DESC = "desc";

	// file content of a model
	public static final String FILE_CONTENT = "file_cont";

	//password
	public static final String PASSWORD = "password";

	//target name
	public static final String TARGET_NAME = "target_name";

	//target type
	public static final String TARGET_TYPE = "target_type";

	//Host Named Credential Name.
	public static final String HOST_NAMED_CREDENTIAL = "host_cred_name";

	//Database Named Credential Name.
	public static final String DB_NAMED_CREDENTIAL = "db_cred_name";
	// manage adm
	public static final String EXPORT_FILE_NAME = "export_file_name";

	/**
	 * The constants from here on are option keys for other verbs; each value is the option name
	 * typed on the command line.
	 */
	public static final String IMPORT_TYPE = "import_type";
	public static final String ADM_DIRECTORY_PATH = "adm_directory_object";
	public static final String TABLESPACE_MAP = "tablespace_map";
	public static final String SCHEMA_MAP = "schema_map";
	public static final String LOG_DIR_OBJECT = "log_dir_object";
	/**
	 * LOG_FILE and LOG_FILE_NAME share the value log_file_name, so either name reads the same
	 * option.
	 */
	public static final String LOG_FILE = "log_file_name";
	public static final String OID_TRANSFORM = "oid_transform_flag";
	public static final String MAX_FILE_SIZE = "max_file_size";
	public static final String MAX_NUM_THREADS = "max_num_threads";
	public static final String RULE_PARAMETERS = "rule_parameters";
	public static final String LOG_FILE_NAME = "log_file_name";
	public static final String COMPRESSION_FLAG = "compression_flag";

	public static final String ENCRYPTION_FLAG = "encryption";
	public static final String SEED_FLAG = "seed_flag";

	public static final String SEED_PASSWORD = "seed_password";
	/**
	 * DB_CRED_NAME equals DB_NAMED_CREDENTIAL and HOST_CRED_NAME equals HOST_NAMED_CREDENTIAL;
	 * changing one value without the other makes them read different options.
	 */
	public static final String DB_CRED_NAME = "db_cred_name";
	public static final String DB_PREF_CRED_NAME = "db_pref_creds_name";
	public static final String HOST_CRED_NAME = "host_cred_name";
	public static final String ADM_DIR_OBJECT = "adm_directory";
	public static final String CUSTOM_DIR_PATH = "custom_directory_path";
	public static final String USE_EXTERNAL_DIR = "use_external_directory";
	public static final String EXTERNAL_DIR_OBJECT = "external_directory";
	public static final String ENCRYPTION_PASS = "encryption_password";
	public static final String CONFIRM_ENCRY_PASS = "confirm_encryption_password";
	public static final String GENERATE_LOG = "generate_log";
	public static final String JOB_NAME = "job_name";
	public static final String JOB_DESCRIPTION = "job_description";
	public static final String IS_NOT_PROD_ENV = "is_non_prod_env";
	public static final String STRING_MATCH_ARG_KEY = "string_match";
	public static final String NO_HEADER_ARG_KEY = "noheader";
	// exception code
	public static final int FILE_NOT_FOUND = 1; // file for ADM export not found

	public static final int FILE_READ_ERROR = 2; // file for ADM could not be read

	public static final int INVALID_XML_FILE = 3; // file for ADM validation failed

	/**
	 * Used as the catch-all failure code by all three verbs shown.
	 */
	public static final int ADM_EXCEPTION = 4; // ADM import, export failed

	/**
	 * Returned by export when no licensed model matches the given name; no message is printed in
	 * that case.
	 */
	public static final int INVALID_ADM_NAME = 5; // ADM model name is invalid

	// command
	public static final String COMMAND_IMPORT_ADM_MODEL = "import_adm";
	public static final String COMMAND_EXPORT_ADM_MODEL = "export_adm";
	public static final String COMMAND_LIST_ADM = "lsadm";
	public static final String COMMAND_VERIFY_ADM = "verify_adm";
}
