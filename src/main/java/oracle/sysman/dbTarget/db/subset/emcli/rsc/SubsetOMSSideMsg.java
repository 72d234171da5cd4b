/*
 * Supplies the English message table for the data subset command-line verbs as a
 * ListResourceBundle, mapping each key defined in SubsetOMSSideMsgID to its text. ResourceBundle
 * lookups by key go through getContents, which returns the static contents array. Several entries
 * use their own key as their text, so looking up those keys returns the key string itself.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * A lookup such as getString with a SubsetOMSSideMsgID constant is answered from the rows that
 * getContents returns. A key absent from the table makes ResourceBundle throw
 * MissingResourceException.
 */
public class SubsetOMSSideMsg extends ListResourceBundle {

	// Object[][] represent array of message contents.
	// The first element indicate the message's identifier
	// The second element indicate the message's text contents, which
	// will be used as format in MessageFormat.
	public Object[][] getContents() {
		// Returns the shared static array itself, not a new one.
		return (contents);
	}

	/**
	 * The usage, summary, production-environment and export-success rows carry their own key as
	 * text. The SUBSET_RESPONSE_FAILED text ends with a trailing space, ready for a value to be
	 * concatenated after it.
	 */
	static final

	Object[][] contents =

			{
					// The following sets of constants are used by the Command messages	
					{ SubsetOMSSideMsgID.SUBSET_HELP_GROUP,
							"Data Subset Verbs" },

					// Unknown exceptions 
					{ SubsetOMSSideMsgID.SUBSET_EXCEPTION_THROWN,
							"Internal Error" },

					{ SubsetOMSSideMsgID.SUBSET_RESPONSE_FAILED,
							"Failed : HTTP error code : " },

					{ SubsetOMSSideMsgID.DEFINITION_HEADER,
							"Subset Name" },

					{ SubsetOMSSideMsgID.ADM_HEADER,
							"Adm Name" },

					{ SubsetOMSSideMsgID.TARGET_HEADER,
							"Target Name" },

					{ SubsetOMSSideMsgID.TARGET_TYPE_HEADER,
							"Target Type" },

					{ SubsetOMSSideMsgID.SUBSET_IMPORT_DUMP_USAGE,
							"SUBSET_IMPORT_DUMP_USAGE" },

					{ SubsetOMSSideMsgID.SUBSET_IMPORT_DUMP_SUMMARY,
							"SUBSET_IMPORT_DUMP_SUMMARY" },

					{ SubsetOMSSideMsgID.SUBSET_IMPORT_MODEL_USAGE,
							"SUBSET_IMPORT_MODEL_USAGE" },

					{ SubsetOMSSideMsgID.SUBSET_IMPORT_MODEL_SUMMARY,
							"SUBSET_IMPORT_MODEL_SUMMARY" },

					{ SubsetOMSSideMsgID.SUBSET_EXPORT_DUMP_USAGE,
							"SUBSET_EXPORT_DUMP_USAGE" },

					{ SubsetOMSSideMsgID.SUBSET_EXPORT_DUMP_SUMMARY,
							"SUBSET_EXPORT_DUMP_SUMMARY" },

					{ SubsetOMSSideMsgID.SUBSET_EXPORT_MODEL_USAGE,
							"SUBSET_EXPORT_MODEL_USAGE" },

					{ SubsetOMSSideMsgID.SUBSET_EXPORT_MODEL_SUMMARY,
							"SUBSET_EXPORT_MODEL_SUMMARY" },

					{ SubsetOMSSideMsgID.SUBSET_INPLACE_DELETE_USAGE,
							"SUBSET_INPLACE_DELETE_USAGE" },

					{ SubsetOMSSideMsgID.SUBSET_INPLACE_DELETE_SUMMARY,
							"SUBSET_INPLACE_DELETE_SUMMARY" },

					{ SubsetOMSSideMsgID.SUBSET_PRODUCTION_ENV,
							"SUBSET_PRODUCTION_ENV" },
							
					{ SubsetOMSSideMsgID.SUBSET_EXPORT_MODEL_SUCESSFUL_MSG,
							"SUBSET_EXPORT_MODEL_SUCESSFUL_MSG" },
							
					{ SubsetOMSSideMsgID.DEFINITION_NOT_FOUND,
							"No subset definition found." },
					{ SubsetOMSSideMsgID.REFER_TO_LOGS,
							"Internal Error: Please refer to the log files for details" },
			};

}
