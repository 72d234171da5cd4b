/*
 * Gives German text for the cleanup command messages. getBundle selects this class for a de
 * locale, and ListResourceBundle reads the pairs from getContents on first lookup and caches them.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

public class CleanupSihaSidbOMSSideMsg_de extends ListResourceBundle
{
  /**
   * A key spelled differently from the one a caller asks for is never found, and that lookup drops
   * to the parent bundle instead. A repeated key would keep only its last row.
   */
  static final Object[][] contents = 
  {
    {"NAME_LEN_EXCEEDED", "Der Name der Eingabedatei darf nicht l\u00e4nger als 255 Zeichen sein."},
    {"UNABLE_TO_PARSE_DATA_FILE", "Eingabedatendatei kann nicht geparst werden."},
    {"ERROR", "Fehler: "},
    {"INVALID_DATE", "Ung\u00fcltiges Datum"},
    {"INVALID_GRACE_PERIOD", "Ung\u00fcltige Verl\u00e4ngerungsfrist"},
    {"INVALID_TIMEZONE", "Ung\u00fcltige Zeitzone"},
    {"INVALID_INTERVAL_PERIOD", "Ung\u00fcltiges Intervall"},
    {"DEFAULT_SCH", "Ausf\u00fchrungsplan nicht angegeben, standardm\u00e4\u00dfig wird \"Sofort\" verwendet"},
    {"INVALID_TIME", "Ung\u00fcltige Zeit"},
    {"TARGET_MISSING", "Das Home-Ziel fehlt"},
    {"LOCATION_MISSING", "Das Arbeitsverzeichnis fehlt."},
    {"PROPERTY_NAME", "Name"},
    {"PROPERTY_REQUIRED", "Erforderlich"},
    {"PROPERTY_DESCRIPTION", "Beschreibung"}
  };
  /**
   * Override method in order to return Messages
   * @return Multidimensional array
   */
  protected Object[][] getContents()
  {
    // Returns the static array itself, not a copy.
    return contents;
  }
}
