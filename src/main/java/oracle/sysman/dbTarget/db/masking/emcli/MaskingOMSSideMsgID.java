/*
 * Lists the keys used to look up MaskingOMSSideMsg text, and each value matches its constant's
 * name. The bundle builds its rows from these constants rather than from literal strings, so a key
 * and its message stay linked even if a value is changed here. Each of the 25 constants has
 * exactly one message in that bundle.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

/**
 * Like the client-side key interface, these fields are implicitly public, static and final.
 */
public interface MaskingOMSSideMsgID
{
	public static final String DEFINITION_NOT_FOUND = "DEFINITION_NOT_FOUND";
	public static final String TARGET_NOT_FOUND = "TARGET_NOT_FOUND";
	public static final String NOT_AN_ADM_ASSOCIATED_DB = "NOT_AN_ADM_ASSOCIATED_DB";
	public static final String ERR_FETCHING_CREDENTIALS = "ERR_FETCHING_CREDENTIALS";
	public static final String INVALID_COLUMNS = "INVALID_COLUMNS";
	public static final String INVALID_PARAMETERS = "INVALID_PARAMETERS";
	public static final String INVALID_JOB_PARAMETERS = "INVALID_JOB_PARAMETERS";
	public static final String REASSOCIATION_SUCCESS = "REASSOCIATION_SUCCESS";
	public static final String INVALID_CREDENTIALS = "INVALID_CREDENTIALS";
	public static final String PRINTING_IMPACT_REPORT = "PRINTING_IMPACT_REPORT";
	public static final String RETRIEVE_DATA_FAILED = "RETRIEVE_DATA_FAILED";
	public static final String IMPORT_SUCCESS = "IMPORT_SUCCESS";
	public static final String EXPORT_SUCCESS = "EXPORT_SUCCESS";
	public static final String FILE_READ_ERROR = "FILE_READ_ERROR";
	/**
	 * The lookup uses this value exactly as it is spelled, and the bundle row reaches it through
	 * this constant.
	 */
	public static final String FILE_WRITE_EROR = "FILE_WRITE_EROR";
	public static final String EXPORT_FAILED = "EXPORT_FAILED";
	public static final String IMPORT_FAILED = "IMPORT_FAILED";
	public static final String SCRIPT_NOT_GENERATED = "SCRIPT_NOT_GENERATED";
	public static final String SAVE_SCRIPT_SUCCESS = "SAVE_SCRIPT_SUCCESS";
	/**
	 * This key and the two keys ending in _FMT below lead to messages that need arguments.
	 * IMPROPER_COLUMN_FORMAT_ERR and INVALID_PDP_TYPE_FMT take one argument each.
	 */
	public static final String IMPROPER_COLUMN_FORMAT_ERR = "IMPROPER_COLUMN_FORMAT_ERR";
	/**
	 * The message for this key takes two arguments: {0} is the PDP and {1} is the target.
	 */
	public static final String INVALID_PDP_FMT = "INVALID_PDP_FMT";
	public static final String MALFORMED_PDP_ERR = "MALFORMED_PDP_ERR";
	public static final String PROFILE_SPECIFIED_IN_SUDO = "PROFILE_SPECIFIED_IN_SUDO";
	public static final String INVALID_PDP_TYPE_FMT = "INVALID_PDP_TYPE_FMT";
	public static final String CREDENTIAL_COL_COUNT_ERR = "CREDENTIAL_COL_COUNT_ERR";
	
}
