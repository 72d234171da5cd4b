/*
 * Supplies the English messages for the relocation verbs as a list bundle keyed by the
 * PDBRelocateOMSSideMsgID constants, whose values equal the literal keys the validator passes to
 * getString. Messages with {0} or {1} are MessageFormat patterns; the validator fills
 * NO_SUCH_TARGET with the target name, and the submit confirmation takes a procedure name followed
 * by an execution GUID.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import java.util.ListResourceBundle;

/**
 * OMS Side Messages for PDBRelocate EMCLI verbs
 */
public class PDBRelocateOMSSideMsg extends ListResourceBundle {

	/**
	 * Returns the shared static array itself, which the bundle reads to build its key lookup.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row pairs a key with its text, and a key with no row makes getString throw
	 * MissingResourceException unless a parent bundle has it; DEST_PDB_NAME_ERROR is read with
	 * plain getString, so its quotes around _ print as written, whereas MessageFormat would treat
	 * them as quoting and drop them.
	 */
	static final Object[][] contents = {
		{PDBRelocateOMSSideMsgID.SUBMIT_DP_CONFIRMATION, 			"Deployment procedure \"{0}\" submitted successfully with execution_guid=\"{1}\"."},
		{PDBRelocateOMSSideMsgID.TRACK_DP_EXECUTION,				"You can track the status of this procedure using the following command:"},

		{PDBRelocateOMSSideMsgID.TARGET_NAME_MISSING,				"Syntax Error: -pdb_target_name mandatory."},
		{PDBRelocateOMSSideMsgID.NO_SUCH_TARGET,					"Error: Invalid -pdb_target_name. \"{0}\" is not a valid pluggable database target."},
		{PDBRelocateOMSSideMsgID.INPUT_FILE_MISSING,				"Syntax Error: -input_file mandatory."},
		{PDBRelocateOMSSideMsgID.NO_INPUT_PROP_AVAILABLE,			"No input properties available for verb submission."},
		{PDBRelocateOMSSideMsgID.DEST_PDB_NAME_MISSING,				"Property \"DEST_PDB_NAME\" mandatory."},
		{PDBRelocateOMSSideMsgID.DEST_CDB_TARGET_MISSING,			"Property \"DEST_CDB_TARGET_NAME\" mandatory."},
		{PDBRelocateOMSSideMsgID.DEST_CDB_TYPE_MISSING,				"Property \"DEST_CDB_TARGET_TYPE\" mandatory."},
		{PDBRelocateOMSSideMsgID.DEST_PDB_NAME_ERROR,				"Pluggable database name must be at least 1 character and at most 30 characters, should start with an alphabetical character and must include only alphanumeric characters or the '_' character."},
		{PDBRelocateOMSSideMsgID.DEST_PDB_ALREADY_EXISTS,			"Specified pluggable database name already exists in destination CDB."},
		{PDBRelocateOMSSideMsgID.DEST_PDB_GDB_NAME_MATCH,			"Pluggable database name cannot be same as the container database name."},
		{PDBRelocateOMSSideMsgID.PDB_NAMES_DIFF_MAX_AVAIL,			"Destination pluggable database name should be same as source for maximum availability relocation mode."},
		{PDBRelocateOMSSideMsgID.PDB_POST_REL_VERSION_ERR,			"Post relocation action is not applicable for database versions older than 12.2.0.1.0."},
		{PDBRelocateOMSSideMsgID.DATAFILES_LOCATION_IN_ROOH,		"The path specified for datafiles location is inside a read-only Oracle home."},
		{PDBRelocateOMSSideMsgID.PDB_POST_REL_STATUS_UP,			"Post relocation action is only applicable on tombstone pluggable database which is a result of maximum availability relocation."},
		{PDBRelocateOMSSideMsgID.PDB_POST_REL_TOMBSTONE_PDB_ERR,	"Specified target is not a tombstone pluggable database. Post relocation action is only applicable on tombstone pluggable database which is a result of maximum availability relocation."}
    };
}
