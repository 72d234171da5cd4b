/*
 * Supplies the Brazilian Portuguese text for three message keys: a help-group title, a one-line
 * summary and the full usage text of the validate_server_generated_alerts command. The class holds
 * no logic of its own. The ResourceBundle machinery calls getContents, indexes the returned
 * key/value pairs, and then answers getString lookups by key. A bundle family is matched by key,
 * so these keys must be spelled exactly as in the other locale classes. Otherwise a lookup in this
 * locale moves up the parent chain, and if no bundle has the key, it throws
 * MissingResourceException.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by the _pt_BR suffix on the base name. That happens
 * when the requested locale is pt_BR, or when fallback from a more specific Brazilian locale
 * reaches it.
 */
public class DBSvrGenAlertMetClientSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each row is a {String key, value} pair. Keys must be strings and neither keys nor values may
   * be null, because the base class casts each key to String and rejects nulls when it builds its
   * table. The summary value starts with two tab characters and a space, and callers receive them
   * verbatim. The usage value is a single compile-time constant joined from literals with \n line
   * breaks. Its option names, placeholders and example commands stay untranslated.
   */
  private static final Object[][] contents = { 
          { "SVRGENMET_HELP_GROUP", "Verbos de Métricas de Alertas Gerados pelo Servidor" },
          { "VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY", "		 Verbos de Métricas de Alertas Gerados pelo Servidor" },
          {  "VALIDATE_SVR_GEN_ALERT_METRICS_USAGE", " emcli validate_server_generated_alerts\n" +
				  "     [-group=\"group_name\" [-fix] [-verbose]]\n" + 
				  "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n" + 
				  "     [-help]\n" + 
				  "\n" + 
				  "  Versão: 1\n" + 
				  "\n" + 
				  "  Descrição:\n" + 
				  "     Este verbo pode ser usado para comparar e sincronizar limites de métricas de alertas gerados pelo servidor de banco de dados\n" + 
				  "     entre o Enterprise Manager e o(s) banco(s) de dados de destino. O verbo\n" + 
				  "     pode ser executado especificando um ou mais alvos específicos do banco de dados ou um\n" + 
				  "     Grupo do Enterprise Manager. Se um Grupo for especificado, as operações de comparação e sincronização\n" + 
				  "     serão executadas para todos os alvos de banco de dados no grupo, bem como para todos os respectivos subgrupos.\n" + 
				  "     O verbo gera uma linha para cada limite de métrica de alerta gerado pelo servidor que está\n" + 
				  "     fora de sincronia. Cada linha conterá detalhes, como nome da métrica, nome do objeto e limites críticos e\n" + 
				  "     de advertência no EM e no banco de dados de destino. Cada um dos valores\n" + 
				  "     será separado por uma vírgula. Use a opção -verbose para obter um relatório detalhado dos limites\n" + 
				  "      fora de sincronia.\n" + 
				  "     O verbo pode ser usado para sincronizar limites entre o EM e o banco de dados de destino especificando a opção\n" + 
				  "     -fix. A sincronização usa o EM como base confiável. Os limites de métricas de Alertas Gerados pelo\n" + 
				  "     Servidor no EM serão deslocados para o(s) banco de dados de destino durante a operação de\n" + 
				  "     sincronização.\n" + 
				  "\n" + 
				  "  Opções:\n" + 
				  "     -fix: Sincroniza limites de métricas de alertas gerados pelo servidor entre o Enterprise Manager e o(s) alvo(s) de banco especificado(s).\n" + 
				  "     -group: Nome do Grupo do Enterprise Manager.\n" + 
				  "     -help:  Mostra a mensagem de ajuda.\n" + 
				  "     -targets: Par(es) Nome do Alvo, Tipo do Alvo. Esta opção é mutuamente exclusiva com a opção -group.\n" + 
				  "     -verbose: Fornece um relatório detalhado de limites fora de sincronia.\n" + 
				  "\n" + 
				  "  Observações:\n" + 
				  "     - Pode ser que o verbo não consiga deslocar algumas métricas para o banco de dados de destino por causa de Objeto(s) inexistente(s). Por exemplo, um tablespace inexistente\n" + 
				  "     - O formato de saída padrão do comando é formado por valores separados por vírgulas (CSV)\n" + 
				  "\n" + 
				  "  Exemplos:\n" + 
				  "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" + 
				  "        Compara limites de todos os alvos válidos no grupo 'ProdGroup'\n" + 
				  "\n" + 
				  "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" + 
				  "        Compara e corrige limites de todos os alvos válidos no grupo 'ProdGroup'\n" + 
				  "\n" + 
				  "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" + 
				  "        Compara limites entre o Enterprise Manager e o 'ProdDb' (inclusive instâncias do RAC) e 'TestDb', individualmente\n" + 
				  "\n" + 
				  "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" + 
				  "        Compara e corrige limites entre o Enterprise Manager e bancos de dados de destino 'ProdDb' e 'TestDb', individualmente\n" + 
				  "\n" + 
				  "     emcli validate_server_generated_alerts -help\n" + 
				  "        Mostra esta mensagem" } };

  /**
   * Returns the static array itself. The base class calls this lazily, once per bundle instance,
   * on the first key lookup, and copies the pairs into its own map.
   */
  @Override
  public Object[][] getContents() { return contents; }
}
