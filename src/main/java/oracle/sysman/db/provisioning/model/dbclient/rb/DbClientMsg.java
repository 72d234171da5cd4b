/*
 * Supplies the English text of the DB client wizard's error messages as a list-based resource
 * bundle. Each key is a DbClientMsgID constant.
 */
package oracle.sysman.db.provisioning.model.dbclient.rb;

import java.util.ListResourceBundle;

public class DbClientMsg extends ListResourceBundle {
	
	/**
	 * Returns the shared static table itself; ListResourceBundle reads its rows to build its key
	 * lookup.
	 */
	protected Object[][] getContents() {
		
		return contents;
	}
	
	/**
	 * Each row is a key and its message text; a key with no row makes getString throw
	 * MissingResourceException.
	 */
	private static Object[][] contents = {
		{DbClientMsgID.DBCLIENT_ERR_INITIALIZATION,"Error during initialization of the wizard."},
		{DbClientMsgID.DBCLIENT_SOFTWARESRC_NOT_SELECTED, "Source Software Component is not selected."},
		{DbClientMsgID.DBCLIENT_REFHOME_NOT_SELECTED, "Reference Oracle Home is not selected."},
		{DbClientMsgID.DBCLIENT_REFWORKDIR_NOT_SELECTED, "Reference working directory is not selected."},
		{DbClientMsgID.DBCLIENT_DESTHOST_NOT_SELECTED, "No hosts selected. Select host(s) to provision the software."},
		{DbClientMsgID.DBCLIENT_DESTHOSTDETAILS_NOT_SELECTED, "Enter Oracle Base, Oracle Home and Working directory location for all hosts."},
		{DbClientMsgID.DBCLIENT_PREFCRED_NOT_SELECTED, "Preferred Credentials not set for the selected host."},
		{DbClientMsgID.DBCLIENT_CRED_NOT_SELECTED, "Credentials not selected for the host."},
	};

}
