/*
 * Defines the message keys for the relocation verbs as string constants whose values repeat their
 * names, so the same text serves as a row key in PDBRelocateOMSSideMsg and as the literal the
 * validator passes to getString.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

/**
 * OMS Side Messages IDs for PDBRelocate EMCLI verbs
 */
public class PDBRelocateOMSSideMsgID {

	/**
	 * The first two keys belong to submission output rather than to validation.
	 */
	public static final String SUBMIT_DP_CONFIRMATION 		= "SUBMIT_DP_CONFIRMATION";
	public static final String TRACK_DP_EXECUTION 			= "TRACK_DP_EXECUTION";
	public static final String TARGET_NAME_MISSING 			= "TARGET_NAME_MISSING";
	public static final String NO_SUCH_TARGET 				= "NO_SUCH_TARGET";
	public static final String INPUT_FILE_MISSING 			= "INPUT_FILE_MISSING";
	public static final String NO_INPUT_PROP_AVAILABLE 		= "NO_INPUT_PROP_AVAILABLE";

	/**
	 * Reported by validateInputProperties when a required property key is absent from the map.
	 */
	public static final String DEST_PDB_NAME_MISSING 		= "DEST_PDB_NAME_MISSING";
	public static final String DEST_CDB_TARGET_MISSING 		= "DEST_CDB_TARGET_MISSING";
	public static final String DEST_CDB_TYPE_MISSING 		= "DEST_CDB_TYPE_MISSING";

	/**
	 * Reported when the destination name check returns a failing status or, for the last one, when
	 * maximum availability is requested with a different name.
	 */
	public static final String DEST_PDB_NAME_ERROR 			= "DEST_PDB_NAME_ERROR";
	public static final String DEST_PDB_ALREADY_EXISTS 		= "DEST_PDB_ALREADY_EXISTS";
	public static final String DEST_PDB_GDB_NAME_MATCH 		= "DEST_PDB_GDB_NAME_MATCH";
	public static final String PDB_NAMES_DIFF_MAX_AVAIL 	= "PDB_NAMES_DIFF_MAX_AVAIL";

	/**
	 * Changing a value here alone breaks lookups, since the validator passes literal strings
	 * rather than these constants.
	 */
	public static final String PDB_POST_REL_VERSION_ERR 	= "PDB_POST_REL_VERSION_ERR";
	public static final String PDB_POST_REL_STATUS_UP 		= "PDB_POST_REL_STATUS_UP";
	public static final String DATAFILES_LOCATION_IN_ROOH 	= "DATAFILES_LOCATION_IN_ROOH";
	public static final String PDB_POST_REL_TOMBSTONE_PDB_ERR = "PDB_POST_REL_TOMBSTONE_PDB_ERR";
}
