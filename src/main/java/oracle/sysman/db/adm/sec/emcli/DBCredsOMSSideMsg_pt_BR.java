/*
 * Supplies Brazilian Portuguese text for the database credential and user account messages as a
 * key/value table that java.util.ListResourceBundle turns into a lookup. ResourceBundle.getBundle
 * picks this class for the pt_BR locale from its name suffix. Callers then fetch text by key
 * through getString or getObject, and keys missing from this table are searched in the parent
 * bundle chain that getBundle sets up. The only state is the static contents array, which
 * getContents hands to the superclass. Text containing {0}, {1} or {2} is a pattern whose
 * arguments the caller fills in, for example with java.text.MessageFormat.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese messages for database credential and user account
 * management.
 */
public class DBCredsOMSSideMsg_pt_BR extends ListResourceBundle {
    private static final Object[][] contents = {
            {          "NEED_PRIV_DBUSER_ADMIN",  // 0
                    "O usuário do EM precisa do privilégio {0} para gerenciar"
                    + " contas de usuário do banco de dados."
            },
            {          "NEED_PRIV_CREATE_JOB",    // 1
                    "O usuário do EM precisa do privilégio {0} para submeter o"
                    + " Job do EM que executa a operação especificada."

            },
            {          "NEED_PRIV_UPDATE_MONCREDS", // 2
                    "O usuário do EM precisa do privilégio {0} para atualizar"
                    + " as credenciais de monitoramento."
            },
            {          "NEED_PRIV_UPDATE_CREDS",    // 3
                    "O usuário do EM precisa do privilégio {0} para atualizar as"
                    + " credenciais com nome."
            },
            {          "NEED_PRIV_CONNECT_TARGET",  // 4
                    "O usuário do EM precisa do privilégio {0} para poder estabelecer"
                    + " conexão com o alvo."
            },
            {          "ONLY_CHANGE_REF",           // 5
                    "Solicitado a somente atualizar credenciais no sistema de credenciais"
                    + " do EM, mas não atualizar no alvo:"
            },
            {          "INVALID_KEY_VAL_ERR",       // 6
                    "Erro: não existe nome de usuário ou senha no sistema de credenciais do EM para"
                    + " que o alvo em questão seja atualizado."
            },
            {          "TARGET_DOES_NOT_EXIST_ERR", // 7
                    "Erro: N\u00E3o existe nenhum alvo com o nome \"{0}\" do tipo \"{1}\""

            },
            {          "INVALID_OLD_PASSWORD",      // 8
                    "Erro: senha antiga incorreta informada para o valor de Chave ou Usuário \"{0}\" "

            },
            {          "INSUFFICIENT_PRIV_ALLREF",  // 9
                    "Erro: o usuário tem privilégios insuficientes"
                    + " necessários para atualizar todas as referências da senha. "
                    + "Privilégio obrigatório: \"{0}\" "
            },
            {          "CHANGE_DBPASSWORD_SUCCESS", //10
                    "Um job foi submetido com sucesso para alterar a senha"
                    + " no Enterprise Manager e no banco de dados de destino: \"{0}\" "
                    + "\nExecute \"emcli get_jobs -job_id={1}\" "
                    + "para verificar o status do job. \n"
                    + "Procure o nome do job \"{2}\" na home page Jobs para verificar "
                    + "os detalhes de execução do job."
            },
            {          "UPDATE_DBPASSWORD_SUCCESS", // 11
                    "O job foi enviado com sucesso para alterar a senha"
                    + " no banco de dados \"{0}\" no EM. "
                    + "\nExecute \"emcli get_jobs -job_id={1}\""
                    + " para verificar o status to job"
                    + "\nPesquisa pelo nome de job: \"{2}\" na página inicial dos jobs para "
                    + "verificar os detalhes da "
                    + "etapa de execução."
            },
            {          "RETYPE_DBPASSWORD_ERR",     // 12
                    "Erro: -retype_new_password não corresponde a -new_password"
            },
            {          "VERIFY_OLD_NEW_PASSWORD",   // 13
                    "Erro: -old_password e -new_password são iguais."
            },
            {          "UNSUPPORTED_TARGET_TYPE",   // 14
                    "Erro: a alteração de senha no banco de dados plugável não é"
                    + " suportada."
            },
            {          "UNSUPPORTED_USER_CHANGE_PASSWORD",//15
                    "Erro: a alteração de senha no alvo não é suportada para o usuário SYS"
            },
            {          "UPDATE_AT_PARENT",          // 16
                    "Não é possível atualizar a senha no nível da instância."
                    + " Atualize-a para o alvo {0}."
            },
            {          "SYS_SHOULDBE_AS_SYSDBA_ERR",//17
                    "Erro: SYS deve estar conectado como SYSDBA ou SYSOPER. Especifique a "
                    + "atribuição usando o argumento -role."
            },
            {          "INVALID_PARAMS_REASON_ERR", // 18
                    "Erro: um ou mais parâmetros são inválidos: \"{0}\""
            },
            {          "EITHER_CONNECTAS_OLDPWD", // 19
                    "Erro: o argumento -old_password ou -connect_as deve"
                    + " ser informado. Se old_password e connect_as forem informados, connect_as será"
                    + " usado para conexão do alvo. "
            },
            {          "INVALID_CONNECT_AS", // 20
                    "Erro: o argumento -connect_as informado é inválido."
                    + " Ele deve ser fornecido em um destes "
                    + "formatos: DBUserName:***;DBPassword:***;DBRole:*** ou "
                    + "DBUserName:***;DBPassword:*** ou DBNamedCreds:*** ou "
                    + "DBCredsOwner:***;DBNamedCreds:***"

            },
            {          "MISSING_UNLOCK_DBPASSWORD_ERR",   // 21
                    "Erro: o argumento -new_password não foi informado."
            },
            {          "OLD_PASSWORD_CHANGE_REF",   // 22
                    "Erro: o argumento old_password não foi informado. "
            },
            {          "MISSING_NEWPASSWORD_ERR",   // 23
                    "Erro: o argumento -new_password não foi informado."
            },
            {          "NO_ACTION_TOPERF",          // 24
                    "Erro: nenhuma ação foi especificada."
            },
            {          "MISSING_HOST_CREDS",        // 25
                    "Erro: é preciso informar as credenciais do host para a cópia"
                    + " do arquivo de senha entre as instâncias."
            },
            {          "INVALID_HOST_CREDS",        // 26
                    "Erro: o argumento -host_creds informado é inválido. Informe-o em um "
                    + "destes formatos: HostName:***;HostUserName:***;HostPassword:*** ou "
                    + "HostName:***;HostNamedCreds:**** ou "
                    + "HostName:****;HostCredsOwner:*****;HostNamedCreds:*****"

            },
            {          "UNABLE_TO_UPDATE_PASSWORDFILE",// 27
                    "Erro: a alteração do usuário falhará porque o arquivo de senha não "
                    + "pode ser atualizado no modo SHARED"
            },
            {          "MISSING_HOST_CREDS_FOR_HOST",// 28
                    "Erro: é preciso informar as credenciais do host {0}, "
                    + "para a cópia do arquivo de senha"
            },
            {          "INVALID_HOST_CREDS_FOR_HOST",// 29
                    "Erro: credenciais de host inválidas para o host: {0}"
            },
            {          "VALIDATION_SUCCESS",        // 30
                    "Sucesso!! Todas as opções especificadas são válidas e"
                    + " as ações podem ser executadas sem falha."
            },
            {          "NOPERM_TOCOPYFROM",         // 31
                    "Erro: o arquivo de senha não pode ser copiado do host {0}. "
                    + "Verifique as permissões de leitura no arquivo para o "
                    + "usuário do host especificado."
            },
            {          "NOPERM_TOCOPYTO",           // 32
                    "Erro: o arquivo de senha não pode ser copiado no host {0}. "
                    + "Verifique as permissões de execução no diretório para o "
                    + "usuário do host especificado."
            },
            {          "CONNECTAS_MUST_MSG",        // 33
                    "Erro: o argumento -connect_as deve ser informado."
            },
            {          "USERS_NORECORDS_FOUND_MSG",       // 34
                    "Nenhum registro encontrado para o(s) usuário(s) {0}"
            },
            {          "PROFILES_NORECORDS_FOUND_MSG",  // 35
                    "Nenhum registro encontrado para o(s) perfil(is) {0}"
            },
            {          "UNSUPPORTED_ACTION_MSG",  // 36
                    "Erro: ação não suportada especificada."
            },
            {          "USERNAME_NOT_SQLNAME",    // 37
                    "Erro: nome de usuário especificado não é um nome sql simples."
            },
            {          "ACCOUNT_STATUS_UPDATED",  // 38
                    "Sucesso!! O status da conta para {0} foi atualizado."
            },
            {          "USERNAME",                 // 39
                    "Nome do usuário"
            },
            {          "PROFILE",                 // 40
                    "Perfil"
            },
            {          "ACCOUNT_STATUS",           // 41
                    "Status da Conta"
            },
            {          "AUTHENTICATION_TYPE",            // 42
                    "Tipo de Autenticação"
            },
            {          "RESOURCE_NAME",           // 43
                    "Nome do Recurso"
            },
            {          "RESOURCE_TYPE",            // 44
                    "Tipo de Recurso"
            },
            {          "LIMIT",                      // 45
                    "Limite"
            },
            {          "EXPIRY_DATE",                // 46
                    "Data de Expiração"
            }
    };

    /**
     * Implements the abstract ListResourceBundle hook that the superclass calls to build its key
     * lookup. Application code normally does not call it directly and reaches the text through
     * getString or getObject instead. When a caller formats CHANGE_DBPASSWORD_SUCCESS with
     * MessageFormat under pt_BR and the arguments "orcl", "1234" and "J1", the second line reads
     * Execute "emcli get_jobs -job_id=1234". An Integer 1234 would instead be printed with locale
     * grouping as 1.234. Under MessageFormat a single quote starts quoted text, so any apostrophe
     * added to these messages must be doubled to appear.
     */
    @Override
    public Object[][] getContents() {
        // Returns the same static array on every call and makes no copy, so all instances of this
        // bundle share one table.
        return contents;
    }
}
