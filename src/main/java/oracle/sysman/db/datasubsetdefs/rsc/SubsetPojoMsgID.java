/*
 * String constants naming each key in the SubsetPojoMsg bundle, so callers look up messages by
 * constant and not by a literal typed in place.
 */
package oracle.sysman.db.datasubsetdefs.rsc;

public class SubsetPojoMsgID {
	
	/** Progress markers English */
	public static final String METHOD					= "METHOD";
	/**
	 * Each constant's value is the same as its name, and it must match a key in SubsetPojoMsg's
	 * contents table or the lookup will not find it.
	 */
	public static final String ERROR_INITIALIZING		= "ERROR_INITIALIZING";
	public static final String DATA_SUBSET_DEFINITION	= "DATA_SUBSET_DEFINITION";
	public static final String DSD_SEC_CLASS_DESC_NLSID = "DSD_SEC_CLASS_DESC_NLSID";
	public static final String DSD_OPERATOR = "DSD_OPERATOR";
	public static final String DSD_OPERATOR_DESC = "DSD_OPERATOR_DESC";
	public static final String DB_SUBSET_ADMIN_NLSID = "DB_SUBSET_ADMIN_NLSID";
	public static final String DB_SUBSET_ADMIN_DESC_NLSID = "DB_SUBSET_ADMIN_DESC_NLSID";
	public static final String DSD_DESIGNER = "DSD_DESIGNER";
	public static final String DSD_DESIGNER_DESC = "DSD_DESIGNER_DESC";

}
