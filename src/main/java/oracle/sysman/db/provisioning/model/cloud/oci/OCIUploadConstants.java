/*
 * Holds the names of job variables that the upload procedures read and set, such as FILES_LIST,
 * UPLOAD_HOST_STAGE_DIR and DIGEST_PERL_FILE_NAME, plus helpers for building curl arguments.
 * Almost every constant's value equals its field name. CURL_OUT_ARGS pairs a curl write-out
 * variable with a display label. constructWriteOutCurlArgs turns an array of these pairs into a
 * single --write-out argument, and OUT_ARGS is the array meant to be passed to it.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

public final class OCIUploadConstants
{
	public static final String	SOURCE_HOST						= "SOURCE_HOST";
	public static final String	UPLOAD_HOST						= "UPLOAD_HOST";
	public static final String	SOURCE_HOST_NAMED_CREDENTIAL	= "SOURCE_HOST_NAMED_CREDENTIAL";
	public static final String	UPLOAD_HOST_NAMED_CREDENTIAL	= "UPLOAD_HOST_NAMED_CREDENTIAL";
	public static final String	SOURCE_HOST_WORK_DIR			= "SOURCE_HOST_WORK_DIR";
	public static final String	UPLOAD_HOST_WORK_DIR			= "UPLOAD_HOST_WORK_DIR";
	public static final String	SKIP_FILE_TRANSFER				= "SKIP_FILE_TRANSFER";
	public static final String	PARALLELISM						= "PARALLELISM";
	public static final String	FILES_LIST						= "FILES_LIST";
	public static final String	VALIDATE_ONLY					= "VALIDATE_ONLY";
	public static final String	BKP_COMP_ENTITY_NAME			= "BKP_COMP_ENTITY_NAME";
	public static final String	BKP_COMP_ENTITY_LOCATION		= "BKP_COMP_ENTITY_LOCATION";
	public static final String	DO_FILE_TRANSFER				= "DO_FILE_TRANSFER";
	public static final String	SOURCE_HOST_STAGE_DIR			= "SOURCE_HOST_STAGE_DIR";
	public static final String	UPLOAD_HOST_STAGE_DIR			= "UPLOAD_HOST_STAGE_DIR";

	public static final String	HTTP_PROXY_HOST					= "HTTP_PROXY_HOST";
	public static final String	HTTP_PROXY_PORT					= "HTTP_PROXY_PORT";

	public static final String	OCI_HOST						= "OCI_HOST";
	public static final String	OCI_NAMESPACE					= "OCI_NAMESPACE";

	public static final String	OCI_BUCKET_NAME					= "OCI_BUCKET_NAME";
	public static final String	OCI_USER_ID						= "OCI_USER_ID";
	public static final String	OCI_TENANCY_ID					= "OCI_TENANCY_ID";
	public static final String	OCI_FINGER_PRINT				= "OCI_FINGER_PRINT";
	public static final String	OCI_PRIVATE_KEY					= "OCI_PRIVATE_KEY";

	public static final String	OCI_GMT_DATE					= "OCI_GMT_DATE";
	public static final String	OCI_KEY_ID						= "OCI_KEY_ID";
	public static final String	OCI_SIGNATURE_HEADERS			= "OCI_SIGNATURE_HEADERS";

	public static final String	OCI_FILES_LIST					= "OCI_FILES_LIST";
	public static final String	SWIFT_OBS_FILES_LIST			= "SWIFT_OBS_FILES_LIST";
	public static final String	OCI_CURL_ARGS_LIST				= "OCI_CURL_ARGS_LIST";
	public static final String	OCI_CURL_ARGS_FILE				= "OCI_CURL_ARGS_FILE";

	public static final String	UNIQUE_WORK_DIR					= "UNIQUE_WORK_DIR";

	/**
	 * Unlike the other constants, this value differs from its field name: it is UPLOAD_HOST_CREDS.
	 */
	public static final String	CLEANUP_UPLOAD_HOST_CRED_USAGE	= "UPLOAD_HOST_CREDS";

	public static final String	DIGEST_PERL_FILE_NAME			= "DIGEST_PERL_FILE_NAME";
	public static final String	DIGEST_OUT_FILE_NAME			= "DIGEST_OUT_FILE_NAME";

	private OCIUploadConstants()
	{
	}

	/**
	 * Each constant holds a curl write-out variable key, read by getKey, and the label printed in
	 * front of its value, read by getDisplayName.
	 */
	public enum CURL_OUT_ARGS
	{
		HTTP_RESP_CODE("http_code", "httpResponse"),
		BYTES_PER_SEC("speed_upload", "estimatedUploadSpeed"),
		TOTAL_SIZE_BYTES("size_upload", "bytes"),
		PING_TIME("time_connect", "pingTime");

		private String	key;
		private String	displayName;

		private CURL_OUT_ARGS(String key, String displayName)
		{
			this.key = key;
			this.displayName = displayName;
		}

		public String getKey()
		{
			return key;
		}

		public String getDisplayName()
		{
			return displayName;
		}
	}

	// Pass this to capture responses from curl in a output file
	public static final CURL_OUT_ARGS[]	OUT_ARGS			= { CURL_OUT_ARGS.HTTP_RESP_CODE };

	/**
	 * These are the default curl options: -v for verbose output, and --tlsv1 to require TLS 1.0 or
	 * later.
	 */
	public static final String			CURL_DEFAULT_ARGS	= "-v --tlsv1";

	/**
	 * Builds one argument string. For OUT_ARGS it yields --write-out
	 * "\n-->httpResponse:%{http_code}\n", where each \n is kept as two characters for curl to
	 * expand. A null array returns an empty string, and an empty array returns --write-out "\n".
	 */
	public static String constructWriteOutCurlArgs(CURL_OUT_ARGS[] outArgs)
	{
		if (outArgs == null)
		{
			return "";
		}

		StringBuilder sb = new StringBuilder("--write-out \"");

		for (CURL_OUT_ARGS outArg : outArgs)
		{
			// Puts each field on its own line of curl output, prefixed by --> and its label.
			sb.append("\\n-->");
			sb.append(outArg.getDisplayName()).append(":");
			sb.append("%{").append(outArg.getKey()).append("}");
		}

		// Ends the output with a newline and closes the quoted argument.
		sb.append("\\n\"");

		return sb.toString();
	}
}
