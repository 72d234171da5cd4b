/*
 * Supplies the German texts for the database upgrade command's messages as a ListResourceBundle,
 * so a ResourceBundle lookup for a German locale finds them by key. ResourceBundle calls
 * getContents, reads each two-element row as a key and its text, and answers later lookups from
 * that table. A key absent here is looked up in the parent bundle instead.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

public class DBUpgradeOMSSideMsg_de extends ListResourceBundle
{
  /**
   * Each row is exactly {key, text}, and the keys must match the ones used in the other locale
   * tables. {0} and {1} are argument slots that are filled by index when a caller formats the text
   * with MessageFormat.
   */
  static final Object[][] contents =
  {
    { "PARAMS_MISSING", "Obligatorische Parameter fehlen" },
    { "INVALID_NAMED_HOST_CREDS", "Ung\u00fcltige Hostzugangsdaten" },
    { "INVALID_NAMED_DB_CREDS", "Ung\u00fcltige Datenbankzugangsdaten" },
    { "INVALID_TARGET", "Ung\u00fcltiges Datenbankziel." },
    { "SOURCEDB_NOT_CONNECTABLE", "Verbindung zum Datenbankziel kann nicht hergestellt werden." },
    { "JOB_SUBMISSION_FAILED", "Job f\u00fcr Datenbankupgrade kann nicht weitergeleitet werden" },
    { "JOB_PREPARE_FAILED", "Fehler bei Jobvorbereitung" },

    { "PARSING_PARAMS_MESSAGE", "Befehlszeilenargumente werden geparst" },

    { "UPGRADE_JOB_SUBMITTED", "Upgradejob {0} erfolgreich weitergeleitet. Jobausf\u00fchrungs-ID: {1}" },
    { "INVALID_VERSION", "Upgrade von Datenbankversion {0} wird nicht unterst\u00fctzt, die Version muss 10.2.0.4 oder h\u00f6her sein." },
    { "INVALID_TARGET_TYPE", "Ung\u00fcltiger Datenbankzieltyp." },
    { "VERSION_FETCH_ERROR", "Zielversion kann nicht aus Enterprise Manager Repository abgerufen werden." },

    { "NO_LISTENER_ERROR", "Listener-Parameter ist nicht angegeben. Geben Sie mindestens einen Listener an, um die upgegradete Datenbank zu registrieren."},
    { "NO_LISTENER_WARNING", "Es wurde kein Listener angegeben. Enterprise Manager kann m\u00f6glicherweise die Datenbank nach dem Upgrade nicht \u00fcberwachen."},
    { "LISTENER_IGNORE_INFO", "Listener-Parameter gilt f\u00fcr diesen Job nicht und wird ignoriert."}

};

  public Object[][] getContents()
  {
    return contents;
  }
}
