/*
 * Holds the message keys for the client side of the masking command-line verbs, and each
 * constant's value is the same text as its name. The first group, up to CUST_TBPS_OBJ_MOVE_ERR,
 * covers errors and success notices. The second group, from DEFINITION_HEADER on, covers column
 * headers, a help group, and one summary key and one usage key for each verb. Some values match
 * keys in MaskingOMSSideMsgID, such as DEFINITION_NOT_FOUND, RETRIEVE_DATA_FAILED and
 * EXPORT_SUCCESS, so a lookup with either constant uses the same key string.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

/**
 * Fields in an interface are implicitly public, static and final, so the modifiers written here
 * add nothing, and any implementing class can use the keys by their simple names.
 */
public interface MaskingClientSideMsgID
{
	public static final String INVALID_XML_FILE = "INVALID_XML_FILE";
	public static final String INVALID_SQL_FILE = "INVALID_SQL_FILE";
	public static final String INVALID_PATH = "INVALID_PATH";
	/**
	 * These two keys cover the two ways a path and a file argument can clash: neither is given, or
	 * both are.
	 */
	public static final String BOTH_PATH_FILE_MISSING = "BOTH_PATH_FILE_MISSING";
	public static final String BOTH_PATH_FILE_SPECIFIED = "BOTH_PATH_FILE_SPECIFIED";
	public static final String FILE_READ_ERROR = "FILE_READ_ERROR";
	public static final String DEFINITION_NOT_FOUND = "DEFINITION_NOT_FOUND";
	public static final String RETRIEVE_DATA_FAILED = "RETRIEVE_DATA_FAILED";
	public static final String EXPORT_SUCCESS = "EXPORT_SUCCESS";
	public static final String EXPORT_FAILED = "EXPORT_FAILED";
	public static final String IMPORT_FAILED = "IMPORT_FAILED";
	public static final String SAVE_SCRIPT_SUCCESS = "SAVE_SCRIPT_SUCCESS";
	public static final String SCRIPT_NOT_GENERATED = "SCRIPT_NOT_GENERATED";
	/**
	 * The three BOTH_PARAMS_* keys cover a clash between parameters and credentials: in general,
	 * for host credentials only, and for database credentials only.
	 */
	public static final String BOTH_PARAMS_CREDS_SPECIFIED = "BOTH_PARAMS_CREDS_SPECIFIED";
	public static final String BOTH_PARAMS_HOST_CREDS_SPECIFIED = "BOTH_PARAMS_HOST_CREDS_SPECIFIED";
	public static final String BOTH_PARAMS_DB_CREDS_SPECIFIED = "BOTH_PARAMS_DB_CREDS_SPECIFIED";
    public static final String BOTH_NAME_LOCATION_REQUIRED = "BOTH_NAME_LOCATION_REQUIRED";
    public static final String MISSING_SEED_STRING = "MISSING_SEED_STRING";
    public static final String MISSING_HOST_CREDS = "MISSING_HOST_CREDS";
    public static final String MISSING_DB_CREDS = "MISSING_DB_CREDS";
    public static final String INVALID_PDP_TYPE = "INVALID_PDP_TYPE";
    public static final String INVALID_PDP_PARAMS = "INVALID_PDP_PARAMS";
    public static final String IN_EXPORT_AND_CUSTOM_TBSP_SPECIFIED = "IN_EXPORT_AND_CUSTOM_TBSP_SPECIFIED";
    public static final String NEW_TBPS_CUST_TBPS_ERR = "NEW_TBPS_CUST_TBPS_ERR";
    public static final String CUST_TBPS_OBJ_MOVE_ERR = "CUST_TBPS_OBJ_MOVE_ERR";
    
    /**
     * The keys from here to the end are display and help text rather than error or status keys.
     */
    public static final String DEFINITION_HEADER = "DEFINITION_HEADER";
    public static final String ADM_HEADER = "ADM_HEADER";
    public static final String TARGET_HEADER = "TARGET_HEADER";
    public static final String STATUS_HEADER = "STATUS_HEADER";
    public static final String MASKING_HELP_GROUP = "MASKING_HELP_GROUP";
    /**
     * The summary keys and the usage keys below form seven matching pairs, one for each verb
     * registered in MaskingOMSSideInventory: list, reassociate, generate, save script, import,
     * export and submit job.
     */
    public static final String LIST_DEFINITIONS_SUMMARY = "LIST_DEFINITIONS_SUMMARY";
    public static final String REASSOCIATE_DEFINITION_SUMMARY = "REASSOCIATE_DEFINITION_SUMMARY";
    public static final String GENERATE_DEFINITION_SUMMARY = "GENERATE_DEFINITION_SUMMARY";
    public static final String SAVE_SCRIPT_SUMMARY = "SAVE_SCRIPT_SUMMARY";
    public static final String IMPORT_DEFINITION_SUMMARY = "IMPORT_DEFINITION_SUMMARY";
    public static final String EXPORT_DEFINITION_SUMMARY = "EXPORT_DEFINITION_SUMMARY";
    public static final String SUBMIT_JOB_SUMMARY = "SUBMIT_JOB_SUMMARY";
    public static final String LIST_DEFINITIONS_USAGE = "LIST_DEFINITIONS_USAGE";
    public static final String REASSOCIATE_DEFINITION_USAGE = "REASSOCIATE_DEFINITION_USAGE";
    public static final String GENERATE_DEFINITION_USAGE = "GENERATE_DEFINITION_USAGE";
    public static final String SAVE_SCRIPT_USAGE = "SAVE_SCRIPT_USAGE";
    public static final String IMPORT_DEFINITION_USAGE = "IMPORT_DEFINITION_USAGE";
    public static final String EXPORT_DEFINITION_USAGE = "EXPORT_DEFINITION_USAGE";
    public static final String SUBMIT_JOB_USAGE = "SUBMIT_JOB_USAGE";
    
}
