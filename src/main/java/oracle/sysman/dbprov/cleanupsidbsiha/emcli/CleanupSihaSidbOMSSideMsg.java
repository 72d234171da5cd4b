/*
 * English message table for the cleanup verbs, served as a ListResourceBundle; the verbs load it
 * by this class's name and look entries up by the keys in CleanupSihaSidbOMSSideMsgID.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

public class CleanupSihaSidbOMSSideMsg extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Each row pairs a key with its text; a locale-specific bundle found by
	 * ResourceBundle.getBundle under this base name can override rows, and looking up a key that
	 * no bundle holds throws MissingResourceException.
	 */
	static final Object[][] contents = {
			{ CleanupSihaSidbOMSSideMsgID.NAME_LEN_EXCEEDED, "Input file name cannot exceed 255 characters." },
			{ CleanupSihaSidbOMSSideMsgID.UNABLE_TO_PARSE_DATA_FILE, "Unable to parse input data file." },
			{ CleanupSihaSidbOMSSideMsgID.ERROR, "Error: " }, { CleanupSihaSidbOMSSideMsgID.INVALID_DATE, "Invalid Date" },
			{ CleanupSihaSidbOMSSideMsgID.INVALID_GRACE_PERIOD, "Invalid Grace Period" },
			{ CleanupSihaSidbOMSSideMsgID.INVALID_TIMEZONE, "Invalid TimeZone" },
			{ CleanupSihaSidbOMSSideMsgID.INVALID_INTERVAL_PERIOD, "Invalid interval" },
			{ CleanupSihaSidbOMSSideMsgID.DEFAULT_SCH, "Schedule not specified, defaults to immediate" },
			{ CleanupSihaSidbOMSSideMsgID.INVALID_TIME, "Invalid Time" },
			{ CleanupSihaSidbOMSSideMsgID.TARGET_MISSING, "The home target is missing." },
			{ CleanupSihaSidbOMSSideMsgID.LOCATION_MISSING, "The working directory is missing." },
			{ CleanupSihaSidbOMSSideMsgID.PROPERTY_NAME, "Name" }, { CleanupSihaSidbOMSSideMsgID.PROPERTY_REQUIRED, "Required" },
			{ CleanupSihaSidbOMSSideMsgID.PROPERTY_DESCRIPTION, "Description" },

	};
}
