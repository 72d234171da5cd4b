/*
 * Supplies German EMCLI message texts for data masking through java.util.ListResourceBundle. The
 * table below pairs each message key with its text, and getContents hands that table to the base
 * class, which builds its key lookup from it on first use. Keys missing here fall back, through
 * ResourceBundle.getBundle's parent chain, to less specific bundles of the same family. Texts
 * containing {0} or {1} carry slots for values the caller supplies, such as a column, PDP or
 * target name.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

public class MaskingOMSSideMsg_de extends ListResourceBundle
{
  /**
   * Each row is a key followed by its text. Keys are compared exactly, so renaming one here breaks
   * every lookup that uses the old spelling. A null key or text makes the base class throw
   * NullPointerException when it loads the table, and if a key appeared twice, the later row would
   * win. The \n in the two syntax messages starts the expected name:value;name:value form on its
   * own line.
   */
  private static final Object[][] contents =
        {
              {"DEFINITION_NOT_FOUND","Fehler: Keine Maskierungsdefinitionen gefunden."},
        {"TARGET_NOT_FOUND","Fehler: Das Datenbankziel ist ungültig. Dies kann eine der folgenden Ursachen haben: Das Ziel ist kein gültiges Ziel, das von Enterprise Manager überwacht wird, Sie haben keine Berechtigung zur Anzeige des Ziels, oder die Datenbank ist nicht zur Verwendung dieses Features lizenziert."},
           {"NOT_AN_ADM_ASSOCIATED_DB","Fehler: Das Datenbankziel ist keine verknüpfte Datenbank des Application Data Models (ADM) der Maskierungsdefinition."},
           {"ERR_FETCHING_CREDENTIALS","Fehler: Die Zugangsdaten für den angegebenen Zugangsdatennamen konnten nicht abgerufen werden. Prüfen Sie, ob der Zugangsdatenname vorhanden ist und ob die Zugangsdaten entsprechend festgelegt wurden."},
    {"INVALID_COLUMNS", "Fehler: Die Datenbank verfügt nicht über die in der Maskierungsdefinition vorhandenen Spalten"},
    {"INVALID_PARAMETERS","Syntaxfehler: Parameter müssen wie folgt angegeben werden :\ndb_username:<value>;db_password:<value>;db_role:<value>"},
    {"INVALID_JOB_PARAMETERS","Syntaxfehler: Parameter müssen wie folgt angegeben werden: \ndb_username:<value>;db_password:<value>;db_role:<value>;db_credname:<value>;host_username:<value>;host_password:<value>;host_credname:<value>"},
        {"INVALID_CREDENTIALS","Fehler: Benutzername/Kennwort ungültig. Anmeldung abgelehnt."},
        {"REASSOCIATION_SUCCESS", "Die Maskierungsdefinition wurde erfolgreich neu zugeordnet."},
        {"PRINTING_IMPACT_REPORT","Auswirkungsbericht wird gedruckt..."},
    {"RETRIEVE_DATA_FAILED", "Fehler: Die Daten für die angegebene Maskierungsdefinition konnten nicht abgerufen werden:"},
    {"IMPORT_SUCCESS", "Der Import der Maskierungsdefinition wurde erfolgreich abgeschlossen."},
    {"EXPORT_SUCCESS", "Der Export der Maskierungsdefinition wurde erfolgreich abgeschlossen."},
    {"FILE_READ_ERROR", "Fehler: Aus der angegebenen Datei konnte nicht gelesen werden:"},
    {"FILE_WRITE_EROR", "Fehler: In die angegebene Datei konnte nicht geschrieben werden:"},
    {"EXPORT_FAILED", "Fehler: Der Export der Maskierungsdefinition war nicht erfolgreich:"},
    {"IMPORT_FAILED", "Fehler: Der Import der Maskierungsdefinition war nicht erfolgreich:"},
    {"SCRIPT_NOT_GENERATED", "Fehler: Das Maskierungsskript für die angegebene Maskierungsdefinition wurde nicht generiert."},
    {"SAVE_SCRIPT_SUCCESS", "Das Maskierungsskript wurde erfolgreich gespeichert."},
    {"IMPROPER_COLUMN_FORMAT_ERR", "Fehler: Falsch formatierter Wert für {0}"},
    {"INVALID_PDP_FMT","Fehler: PDP {0} ist für Ziel {1} nicht gültig."},
    {"MALFORMED_PDP_ERR","Fehler: Einer oder mehrere der erforderlichen PDP-Parameter fehlen."},
    {"PROFILE_SPECIFIED_IN_SUDO","Fehler: Profil ist keine gültige Option für Sudo."},
    {"INVALID_PDP_TYPE_FMT","Fehler: Ungültiger PDP-Optionswert. Gültige Werte sind {0}."},
    {"CREDENTIAL_COL_COUNT_ERR","Fehler: Die Anzahl von angegebenen Spalten muss mit der Anzahl von Spalten im Zugangsdatenset übereinstimmen"}
        };

  /**
   * Returns the shared static table itself rather than a copy, so every instance serves the same
   * rows; ListResourceBundle reads it once and caches the resulting lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
