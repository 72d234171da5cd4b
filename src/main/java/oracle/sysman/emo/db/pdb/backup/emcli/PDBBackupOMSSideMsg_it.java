/*
 * Italian PDB backup messages: progress notices for the submission, a failure notice, one error
 * per mandatory property named in its text, and a software-library setup error. getBundle chooses
 * this class for it or it_CH locales.
 */
package oracle.sysman.emo.db.pdb.backup.emcli;

import java.util.ListResourceBundle;

public class PDBBackupOMSSideMsg_it extends ListResourceBundle
{
  /**
   * Each message is a plain string. Calling getString with a key that is neither listed here nor
   * in a parent bundle throws MissingResourceException.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "Sottomissione della procedura di backup del PDB in corso..."},
    {"SUBMITTED", "Sottomissione della procedura di distribuzione riuscita"},
    {"INPUT_FILE_NOT_PRESENT", "Il file di input con proprietà è obbligatorio per la sottomissione di un job di backup del PDB."},
    {"ERROR_IN_SUBMISSION", "Si è verificato un errore durante la sottomissione del job di backup del PDB."},
    {"SRC_PDB_TARGET_NAME_NOT_PRESENT", "La proprietà 'SRC_PDB_TARGET_NAME' è obbligatoria."},
    {"SRC_CDB_TARGET_NAME_NOT_PRESENT", "La proprietà 'SRC_CDB_TARGET_NAME' è obbligatoria."},
    {"SRC_CDB_TARGET_TYPE_NOT_PRESENT", "La proprietà 'SRC_CDB_TARGET_TYPE' è obbligatoria."},
    {"BACKUP_LOCATION_NOT_PRESENT", "La proprietà 'BACKUP_LOCATION' è obbligatoria."},
    {"WORK_DIR_LOCATION_NOT_PRESENT", "La proprietà 'WORK_DIR_LOCATION' è obbligatoria."},
    {"HOST_NORMAL_NAMED_CRED_NOT_PRESENT", "La proprietà 'HOST_NORMAL_NAMED_CRED' è obbligatoria."},
    {"SRC_CDB_NAMED_CRED_NOT_PRESENT", "La proprietà 'SRC_CDB_NAMED_CRED' è obbligatoria."},
    {"TARGET_HOST_LIST_NOT_PRESENT", "La proprietà 'TARGET_HOST_LIST' è obbligatoria."},
    {"SWLIB_NOT_SET_UP", "La libreria software non è stata impostata. Per le operazioni PDB è necessaria una libreria software configurata."}
  };
  
  /**
   * Overrides the one abstract method ListResourceBundle needs. Lookups go through getString or
   * getObject, not through this array.
   */
  public Object[][] getContents()
  {
    return contents;     
  }
  
}
