/*
 * Supplies Brazilian Portuguese text for the db_clone_management command-line verb as a
 * ListResourceBundle. A static table maps the three shared keys to a help group label, a one-line
 * summary and a multi-line usage text. For a pt_BR locale, ResourceBundle.getBundle searches
 * candidates from most to least specific, so this class is tried before a plain pt bundle and
 * before the base bundle. Any key missing here is taken from the next bundle in that parent chain.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * The two-part _pt_BR suffix encodes both language and country. A locale of pt with no country
 * would not match this class and would go on to a pt or base bundle instead.
 */
public class DBCloneMgmtClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Keys must match the other locale bundles character for character, because a mismatched key is
   * simply not found here and lookup falls back to a parent. The usage string is built from
   * literals joined with +. Its \n and \t escapes lay out the help screen, and the bracketed
   * command list, flag names and values such as oracle_database or POINT_IN_TIME stay in English
   * since they must be typed exactly as the verb expects.
   */
  static final Object[][] contents = {
          { "DBCLONEMGMT_HELP_GROUP","Verbo de Gerenciamento de Clones do Banco de Dados"},
          { "DBCLONEMGMT_SUMMARY","-- Gerenciamento do ciclo de vida do clone do banco de dados"},
          { "DBCLONEMGMT_USAGE","emcli db_clone_management <comando> <opções>\n\n" +
                  "\t<command>: {-createFullClonePDB | -createFullClone | -createTestMaster | -createCloneDB |\n" +
                  "\t            -createSnapClone | -createSnapshotClone | -enableTestMaster | -disableTestMaster |\n" +
                  "\t            -refreshDatabase | -deleteDatabase | -listClones | -listTestMasters |\n" +
                  "\t            -listDatabaseBackups | -listDatabaseSnapshots}\n\n" +
                  "\t<opções>: -target_name=\"nome do alvo do banco de dados\"\n" +
                  "\t           -target_type=\"tipo de alvo do banco de dados - <oracle_database | rac_database>\"\n" +
                  "\t           [-clone_type=\"tipo de clone - <LIVE | POINT_IN_TIME>\"]\n" +
                  "\t           {-input_file=\"caminho do arquivo de entrada\" |\n" +
                  "\t            -print_properties=\"propriedades de impressão do arquivo de entrada\"}\n\n" +
                  "\tDigite \"emcli db_clone_management <comando> -usage\" para uso de verbo detalhado.\n\n" +
                  "Descrição:\n" +
                  "\tVerbo para gerenciamento do ciclo de vida do banco de dados clone.\n\n" +
                  "Comandos:\n" +
                  "\t-createFullClonePDB\n" +
                  "\t\tCria um clone completo do banco de dados plugável.\n" +
                  "\t-createFullClone\n" +
                  "\t\tCria um clone completo do banco de dados.\n" +
                  "\t-createTestMaster\n" +
                  "\t\tCria um banco de dados de Matriz de Testes.\n" +
                  "\t-createCloneDB\n" +
                  "\t\tCria um banco de dados CloneDB.\n" +
                  "\t-createSnapClone\n" +
                  "\t\tCria um banco de dados Snap Clone.\n" +
                  "\t-createSnapshotClone\n" +
                  "\t\tCria um banco de dados clone Exadata Disperso.\n" +
                  "\t-enableTestMaster\n" +
                  "\t\tAtiva um banco de dados como Matriz de Testes.\n" +
                  "\t-disableTestMaster\n" +
                  "\t\tDesativa um banco de dados como Matriz de Testes.\n" +
                  "\t-refreshDatabase\n" +
                  "\t\tAtualiza um banco de dados com base em sua origem.\n" +
                  "\t-deleteDatabase\n" +
                  "\t\tExclui um banco de dados e remove o alvo do Enterprise Manager.\n" +
                  "\t-listClones\n" +
                  "\t\tLista os clones de um banco de dados.\n" +
                  "\t-listTestMasters\n" +
                  "\t\tLista os bancos de dados de Matriz de Testes.\n" +
                  "\t-listDatabaseBackups\n" +
                  "\t\tLista os perfis de backup e imagem do RMAN de um banco de dados.\n" +
                  "\t-listDatabaseSnapshots\n" +
                  "\t\tLista perfis de snapshot de um banco de dados.\n\n" +
                  "Opções:\n" +
                  "\t-target_name\n" +
                  "\t\tNome do alvo do banco de dados. Demanda a presença de -target_type.\n" +
                  "\t-target_type\n" +
                  "\t\tTipo do alvo do banco de dados. Valores possíveis: \n" +
                  "\t\t\t- \"oracle_database\" para um banco de dados de Instância Única.\n" +
                  "\t\t\t- \"rac_database\" para um banco de dados RAC.\n" +
                  "\t-clone_type\n" +
                  "\t\tTipo de clone. Valores possíveis: \n" +
                  "\t\t\t- \"LIVE\" para executar um clone ao vivo.\n" +
                  "\t\t\t- \"POINT_IN_TIME\" para executar um clone de um momento anterior.\n" +
                  "\t-input_file\n" +
                  "\t\tCaminho do arquivo que contém propriedades de entrada.\n\n" +
                  "Ajuda:\n" +
                  "\t-print_properties\n" +
                  "\t\tImprime as propriedades de entrada exigidas para procedimentos de clonagem do banco de dados. Demanda a presença de -target_name e -target_type.\n" +
                  "\t-usage\n" +
                  "\t\tOpção para mostrar uso detalhado do verbo.\n"
          }
  };

  /**
   * ListResourceBundle invokes this to build its lookup map from the rows and caches that map.
   */
  @Override
  public Object[][] getContents(){
    // Every call hands back the same static array. The values must remain String objects, because
    // ResourceBundle.getString casts the stored object and throws ClassCastException for any other
    // type.
    return contents;
  }



}
