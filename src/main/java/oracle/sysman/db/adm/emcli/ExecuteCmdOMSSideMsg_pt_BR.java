/*
 * Brazilian Portuguese text for the ExecuteCmd message keys. Because the class name carries both
 * language and country, getBundle with Locale("pt","BR") tries _pt_BR first and finds this class.
 * A plain Locale("pt") only tries the _pt suffix and so never reaches it. Messages ending in a
 * newline carry it in the value itself.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so the only link to the base bundle is the parent chain
 * that getBundle builds.
 */
public class ExecuteCmdOMSSideMsg_pt_BR extends ListResourceBundle
{
    // OMS-side messages for ExecuteCmd
    static final Object[][] contents = {
        // TARGET_DOES_NOT_EXIST_ERR
        {"TARGET_DOES_NOT_EXIST_ERR",
            "Erro: O(s) alvo(s) \"{0}\" não existe(m)"},

        // CREDSET_AND_CREDS_ERROR
        {"CREDSET_AND_CREDS_ERROR",
            "Não é possível ter \"credential_set_name\" nem nenhum parâmetro especificando credenciais substituídas.\n"},

        // NO_CREDS_ERROR
        {"NO_CREDS_ERROR",
            "Se credenciais substituídas estiverem presentes, todas as credenciais necessárias deverão ser especificadas.\n" +
            "Consulte a ajuda de \"execute_sql\" para obter os parâmetros de credenciais de substituição necessários.\n"},

        // INVALID_TARGET
        {"INVALID_TARGET",
            "Somente alvos de Bancos de Dados, grupos que contenham bancos de dados, alvos dos Automatic Storage Management (ASM) ou grupos que contenham ASM podem ser especificados com o comando \"execute_sql\".\n"},

        // INVALID_CREDENTIAL_SET_NAME
        {"INVALID_CREDENTIAL_SET_NAME",
            "Nome de conjunto de credenciais inválido. Consulte a ajuda de \"execute_sql\" para obter nomes de conjuntos de credenciais válidos.\n"},

        // TARGETS_SUCCEEDED
        {"TARGETS_SUCCEEDED", "Alvos Bem-Sucedidos"},

        // NO_CREDENTIALS_SET
        {"NO_CREDENTIALS_SET",
            "Não existem Credenciais Preferenciais para alguns alvos.\n"},

        // EXECUTION_SUMMARY
        {"EXECUTION_SUMMARY", "Resumo da Execução"},

        // TARGETS_FAILED
        {"TARGETS_FAILED", "Alvos com Falha"}
    };

    /*
    * @see java.util.ListResourceBundle#getContents()
    */
    @Override
    public Object[][] getContents()
    {
        // Returns the static table itself, so changes made to it by a caller affect later reads.
        return contents;
    }
}
