/*
 * Supplies the English text for the messages that the Data Guard command-line verbs report, as a
 * ListResourceBundle whose keys are the string constants of DGEMCLIOMSSideMsgID. ResourceBundle
 * reads getContents when it first needs this bundle and builds a key-to-text table from it. From
 * then on every text is found only by its key, never by its position in the array. Each text is
 * either a fixed message or a pattern with numbered placeholders such as {0} and {1}, which the
 * code looking it up must fill in order. Adding a message takes a new constant in the ID interface
 * and a matching row here.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * The class name is the bundle's base name, so ResourceBundle.getBundle returns this class when no
 * locale-specific variant matches. A locale variant, such as a class with an _fr suffix, falls
 * back to this bundle for any key it lacks.
 */
public class DGEMCLIOMSSideMsg extends ListResourceBundle{
	/**
	 * This override is all that ListResourceBundle requires. Its getString and getKeys work from
	 * the table built out of what this returns. A key that is in neither that table nor a parent
	 * bundle makes getString throw MissingResourceException.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the shared static array itself rather than a copy. Every row must already be
		// filled in when the bundle first builds its lookup table from it.
		return contents;
	}

	/**
	 * Each inner array is one {key, text} pair, with a DGEMCLIOMSSideMsgID constant as the key and
	 * a String as the text. ListResourceBundle throws a NullPointerException for a null in either
	 * slot when it loads the table. Keys must be unique, since a repeated key leaves only one of
	 * its texts reachable. Texts joined with + are single constants, and texts wrapped in \n\n,
	 * like the warnings, print set off by blank lines. Placeholder order is fixed by the text: for
	 * NO_NAMED_CREDENTIALS_SET, {0} is the credential name and {1} is the user.
	 */
	static final Object[][] contents = new Object[][]
    {	
	    { DGEMCLIOMSSideMsgID.DEFAULT_JOB_DESC,
			"Job submitted via Enterprise Manager Command Line Interface." },
		{ DGEMCLIOMSSideMsgID.NO_CREDENTIALS_SET,
			"Error: Cannot retrieve database or host preferred credentials for target \"{0}\"." },
		{ DGEMCLIOMSSideMsgID.NO_NAMED_CREDENTIALS_SET,
			"Error: Cannot retrieve named credentials \"{0}\" for user \"{1}\"." },
		{ DGEMCLIOMSSideMsgID.INVALID_CRED_TYPE,
			"Error: Invalid credential \"{0}\" for credential type \"{1}\"." },
		{ DGEMCLIOMSSideMsgID.SYNTAX_ERROR_NO_ASM_CREDS,
			"Syntax Error: asm_inst_creds_name not specified for storage_type=ASM_STORAGE." },
		{ DGEMCLIOMSSideMsgID.SYNTAX_ERROR_LISTENER_HOST_REDUNDANT,
			"Syntax Error: parameter gi_listener_host not valid for dest_listener_selection=DEST_DB_HOME." },
        { DGEMCLIOMSSideMsgID.CREATE_STANDBY_DESC,
			"Creates a standby database." },
	    { DGEMCLIOMSSideMsgID.VERIFY_VERB_INVALID_VALUE_PROVIDED,
	    	"Error: Invalid value provided for command option \"{0}\"." },
	    { DGEMCLIOMSSideMsgID.INVALID_FO_CONDS_PROVIDED,
	    	"Error: Invalid value provided for command option \"{0}\". Please enter a comma separated list of numbers between 1-5. For example: 1,5 or 1,2,3,4,5" },
	    { DGEMCLIOMSSideMsgID.REQUIRED_VALUE_NOT_PROVIDED,
	    	"Error: Required value not provided for option \"{0}\"." },
	    { DGEMCLIOMSSideMsgID.VERIFY_VERB_INVALID_OPTIONS_PROVIDED,
	    	"Error: Invalid options provided. If -verify_only option is specified, options to create standby redo log files and\n" +
	    	"reset inconsistent properties are not applicable." },
	    { DGEMCLIOMSSideMsgID.ERROR_SRC_STAGING_AREA_INSIDE_ROOH,
	    	"Error: Invalid value specified for the parameter source_staging_area. " +
	    	"The path specified is inside a read-only Oracle home. Please specify a directory that is not inside the read-only Oracle home." },
	    { DGEMCLIOMSSideMsgID.ERROR_STAGING_AREA_INSIDE_ROOH,
	       	"Error: Invalid value specified for the parameter dest_staging_area. " +
	       	"The path specified is inside a read-only Oracle home. Please specify a directory that is not inside the read-only Oracle home." },
	    { DGEMCLIOMSSideMsgID.ERROR_DATABASE_AREA_INSIDE_ROOH,
		   	"Error: Invalid value specified for the parameter dest_db_database_area. " +
		   	"The path specified is inside a read-only Oracle home. Please specify a directory that is not inside the read-only Oracle home." },
	    { DGEMCLIOMSSideMsgID.ERROR_RECOVERY_AREA_INSIDE_ROOH,
		   	"Error: Invalid value specified for the parameter dest_db_recovery_area. " +
		   	"The path specified is inside a read-only Oracle home. Please specify a directory that is not inside the read-only Oracle home." },
	    
	    { DGEMCLIOMSSideMsgID.DG_EMCLI_ARGS_PARSE_MESSAGE,
		   	"Parsing command line arguments..." },
	    { DGEMCLIOMSSideMsgID.SYNTAX_ERROR_LISTENER_NAME_PORT,
		   	"Syntax Error: dest_listener_name and dest_listener_port must be specified together." },
	    { DGEMCLIOMSSideMsgID.SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT,
		   	"Syntax Error: parameters dest_listener_name and dest_listener_port not valid for dest_listener_selection=GRID_INFRA." },    
		{ DGEMCLIOMSSideMsgID.DUPLICATE_NOT_SUPPORTED_PRE_11G,
			"Usage of Recovery Manager Duplicate option is supported only for database version 11.1.0.0 or higher." },
		{ DGEMCLIOMSSideMsgID.SYNTAX_ERROR_SOURCE_STAGING_AREA,
			"Syntax Error: source_staging_area can be specified only when \"use_duplicate\" is \"No\"." },
		{ DGEMCLIOMSSideMsgID.SYNTAX_ERROR_DEST_STAGING_AREA,
			"Syntax Error: dest_staging_area can be specified only when \"use_duplicate\" is \"No\"." },
        { DGEMCLIOMSSideMsgID.SYNTAX_ERROR_ASM_CRED_REQUIRED,
        	"Syntax Error: {0} option is required because the storage type specified for the far sync instance is ASM." },
		{ DGEMCLIOMSSideMsgID.SYNTAX_ERROR_LISTENER_NAME_PORT_REQUIRED,
        	"Syntax Error: Both -listener_name and -listener_port are required" },
		{ DGEMCLIOMSSideMsgID.SUB_COMMAND_ERROR,
        	"Syntax Error: Specify either \"-start\", \"-stop\", \"-setMaster\", \"-show\" or \"-delete_alt_observer\". Argument \"-delete_alt_observer\" can be provided with \"-start\", \"-stop\", \"-setMaster\"." },
		{ DGEMCLIOMSSideMsgID.OPTION_NOT_REQUIRED,
        	"Syntax Error: The \"{0}\" option must not be specified." },	
	    { DGEMCLIOMSSideMsgID.UNABLE_TO_PARSE_DATA_FILE,
		   	"Error: Unable to parse the input data file." },
	    { DGEMCLIOMSSideMsgID.INVALID_PROP_PROVIDED,
		   	"Error: Invalid value specified for the property \"{0}\". Please specify a valid value." },
	    { DGEMCLIOMSSideMsgID.EXCEPTION_WHILE_FETCHING_CRED,
		   	"Exception occurred while obtaining the observer host credential. Please refer to the Management Server Logs for more information." }, 
        { DGEMCLIOMSSideMsgID.ALT_OBS_NOT_SUPPORTED,
		   	"Alternate observer is not supported from database version 12.2 onwards." },
        { DGEMCLIOMSSideMsgID.EMCLI_CONFIG_OBS_NOT_SUPPORTED,
		   	"emcli dg_configure_observers is supported only from database version 12.2 onwards." },
        { DGEMCLIOMSSideMsgID.ERROR_ALT_OBS_IS_RUNNING,
		   	"\n\nWarning: The Enterprise Manager alternate observer feature is not supported for database version 12.2 and higher. " +
		   	"Instead, the Data Guard broker multiple observer capability should be used. " +
		   	"An alternate observer along with its associated corrective action job \"{0}\" was configured for this Data Guard configuration, " +
		   	"it should be removed using the following EMCLI command: \"emcli dg_configure_observers -delete_alternate_observer\".\n\n" },
        { DGEMCLIOMSSideMsgID.EXCEPTION_FETCH_ORACLE_HOME,
		   	"Exception while obtaining the Oracle home for the primary database {0}. Refer to the Management Server Logs for more information."},
        { DGEMCLIOMSSideMsgID.UNABLE_TO_FETCH_OH,
	       	"Unable to obtain the Oracle home for the primary database {0}." },
        { DGEMCLIOMSSideMsgID.EXCEPTION_FETCHING_OBSERVER,
	       	"Exception while obtaining observer(s) for the primary database {0}."},
        { DGEMCLIOMSSideMsgID.UNABLE_TO_FETCH_OBSERVER,
	       	"Unable to obtain observer(s) for the primary database {0}."},
        { DGEMCLIOMSSideMsgID.ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO,
	    	"Error: Use of -enable_flashback_database | -primary_database_fast_recovery_area " +
	    	"| -standby_fast_recovery_area is not supported for \"disable\" operation." },
        { DGEMCLIOMSSideMsgID.ERROR_VALUE_INSIDE_ROOH,
	    	"Error: Invalid value specified for the parameter \"{0}\". " +
	    	"The path specified is inside a read-only Oracle home. Please specify a path that is not inside the read-only Oracle home." },
        { DGEMCLIOMSSideMsgID.WARN_VALUE_INSIDE_ROOH,
	    	"\n\nWarning: Value specified for the parameter \"{0}\" is inside a read-only Oracle home.\n\n" },
        { DGEMCLIOMSSideMsgID.ERROR_OBS_VALUE_INSIDE_ROOH,
	    	"Error: Invalid value specified for the parameter \"{0}\" for the observer \"{1}\". " +
	       	"The path specified is inside a read-only Oracle home. Please specify a path that is not inside the read-only Oracle home." },
        { DGEMCLIOMSSideMsgID.WARN_OBS_VALUE_INSIDE_ROOH,
	       	"\n\nWarning: Value specified for the parameter \"{0}\" for the observer \"{1}\" is inside a read-only Oracle home.\n\n" },
	    { DGEMCLIOMSSideMsgID.FETCH_ROOH_POJO_FOR_OH_ERROR,
		   "Error occurred while fetching read-only Oracle home details for Oracle home \"{0}\" on host \"{1}\"." +
		   		"Refer to Management Server logs for more information." },
	    { DGEMCLIOMSSideMsgID.FETCH_ROOH_POJO_FOR_DB_ERROR,
		   "Error occurred while fetching read-only Oracle home details for Oracle home associated with the database target \"{0}\":"
		   + "\"{1}\"." +
		   "Refer to Management Server logs for more information." },
	    { DGEMCLIOMSSideMsgID.EMPTY_ORABASE_HOME,
		   "Error occurred while fetching the Oracle base home for the Oracle home \"{0}\" on host \"{1}\". Returned empty or null value for Oracle base home." },
		
    };
}
