/*
 * Supplies German help text for the database-delete command, picked by ResourceBundle.getBundle
 * from the de suffix of the class name.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteClientSideMsg_de extends ListResourceBundle
{
  /**
   * Each row is a key and its text; the embedded tabs and newlines lay out the printed help.
   */
  static final Object[][] contents = {
    {"DBDELETE_HELP_GROUP", "Verben für Job zum Löschen der Datenbank"}, 
    {"DBDELETE_SUMMARY", "\t  -- Löscht eine Datenbank"}, 
    {"DBDELETE_USAGE", "emcli delete_database\n\t-inputFile=\"Datei mit den Eigenschaften, die für das Löschen einer Datenbank erforderlich sind.\"\n\tBeschreibung:\n\t\tLöscht eine Datenbank und ein Ziel aus Enterprise Manager.\n\tOptionen:\n\t\t-inputFile\n\t\t\tSpeicherort der Datei mit den Eigenschaften, die für das Löschen einer Datenbank erforderlich sind.\n\n\t Beispiele:\n\t\t emcli delete_database -input_file=data:/u01/files/delete_database.props"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
