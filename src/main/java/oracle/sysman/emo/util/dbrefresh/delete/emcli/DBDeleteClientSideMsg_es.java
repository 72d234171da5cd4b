/*
 * Supplies Spanish help text for the database-delete command under the same three keys as the
 * other locale bundles.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteClientSideMsg_es extends ListResourceBundle
{
  /**
   * Rows are key/text pairs that ListResourceBundle indexes by key, so their order does not
   * matter.
   */
  static final Object[][] contents = {
    {"DBDELETE_HELP_GROUP", "Suprimir Verbos de Trabajo de Base de Datos"}, 
    {"DBDELETE_SUMMARY", "-- Suprimir una Base de Datos"}, 
    {"DBDELETE_USAGE", "emcli delete_database\n\t-inputFile=\"Archivo con las propiedades necesarias para suprimir una base de datos.\"\n\tDescripción:\n\t\tSuprimir una base de datos y un destino de Enterprise Manager.\n\tOpciones:\n\t\t-inputFile\n\t\t\tUbicación del archivo con las propiedades necesarias para suprimir una base de datos.\n\n\t Ejemplos:\n\t\t emcli delete_database -input_file=data:/u01/files/delete_database.props"}
  };

  /**
   * Returns the shared static array itself, so every instance serves the same rows.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
