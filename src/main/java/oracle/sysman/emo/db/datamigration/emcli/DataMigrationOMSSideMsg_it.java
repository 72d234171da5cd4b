/*
 * Italian text for the data migration submission messages, used by ResourceBundle when the locale
 * is it.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationOMSSideMsg_it extends ListResourceBundle{
  /**
   * SUBMITTED needs two arguments in order, instance name then execution GUID;
   * MANDATORY_PROPERTY_MISSING opens with a space and has no subject, so it reads as a suffix
   * after a property name.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "Sottomissione della procedura di trasferimento dei dati in corso..."},
    {"SUBMITTED", "Sottomissione della procedura di distribuzione del trasferimento dei dati con nome istanza: \"{0}\"ed execution_guid=\"{1}\" riuscita"},
    {"INPUT_FILE_NOT_PRESENT", "Il file di input con proprietà è obbligatorio per la sottomissione di un job di migrazione dei dati."},
    {"ERROR_IN_SUBMISSION", "Si è verificato un errore durante la sottomissione del job di migrazione dei dati."},
    {"MANDATORY_PROPERTY_MISSING", " è una proprietà obbligatoria."},
    {"SWLIB_NOT_SET_UP", "  La libreria software non è stata impostata. Per il trasferimento dati è necessaria una libreria software configurata."},
    {"DEST_HOST_CRED_NOT_SSH", "Se l'host si trova in Oracle Cloud, le credenziali host della destinazione devono essere credenziali chiave SSH."}
  };

  /**
   * Returns the shared static array.
   */
  public Object[][] getContents() {
    return contents;
  }
}
