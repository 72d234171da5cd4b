/*
 * Supplies Brazilian Portuguese help text for the database-delete command; the pt_BR suffix makes
 * it match a locale with both language and country, ahead of any pt-only bundle.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.util.ListResourceBundle;

public class DBDeleteClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Holds the same three keys as the other translations.
   */
  static final Object[][] contents = {
    {"DBDELETE_HELP_GROUP", "Verbos do Job de Exclusão de Banco de Dados"}, 
    {"DBDELETE_SUMMARY", "-- Excluir um banco de dados"}, 
    {"DBDELETE_USAGE", "emcli delete_database\n\t-inputFile=\"Arquivo que contém propriedades necessárias para excluir um banco de dados.\"\n\tDescrição:\n\t\tExclui um banco de dados e o alvo do enterprise manager.\n\tOpções:\n\t\t-inputFile\n\t\t\tLocalização do arquivo que contém as propriedades necessárias para excluir um banco de dados.\n\n\t Exemplos:\n\t\t emcli delete_database -input_file=data:/u01/files/delete_database.props"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
