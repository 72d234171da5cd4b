/*
 * Supplies the English texts for PDB clone and refresh messages as a ListResourceBundle keyed by
 * PDBCreateCloneOMSSideMsgID constants. getContents hands ListResourceBundle the static contents
 * array, which pairs each key with its text. All 16 ID constants appear exactly once as keys,
 * though not in the order they are declared. Lookup uses only the key, so row order has no effect.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

import java.util.ListResourceBundle;

public class PDBCreateCloneOMSSideMsg extends ListResourceBundle
{
  /**
   * Returns the static array directly, so no copy is made on each call.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * SUBMITTED and SUBMITTED_PDB_REFRESH each take two arguments, {0} and {1}, and their literal
   * double quotes are written as escaped quotes. Texts split with + are joined at compile time
   * into one constant string. The SWLIB_NOT_SET_UP text begins with a tab character, which shows
   * up as an indent in the output. DEST_PDB_NAME_ERROR only describes the naming rule; the text
   * itself checks nothing.
   */
  static final Object[][] contents =
  {
    {PDBCreateCloneOMSSideMsgID.SUBMITTING,
     "Submitting clone database procedure..."},
    {PDBCreateCloneOMSSideMsgID.SUBMITTED,
     "Clone PDB deployment procedure has been submitted successfully with the instance name" +
     " : \"{0}\" and execution_guid=\"{1}\""},
    {PDBCreateCloneOMSSideMsgID.INPUT_FILE_NOT_PRESENT,
     "Input file with properties is mandatory submit a clone job."},
    {PDBCreateCloneOMSSideMsgID.CLONE_TYPE_NOT_PRESENT,
     "Property 'CLONE_TYPE' is mandatory."},
    {PDBCreateCloneOMSSideMsgID.ERROR_IN_SUBMISSION,
     "Error occurred while submitting clone database job."},
    {PDBCreateCloneOMSSideMsgID.CLEANUP_AND_INPUTFILE,
     "Only one of -inputFile and -cleanupPDBInstance should be provided." },
    {PDBCreateCloneOMSSideMsgID.SWLIB_NOT_SET_UP,
     "\tThe Software Library is not setup. PDB operations require Software Library to be configured."},
    {PDBCreateCloneOMSSideMsgID.DEST_HOST_CRED_NOT_SSH,
     "Destination Host credentials should be SSH Key Credentials, if the host is on Oracle Cloud."},
    {PDBCreateCloneOMSSideMsgID.EMPTY_DEST_CDB_TARGET_NAME,
     "Destination CDB target name is empty."},
    {PDBCreateCloneOMSSideMsgID.EMPTY_DEST_CDB_TARGET_TYPE,
     "Destination CDB target type is empty."},
    {PDBCreateCloneOMSSideMsgID.DEST_PDB_NAME_ERROR,
     "Pluggable database name must be at least 1 character and at most 30 characters," +
     " should start with an alphabetical character and must include only alphanumeric characters or" +
     " the '_' character."},
    {PDBCreateCloneOMSSideMsgID.DEST_PDB_ALREADY_EXISTS,
     "Specified pluggable database name already exists in destination CDB."},
    {PDBCreateCloneOMSSideMsgID.DEST_PDB_GDB_NAME_MATCH,
     "Pluggable database name cannot be same as the container database name."},
    
    {PDBCreateCloneOMSSideMsgID.DATAFILES_LOCATION_IN_ROOH,
     "The path specified for datafiles location is inside a read-only Oracle home."},

    {PDBCreateCloneOMSSideMsgID.SUBMITTED_PDB_REFRESH,
      "Deployment procedure for refreshing PDB \"{0}\" submitted successfully with execution_guid=\"{1}\"." },
    {PDBCreateCloneOMSSideMsgID.REFRESHCLONE_UPGRADE_CHECK,
      "Destination CDB should be of the same version as source PDB for refreshable clone." }
  };
}
