/*
 * Supplies the English text for the database profile command-line messages as a list resource
 * bundle, which callers load by this class name and a locale. Each row pairs a key from
 * DbProfileOMSSideMsgID with its text. Texts with ''{0}'' are MessageFormat patterns, in which the
 * doubled quotes become single literal quotes around the argument; a text read only through
 * getString keeps the doubled quotes as written.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
 * Database Profile OMS side messages.
 */
public class DbProfileOMSSideMsg extends ListResourceBundle 
{
	/**
	 * Gets the string contents.
	 * 
	 * @return the string contents.
	 */
	protected Object[][] getContents() {
		// Returns the shared static array itself; ListResourceBundle builds its key lookup from
		// these rows.
		return contents;
	}
	
    /**
     * Rows are {key, text} pairs. The ERROR text ends in a space because the schedule parser
     * prints it with print and then writes the specific message on the same line.
     */
    static final Object[][] contents = {
    	
        {"PROFILE_NAME_LEN_EXCEEDED",            "Profile name cannot exceed 255 characters."},
        {"PROFILE_DATA_INVALID",                 "You must specify a valid profile data."},
        {"UNABLE_TO_SET_PROPERTY_VALUE",         "Unable to set the value for the property ''{0}''."},
        {"VARIABLE_DOES_NOT_EXIST",              "The variable ''{0}'' does not exist."},
        {"LIST_VALUE_INVALID_FORMAT",            "The list variable ''{0}'' is not in valid format. Format: <Variable Name>.<Index>"},
        {"LIST_INDEX_INVALID_FORMAT",            "The list variable ''{0}''  does not have a valid index. Index should be be a numeric value[0-9]."},
        {"INVALID_DATA_TYPE_SPECIFIED",          "Invalid data type specified for variable ''{0}''. Possible values are EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT."},
        {"INVALID_DATA_MODE_SPECIFIED",          "Invalid data mode specified for variable. Possible values are EXPORT, DBCA_TEMPLATE, RMAN, STORAGE_SNAPSHOT."},
        {"MISSING_PROFILE_COMPONENT_LOCATION",   "The profile component location is missing.\nA valid software library location should be provided."},
        {"INVALID_PROFILE_COMPONENT_LOCATION",   "The provided software library location ''{0}'' does not point to a database profile.\nA valid software library location should be provided."},
        {"UNABLE_TO_DELETE_PROFILE",   			 "The provided software library location ''{0}'' points to a profile that can not be deleted at this instant.\nThe reason could be that it has Snap Clone data content and there are databases created from the snapshot inside it."},
        {"NO_PROFILES_FOUND",                    "No database profiles found in the software library"},
        {"PROFILE_NAME_MISSING",                 "You must specify a valid profile name."},
        {"PROFILE_LOCATION_MISSING",             "You must specify a valid profile location."},
        {"UNABLE_TO_PARSE_DATA_FILE",            "Unable to parse input data file."},
        {"DEFAULT_SCH",							 "Schedule not specified, defaults to immediate"},
        {"ERROR",								 "Error: "},
        {"INVALID_TIMEZONE",                     "Invalid TimeZone"},
        {"INVALID_DATE",                         "Invalid Date"},
        {"INVALID_GRACE_PERIOD",                 "Invalid Grace Period"},
        {"INVALID_TIME",                         "Invalid Time"},
        {"PROPERTY_NAME",						 "Name"},
        {"PROPERTY_REQUIRED",					 "Required"},
        {"PROPERTY_DESCRIPTION",				 "Description"},
        {"SWLIB_NOT_SETUP",					 	 "Encountered an error while fetching database profiles. Configure software library if is not yet configured and try again. Check OMS log files for more details."},
        {"INVALID_INTERVAL_PERIOD",				 "Invalid interval"},
        {"INVALID_PURGE_POLICY_TYPE",				 "Invalid purge policy type"},
        {"INVALID_PURGE_POLICY_VALUE",				 "Invalid purge policy value"},
        {"INVALID_PURGE_POLICY_EDIT",				 "Execution cycle of Create profile already completed.Purge policy cannot be modified."},

    };
}
