/*
 * Supplies Brazilian Portuguese help text for the execute_sql command as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class when the requested locale matches the pt_BR suffix of
 * its name. The bundle calls getContents to fill its lookup table, and callers then fetch each
 * string by key: a help group title, a one-line summary and the full usage text. The keys must be
 * spelled exactly as in the other locale bundles, because the caller looks up the same names
 * whatever locale is chosen. A key missing here is searched for in the parent bundles instead.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * The class name is the base name plus the locale suffix. Renaming the class or moving it out of
 * this package would stop getBundle from finding it for pt_BR, and lookups would fall back to a
 * less specific bundle.
 */
public class ExecuteCmdClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Hands ListResourceBundle the key/value table it indexes when it builds its lookup; each row is
   * a two-element array with a String key first and the message second.
   */
  @Override
  public Object[][] getContents()
  {
    // The static array itself is returned, so every instance of this bundle reads from the same
    // table.
    return contents;
  }

  /**
   * Holds three rows: the help group heading, a summary that starts with a tab and "--" so it
   * lines up in a command list, and usage text joined from literals with explicit \n breaks.
   * Option names, target types such as oracle_database and credential set names such as
   * DBCredsSYSDBA stay untranslated, because users type them as shown. In the second example,
   * -sql="FILE" together with -input_file="FILE:/scratch/..." makes FILE a tag, and the script's
   * contents take the tag's place in -sql. A tag may hold neither ':' nor ';', since these
   * separate the tag from the path and one target pair from the next.
   */
  static final Object[][] contents =
  {
    {"EXECUTE_CMD_HELP_GROUP",
    "Executar Verbos de Comando"},

    {"EXECUTE_CMD_SUMMARY",
    "\t  -- executar um comando sql"},

    {"EXECUTE_CMD_USAGE",
     " emcli execute_sql\n" +
     "       -sql=\"sql command\"\n" +
     "       -targets=\"name1:type1;name2:type2;...\"\n" +
     "       -credential_set_name=\"name\"\n"+
     "       [-input_file=\"parameter_tag:script_file\"]\n\n" +
     " Descrição:\n" +
     "   Executar um comando SQL em todo um conjunto de alvos.\n\n" +
     " Opções:\n"+
     "   -sql\n" +
     "      \"sql command\" é uma única instrução sql.\n" +
     "   -targets\n" +
     "      Uma lista de nome de alvo, pares de tipo de alvo.\n" +
     "      O comando sql será executado em toda a lista de alvos.\n" +
     "      Todos os alvos devem ser do tipo 'oracle_database', 'osm_instance', 'osm_cluster' ou 'composite'.\n" +
     "      Se for um grupo, será expandido para todos os alvos do banco de dados/asm\n" +
     "      e o comando sql será executado nesses alvos.\n" +
     "   -credential_set_name\n" +
     "      O parâmetro \"credential_set_name\" se refere ao nome do conjunto das\n" +
     "      credenciais preferenciais armazenadas no repositório.\n" +
     "      Se este parâmetro não estiver presente, o 'DBCredsNormal' e 'DBHostCreds'\n" +
     "      serão usados para executar comandos sql em relação aos alvos DB e 'ASMCredsSYSASM' e 'DBHostCreds' \n" +
     "      serão usados para executar comandos sql em relação a alvos ASM\n" +
     "      Para cada tipo de alvo, existem vários conjuntos de credenciais:\n" +
     "      HostCredsNormal -- conjunto padrão de credenciais sem privilégios de um alvo de host\n" +
     "      HostCredsPriv   -- conjunto de credencial com privilégios de um alvo de host\n" +
     "      DBHostCreds     -- conjunto de credenciais de host de um alvo do banco de dados/ASM\n" +
     "      DBCredsNormal   -- conjunto padrão de credenciais normais de um alvo do banco de dados\n" +
     "      DBCredsSYSDBA   -- conjunto de credenciais de sysdba de um alvo do banco de dados\n" +
     "      ASMCredsSYSDBA  -- conjunto padrão de credenciais normais de um alvo ASM\n" +
     "      ASMCredsSYSASM   -- conjunto de credenciais sysasm de um alvo ASM\n" +
     "      O parâmetro do conjunto de credenciais só pode ser especificado quando os\n" +
     "      parâmetros de sobregravação de credenciais, como \"[db_|host_]username\"\n" +
     "      e \"[db_|host_]password\" não estiverem presentes.\n" +
     "      Se forem fornecidos, os parâmetros de sobregravação de credenciais devem ser especificados\n" +
     "      totalmente. Para os comandos SQL, \"db_username\", \"db_password\",\n" +
     "      \"db_role\", \"host_username\" e \"host_password\" devem estar presentes.\n" +
     "   -input_file\n" +
     "      Usado com a opção \"-sql\", permite\n" +
     "      que o usuário carregue os conteúdos de um script sql.\n" +
     "      Isso especifica um mapeamento entre uma tag e o caminho de um arquivo local.\n" +
     "      A tag é especificada no lugar de um comando sql real para a\n" +
     "      opção \"-sql\". A tag não deve conter dois pontos (:) ou ponto-e-vírgula (;).\n\n" +
     " Exemplos:\n\n" +
     "   emcli execute_sql\n" +
     "         -sql=\"select * from sysman.mgmt_targets;\"\n" +
     "         -credential_set_name=\"DBCredsSYSDBA\"\n" +
     "         -targets=\"database:oracle_database;grp:composite\"\n\n" +
     "   Executa o comando sql com \"database:oracle_database\"\n" +
     "   e alvos de bancos de dados contidos no grupo 'grp'.\n" +
     "   As credenciais preferenciais de SYSDBA serão usadas para todos os alvos.\n\n" +
     "   emcli execute_sql\n" +
     "         -sql=\"FILE\"\n" +
     "         -input_file=\"FILE:/scratch/dba_scripts/enterprise_schema.sql\"\n" +
     "         -credential_set_name=\"DBCredsSYSDBA\"\n" +
     "         -targets=\"database:oracle_database;grp:composite\"\n\n" +
     "   Carrega o conteúdo do script no valor da\n" +
     "   opção \"-sql\" e executa-o no \"database:oracle_database\"\n" +
     "   e alvos do banco de dados contidos no grupo 'grp'.\n" +
     "   As credenciais preferenciais de SYSDBA serão usadas para todos os alvos.\n\n\n" +
     "   emcli execute_sql\n" +
     "         -sql=\"select * from sysman.mgmt_targets;\"\n" +
     "         -credential_set_name=\"ASMCredsSYSASM\"\n" +
     "         -targets=\"asm:osm_instance;grp:composite\"\n\n" +
     "   Executa o comando sql com \"asm:osm_instance\"\n" +
     "   e os alvos ASM contidos no grupo 'grp'.\n" +
     "   As credenciais preferenciais de SYSASM serão usadas para todos os alvos.\n\n"
    }
  };
}
