/*
 * Holds the key strings used to look up DB client messages in the DbClientMsg bundle. Each
 * constant's value is the same as its own name.
 */
package oracle.sysman.db.provisioning.model.dbclient.rb;

/**
 * Every key here needs a matching row in DbClientMsg, or a bundle lookup for it fails.
 */
public class DbClientMsgID {
	
	public static String DBCLIENT_ERR_INITIALIZATION = "DBCLIENT_ERR_INITIALIZATION";
	
	public static String DBCLIENT_SOFTWARESRC_NOT_SELECTED = "DBCLIENT_SOFTWARESRC_NOT_SELECTED";
	
	public static String DBCLIENT_REFHOME_NOT_SELECTED = "DBCLIENT_REFHOME_NOT_SELECTED";
	
	public static String DBCLIENT_REFWORKDIR_NOT_SELECTED = "DBCLIENT_REFWORKDIR_NOT_SELECTED";
	
	public static String DBCLIENT_DESTHOST_NOT_SELECTED = "DBCLIENT_DESTHOST_NOT_SELECTED";
	
	public static String DBCLIENT_DESTHOSTDETAILS_NOT_SELECTED = "DBCLIENT_DESTHOSTDETAILS_NOT_SELECTED";

	public static String DBCLIENT_PREFCRED_NOT_SELECTED = "DBCLIENT_PREFCRED_NOT_SELECTED";
	
	public static String DBCLIENT_CRED_NOT_SELECTED = "DBCLIENT_CRED_NOT_SELECTED";

}
