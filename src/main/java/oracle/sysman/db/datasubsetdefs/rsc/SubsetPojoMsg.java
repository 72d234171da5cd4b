/*
 * A list resource bundle that maps message keys to English text for data subset job progress and
 * errors, and for the names and descriptions of data subset definition privileges.
 */
package oracle.sysman.db.datasubsetdefs.rsc;

import java.util.ListResourceBundle;

public class SubsetPojoMsg extends ListResourceBundle {
	
	/**
	 * Each row is a key and its text, and the keys match the constants in SubsetPojoMsgID; "{0}"
	 * in the METHOD text is a placeholder to be filled in when the message is formatted.
	 */
	static final Object[][] contents = {
		
		{ "METHOD",					"Processing Job for method: {0}"},
		
		/** Progress markers English */
		{ "ERROR_INITIALIZING",		"Error while initializing job parameters:"},
		
		{ "DATA_SUBSET_DEFINITION",	"Data Subset Definition"},
        { "DSD_SEC_CLASS_DESC_NLSID" ,       "Data Subset Definitions are used for reducing data size in a Test Database setup."},
        { "DSD_OPERATOR"   , "Data Subset Definition Operator"},
        { "DB_SUBSET_ADMIN_NLSID" , "Use Data Subset Definitions in EM"},
        { "DB_SUBSET_ADMIN_DESC_NLSID" , "Ability to Use Data Subset Definitions in EM."},
            
        { "DSD_OPERATOR_DESC" ,"Ability to use a Data Subset Definition"},
        { "DSD_DESIGNER" , "Data Subset Definition Designer"},
        {"DSD_DESIGNER_DESC","Ability to Design a Data Subset Definition"},
	};
	
	/**
	 * The resource bundle lookup calls this and returns the shared static table itself.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
