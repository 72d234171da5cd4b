package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

/**
 * English messages of the OMS side of the PDB backup verb; the locale bundles beside it carry the
 * same keys.
 */
public class PDBBackupOMSSideMsg extends ListResourceBundle
{
  /**
   * The SWLIB_NOT_SET_UP text begins with leading spaces, and those spaces are shown as part of
   * the message.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "Submitting the PDB backup procedure..."},
    {"SUBMITTED", "Deployment procedure submitted successfully"},
    {"INPUT_FILE_NOT_PRESENT", "An input file with properties is required to submit a PDB backup job."},
    {"ERROR_IN_SUBMISSION", "An error occurred while submitting the PDB backup job."},
    {"SRC_PDB_TARGET_NAME_NOT_PRESENT", "The property 'SRC_PDB_TARGET_NAME' is required."},
    {"SRC_CDB_TARGET_NAME_NOT_PRESENT", "The property 'SRC_CDB_TARGET_NAME' is required."},
    {"SRC_CDB_TARGET_TYPE_NOT_PRESENT", "The property 'SRC_CDB_TARGET_TYPE' is required."},
    {"BACKUP_LOCATION_NOT_PRESENT", "The property 'BACKUP_LOCATION' is required."},
    {"WORK_DIR_LOCATION_NOT_PRESENT", "The property 'WORK_DIR_LOCATION' is required."},
    {"HOST_NORMAL_NAMED_CRED_NOT_PRESENT", "The property 'HOST_NORMAL_NAMED_CRED' is required."},
    {"SRC_CDB_NAMED_CRED_NOT_PRESENT", "The property 'SRC_CDB_NAMED_CRED' is required."},
    {"TARGET_HOST_LIST_NOT_PRESENT", "The property 'TARGET_HOST_LIST' is required."},
    {"SWLIB_NOT_SET_UP", "      The Software Library is not set up. PDB operations require the Software Library to be set up."}
  };

  /**
   * Returns the static table, not a copy.
   */
  public Object[][] getContents()
  {
    return contents;
  }

}
