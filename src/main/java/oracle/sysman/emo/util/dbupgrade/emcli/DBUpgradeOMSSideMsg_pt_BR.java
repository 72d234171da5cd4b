/*
 * Holds the Brazilian Portuguese messages of the database upgrade command.
 * ResourceBundle.getBundle tries language plus country first, so a pt_BR locale reaches this
 * class. A plain pt locale does not match it and goes on to the less specific candidates. Lookups
 * use the same keys as the other tables and fall back to the parent bundle.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

public class DBUpgradeOMSSideMsg_pt_BR extends ListResourceBundle
{
  static final Object[][] contents =
  {
  { "PARAMS_MISSING", "Parâmetros obrigatórios não encontrados." },
  { "INVALID_NAMED_HOST_CREDS", "Credenciais de host inválidas" },
  { "INVALID_NAMED_DB_CREDS", "Credenciais de banco de dados inválidas" },
  { "INVALID_TARGET", "Alvo de banco de dados inválido." },
  { "SOURCEDB_NOT_CONNECTABLE", "Não é possível estabelecer conexão com o alvo do banco de dados." },
  {"JOB_SUBMISSION_FAILED", "Não é possível submeter o job de upgrade do banco de dados"},
  {"JOB_PREPARE_FAILED", "Erro durante a preparação do job"},
  { "PARSING_PARAMS_MESSAGE", "Fazendo o parse de argumentos da linha de comando" },
  { "UPGRADE_JOB_SUBMITTED", "Job de Upgrade {0} submetido com sucesso. ID de Execução do Job: {1}" },
  { "INVALID_VERSION", "O upgrade da versão do banco de dados {0} não é suportado. A versão deve ser 10.2.0.4 ou posterior." },
  { "INVALID_TARGET_TYPE", "Tipo de alvo de banco de dados inválido." },
  { "VERSION_FETCH_ERROR", "Não é possível recuperar a versão alvo do repositório do Enterprise Manager." },

  { "NO_LISTENER_ERROR", "O parâmetro do listener não foi especificado. Especifique pelo menos um listener para registrar o banco de dados submetido a upgrade."},
  { "NO_LISTENER_WARNING", "Nenhum listener especificado. O Enterprise Manager não pode monitorar o banco de dados após upgrade."},
  { "LISTENER_IGNORE_INFO", "Parâmetro de listener não aplicável a este job. Ele será ignorado."}
  };

  /**
   * Returns the static array that ResourceBundle reads to fill its lookup map.
   */
  public Object[][] getContents()
  {
      return contents;
  }
}
