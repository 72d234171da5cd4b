package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

//no NLS analysis on this file
/**
 * This class represents resource bundle for CAWROMSSide command messages.
 */
public class CAWROMSSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each row is a key and its Brazilian Portuguese text. Keys must stay identical to the Korean
   * bundle and to the lookups in the command code, including "INVALID TARGET" with its space and
   * "HEADER_TAREGT_TYPE" as spelled. Placeholders such as {0} are filled in by MessageFormat-style
   * formatting, so a literal apostrophe in a formatted message may need doubling. A key left out
   * here is resolved from the parent bundle, so the user gets text in another language instead of
   * an error. The trailing comma after the last row is legal in a Java array initializer.
   */
  static final Object[][] m_contents = 
  {
    // LOCALIZE THIS
    {"HELP_GROUP", "Verbos do Warehouse AWR"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"CAWR_NOT_CONFIGURED", "Erro:o Warehouse AWR não está configurado."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"INVALID TARGET", "Erro: não foi possível localizar o alvo no EM."}, //$NON-NLS-1$//$NON-NLS-2$
    {"DB_NOT_UPLOADING", "Erro: o alvo especificado não está fazendo upload no Warehouse AWR."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"NO_DEL_PRIV", "Erro: o usuário com log-in efetuado no EM não pode remover o alvo especificado do Warehouse AWR."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"DB_ALREADY_UPLOADING", "Erro: o alvo especificado já está fazendo upload no Warehouse AWR."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"UNKNOWN_ERROR", "Erro: ocorreu um erro desconhecido. Verifique os detalhes nos logs."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"PREF_CREDS_MISSING", "Erro: credenciais preferenciais não encontradas."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"INVALID_DB_CREDS", "Erro: erro ao validar as credenciais do banco de dados: {0}."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"INVALID_HOST_CREDS", "Erro: erro ao validar as credenciais de host do banco de dados: {0}."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"DB_USER_NOT_DBA", "Erro: o usuário do banco de dados deve ser um DBA."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"AWR_PKG_PRIV_MISSING", "Erro: o usuário do banco de dados deve ter privilégio de execução em SYS.DBMS_SWRF_INTERNAL."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"DB_VER_INVALID", "Erro: a verificação de versão do banco de dados falhou. A versão do banco de dados deve ser superior a 10.2 e inferior ou igual à versão do Warehouse AWR."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"DB_TYPE_INVALID", "Erro: o alvo especificado não pode ser adicionado ao Warehouse AWR. Verifique a ajuda do verbo para ver os alvos suportados."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"TARGET_IS_CAWR", "Erro: o alvo especificado está configurado como Warehouse AWR."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"TARGET_IS_NOT_CAWR", "Erro: o alvo especificado não é um Warehouse AWR."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"DEL_SUCCESS", "O alvo {0} foi removido com sucesso do warehouse AWR."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"ADD_SUCCESS", "O alvo {0} foi adicionado com sucesso ao warehouse AWR."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"RECONFIG_SUCCESS", "AWR Warehouse reconfigurado com sucesso"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"RECONFIG_SRC_SUCCESS", "Origem do AWR Warehouse reconfigurada com sucesso"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"NO_DATA", "Nenhum dado encontrado."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"MSG_LIST_ALL_DBS", "Upload de bancos de dados sendo feito no Warehouse AWR:"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"MSG_LIST_DBS_NO_UPLOADS", "Upload de bancos de dados sendo feito no Warehouse AWR sem uploads recentes:"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_TARGET_NAME", "Nome do Alvo"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_TAREGT_TYPE", "Tipo de Alvo"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_OWNER", "Proprietário"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_VERSION", "Versão"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_ETL_STATUS", "Status de Upload de Snapshot"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_SNAPSHOT_COUNT", "Upload de Snapshots Foi Feito"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"HEADER_TIME_SINCE_LAST_UPLOAD", "Tempo Desde o Último Upload"}, //$NON-NLS-1$ //$NON-NLS-2$
    {"AWR_CRED_NOT_UPDATED", "As credenciais do AWR não foram atualizadas."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"AWR_CRED_UPDATED_SUCCESSFULLY", "As credenciais do AWR foram atualizadas com sucesso."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"STARTING_AWR_WAREHOUSE_DIAGNOSIS", "Iniciando o diagnóstico do Warehouse AWR..."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"AWR_DIAGNOSIS_COMPLETED", "Diagnóstico do AWR concluído."}, //$NON-NLS-1$ //$NON-NLS-2$
    {"RETENTION_PERIOD_INVALID", "O período de retenção deve ser maior que 1 dia."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"RETENTION_NOT_INTEGER", "A retenção deve ser um número inteiro."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"STARTING_AWR_SOURCE_DIAGNOSIS", "Iniciando diagnóstico da Origem AWR..."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"TARGET_NOT_SRC_AWR", "O alvo fornecido não é um warehouse AWR nem uma Origem AWR"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"UPLOAD_INTERVAL_INVALID", "O intervalo de upload máximo é de 48 horas"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"STARTING_AWR_PACKAGE_UPDATE", "Iniciando a atualização do pacote do Warehouse AWR..."}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"AWR_PACKAGE_UPDATE_COMPLETED", "Job de upgrade do Warehouse AWR submetido com sucesso"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"SUBMITTED_AWR_UPDATE_JOB", "Job de Upgrade do Warehouse AWR Submetido:"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"UNABLE_TO_UPDATE_AWR_PACKAGES", "Não é Possível Submeter o Job de Upgrade do Warehouse AWR"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
    {"RAC_PDB_SRC_DIR_EMPTY", "Para bancos de dados plugáveis no cluster, o diretório de origem não pode permanecer em branco e deve ser um local acessível por todos os nós"}, // NOI18N //$NON-NLS-1$ //$NON-NLS-2$
  };

  /**
   * ListResourceBundle reads this array once and caches the keys, so it is the only source of this
   * locale's messages.
   */
  @Override
  public Object[][] getContents()  
  {
    // This returns the static array itself, not a copy, so every caller sees any change any of
    // them makes to it.
    return m_contents;  
  }
}
