/*
 * Holds the String keys that CAWRClientSideMsg uses to index its texts, and each constant's value
 * equals its own name.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

public class CAWRClientSideMsgID
{

	/**
	 * CAWRClientSideInventory passes string literals such as "HELP_GROUP" rather than these
	 * constants, so a changed value here must be matched by the same change there.
	 */
	public static final String HELP_GROUP = "HELP_GROUP";

	/**
	 * Keys come in SUMMARY and USAGE pairs, one pair per verb, and both members of a pair must
	 * have a row in the bundle table.
	 */
	public static final String ADD_DB_SUMMARY = "ADD_DB_SUMMARY";

	public static final String ADD_DB_USAGE = "ADD_DB_USAGE";

	public static final String REMOVE_DB_SUMMARY = "REMOVE_DB_SUMMARY"; 

	public static final String REMOVE_DB_USAGE = "REMOVE_DB_USAGE";

	public static final String LIST_DBS_USAGE = "LIST_DBS_USAGE"; 

	public static final String LIST_DBS_SUMMARY = "LIST_DBS_SUMMARY";

	public static final String RECONFIG_SUMMARY = "RECONFIG_SUMMARY";

	public static final String RECONFIG_USAGE = "RECONFIG_USAGE";

	public static final String RECONFIG_SRC_SUMMARY = "RECONFIG_SRC_SUMMARY"; 

	public static final String RECONFIG_SRC_USAGE = "RECONFIG_SRC_USAGE";
	
	public static final String SET_AWR_CRED_SUMMARY = "SET_AWR_CRED_SUMMARY";
	
	public static final String SET_AWR_CRED_USAGE = "SET_AWR_CRED_USAGE";
	
	public static final String RUN_AWR_DIAG_USAGE = "RUN_AWR_DIAG_USAGE";
	
	public static final String RUN_AWR_DIAG_SUMMARY = "RUN_AWR_DIAG_SUMMARY";
	
	public static final String RUN_AWR_UPD_PKG_USAGE = "RUN_AWR_UPD_PKG_USAGE";
	
	public static final String RUN_AWR_UPD_PKG_SUMMARY = "RUN_AWR_UPD_PKG_SUMMARY";

}
