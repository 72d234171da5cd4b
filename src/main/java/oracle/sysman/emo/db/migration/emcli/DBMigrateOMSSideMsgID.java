/*
 * Defines string message identifiers for the database migration command-line path, covering
 * credential, parameter, target, version, OMF, wallet and job-submission outcomes. The value of
 * every constant is exactly its own field name, so a key can be matched either through the Java
 * constant or by its literal text. The class only holds static constants and has no behaviour.
 */
package oracle.sysman.emo.db.migration.emcli;

public class DBMigrateOMSSideMsgID 
{
	/**
	 * Any key added here should keep the same convention of the value equalling the field name,
	 * since the two are otherwise easy to let drift apart.
	 */
	public static final String INVALID_NAMED_HOST_CREDS = "INVALID_NAMED_HOST_CREDS";
	public static final String INVALID_NAMED_DB_CREDS = "INVALID_NAMED_DB_CREDS";
	public static final String PARSING_PARAMS_MESSAGE = "PARSING_PARAMS_MESSAGE";
	public static final String PARAMS_INVALID = "PARAMS_INVALID";
	public static final String INVALID_TARGET_TYPE = "INVALID_TARGET_TYPE";
	public static final String MIGRATION_JOB_SUBMITTED = "MIGRATION_JOB_SUBMITTED";
	public static final String JOB_SUBMISSION_FAILED = "JOB_SUBMISSION_FAILED";
	public static final String MIGRATION_TYPE_INVALID = "MIGRATION_TYPE_INVALID";
	public static final String INVALID_PRECHECK_VALUE = "INVALID_PRECHECK_VALUE";
	public static final String CONN_NOT_FOUND = "CONN_NOT_FOUND";
	public static final String VERSION_FETCH_ERROR = "VERSION_FETCH_ERROR";
	public static final String MANDATORY_PARAMS_MISSING = "MANDATORY_PARAMS_MISSING";
	public static final String INVALID_TARGET = "INVALID_TARGET";
	public static final String INVALID_IGNORE_WARN_VALUE = "INVALID_IGNORE_WARN_VALUE";
	public static final String DB_STATUS_INVALID = "DB_STATUS_INVALID";
	public static final String INCOMPATIBLE_DBS = "INCOMPATIBLE_DBS";
	public static final String INVALID_CREDS = "INVALID_CREDS";
	public static final String INVALID_CREDS_FORMAT = "INVALID_CREDS_FORMAT";
	/**
	 * Unlike most neighbouring keys, this one names a job description rather than a failure or
	 * validation outcome.
	 */
	public static final String MIGRATION_JOB_DESC = "MIGRATION_JOB_DESC";
	public static final String INVALID_USEOMF_VALUE = "INVALID_USEOMF_VALUE";
	public static final String OMF_LOC_NOT_SET = "OMF_LOC_NOT_SET";
	public static final String INVALID_CDB_WALLET_PWD = "INVALID_CDB_WALLET_PWD";
	public static final String ENCRYPTION_PWD_REQ = "ENCRYPTION_PWD_REQ";
	public static final String CDB_WALLET_PWD_REQ = "CDB_WALLET_PWD_REQ";
	public static final String INVALID_OBJECT_EXISTS_ACTION_VALUE = "INVALID_OBJECT_EXISTS_ACTION_VALUE";
	public static final String INVALID_CREATE_AS_CLONE_VALUE = "INVALID_CREATE_AS_CLONE_VALUE";

}
