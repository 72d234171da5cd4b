/*
 * Supplies the Brazilian Portuguese texts for the Exadata administration messages as a
 * ListResourceBundle whose only data is the static key/value table below. ResourceBundle.getBundle
 * finds this class by its locale suffix when asked for the pt_BR locale, and then calls
 * getContents once to build its lookup map. Callers fetch a text through getString with one of the
 * keys in the left column, so those keys must stay the same across every locale variant. Values
 * holding {0} or {1} are patterns that the caller fills with arguments.
 */
package oracle.sysman.si.exadata.jobs.cmd;

import java.util.ListResourceBundle;

/**
 *    NAME
 *      ExadataAdminMsg_pt_BR.java
 *
 *    DESCRIPTION
 *      Resource Bundle - ExadataAdminMsg*.java. holds messages for Exadata Administration
 */
public class ExadataAdminMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each row pairs a lookup key with its translated text, and both must be non-null because
   * ListResourceBundle rejects a null key or value when it loads the table. When a value is given
   * to MessageFormat, {0} is replaced by the first argument. For example, PLEASE_SELECT_VALUE_FOR
   * with "Porta" yields "Selecione um valor para Porta". A single quote inside such a value would
   * start a quoted section in MessageFormat, so none of these patterns use one. A key missing from
   * this table is resolved through the parent bundle that getBundle links. If no bundle in that
   * chain has the key, getString throws MissingResourceException.
   */
  static final Object[][] contents =
    {
        { "ERROR"                             , "Erro"},
        { "IB_ADMIN"                          , "Administração da Rede Infiniband"},
        { "IB_ADMIN_JOB"                      , "Job de Administração da Infiniband"},
        { "NO_TARGETS_FETCHED"                , "Nenhum alvo foi extraído do tipo de alvo selecionado"},
        { "NO_TARGET_SELECTED"                , "Nenhum Alvo selecionado"},
        { "INVALID_TARGET_TYPE"               , "O tipo de alvo selecionado é inválido"},
        { "OP_NOT_SUPPORTED_NGZ"              , "Essa operação não é suportada em Zonas Não Globais"},
        { "SELECT_ATLEAST_ONE_TARGET"         , "Selecione pelo menos um alvo"},
        { "PLEASE_SELECT_TARGET"              , "Selecione um alvo"},
        { "PLEASE_SELECT_TARGET_TYPE"         , "Selecione o tipo de alvo"},
        { "PLEASE_SELECT_VALUE_FOR"           , "Selecione um valor para {0}"},
        { "USE_BACK_OR_SUBMIT"                , "Não é permitida a utilização de Train stops nesta etapa. Utilize os botões Voltar ou Enviar"},
        { "PLEASE_SELECT_COMMAND"             , "Selecione o comando que deseja executar"},
        { "NO_COMMAND_SELECTED"               , "Nenhum comando foi selecionado para execução"},
        { "CREDS_INSTRUCTION"                 , "Selecione ou Informe as credenciais do alvo selecionado. Essas credenciais serão utilizadas ao enviar a operação de administração"},
        { "MULTI_CREDS_INSTRUCTION"           , "Selecione ou informe as credenciais dos alvos selecionados. Essas credenciais serão utilizadas ao enviar a operação de administração"},
        { "MULTI_CREDS_CREATE_INSTRUCTION"    , "Informe as novas credenciais a usar nos alvos que não possuem Credenciais Preferenciais"},
        { "ENTER_CREDENTIALS"                 , "Informe as credenciais"},
        { "TARGET_PREF_CREDS_UNAVAIL"         , "A credencial preferencial selecionada não possui valores para um ou mais alvos. Informe os valores da credencial a utilizar"},
        { "CRED_VALIDATION_EXCEPTION"         , "Ocorreu uma exceção ao validar as credenciais"},
        { "JOB_SUBMIT_FAILED"                 , "Submissão do job falhou"},
        { "JOB_SUBMIT_PASSED"                 , "Envio do job bem-sucedido"},
        { "JOB_SUBMITTING"                    , "Enviando Job"},
        { "OPERATION_COMPLETED"               , "Operação concluída"},
        { "ILLEGAL_CHARS_CMD"                 , "ERRO - O comando de entrada do usuário é - {0} . O comando não deve conter qualquer um destes caracteres ilegais -  |(barra) ;(ponto e vírgula)"},
        { "ODD_SINGLE_QUOTES"                 , "ERRO - O comando de entrada do usuário é - {0} . As cotas individuais não estão correspondendo no comando."},
        { "ENTER_CMD_STEP"                    , "Comando"},
        { "SELECT_CREDS_STEP"                 , "Credenciais Administrativas"},
        { "SCHEDULE_JOB_STEP"                 , "Programar"},
        { "SUMMARY_JOBSUBMIT_STEP"            , "Resumo"},
        { "JOB_STATUS_STEP"                   , "Status do Job"},
        { "SELECT_TARGET"                     , "Selecionar Alvo"},
        { "PORT"                              , "Porta"},
        { "CLEAR_ERROR_CNTRS"                 , "Limpar Contadores de Erro"},
        { "CLEAR_PERF_CNTRS"                  , "Limpar Contadores de Desempenho"},
        { "ENABLE_SWITCH_PORT"                , "Ativar Porta"},
        { "DISABLE_SWITCH_PORT"               , "Desativar Porta"},
        { "SWITCH_LED_OFF"                    , "Desativar LED"},
        { "SWITCH_LED_ON"                     , "Ativar LED"},
        { "SWITCH_LOCATOR_LED_OFF"            , "Desativar o LED localizador"},
        { "SWITCH_LOCATOR_LED_ON"             , "Ativar o LED localizador"},
        { "GREEN"                             , "Verde"},
        { "WHITE"                             , "Branco"},
        { "YELLOW"                            , "Amarelo"},
        { "AMBER"                             , "Âmbar"},
        { "SETUP_SNMP_SUBSCRIPTION"           , "Configurar Assinatura SNMP"},
        { "ILOM_ADMIN_CREDENTIALS_NEEDED"     , "A operação selecionada requer credenciais ILOM Admin para ser executada."},
        { "ADMIN_JOB_SUBMITTED_SUCCESSFULLY"  , "O job de Administração {0} foi submetido com sucesso"},
        { "COMMAND_RUN_SUCCESSFULLY"          , "O comando \"{0}\" foi executado com sucesso"},
        { "PROVIDE_ILOM_ADMIN_PWD"            , "Forneça a senha para o usuário Admin do ILOM"},
        { "COMMAND_PARAM_EMPTY"               , "O comando especificado estava vazio."},
        { "TARGET_NAME_PARAM_EMPTY"           , "O nome do alvo especificado estava vazio."},
        { "TARGET_TYPE_PARAM_EMPTY"           , "O tipo de alvo especificado estava vazio."},
        { "TARGET_ADDR_PARAM_EMPTY"           , "O endereço do alvo especificado estava vazio."},
        { "SSH_PORT_PARAM_EMPTY"              , "A Porta Ssh especificada estava vazia."},
        { "INVALID_TARGET_TYPE_FOR_ADMIN"     , "O Tipo de Alvo {0} é inválido para a Operação de Administração."},
        { "USERNAME_OR_PASSWORD_MISSING"      , "Falta o nome do usuário ou a senha."},
        { "NOT_VALID_CELLCLI_CMD"             , "O comando não é um comando cellcli válido - {0}"},
        { "INVALID_IB_CMD_FOR_IBSW"           , "A seguinte operação do Infiniband não pode ser executada no infiniband switch - {0}"},
        { "INVALID_IB_CMD_FOR_HOST"           , "A seguinte operação do Infiniband não pode ser executada no host - {0}"},
        { "ILLEGAL_CHARS_USER_NAME"           , "ERRO OCORRIDO - O valor do parâmetro de nome do usuário é {0}. O nome do usuário não deve conter barra invertida, barra normal, barra vertical nem ponto-e-vírgula"},
        { "NOT_VALID_SSH_PORT"                , "porta SSH - {0} não é um valor numérico"},
        { "AGENT_NOT_AVAIL_FOR_TARGET"        , "Não é possível extrair os detalhes do Agente para o alvo {0}, do tipo {1}"},
        { "COMMAND_EXECUTED_SUCCESSFULLY"     , "O comando foi executado com sucesso."},
        { "EXEC_RESULT_FOR_COMMAND"           , "O resultado da execução do comando \"{0}+\" é "},
        { "UNABLE_TO_FETCH_SWITCH_ALERT_RULE" , "Não foi possível capturar a Regra de Alerta livre para configurar a Assinatura SNMP do IB Switch "},
        { "SEARCH_AND_SELECT_AGENT"           , "Pesquisar e Selecionar: Agente"},
        { "INVALID_AGENT_URL"                 , "O URL de Agente fornecido é inválido"},
        { "INVALID_COMMUNITY_STRING"          , "A String de Comunidade especificada não é válida"},
        { "SNMP_COMM_STRING"                  , "String de Comunidade SNMP"},
        { "SESSIONS_EXHAUSTED"                , "O número máximo de sessões foi esgotado no IB Switch ILOM. Exclua as sessões desnecessárias e tente novamente."},
        { "LED"                               , "obsoleto"},
    };

  /**
   * Returns the message key/value pairs of this bundle.
   *
   * @return - Object[][]
   */
  @Override
  public Object[][] getContents() 
  {
    // Hands back the shared static array itself rather than a copy. ListResourceBundle reads it
    // lazily on the first lookup and copies the rows into its own map, so later edits to the array
    // do not change texts that were already loaded. The same array is returned on every call.
    return contents;
  }
}
