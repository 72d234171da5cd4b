package oracle.sysman.dbprov.datasource.emcli;

/**
 * Redefines the message IDs based on the messages that are internationalized
 * 
 * This pattern is only to redefine the NLS string messages for look up keys to
 * be referred to as constants.
 * 
 * @see DSClientSideInventory
 */
public class DSClientSideMsgID {
	// Keys for the Help Groups
	public static final String DATA_SOURCE_MANAGEMENT_HELP_GROUP = "DATA_SOURCE_MANAGEMENT_HELP_GROUP";

	// Keys for the Verbs and Subjects
	public static final String DATA_SOURCE_MANAGEMENT_SUMMARY = "DATA_SOURCE_MANAGEMENT_SUMMARY";
	/**
	 * Each value must equal its bundle key exactly. The inventory refers to the same keys by
	 * literal strings rather than through these constants.
	 */
	public static final String DATA_SOURCE_MANAGEMENT_USAGE = "DATA_SOURCE_MANAGEMENT_USAGE";
}
