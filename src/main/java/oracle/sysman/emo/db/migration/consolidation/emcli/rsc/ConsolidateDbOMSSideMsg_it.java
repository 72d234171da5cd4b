/*
 * Italian message texts for the ConsolidateDbOMSSideMsg bundle, loaded by ResourceBundle.getBundle
 * for the it locale and searched by key.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

public class ConsolidateDbOMSSideMsg_it extends ListResourceBundle
{

  /**
   * One row per message: column 0 is the lookup key, column 1 the text, and neither may be null or
   * ListResourceBundle throws on load.
   */
  public static Object[][] contents =
  {
    {"EMPTY_FILE_ERROR","Errore: il contenuto del file non può essere vuoto."},
    {"INVALID_EXEC_MODE", "Errore: la modalità di esecuzione non è valida. "},
    {"MIGRATION_TYPE_EMPTY", "Errore: il tipo di migrazione non può essere vuoto."},
    {"INVALID_MIGRATION_TYPE", "Errore: tipo di migrazione non valido. I valori consentiti sono ONLINE_DATAGUARD/ONLINE_TTS/RMAN_CLONE/OFFLINE_DATAPUMP"},
    {"INTERNAL_ERROR", "Errore interno: per i dettagli, fare riferimento ai file di log."},
    {"SUBMIT_ERR_MSG", "Errore durante la sottomissione del job di migrazione nel cloud"},
    {"INVALID_PAYLOAD_FILE_LOC", "Posizione non valida del file di payload"},
    {"INVALID_PAYLOAD_FILE_READ", "Eccezione durante la lettura del payload di input"},
    {"INVALID_PAYLOAD_FILE_PARSE", "Analisi del comando del verbo cloud_migrate non riuscita"}
  };

  /**
   * Returns the same array on each call.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
