/*
 * Provides Brazilian Portuguese message text for converting a database to RAC as a
 * ListResourceBundle. ResourceBundle.getBundle chooses it for the pt_BR locale and, for any key
 * missing here, moves on to a less specific parent bundle.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

/**
 * Keeps no state of its own beyond the static table below.
 */
public class RconfigOMSSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Rows are key and message pairs, and ListResourceBundle rejects a null key or value with a
   * NullPointerException when it loads them. The two placeholders in RCONFIG_JOB_SUBMITTED come
   * back unfilled.
   */
  static final Object[][] contents = { { "CLUSTER_HOST_LIST_REQUIRED", "Erro de Sintaxe: Lista de Host do Cluster necessária"} , 
                                       { "INVALID_TARGET", "Alvo de banco de dados inválido" },
                                       { "REQUIRED_SERVERPOOL", "Especifique a lista de pool do servidor"} ,
                                   	   { "INVALID_CONFIG_TYPE", "O valor especificado para o tipo de configuração é inválido. O valor válido é ADMIN_MANAGED ou POLICY_MANAGED"} ,
                                   	   { "INVALID_NAMED_HOST_CREDS", "Credenciais de host inválidas"} ,
                                   	   { "INVALID_NAMED_DB_CREDS", "Credenciais de banco de dados inválidas"} ,
                                   	   { "SOURCEDB_NOT_CONNECTABLE", "Não é possível estabelecer conexão com o banco de dados de origem."} ,
                                   	   { "RCONFIG_JOB_SUBMITTED", "Converter Banco de Dados em Job RAC {0} enviado com sucesso. ID de Execução do Job: {1}"} ,
                                   	   { "JOB_SUBMISSION_FAILED", "Não foi possível enviar o banco de dados convertido ao job RAC"} ,
                                   	   { "JOB_PREPARE_FAILED", "Erro durante a preparação do job"} ,
                                   	   { "NOT_A_CLUSTER", "O host do banco de dados não faz parte de um cluster"}, 
                                   	   { "SOURCEDB_NOT_IN_ARCHIVE_MODE ", "O banco de dados não está no modo de log de archive. -suspendAfterCopy só pode ser usado se o banco de dados de origem estiver no modo de log de archive."}					   					   

  } ;

  /**
   * ListResourceBundle invokes this to obtain the table, and it returns the same array each time.
   */
  public Object[][] getContents()
  { 
    return contents;
  }

}
