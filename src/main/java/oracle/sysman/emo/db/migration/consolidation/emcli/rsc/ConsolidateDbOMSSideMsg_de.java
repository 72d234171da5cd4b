/*
 * German message texts for the ConsolidateDbOMSSideMsg bundle, found by ResourceBundle.getBundle
 * through the _de suffix and looked up by key.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

public class ConsolidateDbOMSSideMsg_de extends ListResourceBundle
{

  /**
   * Key-text pairs; getString for a key absent here falls back to the parent bundle.
   */
  public static Object[][] contents =
  {
   {"EMPTY_FILE_ERROR", "Fehler: Dateiinhalt darf nicht leer sein."},
   {"INVALID_EXEC_MODE", "Fehler: Ungültiger Ausführungsmodus. "},
   {"MIGRATION_TYPE_EMPTY", "Fehler: Migrationstyp darf nicht leer sein."},
   {"INVALID_MIGRATION_TYPE", "Fehler: Ungültiger Migrationstyp. Zulässige Werte sind ONLINE_DATAGUARD/ONLINE_TTS/RMAN_CLONE/OFFLINE_DATAPUMP"},
   {"INTERNAL_ERROR", "Interner Fehler: Details finden Sie in den Logdateien"},
   {"SUBMIT_ERR_MSG", "Fehler beim Weiterleiten des Cloud-Migrationsjobs"},
   {"INVALID_PAYLOAD_FILE_LOC", "Ungültiger Speicherort für die Payload-Datei"},
   {"INVALID_PAYLOAD_FILE_READ", "Ausnahme beim Lesen der Eingabe-Payload"},
   {"INVALID_PAYLOAD_FILE_PARSE", "cloud_migrate-Verbbefehl konnte nicht geparst werden"},

   };

  /**
   * Returns the shared static array itself, which ListResourceBundle reads to build its lookup.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
