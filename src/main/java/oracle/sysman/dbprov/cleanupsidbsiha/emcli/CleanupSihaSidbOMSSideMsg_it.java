/*
 * Holds Italian text for the cleanup command as key/value rows that ResourceBundle.getBundle loads
 * when the locale is it.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

public class CleanupSihaSidbOMSSideMsg_it extends ListResourceBundle
{
    
  /**
   * Keys are case-sensitive and must be spelled exactly as callers request them. A value with a
   * trailing space, like ERROR, keeps that space when text is appended to it.
   */
  static final Object[][] contents = 
  {
    {"NAME_LEN_EXCEEDED", "Il nome del file di input non pu\u00F2 superare 255 caratteri."},
    {"UNABLE_TO_PARSE_DATA_FILE", "Impossibile analizzare il file di dati di input."},
    {"ERROR", "Errore: "},
    {"INVALID_DATE", "Data non valida"},
    {"INVALID_GRACE_PERIOD", "Periodo di proroga non valido"},
    {"INVALID_TIMEZONE", "Fuso orario non valido"},
    {"INVALID_INTERVAL_PERIOD", "Intervallo non valido"},
    {"DEFAULT_SCH", "Pianificazione non specificata. I valori predefiniti comportano l'esecuzione immediata."},
    {"INVALID_TIME", "Tempo non valido"},
    {"TARGET_MISSING", "Destinazione home mancante."},
    {"LOCATION_MISSING", "Directory di lavoro mancante."},
    {"PROPERTY_NAME", "Nome"},                                
    {"PROPERTY_REQUIRED", "Obbligatoria"},                    
    {"PROPERTY_DESCRIPTION", "Descrizione"}
  };

  /**
   * Override method in order to return Messages
   * @return Multidimensional array
   */
  protected Object[][] getContents()
  {
    // Returns the shared array, and the class offers no other content.
    return contents;
  }
}
