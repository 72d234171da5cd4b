/*
 * German text for the data migration job submission messages; ResourceBundle.getBundle selects
 * this class for de locales and looks each key up in the table that getContents returns.
 */
package oracle.sysman.emo.db.datamigration.emcli;

import java.util.ListResourceBundle;

public class DataMigrationOMSSideMsg_de extends ListResourceBundle{
  /**
   * SUBMITTED takes two arguments, {0} for the instance name and {1} for the execution GUID;
   * MANDATORY_PROPERTY_MISSING is a fragment with a leading space, and SWLIB_NOT_SET_UP starts
   * with two spaces.
   */
  static final Object[][] contents = {
    {"SUBMITTING", "Datenübertragungsprozedur wird weitergeleitet..."},
    {"SUBMITTED", "Deployment-Prozedur für Datenübertragung wurde erfolgreich mit dem Instanznamen \"{0}\" und execution_guid=\"{1}\" weitergeleitet"},
    {"INPUT_FILE_NOT_PRESENT", "Eingabedatei mit Eigenschaften ist zur Weiterleitung eines Datenmigrationsjobs obligatorisch."},
    {"ERROR_IN_SUBMISSION", "Fehler beim Weiterleiten des Datenmigrationsjobs."},
    {"MANDATORY_PROPERTY_MISSING", " ist eine obligatorische Eigenschaft."},
    {"SWLIB_NOT_SET_UP", "  Die Software-Library ist nicht eingerichtet. Die Datenübertragung erfordert, dass die Software-Library konfiguriert ist."},
    {"DEST_HOST_CRED_NOT_SSH", "Zugangsdaten für den Zielhost müssen SSH-Schlüsselzugangsdaten sein, falls sich der Host auf Oracle Cloud befindet."}
  };

  public Object[][] getContents() {
    return contents;
  }
}
