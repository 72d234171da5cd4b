/*
 * Declares the string keys for PDB clone and refresh messages. Each key's value matches its
 * constant name and is looked up in PDBCreateCloneOMSSideMsg, which holds one row for each of the
 * 16 keys.
 */
package oracle.sysman.emo.util.pdbrefresh.clone.emcli;

public class PDBCreateCloneOMSSideMsgID
{
  /**
   * If a new key has no row in the bundle, looking it up with ResourceBundle.getString throws
   * MissingResourceException.
   */
  public static final String SUBMITTED = "SUBMITTED";
  public static final String SUBMITTING = "SUBMITTING";
  public static final String INPUT_FILE_NOT_PRESENT = "INPUT_FILE_NOT_PRESENT";
  public static final String CLONE_TYPE_NOT_PRESENT = "CLONE_TYPE_NOT_PRESENT";
  public static final String ERROR_IN_SUBMISSION = "ERROR_IN_SUBMISSION";
  public static final String CLEANUP_AND_INPUTFILE = "CLEANUP_AND_INPUTFILE";
  public static final String SWLIB_NOT_SET_UP = "SWLIB_NOT_SET_UP";
  public static final String DEST_HOST_CRED_NOT_SSH = "DEST_HOST_CRED_NOT_SSH";
  public static final String EMPTY_DEST_CDB_TARGET_NAME = "EMPTY_DEST_CDB_TARGET_NAME";
  public static final String EMPTY_DEST_CDB_TARGET_TYPE = "EMPTY_DEST_CDB_TARGET_TYPE";
  public static final String DEST_PDB_NAME_ERROR = "DEST_PDB_NAME_ERROR";
  public static final String DEST_PDB_ALREADY_EXISTS = "DEST_PDB_ALREADY_EXISTS";
  public static final String DEST_PDB_GDB_NAME_MATCH = "DEST_PDB_GDB_NAME_MATCH";
  public static final String DATAFILES_LOCATION_IN_ROOH = "DATAFILES_LOCATION_IN_ROOH";

  /**
   * The two refresh keys pair with texts in the bundle: one takes a PDB name and an execution
   * GUID, and the other takes no arguments.
   */
  public static final String SUBMITTED_PDB_REFRESH = "SUBMITTED_PDB_REFRESH";
  public static final String REFRESHCLONE_UPGRADE_CHECK = "REFRESHCLONE_UPGRADE_CHECK";
}
