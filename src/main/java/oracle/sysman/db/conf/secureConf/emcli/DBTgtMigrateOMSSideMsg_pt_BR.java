/*
 * Holds the Brazilian Portuguese texts for the migrate_db_target_from_tcp_to_tcps command: success
 * and failure messages, wallet and target option help, the usage block and an example invocation.
 * ResourceBundle.getBundle chooses this class for the pt_BR locale ahead of a plain pt bundle and
 * the base bundle. The static contents table is the only data the class serves, through
 * getContents.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

public class DBTgtMigrateOMSSideMsg_pt_BR extends ListResourceBundle 
{
  /**
   * Each inner array holds one key and its translated text, and the keys match those in the other
   * locale bundles. Placeholders {0}, {1} and {2} receive caller arguments by position, so
   * END_POINTS_ERR takes one value and CONN_FAILURE_MSG takes three. Multi-line entries such as
   * VERB_USAGE_ERROR and INPUT_FILE_KEY_OPTION embed \n breaks and use string concatenation, and
   * each is returned as a single string.
   */
  static final Object[][] contents =
    {
        {"SUCCESS_MESSAGE" , "O alvo foi salvo com sucesso com a porta, protocolo como {0}, {1}" },
        {"VERB_FAILURE_MESSAGE" , "Erro no processamento do verbo: {0}" },
        {"INVALID_INPUT" , "Entrada inválida: {0} especificada no arquivo. Verifique a ajuda do verbo." },
        {"TGT_NOT_EXISTS" , "O alvo especificado {0} : {1} não é um alvo gerenciado." },
        {"CWALLET_NOT_EXISTS" , "O arquivo cwallet especificado não existe {0}." },
        {"SWALLET_NOT_EXISTS" , "O arquivo swallet especificado não existe {0}." },
        {"CONN_FAILURE_MSG" , "A conexão de teste falhou para o alvo que está usando a porta, protocolo como {0},{1}.\nMensagem de erro de conexão: {2}" },
        {"PROP_FAILURE_MSG" , "Falha na atualização de propriedades de configuração do agente. {0}.\n" },
        {"END_POINTS_ERR" , "Ocorreu um erro ao obter terminais: {0}" },
		{ "VERB_EXAMPLE"    ,
          "emcli migrate_db_target_from_tcp_to_tcps -target_name=\"db01\" -target_type\"oracle_database\" <-debug>" +
	"  -wallet_location=\"/scratch/exampleuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\""
        },
		{ "INPUT_FILE_KEY_OPTION", "O arquivo de entrada deve ter \"target_name\" e \"target_type\" conforme a seguir: \n  " +
                                "target_name=db1 \n  target_type=rac_database \n"},
		{ "WALLET_LOC_KEY_OPTION", "Opção para fornecer o local da wallet, para atualizar as propriedades no lado do agente. \n"},
		{ "WALLET_PASSWD_KEY_OPTION", "Opção para fornecer a senha da wallet, para atualizar as propriedades no lado do agente.\n"},
		{ "WALLET_TYPE_KEY_OPTION", "Opção para fornecer o tipo de arquivo da wallet, para atualizar as propriedades no lado do agente. \n"},
		{ "TARGET_NAME_KEY_OPTION", "Opção para fornecer o nome do alvo. \n"},
		{ "TARGET_TYPE_KEY_OPTION", "Opção para fornecer o tipo de alvo \n"},
		{ "DEBUG_OPTION", "A opção a ser informada se a depuração estiver ativada/desativada. \r\n"},
		{ "VALIDATE_OPTION", "A opção para validar só a migração. \n"},
        { "VERB_DESCR", "Usado para migrar um alvo do bd para configuração de monitoramento seguro \n" },
        {"VERB_USAGE_ERROR", "Erro de Uso do Verbo..\n  emcli migrate_db_target_from_tcp_to_tcps\n        -target_name=\"nome do alvo\" \n        -target_type=\"tipo de alvo\" \n        -wallet_location=\"<caminho totalmente qualificado dos wallets>\" \n        -wallet_password=\"senha do wallet\" \n        -wallet_type=\"tipo de arquivo do wallet\" \n        [-debug] \n\nExecute 'emcli help migrate_db_target_from_tcp_to_tcps' para exemplos adicionais.\n "},
        {"INPUT_FILE_ERROR" , "Ocorreu um erro no processamento do conteúdo do arquivo. \n" },
        { "NO_TGT_MIGRATE" , "O alvo não foi migrado; nenhuma conexão bem-sucedida foi encontrada."}
    };
   
  
  @Override
  protected Object[][] getContents()
  {
    // Hands the static table to ListResourceBundle, which indexes it by key the first time a
    // lookup happens.
    return contents;
  }
  
}
