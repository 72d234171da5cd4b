package oracle.sysman.db.provisioning.model.dp.func;

/**
 * This class holds constants related to the custom script execution flow.
 *
 */
public class ExecCustScriptsConstants {

	// Name of the host-target variable
	public static final String HOST_TARGET_NAME 	= "HOST_TARGET_NAME";
	
	// Name of the host-creds variable
	public static final String HOST_CREDS			= "HOST_CREDS";
	
	// Name of the software library custom script URN
	public static final String CUSTOM_SCRIPT_URN	= "CUSTOM_SCRIPT_URN";
	
	// Name of the input file location
	public static final String INPUT_FILE_LOC		= "INPUT_FILE_LOC";
	
	// Name of the work directory
	public static final String WORK_DIR				= "WORK_DIR";
	
	// Name of the temporary work directory
	public static final String TMP_WORK_DIR			= "TMP_WORK_DIR";
	
	// Name of the script type variable
	public static final String SCRIPT_TYPE 			= "SCRIPT_TYPE";
	
	// Location of the custom script
	public static final String CUSTOM_SCRIPT_LOC	= "CUSTOM_SCRIPT_LOC";
	
	// Name of the custom script type variable
	public static final String CUSTOM_SCRIPT_TYPE	= "CUSTOM_SCRIPT_TYPE";
	
	// Host targetlist variable name
	public static final String HOST_TARGETLIST		= "hostTargetList";
	
	// Host Credentials reference usage
	public static final String HOST_CREDS_USAGE		= "host_creds";
	
	// Host credentials set normal
	public static final String HOST_CREDS_SET_NORMAL= "HostCredsNormal";
	
	// Temporary directory prefix
	public static final String TMP_DIR_PREFIX		= "TMP_STAGE_";
	
	// Supported script type (shell)
	public static final String SCRIPT_TYPE_SHELL	= "SHELL";
	
	// Supported script type (perl)
	public static final String SCRIPT_TYPE_PERL		= "PERL";
	
	// Extension of shell script
	public static final String FILE_EXTN_SHELL		= ".sh";
	
	// Extension of perl script
	public static final String FILE_EXTN_PERL		= ".pl";
	
	/**
	 * Private constructor; this class only holds constants.
	 */
	private ExecCustScriptsConstants() {}
}
