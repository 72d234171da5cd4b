/*
 * Names message keys of SBRMMsgBundle as String constants so callers pass a constant rather than a
 * literal key. The numeric keys equal a code from SBRMConstants with its prefix, and the symbolic
 * keys are the bundle keys verbatim.
 */
package oracle.sysman.sbrm.impl.common;

public class SBRMMsgBundleID {
	/**
	 * SBRMConstants.SBRM_PREFIX_ALL plus SBRM_PARSING_XML_ERROR_CODE ("1001"); the other
	 * four-digit keys below follow the same rule.
	 */
	public static final String SBRM_PARSING_XML_ERROR = "SBRM-1001";
    public static final String SBRM_IO_EXCEPTION_ERROR = "SBRM-1021";
    public static final String SBRM_SQL_EXCEPTION_ERROR = "SBRM-1022";
    public static final String SBRM_PARSE_EXCEPTION_ERROR = "SBRM-1023";
    public static final String SBRM_TABLESPACE_NOT_FOUND_ERROR = "SBRM-1024";
    public static final String SBRM_CONTROLFILE_HANDLE_NOT_FOUND_ERROR = "SBRM-1025";
    public static final String SBRM_RESET_ORPHAN_INCARNATION_ERROR = "SBRM-1026";
    public static final String SBRM_FAILED_GET_OSB_SCRIPT_ERROR = "SBRM-1027";
    public static final String SBRM_BACKUP_TAG_NOT_EXIST_ERROR = "SBRM-1028";
    public static final String SBRM_READ_WRITE_FILE_ERROR = "SBRM-1003";
    public static final String SBRM_BACKUP_KEEP_FOREVER_SUPPORTED_WITH_RC_ERROR="SBRM-1029";
    public static final String SBRM_MISSING_MMV_PARAMETER_FOR_DBLRA_ERROR = "SBRM-1030"; 
    /**
     * Symbolic keys whose texts take the host name as argument {0}.
     */
    public static final String SBRM_NOT_MONITORED_TARGET_HOST_ERROR = "SBRM_NOT_MONITORED_TARGET_HOST_ERROR";
	public static final String SBRM_MISSING_HOST_CRED_ERROR = "SBRM_MISSING_HOST_CRED_ERROR";
	public static final String SBRM_REMOTE_OS_OPERATION_FAILED = "SBRM_REMOTE_OS_OPERATION_FAILED";
	
	public static final String SBRM_MISSING_MMV_PARAMETER_FOR_CLOUD_ERROR = "SBRM-1031";
    public static final String SBRM_RA_NOT_CONFIGURED_ERROR = "SBRM-1032";
	
	 /**
	  * These three use SBRM_PREFIX with no hyphen; for example "SBRM" plus "005" gives
	  * SBRM_WRITING_SCRIPT_TO_FILE_ERROR.
	  */
	 public static final String SBRM_CALLBACK_ERROR = "SBRM003";
	 public static final String SBRM_WRITING_SCRIPT_TO_FILE_ERROR = "SBRM005";
	 public static final String SBMR_TEST_CONFIGURATION_ERROR = "SBRM006";
	 public static final String SBRM_INSTANTIATING_PROVIDER_ERROR = "SBRM_INSTANTIATING_PROVIDER_ERROR";
	 public static final String SBRM_GENERATING_SCRIPT_ERROR = "SBRM";
	 /**
	  * Keys for the service's display name and description texts rather than for errors.
	  */
	 public static final String SBRM_SERVICE_DISPLAY_NAME = "SBRMService_DisplayName";
	 public static final String SBRM_SERVICE_DESCRIPTION = "SBRMService_Description";
	 public static final String SBRM_OPC_NOT_CONFIGURED = "SBRM_OPC_NOT_CONFIGURED";
	 public static final String SBRM_RA_NOT_CONFIGURED = "SBRM_RA_NOT_CONFIGURED";
	 public static final String SBRM_EXECUTING_SCRIPT_ERROR = "SBRM-1002";
}
