/*
 * Supplies Brazilian Portuguese text for the messages of command-line operations on databases:
 * cloning, backup setup and runs, schedule checks, credential lookups and software uploads. Each
 * message is reached by a fixed key. The class extends ListResourceBundle, so the standard
 * ResourceBundle lookup picks it for the pt_BR locale. That lookup reads the table through
 * getContents and answers getString calls by key. Keys not found here are looked up in the parent
 * bundles for broader locales.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * This class has OMS Side Rec messages
 *
 */
public class RecOMSSideMsg_pt_BR extends ListResourceBundle
{
  static final Object[][] contents = {
    { "PARSING_CMD_LINE_ARGS", "Fazendo o parse de argumentos da linha de comandos..." },
    { "VALIDATING_PARAMS", "Validando par\u00E2metros..." },
    { "JOB_PREPARATION", "Preparando para a submiss\u00E3o do job de clonagem do banco de dados..."    },
    { "JOB_SUBMISSION",  "O job de clonagem {0} foi submetido com sucesso. ID de Execu\u00E7\u00E3o do Job: {1}" },
    { "SYNTAX_ERROR_CLONE_TYPE",  "Erro de Sintaxe: clone_type deve ser \"DUPLICATE\", \"STAGING\" ou \"EXISTING_BACKUP\"."  },
    { "SYNTAX_ERROR_SOURCE_STAGING_AREA",  "Erro de Sintaxe: source_staging_area pode ser especificado somente quando \"clone_type\" for \"STAGING\"."  },
    { "SYNTAX_ERROR_INVALID_STORAGE_TYPE",  "Erro de Sintaxe: storage_type deve ser ASM ou FILE_SYSTEM."  },
    { "DEFAULT_JOB_DESC", "Job de clonagem submetido pela Interface de Linhas de Comando do Enterprise Manager." },
    { "NO_CREDENTIALS_SET", "Erro: n\u00E3o \u00E9 poss\u00EDvel recuperar as credenciais preferenciais do alvo \"{0}\"." },
    { "NO_NAMED_CREDENTIALS_SET", "Erro: N\u00E3o \u00E9 poss\u00EDvel recuperar as credenciais com nome \"{0}\" do usu\u00E1rio \"{1}\"." },
    { "SYNTAX_ERROR_NO_ASM_CREDS", "Erro de Sintaxe: asm_inst_creds_name n\u00E3o especificado para storage_type=ASM."  },    
    { "SYNTAX_ERROR_NO_DATABASE_AREA",  "Erro de Sintaxe: dest_database_area deve ser especificado caso dest_recovery_area seja especificado."  },
    { "SYNTAX_ERROR_LISTENER_NAME_PORT",  "Erro de Sintaxe: dest_listener_name e dest_listener_port devem ser especificados em conjunto."  },
    { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",  "Erro de Sintaxe: os par\u00E2metros dest_listener_name e dest_listener_port n\u00E3o s\u00E3o v\u00E1lidos para dest_listener_selection=GRID_INFRA."  },
    { "ERROR_CLONE_JOB_SUBMISSION", "Erro ao submeter o job de clonagem do banco de dados: " },
    { "NO_SPECIFIC_PREFERRED_CRED_ERROR", "O conjunto \"{0}\" de credenciais preferenciais n\u00E3o existe para o tipo de alvo \"{1}\"." },
    { "NO_CRED_FOR_TARGET_TYPE_CRED_ERROR", "Forne\u00E7a o banco de dados ou o nome da credencial de host do banco de dados ou configure a credencial preferencial para o alvo \"{0}\"." },
    { "NO_PREFERRED_CRED_FOR_TARGET_TYPE_CRED_ERROR", "N\u00E3o h\u00E1 credencial preferencial associada ao alvo \"{0}\"." },
    { "SOFTWARE_LIBRARY_NOT_CONFIGURED", "Erro: Esta opera\u00E7\u00E3o usa um procedimento de implanta\u00E7\u00E3o que exige que a biblioteca de software seja configurada. Para configurar a " +
                                         "biblioteca de software, v\u00E1 at\u00E9 Enterprise > Provisionamento e Aplica\u00E7\u00E3o de Patch > Biblioteca de Software. Na " +
                                         "p\u00E1gina Biblioteca de Software, selecione Administra\u00E7\u00E3o no menu A\u00E7\u00F5es e especifique uma localiza\u00E7\u00E3o na " +
                                         "biblioteca de software." },
    { "RC_NOT_CONFIGURED", "Erro: As informa\u00E7\u00F5es do cat\u00E1logo de recupera\u00E7\u00E3o do Recovery Appliance e o usu\u00E1rio do cat\u00E1logo virtual particular n\u00E3o " +
                           "podem ser encontrados no reposit\u00F3rio do Enterprise Manager. Verifique se um banco de dados protegido foi adicionado ao Recovery Appliance usando o " +
                           "usu\u00E1rio do cat\u00E1logo virtual particular especificado." },
    { "AM_SBT_FILE_ERR", "Erro da Biblioteca do Recovery Appliance." },
    { "NO_CREDENTIAL_AVAILABLE", "Nenhuma informa\u00E7\u00E3o da credencial dispon\u00EDvel para o alvo \"{0}\"."  },
    { "TARGET_NAME_NOT_EXIST",  "Erro de Sintaxe: o par\u00E2metro input_file ou target_type deve ser especificado." +
                                " Se voc\u00EA especificar o par\u00E2metro target_type, o valor dever\u00E1 ser um banco de dados, um banco de dados de cluster ou um servi\u00E7o de nuvem de banco de dados."  },
    { "TARGET_TYPE_NOT_EXIST",  "Erro de Sintaxe: o par\u00E2metro target_type deve ser especificado."  },
    { "TARGET_TYPE_INVALID_VALUE",  "Erro de Sintaxe: o valor do par\u00E2metro target_type deve ser um banco de dados, um banco de dados de cluster ou um servi\u00E7o de nuvem de banco de dados."  },
    { "TARGET_INVALID",  "Erro: O alvo \"{0}\" do tipo \"{1}\" n\u00E3o foi encontrado."  },
    { "UNABLE_TO_PARSE_DATA_FILE", "Erro: n\u00E3o \u00E9 poss\u00EDvel fazer parsing do arquivo de dados de entrada."},
    { "UNABLE_TO_SET_PROPERTY_VALUE","Erro: n\u00E3o \u00E9 poss\u00EDvel definir o valor da propriedade ''{0}''."},
    { "SYNTAX_ERROR_INVALID_TYPE_VALUE", "Erro de Sintaxe: o valor do par\u00E2metro de tipo deve ser recovery_appliance." },
    { "REALTIME_REDO_INVALID_VALUE", "Erro de Sintaxe: o valor do par\u00E2metro realtime_redo deve ser 'verdadeiro' ou 'falso'." },
    { "SUB_COMMAND_ERROR", "Erro de Sintaxe: especifique \"-configureRABackup\", \"-configureCloudBackup\", \"-installSoftware\", \"-uploadBackupModule\" ou \"-uploadOSBClientInstall\". Essas op\u00E7\u00F5es s\u00E3o mutuamente exclusivas."},
    { "OSB_INSTALL_OPTION_REQUIRED","Erro de Sintaxe: A op\u00E7\u00E3o \"-osb_install_directory\" deve ser especificada." },
    { "OSB_UPLOAD_OPTION_REQUIRED","Erro de Sintaxe: A op\u00E7\u00E3o \"-media_location\" deve ser especificada." },
    { "BACKUP_MODULE_UPLOAD_OPTION_REQUIRED","Erro de Sintaxe: a op\u00E7\u00E3o \"-module_location\" deve ser especificada." },
    { "OSB_UPLOAD_NO_NEED_INPUTFILE","Erro de Sintaxe: A op\u00E7\u00E3o \"-input_file\" deve ser especificada." },
    { "INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY","Erro de Sintaxe: os argumentos \"-install_backup_module\" e \"-install_osb_client\" s\u00F3 s\u00E3o compat\u00EDveis com o subcomando -installSoftware." },
    { "OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE","Erro de Sintaxe: especifique a op\u00E7\u00E3o \"-install_osb_client\" ou \"-install_backup_module\". Elas s\u00E3o mutuamente exclusivas." },
    { "VPC_USER_IS_REQUIRED","Erro de Sintaxe: especifique um nome de usu\u00E1rio v\u00E1lido do Cat\u00E1logo Privado Virtual do Recovery Appliance para o argumento \"-ra_user\"." },
    { "INVALID_MODULE_TYPE","Erro de Sintaxe: os valores v\u00E1lidos para o argumento \"-backup_module\" s\u00E3o \"ra\" (Recovery Appliance) e \"cloud\" (Oracle Database Cloud)."},
    { "MODULE_TYPE_REQUIRED","Erro de Sintaxe: os valores v\u00E1lidos para o argumento \"-backup_module\" s\u00E3o \"ra\" (Recovery Appliance) e \"cloud\" (Oracle Database Cloud)."},
    { "FAILED_TO_GET_OPC_CRED","Erro de Sintaxe: falha ao obter a credencial com nome do Oracle Database Cloud Service."},
    { "RA_TARGET_REQUIRED","Erro de Sintaxe: O alvo do Recovery Appliance \u00E9 obrigat\u00F3rio."},
    { "SCH_REPEAT_MISS", "Erro de sintaxe: quando a frequ\u00EAncia de programa\u00E7\u00E3o \u00E9 \"interval\", o par\u00E2metro \"repeat\" deve ser informado para indicar o intervalo de repeti\u00E7\u00E3o." },
    { "SCH_DAYS_WEEK_MISS", "Erro de sintaxe: quando a frequ\u00EAncia de programa\u00E7\u00E3o \u00E9 \"weekly\", o par\u00E2metro \"days\" deve ser especificado para indicar os dias da semana nos quais programar a opera\u00E7\u00E3o." },
    { "SCH_DAYS_MONTH_MISS", "Erro de sintaxe: quando a frequ\u00EAncia de programa\u00E7\u00E3o \u00E9 \"monthly\", o par\u00E2metro \"days\" deve ser especificado para indicar os dias do m\u00EAs nos quais programar a opera\u00E7\u00E3o." },
    { "SCH_DAYS_AND_MONTHS_MISS", "Erro de sintaxe: quando a frequ\u00EAncia de programa\u00E7\u00E3o \u00E9 \"yearly\", os par\u00E2metros \"days\" e \"months\" devem ser especificados para indicar os dias do ano nos quais programar a opera\u00E7\u00E3o." },
    { "SCH_FREQ_FORMAT_ERROR", "Erro de sintaxe: formato incorreto para o par\u00E2metro \"frequency\" do argumento \"-schedule\"." },
    { "SCH_INTERVAL_FORMAT_ERROR", "Erro de sintaxe: formato incorreto para o par\u00E2metro \"repeat\" do argumento \"-schedule\". O formato correto \u00E9 um n\u00FAmero inteiro seguido por um caractere. Por exemplo, \"3m\", \"2d\"." },
    { "SCH_DAYS_WEEK_FORMAT_ERROR", "Erro de sintaxe: o valor do par\u00E2metro \"days\" do argumento \"-schedule\" deve ser um n\u00FAmero inteiro de 1 a 7 quando a frequ\u00EAncia \u00E9 \"weekly\"." },
    { "SCH_DAYS_MONTH_FORMAT_ERROR", "Erro de sintaxe: o valor do par\u00E2metro \"days\" do argumento \"-schedule\" deve ser um n\u00FAmero inteiro de 1 a 31 quando a frequ\u00EAncia \u00E9 \"monthly\"." },
    { "SCH_MONTH_FORMAT_ERROR", "O valor do par\u00E2metro \"months\" do argumento \"-schedule\" deve ser um n\u00FAmero inteiro de 1 a 12." },
    { "INVALID_DATE", "Erro de sintaxe: valor de data inv\u00E1lido para o par\u00E2metro \"start_time\" do argumento \"-schedule\"." },
    { "INVALID_TIME", "Erro de sintaxe: valor de hora inv\u00E1lido para o par\u00E2metro \"start_time\" do argumento \"-schedule\"." },
    { "INVALID_TIMEZONE", "Erro de sintaxe: valor de fuso hor\u00E1rio inv\u00E1lido para o par\u00E2metro \"tz\" do argumento \"-schedule\"." },
    { "INVALID_GRACE_PERIOD", "Erro de sintaxe: per\u00EDodo de toler\u00E2ncia inv\u00E1lido" },    
    { "STARTTIME_NOT_FUTURE", "Erro de sintaxe: o valor do par\u00E2metro \"start_time\" do argumento \"-schedule\" deve ser um hor\u00E1rio no futuro." },
    { "OSB_UPLOAD_FILE_NOT_EXIST","Erro: O arquivo de upload especificado n\u00E3o existe."},
    { "OSB_UPLOAD_FILE_CANNOT_READ","Erro: N\u00E3o foi poss\u00EDvel abrir o arquivo de upload especificado para leitura."},
    { "OSB_UPLOAD_FILE_MISSING_CONTENT","Erro: O arquivo de upload especificado n\u00E3o tem o conte\u00FAdo esperado."},
    { "SUBCOMMAND_INVALID","Erro de Sintaxe: especifique o subcomando \"-suggestedBackup\" ou \"-customBackup\"."},
    { "SCOPE_INVALID","Erro de Sintaxe: O valor da op\u00E7\u00E3o de escopo deve ser um dos seguintes: wholeDB|tablespace|data_file|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs."},
    { "BACKUP_TYPE_INVALID","Erro de Sintaxe: O valor da op\u00E7\u00E3o backup_type deve ser um dos seguintes: full|incr0|incr1."},
    { "INCR_TYPE_INVALID","Erro de Sintaxe: A op\u00E7\u00E3o \"-incr_type\" deve ser uma destas: diff|cumulative."},
    { "INCR_TYPE_NOT_APPLICABLE","Erro de Sintaxe: A op\u00E7\u00E3o \"-incr_type\" s\u00F3 se aplica quando \"-backup_type=incr1\" \u00E9 especificado."},
    { "DESTINATION_MEDIA_INVALID","Erro de Sintaxe: O valor da op\u00E7\u00E3o destination_media deve ser um dos seguintes: disk|tape|ra|cloud."},
    { "TABLESPACES_MISSING","Erro de Sintaxe: A op\u00E7\u00E3o \"-tablespace\" \u00E9 obrigat\u00F3ria quando \"-scope=tablespace\"."},
    { "DATA_FILES_MISSING","Erro de Sintaxe: A op\u00E7\u00E3o \"-data_file\" \u00E9 obrigat\u00F3ria quando \"-scope=data_file\"."},
    { "PLUGGABLE_DBS_MISSING","Erro de Sintaxe: A op\u00E7\u00E3o \"-pluggableDbs\" \u00E9 obrigat\u00F3ria quando \"-scope=pluggableDbs\"."},
    { "RMAN_ENCRYPTION_INVALID","Erro de Sintaxe: A op\u00E7\u00E3o \"-rman_encryption\" deve ser uma destas: wallet|password|both."},
    { "RMAN_ENCRYPTION_MISSING","Erro de Sintaxe: A op\u00E7\u00E3o \"-rman_encryption\" \u00E9 obrigat\u00F3ria quando \"-destination_media=cloud\"."},
    { "RMAN_ENCRYPTION_CRED_MISSING","Erro de Sintaxe: A op\u00E7\u00E3o \"-rman_encryption_cred\" \u00E9 obrigat\u00F3ria quando \"-rman_encryption=password|both\"."},
    { "RMAN_ENCRYPTION_CRED_HARVEST","Erro: N\u00E3o \u00E9 poss\u00EDvel recuperar a credencial nomeada especificada na op\u00E7\u00E3o \"-rman_encryption_cred\"."},
    { "OSS_CRED_HARVEST","Erro: N\u00E3o \u00E9 poss\u00EDvel recuperar a credencial com nome especificada na op\u00E7\u00E3o \"-oss_credential_name\"."},
    { "OSS_CRED_MISSING","Erro de Sintaxe: A op\u00E7\u00E3o \"-oss_credential_name\" \u00E9 obrigat\u00F3ria."},
    { "OSS_CONTAINER_MISSING","Erro de Sintaxe: A op\u00E7\u00E3o \"-oss_container_url\" \u00E9 obrigat\u00F3ria."},
    { "OSS_USERNAME_MISSING","Erro de Sintaxe: A op\u00E7\u00E3o \"-oss_username\" \u00E9 obrigat\u00F3ria."},
    { "IBKP_RMAN_ENCRYPTION_CRED_MISSING","Erro de Sintaxe: A op\u00E7\u00E3o \"-rman_encryption_cred\" \u00E9 obrigat\u00F3ria quando a op\u00E7\u00E3o \"-tde\" n\u00E3o \u00E9 informada."},
    { "ENCRYPTION_ALGORITHM_INVALID","Erro de Sintaxe: A op\u00E7\u00E3o \"-encryption_algorithm\" deve ser uma destas: AES128|AES192|AES256."},
    { "SCOPE_VALUE_INVALID","Erro de Sintaxe: O valor de -scope_value n\u00E3o pode ser nulo. Deve ser uma lista separada por v\u00EDrgulas."},
    { "SCOPE_VALUE_NOT_NEEDED","Erro de Sintaxe: A op\u00E7\u00E3o \"-scope_value\" n\u00E3o ser\u00E1 necess\u00E1ria quando o escopo de backup for wholeDb|archivedLogs|recoveryFilesOnDisk|cdbRoot."},
    { "STORAGE_CONTAINER_ERROR","Erro de Sintaxe: A op\u00E7\u00E3o \"-storage_container\" ou \"-cloud_account\" s\u00F3 \u00E9 aplic\u00E1vel ao fazer backup no Oracle Cloud."},
    { "COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO","Informa\u00E7\u00F5es de Sintaxe: A op\u00E7\u00E3o de comando {0} ser\u00E1 ignorada com Backup Sugerido pela Oracle."},
    { "SUGGESTED_BACKUP_NOT_FOR_CLOUD","Erro de Sintaxe: Uma estrat\u00E9gia de backup sugerida pela Oracle n\u00E3o est\u00E1 dispon\u00EDvel para o tipo de destino especificado. Em vez disso, use backup_database -customBackup."},
    { "FAILED_TO_MAP_DBCS_TARGET","Erro de Sintaxe: Falha ao mapear o alvo \"{0}\" do Database Cloud Service com seu alvo de banco de dados associado."},
    {"COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED", "Erro de Sintaxe: As informa\u00E7\u00F5es de log-in do Oracle Storage Cloud Service n\u00E3o foram preenchidas. Forne\u00E7a o dom\u00EDnio de identidade, o nome do usu\u00E1rio, a senha, o ponto final e o cont\u00EAiner, se necess\u00E1rios, com o seguinte formato:\n" +
                                                "-cloud_account=\"endpoint:<ponto final>;" +
                                                "identityDomain:<nome do dom\u00EDnio de identidades>;" +
                                                "username:<nome do usu\u00E1rio>;" +
                                                "password:<senha>;" +
                                                "container:<nome do cont\u00EAiner>\n" +
                                                "Exemplo:\n" +
                                                "-cloud_account=\"" +
                                                "endpoint:https://us2.storage.oraclecloud.com/v1/Storage-gse00011403;" +
                                                "identityDomain:gse00011403;" +
                                                "username:cloud.admin;" +
                                                "password:password;" +
                                                "container:container2\""},
    {"STORAGE_CONTAINER_IGNORED", "Advert\u00EAncia de Sintaxe: A op\u00E7\u00E3o \"-storage_container\" ser\u00E1 ignorada quando a op\u00E7\u00E3o \"-cloud_account\" for informada."},
  };

  /**
   * Called by the ResourceBundle machinery, not directly by message users. It runs once, on the
   * first key lookup, and the result is then cached as a map. Editing the array after that point
   * would not change messages already served by a loaded bundle instance. Keeping every key the
   * same as in the other locale files matters. A key added only to the base bundle still resolves
   * here, but in the fallback language. A key missing from every bundle in the chain makes
   * getString throw MissingResourceException.
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself rather than a copy. Placeholders such as {0} and {1}
    // are left unfilled here; callers must pass arguments in that order. For example,
    // JOB_SUBMISSION expects the clone job name first and the execution ID second. The doubled
    // quotes in UNABLE_TO_SET_PROPERTY_VALUE are how MessageFormat writes a literal single quote.
    // With the argument size, that pattern would print 'size' quoted in the output.
    return contents;
  }
}
