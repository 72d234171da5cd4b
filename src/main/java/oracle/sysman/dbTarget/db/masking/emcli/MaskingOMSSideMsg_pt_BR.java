/*
 * Supplies Brazilian Portuguese text for the masking command-line messages as a
 * ListResourceBundle, so a ResourceBundle lookup for the pt_BR locale returns these strings by
 * key. Callers ask for a key such as DEFINITION_NOT_FOUND and get the translated message back
 * unchanged, since the bundle does no formatting itself. The same key set appears in each sibling
 * locale class, so a key added or renamed in one has to be matched in the others for every locale
 * to resolve it.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

public class MaskingOMSSideMsg_pt_BR extends ListResourceBundle{
  /**
   * Each row is a key and its message. ListResourceBundle loads the rows into a map, so a key
   * listed twice keeps its last value, and a null key or value makes the load fail with
   * NullPointerException. Keys are matched verbatim, and trailing colons and spaces are part of
   * the returned value.
   */
  private static final Object[][] contents = {

        { "DEFINITION_NOT_FOUND", "Erro: Não foram encontradas definições de mascaramento." },
        { "TARGET_NOT_FOUND", "Erro: O alvo do banco de dados é inválido. Isso pode ser causado por um dos motivos a seguir: este não é um alvo válido monitorado pelo Enterprise Manager; você não tem o acesso de exibição ao alvo ou o banco de dados não é licenciado para usar este recurso."},
        { "NOT_AN_ADM_ASSOCIATED_DB", "Erro: O alvo do banco de dados não é um banco de dados associado do Modelo de Dados do Aplicativo (ADM) da definição de mascaramento." },
        { "ERR_FETCHING_CREDENTIALS", "Erro: Não foi possível extrair as credenciais do nome de credenciais especificado. Verifique se o nome da credencial e as credenciais foram definidos para o mesmo."},
        { "INVALID_COLUMNS", "Erro: O banco de dados não tem as colunas presentes na definição de mascaramento"},
        { "INVALID_PARAMETERS", "Erro de Sintaxe: os parâmetros devem ser especificados conforme se segue:\ndb_username:<value>;db_password:<value>;db_role:<value>"},
        { "INVALID_JOB_PARAMETERS", "Erro de Sintaxe: os parâmetros devem ser especificados conforme se segue :\ndb_username:<value>;db_password:<value>;db_role:<value>;db_cred_name:<value>;host_username:<value>;host_password:<value>;host_cred_name:<value>"},
        { "INVALID_CREDENTIALS", "Erro: Nome do Usuário/Senha inválido(a). Log-on negado."},
        { "REASSOCIATION_SUCCESS", "Definição de mascaramento reassociada com sucesso."},
        { "PRINTING_IMPACT_REPORT", "Imprimindo Relatório de Impacto..."},
        { "RETRIEVE_DATA_FAILED", "Erro: Falha ao recuperar dados da definição de mascaramento especificada: "},
        { "IMPORT_SUCCESS", "Importação da definição de mascaramento concluída com sucesso."},
        { "EXPORT_SUCCESS", "Exportação de definição de mascaramento concluída com êxito "},
        { "FILE_READ_ERROR", "Erro: Não foi possível ler o arquivo especificado:"},
        { "FILE_WRITE_EROR", "Erro: Não foi possível gravar no arquivo especificado: "},
        { "EXPORT_FAILED", "Erro: Falha ao exportar definição de mascaramento: "},
        { "IMPORT_FAILED", "Erro: Falha ao importar definição de mascaramento: "},
        { "SCRIPT_NOT_GENERATED", "Erro: O script de mascaramento relativo à definição de mascaramento especificada não foi gerado."},
        { "SAVE_SCRIPT_SUCCESS", "Salvamento do script de mascaramento concluído com sucesso."},

        { "IMPROPER_COLUMN_FORMAT_ERR", "Erro: Valor formatado incorretamente para {0}" },
        { "INVALID_PDP_FMT", "Erro: O PDP {0} não é válido para o alvo {1}." },
        { "MALFORMED_PDP_ERR", "Erro: Um ou mais dos parâmetros pdp necessários não foram encontrados." },
        { "PROFILE_SPECIFIED_IN_SUDO", "Erro: o perfil não é uma opção válida para o Sudo."},
        { "INVALID_PDP_TYPE_FMT", "Erro: Valor da opção PDP inválido. Os valores válidos são {0}." },
        { "CREDENTIAL_COL_COUNT_ERR", "Erro: O número de colunas especificadas deve corresponder ao número de colunas contidas no conjunto de credenciais"}
  };

  /**
   * ResourceBundle calls this when it first needs a key, not on every lookup. Messages with {0}
   * and {1} come back with the braces intact, so whatever formats them must supply the arguments
   * in that order.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself rather than a copy, so every caller of this method sees the
    // same rows.
    return contents;
  } //getContents
}
