/*
 * Supplies the English help group title, one-line summary and usage page for the dbimport command.
 * Each text is stored under a DBImportClientSideMsgID key, which the inventory pairs with this
 * class's full name.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.util.ListResourceBundle;

public class DBImportClientSideMsg extends ListResourceBundle {

	 @Override
	 public Object[][] getContents ()
	{
		return contents;
	}
	/**
	 * Each row pairs a key with its text, and the keys must match the ones the inventory's NLSKey
	 * objects ask for.
	 */
	static final Object contents[][] = {
		/*
		 * Help group name, summary and usage text of the dbimport verb
		 */
	    {
		    DBImportClientSideMsgID.DBImport_HELP_GROUP,"Database Import Job Verbs"
	    },
	    {
		    DBImportClientSideMsgID.DBImport_SUMMARY,"-- Import Data to a database"
	    },
	    {
		    DBImportClientSideMsgID.DBImport_USAGE,
		        "emcli dbimport\n" + 
		    	"\t-inputFile=\"File containing properties required for importing data to a database.\"\n" + 
		    	"\tDescription:\n" + 
		    	"\t\tImports data from export dumps to the database target specified.\n" + 
		    	"\tOptions:\n" + 
		    	"\t\t-inputFile\n" + 
		    	"\t\t\tLocation of file containing properties required for importing data to database.\n" +
		    	"\n\t Examples:\n"+
		    	"\t\t emcli dbimport -inputFile=/u01/files/dbimport.props"
		    	
	    },
    };
}
