/*
 * Holds the German translations of the database creation and validation messages.
 * ResourceBundle.getBundle selects this class by its _de suffix for German locales, and lookups
 * that miss here continue in the unsuffixed English bundle of the same base name.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

public class DbcxValidationResourceBundle_de extends ListResourceBundle
{
  /**
   * Hands back the static table that ListResourceBundle turns into its lookup map when a key is
   * first requested.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every key matches one in the English bundle; a key spelled differently here would not override
   * the English text but add an entry nobody asks for. The umlauts need the source compiled with
   * an encoding that matches the file, or the text comes out garbled.
   */
  static final Object[][] contents    = {
      { "CREATE_DATABASE_ERROR", "Datenbank konnte nicht erstellt werden." },
      { "CREATE_DATABASE_PREREQS_ERROR",
          "Voraussetzungsprüfungen für das Erstellen der Datenbank waren nicht erfolgreich." },
      { "CREATE_DATABASE_PREREQS_SUCCESS",
          "Voraussetzungsprüfungen für das Erstellen der Datenbank waren erfolgreich." },
      { "CREATE_TEMPLATE_ERROR", "Datenbankvorlage konnte nicht erstellt werden." },
      { "TEMPLATE_VALIDATION_SHORT", "Prüfung der Datenbankvorlage" },
      { "TEMPLATE_LOADED_SUCCESS", "Datenbankvorlage ist vorhanden und wurde erfolgreich geladen." },
      { "TEMPLATE_LOADED_ERROR", "Fehler beim Laden der Datenbankvorlage {0}" },
      { "CHECK_NODE_ACCESSIBILITY", "Knotenzugänglichkeit wird geprüft" },
      { "VALIDATE_VIPS", "Knoten-VIPs werden validiert" },
      { "VALIDATE_DAEMONS", "CRS-Integrität wird geprüft" },
      { "CHECK_STORAGE_TYPE",
          "Speicherungstyp der Verzeichnisse der Datenbankdateien wird geprüft" },
      { "CHECK_RAC_LISTENERS", "Auf Standard- und Scan-Listener wird geprüft" },
      { "VALIDATE_SERVER_POOLS", "Serverpools werden validiert" },
      { "VALIDATE_FILE_LOCATIONS", "Dateiverzeichnisse werden validiert" },
      { "VALIDATE_STORAGE_SPACE", "Erforderlicher Speicherplatz wird validiert" },
      { "VALIDATE_CRS_VERSION", "Grid Infrastructure-Version wird validiert" },
      { "VALIDATE_CLONE_TEMPLATE", "Datendateien in Vorlage werden validiert" },
      { "VALIDATE_DBIDENTIFICATION", "Datenbank-ID-Attribute werden validiert" } };
}
