/*
 * Supplies Italian help text for the database-delete command, chosen for the it locale by the
 * class name suffix.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteClientSideMsg_it extends ListResourceBundle
{
  /**
   * Only the usage value spans several lines; the help-group and summary values are single lines.
   */
  static final Object[][] contents = {
    {"DBDELETE_HELP_GROUP", "Verbi del job Elimina database"}, 
    {"DBDELETE_SUMMARY", "-- Elimina un database"}, 
    {"DBDELETE_USAGE", "emcli delete_database\n\t-inputFile=\"File contenente le proprietà per l'eliminazione di un database.\"\n\tDescrizione:\n\t\tElimina un database e una destinazione da Enterprise Manager.\n\tOpzioni:\n\t\t-inputFile\n\t\t\tPosizione del file contenente le proprietà necessarie per l'eliminazione di un database.\n\n\t Esempi:\n\t\t emcli delete_database -input_file=data:/u01/files/delete_database.props"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
