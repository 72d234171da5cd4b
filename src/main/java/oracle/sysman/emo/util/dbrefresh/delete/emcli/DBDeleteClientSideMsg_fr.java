/*
 * Supplies French help text for the database-delete command; a key absent here is looked up in the
 * parent bundle chain set up by ResourceBundle.getBundle.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteClientSideMsg_fr extends ListResourceBundle
{
  /**
   * Key order does not matter, since ListResourceBundle indexes the rows by key.
   */
  static final Object[][] contents = {
    {"DBDELETE_HELP_GROUP", "Verbes de travail de suppression de base de données"}, 
    {"DBDELETE_SUMMARY", "-- Supprimer une base de données"}, 
    {"DBDELETE_USAGE", "emcli delete_database\n\t-inputFile=\"Fichier contenant les propriétés requises pour supprimer une base de données.\"\n\tDescription :\n\t\tSupprime une base de données et sa cible d'Enterprise Manager.\n\tOptions :\n\t\t-inputFile\n\t\t\tEmplacement du fichier contenant les propriétés requises pour supprimer une base de données.\n\n\t Exemples :\n\t\t emcli delete_database -input_file=data:/u01/files/delete_database.props"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
