/*
 * Holds shared string constants: keys for root and child GUIDs, and a comma separator.
 */
package oracle.sysman.db.provcommon.model;

public class DbProvCommonProcedureConstants
{
	public static final String ROOT_GUID    = "ROOT_GUID";
	public static final String CHILD_GUIDS  = "CHILD_GUIDS";
	public static final String GUID_SEP     = ",";

}
