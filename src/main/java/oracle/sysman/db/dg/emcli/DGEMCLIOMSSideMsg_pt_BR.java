/*
 * Supplies the Brazilian Portuguese texts for the Data Guard command-line messages: error, warning
 * and progress strings keyed by constant names such as NO_CREDENTIALS_SET or
 * ERROR_VALUE_INSIDE_ROOH. The JDK's ResourceBundle.getBundle picks this class by its _pt_BR name
 * suffix when the pt_BR locale is requested. Callers then fetch a text by key, and
 * ListResourceBundle answers from the key/value table. Any key not found here is looked up in the
 * parent bundle chain that ResourceBundle builds, if one exists. Texts with {0} or {1} slots are
 * patterns to be filled by message formatting.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle associated with CLI
 */
public class DGEMCLIOMSSideMsg_pt_BR extends ListResourceBundle{
    /**
     * Each row must be a two-element array holding a String key and its text, because
     * ListResourceBundle reads element 0 as the key and element 1 as the value. Keys are
     * case-sensitive and must match the names callers pass exactly. When a text is formatted with
     * java.text.MessageFormat, {0} and {1} take the arguments in order. For example,
     * NO_NAMED_CREDENTIALS_SET with arguments "C1" and "U1" becomes the sentence naming credential
     * "C1" of user "U1". A single quote is an escape character in MessageFormat patterns, so any
     * apostrophe added to a text would need doubling; the current texts contain none. The \"
     * sequences give literal double quotes around option and parameter names. The \n sequences
     * give line breaks, so each ERROR_ALT_OBS_IS_RUNNING and WARN_* text begins and ends with a
     * blank line, setting the warning apart from surrounding output. Rows that need no arguments
     * are usable as plain strings.
     */
    static final Object[][] contents =
    {

      {"DEFAULT_JOB_DESC","Job submetido pela Interface de Linhas de Comando do Enterprise Manager."},
      {"NO_CREDENTIALS_SET","Erro: Não é possível recuperar o banco de dados ou as credenciais preferenciais do host de destino \"{0}\"."},
      {"NO_NAMED_CREDENTIALS_SET","Erro: Não é possível recuperar as credenciais com nome \"{0}\" do usuário \"{1}\"."},
      {"INVALID_CRED_TYPE","Erro: credencial inválida \"{0}\" para o tipo de credencial \"{1}\"."},
      {"SYNTAX_ERROR_NO_ASM_CREDS","Erro de Sintaxe: asm_inst_creds_name não especificado para storage_type=ASM_STORAGE."},
      {"SYNTAX_ERROR_LISTENER_HOST_REDUNDANT","Erro de Sintaxe: parâmetro gi_listener_host não válido para dest_listener_selection=DEST_DB_HOME."},
      {"CREATE_STANDBY_DESC","Cria um banco de dados stand-by."},
      {"VERIFY_VERB_INVALID_VALUE_PROVIDED","Erro: vaIor inválido especificado para a opção de comando \"{0}\"."},
      {"INVALID_FO_CONDS_PROVIDED","Erro: valor inválido especificado para a opção de comando \"{0}\". Digite uma lista de números separados por vírgulas entre 1 e 5. Por exemplo: 1,5 ou 1,2,3,4,5"},
      {"REQUIRED_VALUE_NOT_PROVIDED","Erro: valor obrigatório não informado para a opção \"{0}\"."},
      {"VERIFY_VERB_INVALID_OPTIONS_PROVIDED","Erro: opções inválidas foram informadas. Se a opção -verify_only for especificada, as opções para criar arquivos de log de redo stand-by e\nredefinir propriedades inconsistentes não serão aplicáveis."},
      {"ERROR_SRC_STAGING_AREA_INSIDE_ROOH","Erro: valor inválido especificado para o parâmetro source_staging_area. O caminho especificado está dentro de um Oracle home somente para leitura. Especifique um diretório que não esteja dentro do Oracle home somente para leitura."},
      {"ERROR_STAGING_AREA_INSIDE_ROOH","Erro: valor inválido especificado para o parâmetro dest_staging_area. O caminho especificado está dentro de um Oracle home somente para leitura. Especifique um diretório que não esteja dentro do Oracle home somente para leitura."},
      {"ERROR_DATABASE_AREA_INSIDE_ROOH","Erro: valor inválido especificado para o parâmetro dest_db_database_area. O caminho especificado está dentro de um Oracle home somente para leitura. Especifique um diretório que não esteja dentro do Oracle home somente para leitura."},
      {"ERROR_RECOVERY_AREA_INSIDE_ROOH","Erro: valor inválido especificado para o parâmetro dest_db_recovery_area. O caminho especificado está dentro de um Oracle home somente para leitura. Especifique um diretório que não esteja dentro do Oracle home somente para leitura."},
      {"DG_EMCLI_ARGS_PARSE_MESSAGE","Fazendo o parse de argumentos da linha de comandos..."},
      {"SYNTAX_ERROR_LISTENER_NAME_PORT","Erro de Sintaxe: dest_listener_name e dest_listener_port devem ser especificados em conjunto."},
      {"SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT","Erro de Sintaxe: os parâmetros dest_listener_name e dest_listener_port não são válidos para dest_listener_selection=GRID_INFRA."},
      {"DUPLICATE_NOT_SUPPORTED_PRE_11G","O uso da opção Duplicação do Recovery Manager só é suportado no banco de dados versão 11.1.0.0 ou superior."},
      {"SYNTAX_ERROR_SOURCE_STAGING_AREA","Erro de Sintaxe: source_staging_area pode ser especificado somente quando \"use_duplicate\" for \"Não\"."},
      {"SYNTAX_ERROR_DEST_STAGING_AREA","Erro de Sintaxe: dest_staging_area pode ser especificado somente quando \"use_duplicate\" for \"Não\"."},
      {"SYNTAX_ERROR_ASM_CRED_REQUIRED","Erro de Sintaxe: A opção {0} é obrigatória porque o tipo de armazenamento especificado para a instância far sync é ASM."},
      {"SYNTAX_ERROR_LISTENER_NAME_PORT_REQUIRED","Erro de Sintaxe: Tanto -listener_name quanto -listener_port são obrigatórios"},
      {"SUB_COMMAND_ERROR", "Erro de Sintaxe: Especifique \"-start\", \"-stop\", \"-setMaster\", \"-show\" ou \"-delete_alt_observer\". O argumento \"-delete_alt_observer\" pode ser fornecido com \"-start\", \"-stop\", \"-setMaster\"."},
      {"OPTION_NOT_REQUIRED","Erro de Sintaxe: A opção \"{0}\" não deve ser especificada."},
      {"UNABLE_TO_PARSE_DATA_FILE","Erro: Não é possível fazer parsing do arquivo de dados de entrada."},
      {"INVALID_PROP_PROVIDED","Erro: Valor inválido especificado para a propriedade \"{0}\". Especifique um valor válido."},
      {"EXCEPTION_WHILE_FETCHING_CRED","Exceção ao obter a credencial do host do observer. Consulte os Logs do Servidor de Gerenciamento para obter mais informações."},
      {"ALT_OBS_NOT_SUPPORTED","Não há suporte para observer alternativo no banco de dados versão 12.2 em diante."},
      {"EMCLI_CONFIG_OBS_NOT_SUPPORTED","emcli dg_configure_observers só é suportado no banco de dados versão 12.2 em diante"},
      {"ERROR_ALT_OBS_IS_RUNNING","\n\nAdvertência: a funcionalidade de observer alternativo do Enterprise Manager não é suportada no banco de dados versão 12.2 e mais recente. Em vez disso, o recurso de diversos observers do broker do Data Guard deverá ser utilizado. Um observer alternativo com seu job \"{0}\" de ação corretiva associado foi configurado para essa configuração do Data Guard, devendo ser removido com o uso deste comando da EMCLI: \"emcli dg_configure_observers -delete_alternate_observer\".\n\n"},
      {"EXCEPTION_FETCH_ORACLE_HOME","Exceção ao obter o Oracle home do banco de dados principal {0}. Consulte os Logs do Servidor de Gerenciamento para obter mais informações."},
      {"UNABLE_TO_FETCH_OH","Não foi possível obter o Oracle home do banco de dados principal {0}."},
      {"EXCEPTION_FETCHING_OBSERVER","Exceção ao obter observer(s) do banco de dados principal {0}."},
      {"UNABLE_TO_FETCH_OBSERVER","Não foi possível obter observer(s) do banco de dados principal {0}."},
      {"ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO","Erro: O uso de -enable_flashback_database | -primary_database_fast_recovery_area | -standby_fast_recovery_area não é suportado para a operação \"desativar\"."},
      {"ERROR_VALUE_INSIDE_ROOH","Erro: valor inválido especificado para o parâmetro \"{0}\". O caminho especificado está dentro de um Oracle home somente para leitura. Especifique um caminho que não esteja dentro do Oracle home somente para leitura."},
      {"WARN_VALUE_INSIDE_ROOH","\n\nAdvertência: o valor especificado para o parâmetro \"{0}\" está dentro de um Oracle home somente para leitura.\n\n"},
      {"ERROR_OBS_VALUE_INSIDE_ROOH","Erro: valor inválido especificado para o parâmetro \"{0}\" para o observer \"{1}\". O caminho especificado está dentro de um Oracle home somente para leitura. Especifique um caminho que não esteja dentro do Oracle home somente para leitura."},
      {"WARN_OBS_VALUE_INSIDE_ROOH","\n\nAdvertência: o valor especificado para o parâmetro \"{0}\" para o observador \"{1}\" está dentro de um Oracle home somente para leitura.\n\n"},
      {"FETCH_ROOH_POJO_FOR_OH_ERROR","Ocorreu um erro ao extrair detalhes do Oracle home somente para leitura \"{0}\" no host \"{1}\". Consulte os logs do Servidor de Gerenciamento para obter mais informações."},
      {"FETCH_ROOH_POJO_FOR_DB_ERROR","Ocorreu um erro ao extrair detalhes do Oracle home somente para leitura associado ao alvo do banco de dados \"{0}\": \"{1}\". Consulte os logs do Servidor de Gerenciamento para obter mais informações."},
      {"EMPTY_ORABASE_HOME","Ocorreu um erro ao obter o Oracle base home para o Oracle home \"{0}\" no host \"{1}\". Valor vazio ou nulo retornado para o Oracle base home."}
   };
   /**
    * ListResourceBundle calls this lazily, on the first key lookup or key listing, and copies the
    * rows into its own lookup map, which it caches for later calls. Because of that caching, the
    * table is read once per bundle instance rather than on every lookup.
    */
   @Override
   protected Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy, so every instance of this bundle
    // reads the same rows. Changes made to the array after a bundle has built its lookup map are
    // not seen by that bundle.
    return contents;
  }
}
