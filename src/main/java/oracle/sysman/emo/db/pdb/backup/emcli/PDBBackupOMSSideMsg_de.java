/*
 * German text for a PDB backup submission: progress messages, a submission failure, one error per
 * mandatory property and a software-library error. ResourceBundle.getBundle picks this class by
 * its _de suffix for any German locale, so de_AT also lands here unless a more specific bundle
 * exists.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupOMSSideMsg_de extends ListResourceBundle
{
  /**
   * Rows are {key, text} pairs; a null key or value makes loading fail with NullPointerException.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "PDB-Backupprozedur wird weitergeleitet..."},
    {"SUBMITTED", "Deployment-Prozedur erfolgreich weitergeleitet"},
    {"INPUT_FILE_NOT_PRESENT", "Eingabedatei mit Eigenschaften ist zur Weiterleitung eines PDB-Backupjobs obligatorisch."},
    {"ERROR_IN_SUBMISSION", "Fehler beim Weiterleiten des PDB-Backupjobs."},
    {"SRC_PDB_TARGET_NAME_NOT_PRESENT", "Eigenschaft \"SRC_PDB_TARGET_NAME\" ist obligatorisch."},
    {"SRC_CDB_TARGET_NAME_NOT_PRESENT", "Eigenschaft \"SRC_CDB_TARGET_NAME\" ist obligatorisch."},
    {"SRC_CDB_TARGET_TYPE_NOT_PRESENT", "Eigenschaft \"SRC_CDB_TARGET_TYPE\" ist obligatorisch."},
    {"BACKUP_LOCATION_NOT_PRESENT", "Eigenschaft \"BACKUP_LOCATION\" ist obligatorisch."},
    {"WORK_DIR_LOCATION_NOT_PRESENT", "Eigenschaft \"WORK_DIR_LOCATION\" ist obligatorisch."},
    {"HOST_NORMAL_NAMED_CRED_NOT_PRESENT", "Eigenschaft \"HOST_NORMAL_NAMED_CRED\" ist obligatorisch."},
    {"SRC_CDB_NAMED_CRED_NOT_PRESENT", "Eigenschaft \"SRC_CDB_NAMED_CRED\" ist obligatorisch."},
    {"TARGET_HOST_LIST_NOT_PRESENT", "Eigenschaft \"TARGET_HOST_LIST\" ist obligatorisch."},
    {"SWLIB_NOT_SET_UP", "Die Software-Library ist nicht eingerichtet. PDB-Vorgänge erfordern, dass die Software-Library konfiguriert ist."}
  };
  
  /**
   * Hands back the shared static array itself, not a copy.
   */
  public Object[][] getContents()
  {
    return contents;     
  }
  
}
