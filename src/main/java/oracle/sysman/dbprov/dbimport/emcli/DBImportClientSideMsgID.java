/*
 * Holds the key strings that tie the dbimport inventory to its bundle entries.
 */
package oracle.sysman.dbprov.dbimport.emcli;

public class DBImportClientSideMsgID {
	
	public static final String DBImport_HELP_GROUP = "DBImport_HELP_GROUP";
    public static final String DBImport_SUMMARY = "DBImport_SUMMARY";
	public static final String DBImport_USAGE = "DBImport_USAGE";
}
