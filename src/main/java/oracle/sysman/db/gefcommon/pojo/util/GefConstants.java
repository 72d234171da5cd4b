/*
 * Shared names and codes for the GEF packages. GefAnalyticsInfo compares ANALYTIC_TYPE_EXTRACT,
 * OTHER_EXTRACTOR and CUSTOM_RUNTIME_PARAMETERS with a property's category, and EXTRACTOR_NAME,
 * EXTRACT_EXECUTABLE, EXTRACT_FREQUENCY and EXTRACT_FREQ_UOM with its name, using exact,
 * case-sensitive equals. The String, int and boolean fields are compile-time constants copied into
 * the classes that use them, so changing a value needs those classes rebuilt.
 */
package oracle.sysman.db.gefcommon.pojo.util;

public class GefConstants {
	//properties constants
	public static final String GEF_PROP_CAT = "gef_global";
	public static final String GEF_ANALYTICS_SHORT_NAME = "gef";
	public static final String ENABLE_ONDEMAND_TRANSFER = "enable_ondemand_transfer";
	public static final String EM_INFO = "em_info";
	public static final String ANALYTIC_TYPE_EXTRACT = "analytic_type_extract";
	public static final String EXTRACTOR_NAME = "extractor_name";
	public static final String EXTRACTOR_JAR = "extractor_jar";
	public static final String EXTRACT_SCRIPT = "extract_script";
	public static final String EXTRACT_EXECUTABLE = "extract_executable";
	public static final String OTHER_EXTRACTOR = "other_extractor";
	public static final String OTHER_EXTRACTOR_NAME = "other_extractor_name";
	public static final String EXTRACT_FREQUENCY = "extract_frequency";
	public static final String EXTRACT_FREQ_UOM = "extract_freq_uom";
	public static final String CUSTOM_RUNTIME_PARAMETERS = "custom_runtime_parameters";
	
	//status constants
	public static final int SUCCESS = 0;
	/**
	 * With SUCCESS above, status codes run 0 through 18 without gaps, plus UNRECOVERABLE_ERROR at
	 * 99 and BRIDGE_ERROR at 31 further down; a new code must avoid all of these to stay distinct.
	 */
	public static final int STARTED = 1;
	public static final int RUNNING = 2;
	public static final int READY = 3;
	public static final int COMPLETE  = 4;
	public static final int FAILED = 5;
	public static final int UNKNOWN = 6;
	public static final int ACTIVE = 7;
	public static final int INACTIVE = 8;
	public static final int ERROR = 9;
	public static final int PENDING = 10;
	/**
	 * Listed between 10 and 11 but valued 99, so numeric order differs from declaration order.
	 */
	public static final int UNRECOVERABLE_ERROR = 99;
	public static final int EXTRACT_ERROR = 11;
	public static final int EXTRACT_PAUSED = 12;
	public static final int TRANSFER_ERROR = 13;
	public static final int TRANSFER_PAUSED = 14;
	public static final int LOAD_ERROR = 15;
	public static final int LOAD_PAUSED = 16;
	public static final int ETL_PAUSED = 17;
	public static final int SOFT_DELETE = 18;
	
	//boolean constants
	public static final boolean TRUE = true;
	public static final boolean FALSE = false;
	
	//action constants
	public static final String ADD = "ADD";
	public static final String DELETE = "DELETE";
	public static final String EDIT = "EDIT";
	public static final String VIRTUAL_SOURCE = "virtual_source";
	public static final String NOT_APPLICABLE = "not_applicable";
	/**
	 * A String holding -1, not an int.
	 */
	public static final String ID = "-1";
	
	//bridge constants
	public static final String CRED_PROP_NAME = "oci_bridge";
	public static final String CRED_PROP_TYPE = "gef_credential";
	/**
	 * Mixed-case key names; Java string equality treats FingerPrint and Fingerprint as different.
	 */
	public static final String FINGERPRINT = "FingerPrint";
	public static final String TENANCY_OCID = "TenancyOCID";
	public static final String USER_OCID = "UserOCID";
	public static final String PRIVATE_KEY = "PrivateKey";
	public static final String REG_JOB_NAME = "GEF_ANALYTICS_REGISTRATION";
	public static final String REG_JOB_DESC = "Gef Analytics Registration";
	public static final String REG_JOB_TYPE = "dbGefAnalyticsRegistration";
	/**
	 * Boxed Integer rather than int, so unlike the codes above these are not compile-time
	 * constants and are read at run time from this class.
	 */
	public static final Integer EXTRACT_RETRY_COUNT = 3;
	public static final Integer TRANSFER_RETRY_COUNT = 3;


	//cloud constants
	public static final String ORACLE_CLOUD_INFRASTRUCTURE = "oracle_cloud_infrastructure";
	
	//UI-specific status message constants
	public static final String EXTRACT_ERROR_UI = "Extract Error";
	/**
	 * Display text kept as separate strings, not derived from the int codes of the same names.
	 */
	public static final String EXTRACT_PAUSED_UI = "Extract Paused";
	public static final String TRANSFER_ERROR_UI = "Transfer Error";
	public static final String TRANSFER_PAUSED_UI = "Transfer Paused";
	public static final String ETL_PAUSED_UI = "ETL Paused";
	public static final String ERROR_UI = "Error";
	public static final String SUCCESS_UI = "Success";
	public static final String UNRECOVERABLE_ERROR_UI = "Unrecoverable Error";
	
	//constants for defining general object types
	public static final String COMPOSITE_TARGET_TYPE = "composite";

	//general category
	public static final String GLOBAL_CATEGORY = "global";

	//bridge credential property
	public static final String PROP_OCI_BRIDGE = "oci_bridge";
	/**
	 * PROP_OCI_BRIDGE and GEF_PROP_TYPE repeat the values of CRED_PROP_NAME and CRED_PROP_TYPE;
	 * changing one pair alone makes them diverge.
	 */
	public static final String GEF_PROP_TYPE = "gef_credential";
	
	//extract/transfer scheduler steps
	public static final String MODULE_EXTRACT = "EXTRACT";
	public static final String MODULE_TRANSFER = "TRANSFER";
	public static final String METHOD = "method";
	public static final String HTTP_GET = "GET";
	public static final String ENDPOINT = "endpoint";
	public static final String REST_UI_SUCCESS = "Ok";
	public static final String HOST_TARGET_TYPE = "host";
	/**
	 * An int code outside the 0 to 18 range of the status block and different from 99.
	 */
	public static final int BRIDGE_ERROR = 31;
	
	
	
}
