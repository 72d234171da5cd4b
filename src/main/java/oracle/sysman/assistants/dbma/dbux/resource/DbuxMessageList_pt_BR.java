/*
 * Supplies Brazilian Portuguese text for the database upgrade assistant's checks, progress and
 * restore messages as a table of key and text pairs. The standard ResourceBundle lookup picks this
 * class when the requested locale is pt_BR, because its name ends in that suffix. On first access,
 * ListResourceBundle calls getContents once and loads the pairs into its own lookup map; every
 * later getString call reads from that map. Many keys come in pairs where the key ending in _SHORT
 * holds a brief heading and the other holds the full explanation. Texts containing {0} or {1} are
 * patterns that callers must fill in themselves.
 */
package oracle.sysman.assistants.dbma.dbux.resource;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle, it must not hold a null key or a null value: loading the lookup map
 * throws NullPointerException on either. A key missing from this table and from every parent
 * bundle makes getString throw MissingResourceException. If two rows share a key, the later row
 * silently replaces the earlier one in the map. Callers therefore need to keep keys unique and
 * must spell them exactly as written here, since matching is case-sensitive.
 */
public class DbuxMessageList_pt_BR extends ListResourceBundle
{


  /**
   * The inherited lookup code calls this once, lazily, while building its map, so edits made to
   * the table afterwards are not seen by the bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the shared static array itself rather than a copy, so any code in this package
    // that writes into contents changes the data every instance would load.
    return contents;
  }

  static final Object[][] contents = {

    {"TIMEZONE_MISMATCH",
        "O arquivo de fuso hor\u00e1rio da vers\u00e3o 11gR2 do Oracle Home \u00e9 anterior \u00e0 vers\u00e3o do arquivo de fuso hor\u00e1rio no banco de dados que est\u00e1 sofrendo o upgrade. Antes de fazer o upgrade do banco de dados, aplique um patch \u00e0 vers\u00e3o 11gR2 do Oracle Home com um arquivo de dados de fuso hor\u00e1rio da mesma vers\u00e3o utilizada  no Oracle Home de origem."},
    
    {"RDBMS_UTILITY_NOT_PRESENT",
         "N\u00e3o foi poss\u00edvel executar as valida\u00e7\u00f5es pr\u00e9-upgrade. O arquivo necess\u00e1rio {0} est\u00e1 ausente. Localize o arquivo especificado e execute novamente as valida\u00e7\u00f5es."},

    {"RDBMS_UTILITY_NOT_PRESENT_SHORT",
        "Ferramenta de valida\u00e7\u00f5es pr\u00e9-upgrade est\u00e1 ausente"},

    {"COMPONENT_SCRIPT_MISSING",
         "Estes componentes n\u00e3o podem ser submetidos a upgrade pois os scripts de upgrade correspondentes n\u00e3o foram encontrados: "},

    {"COMPONENT_SCRIPT_MISSING_SHORT",
        "Scripts de upgrade de componente est\u00e3o ausentes"},

    {"COMPONENT_TOBE_SKIPPED",
         "Para fazer o upgrade destes componentes, primeiro instale-os, usando o OUI e, em seguida, reexecute o Assistente de Upgrade."},

    {"COMPONENT_TOBE_SKIPPED_NOTE",
        "Observa\u00e7\u00e3o: Se voc\u00ea ignorar, os componentes anteriores n\u00e3o ser\u00e3o considerados como parte do processo de upgrade."},

    {"DIP_USER_PRESENT",
         "O nome de usu\u00e1rio do DIP apresenta conflito com um usu\u00e1rio obrigat\u00f3rio do banco de dados que possui o mesmo nome. Para solucionar o conflito, delete este usu\u00e1rio, crie um usu\u00e1rio com um nome diferente e continue fazendo o upgrade. "},

    {"DIP_USER_PRESENT_SHORT",
        "Conflito de usu\u00e1rio do DIP"},

      {"CLUSTER_DATABASE",
    "O par\u00e2metro 'cluster_database' est\u00e1 definido no momento como 'TRUE' e deve ser definido como 'FALSE' antes do upgrade."},

    {"CLUSTER_DATABASE_SHORT",
    "O par\u00e2metro 'cluster_database' \u00e9 TRUE"},

    {"DBLINKS_WITH_PASSWORDS",
    "Os links do banco de dados possuem senha. Essas senhas ser\u00e3o criptografadas durante o upgrade. N\u00e3o \u00e9 poss\u00edvel fazer downgrade de links de banco de dados com senha."},

    {"DBLINKS_WITH_PASSWORDS_SHORT",
    "Links de Banco de Dados com Senha"},

    {"CDC_CHANGE_SOURCE", "Altere a fonte do CDC antes de fazer o upgrade." },
    {"CDC_CHANGE_SOURCE_SHORT","Altere a fonte do CDC"},

    {"DESUPPORTED_CHARSET_AL24UTFFSS",
    "O conjunto de caracteres Unicode AL24UTFFSS n\u00e3o \u00e9 mais suportado. Consulte o Oracle Database Upgrade Guide para obter detalhes sobre como fazer o upgrade do banco de dados existente."} ,

    {"DESUPPORTED_CHARSET_AL24UTFFSS_SHORT",
    "O conjunto de caracteres unicode AL24UTFFSS n\u00e3o \u00e9 mais suportado"},

    {"NCHAR_TYPE_NOT_SUPP",
    "O seu banco de dados est\u00e1 utilizando um tipo NCHAR inv\u00e1lido. Os tipos de dados NCHAR (NCHAR, NVARCHAR2 e NCLOB) s\u00e3o limitados apenas \u00e0 codifica\u00e7\u00e3o do conjunto de caracteres Unicode (UTF8 e AL16UTF16). Consulte o Oracle Database Upgrade Guide para alterar as colunas do NCHAR nas tabelas do usu\u00e1rio para um dos tipos suportados." } ,

    {"NCHAR_TYPE_NOT_SUPP_SHORT",
    "Tipo NCHAR inv\u00e1lido foi usado"},

   {"WMSYS_REPLICATION_PRESENT",
    "Voc\u00ea tem uma wmsys.wm$replication_table presente no banco de dados. Elimine o suporte \u00e0 replica\u00e7\u00e3o antes de fazer upgrade para a vers\u00e3o mais recente. Execute o seguinte comando:EXECUTE dbms_wm.DropReplicationSupport;"} ,

   {"WMSYS_REPLICATION_PRESENT_SHORT",
    "\"wmsys.wm$replication_table\" Presente"},

   {"CONNECT_ROLE_IN_USE",
    "Os privil\u00e9gios default concedidos \u00e0 atribui\u00e7\u00e3o CONNECT foram reduzidos por motivos de seguran\u00e7a. Consequentemente, os usu\u00e1rios que receberam a atribui\u00e7\u00e3o CONNECT ter\u00e3o somente o privil\u00e9gio \"CREATE SESSION\" ap\u00f3s a upgrade. Se voc\u00ea quiser garantir que os usu\u00e1rios n\u00e3o percam nenhum privil\u00e9gio que tenham recebido anteriormente por meio da atribui\u00e7\u00e3o de conex\u00e3o, conceda-os manualmente ap\u00f3s a upgrade"} ,

   {"CONNECT_ROLE_IN_USE_SHORT",
    "\"CONNECT\" Atribui\u00e7\u00e3o em uso"},

   {"INVALID_OBJECTS_EXIST",
    "H\u00e1 objetos INV\u00c1LIDOS no banco de dados."} ,

   {"INVALID_OBJECTS_EXIST_1",
    "A lista de objetos SYS/SYSTEM inv\u00e1lidos foi gravada em registry$sys_inv_objs. A lista de objetos que n\u00e3o s\u00e3o SYS/SYSTEM foi gravada em registry$nonsys_inv_objs."} ,

   {"INVALID_OBJECTS_EXIST_2",
    "Use o script utluiobj.sql ap\u00f3s o upgrade para identificar novos objetos que foram invalidados durante o upgrade."} ,

   {"INVALID_OBJECTS_EXIST_SHORT",
    "Existem Objetos inv\u00e1lidos"},

   {"SSL_USERS_EXIST",
    "O banco de dados cont\u00e9m usu\u00e1rios autenticados globalmente. Consulte o Oracle Database Upgrade Guide para fazer upgrade de usu\u00e1rios SSL."} ,

    {"SSL_USERS_EXIST_SHORT",
     "H\u00e1 usu\u00e1rios do SSL presentes neste banco de dados"},

   {"WITH_TIME_ZONES_EXIST",
    "O banco de dados cont\u00e9m tipos de dados TIMESTAMP WITH TIME ZONE que s\u00e3o afetados pelas informa\u00e7\u00f5es atualizadas sobre fuso hor\u00e1rio. Consulte o Upgrade Guide para identificar as colunas afetadas antes de fazer upgrade do banco de dados."} ,

   {"STALE_STATISTICS",
    "O banco de dados cont\u00e9m estat\u00edsticas desatualizadas sobre o otimizador. Consulte o Upgrade Guide para obter instru\u00e7\u00f5es sobre como atualizar estat\u00edsticas antes de fazer upgrade do banco de dados."} ,

   {"STALE_STATISTICS_SHORT",
    "Estat\u00edsticas desatualizadas encontradas"},

   {"ULTRASEARCH_DATA",
    "O Ultra Search n\u00e3o \u00e9 suportado no 11.2 e ser\u00e1 removido automaticamente durante o upgrade. Se voc\u00ea precisar preservar os dados do Ultra Search, execute um backup off-line manual antes de fazer o upgrade."} ,

   {"ULTRASEARCH_DATA_SHORT",
     "Ultra Search n\u00e3o suportado"},

   {"VERSION_MISMATCH",
    "A vers\u00e3o da inst\u00e2ncia n\u00e3o corresponde \u00e0 do dicion\u00e1rio; isso pode acontecer porque o patch do banco de dados n\u00e3o \u00e9 adequado para a release. Execute o script catpatch.sql no diret\u00f3rio OracleHome/rdbms/admin/ de origem antes de iniciar o processo de upgrade para resolver esse conflito."} ,

    {"VERSION_MISMATCH_SHORT",
    "Vers\u00e3o da inst\u00e2ncia e vers\u00e3o do dicion\u00e1rio s\u00e3o diferentes" },

   {"OCM_USER_PRESENT",
    "O usu\u00e1rio \"ORACLE_OCM\" est\u00e1 presente no banco de dados. Esta \u00e9 uma conta interna usada pelo Oracle Configuration Manager. A Oracle recomenda a elimina\u00e7\u00e3o desse usu\u00e1rio antes de atualizar o banco de dados."} ,

   {"OCM_USER_PRESENT_SHORT",
    "usu\u00e1rio \"ORACLE_OCM\" presente"},

    {"INVALID_WARNING_ID",
      "O Assistente de Upgrade n\u00e3o conseguiu identificar algumas das verifica\u00e7\u00f5es pr\u00e9-upgrade. Execute utlu112i.sql no dir. 11g OracleHome/rdbms/admin antes de iniciar o processo de upgrade para identificar essas verifica\u00e7\u00f5es."
    },

    {"PERCENT_PROGRESS",

     "{0} conclu\u00eddo \n"},

   {"EM_PRESENT",
    "O reposit\u00f3rio do Enterprise Manager Database Control existe no banco de dados. O downgrade direto do Enterprise Manager Database Control n\u00e3o \u00e9 suportado. Consulte o 11g Upgrade Guide para obter instru\u00e7\u00f5es para salvar os dados do Enterprise Manager antes de fazer o upgrade."} ,

   {"EM_PRESENT_SHORT",
    "O reposit\u00f3rio EM existe"},

   {"NACL_OBJECTS_EXIST",
    "O banco de dados cont\u00e9m esquemas com objetos dependentes de pacotes de rede. Consulte o 11g Upgrade Guide para obter instru\u00e7\u00f5es para configurar o Network ACLs."} ,

   {"NACL_OBJECTS_EXIST_SHORT",
    "O ACL de rede dependente existe"},

   {"PURGE_RECYCLEBIN",
    "Sua lixeira cont\u00e9m objetos. \u00c9 necess\u00e1rio que a lixeira esteja vazia antes de fazer upgrade de seu banco de dados. Execute o comando \"PURGE DBA_RECYCLEBIN\" usando o SQLPLUS antes de continuar o upgrade."} ,

   {"PURGE_RECYCLEBIN_SHORT",
     "A lixeira n\u00e3o est\u00e1 vazia"},

   {"OLD_TIME_ZONES_EXIST",
    "O banco de dados est\u00e1 usando uma vers\u00e3o antiga do arquivo de fuso hor\u00e1rio. Ap\u00f3s fazer o upgrade, aplique um patch na vers\u00e3o do arquivo de fuso hor\u00e1rio do banco de dados utilizando o pacote DBMS_DST para registrar a vers\u00e3o mais recente do arquivo de fuso hor\u00e1rio."} ,

   {"OLD_TIME_ZONES_EXIST_SHORT",
    "Vers\u00e3o mais antiga do fuso hor\u00e1rio"},

   {"NEW_TIME_ZONES_EXIST",
    "O banco de dados est\u00e1 usando uma vers\u00e3o do arquivo com fuso hor\u00e1rio mais recente que o Oracle Home 11g Release 2 (11.2). Aplique patch \u00e0 vers\u00e3o do arquivo do fuso hor\u00e1rio do Oracle Home 11g Release 2 (11.2) para corresponder \u00e0 vers\u00e3o do banco de dados que est\u00e1 sendo submetida a upgrade. O upgrade ser\u00e1 cancelado se o Oracle home 11g Release 2 (11.2)  n\u00e3o receber a aplica\u00e7\u00e3o do patch."} ,

   {"NEW_TIME_ZONES_EXIST_SHORT",
    "Vers\u00e3o mais recente do fuso hor\u00e1rio"} ,

   {"REFRESHES_EXIST",
    "H\u00e1 atualiza\u00e7\u00f5es da view materializada em andamento. Certifique-se de que todas as atualiza\u00e7\u00f5es da view materializada tenham sido conclu\u00eddas antes do upgrade."} ,

   {"REFRESHES_EXIST_SHORT",
    "Existem Atualiza\u00e7\u00f5es de View Materializada"},

   {"FILES_NEED_RECOVERY",
    "Alguns arquivos precisam de recupera\u00e7\u00e3o de m\u00eddia. Antes de fazer upgrade, certifique-se de que n\u00e3o haja nenhum arquivo precisando de recupera\u00e7\u00e3o de m\u00eddia."} ,

   {"FILES_NEED_RECOVERY_SHORT",
    "Arquivos precisam de recupera\u00e7\u00e3o de m\u00eddia"},

   {"FILES_BACKUP_MODE",
    "H\u00e1 arquivos no modo de backup. Certifique-se de que nenhum arquivo esteja no modo de backup antes do upgrade."} ,

    {"FILES_BACKUP_MODE_SHORT",
     "Arquivos no modo de backup"},

   {"2PC_TXN_EXIST",
    "H\u00e1 transa\u00e7\u00f5es distribu\u00eddas n\u00e3o resolvidas pendentes. Resolva transa\u00e7\u00f5es distribu\u00eddas pendentes antes do upgrade."} ,

   {"2PC_TXN_EXIST_SHORT",
    "Existem transa\u00e7\u00f5es n\u00e3o resolvidas distribu\u00eddas"},

   {"SYNC_STANDBY_DB",
    "Sincronize o banco de dados stand-by antes do upgrade."} ,

    {"SYNC_STANDBY_DB_SHORT",
     "Sincronizar Banco de Dados Stand-by"},

   {"HIDDEN_PARAMS",
    "O banco de dados ocultou par\u00e2metros de inicializa\u00e7\u00e3o definidos. A Oracle recomenda que todos os par\u00e2metros de inicializa\u00e7\u00e3o ocultos sejam removidos antes do upgrade. Esses par\u00e2metros ser\u00e3o removidos automaticamente durante o upgrade."} ,

   {"HIDDEN_PARAMS_SHORT",
    "Par\u00e2metros Ocultos"},

   {"NON_DEFAULT_EVENTS",
    "O banco de dados possui par\u00e2metros de inicializa\u00e7\u00e3o EVENT ou _TRACE_EVENT definidos. A Oracle recomenda que todos os eventos definidos sejam revisados antes do upgrade. Esses par\u00e2metros ser\u00e3o mantidos durante o upgrade."} ,

    {"NON_DEFAULT_EVENTS_SHORT", "Nenhum Evento Default"},

   {"GATHER_STATS",
    "A Oracle recomenda que as estat\u00edsticas de dicion\u00e1rio sejam obtidas antes do upgrade do banco de dados. Consulte o Upgrade Guide para obter instru\u00e7\u00f5es sobre como obter estat\u00edsticas antes de fazer upgrade do banco de dados."} ,

   {"GATHER_STATS_SHORT",
    "Coletar Estat\u00edsticas"} ,

   {"DV_ENABLED_ERROR",
    "A op\u00e7\u00e3o Data Vault est\u00e1 ativada no Oracle Home: \"{0}\". Esta op\u00e7\u00e3o precisa ser desativada antes do upgrade."} ,

   {"OLS_DISABLED_ERROR",
    "Seu banco de dados cont\u00e9m o Oracle Label Security, mas a op\u00e7\u00e3o do Oracle Label Security n\u00e3o est\u00e1 ativada no novo Oracle Home. \u00c9 necess\u00e1rio revincular o bin\u00e1rio Oracle com a op\u00e7\u00e3o do Oracle Label Security, caso contr\u00e1rio, o componente do Oracle Label Security ser\u00e1 ignorado durante o upgrade."} ,

   {"UNDOTBS2_SPACE",
    "O espa\u00e7o no tablespace UNDOTBS2 ( {0} bytes ) pode n\u00e3o ser suficiente para executar o upgrade. Recomendamos aumentar o espa\u00e7o dos tablespaces de UNDOTBS antes de chamar o DBUA. Deseja continuar?"} ,

   {"REMOVE_DMSYS",
    "O esquema DMSYS existe no banco de dados. Antes de fazer um upgrade, a Oracle recomenda que o esquema DMSYS e os objetos associados sejam removidos do banco de dados. Consulte o Oracle Data Mining Administration Guide para obter as instru\u00e7\u00f5es sobre como executar esta tarefa."} ,

   {"REMOVE_DMSYS_SHORT",    "Esquema DMSYS existente"} ,

    {"DBMS_LDAP_DEPENDENCIES_EXIST",
     "O banco de dados cont\u00e9m esquemas com objetos dependentes do pacote DBMS_LDAP. Consulte o 11g Upgrade Guide para obter instru\u00e7\u00f5es para configurar o Network ACLs."} ,

    {"DBMS_LDAP_DEPENDENCIES_EXIST_SHORT",
     "Existem depend\u00eancias LDAP do DBMS"},

    {"RDBMS_UTILITY_CHECK_SHORT",
     "Verifica\u00e7\u00f5es da ferramenta pr\u00e9-upgrade"},

    {"RDBMS_UTILITY_CHECK_SUCCESS",
     "Nenhuma advert\u00eancia ou erro encontrados."},

    {"COMPONENT_SCRIPTS_AVAIL_CHECK_SHORT",
     "Disponibilidade de scripts de componente"},

    {"COMPONENT_SCRIPTS_AVAIL_CHECK_SUCCESS",
     "Todos os scripts de upgrade de componente est\u00e3o presentes."},

    {"RDBMS_UTILITY_RUN_ERROR",
     "Erro ao executar a ferramenta pr\u00e9-upgrade."},

    {"RDBMS_UPGRADE_SCRIPT_NOT_PRESENT",
     "Script SQL de upgrade {0} est\u00e1 ausente."},

    {"RDBMS_UPGRADE_SCRIPT_NOT_PRESENT_SHORT",
     "Disponibilidade do script SQL de upgrade"},

    {"DATABASE_READ_ONLY_SHORT",
     "Modo somente leitura"},

    {"DATABASE_READ_ONLY",
     "O banco de dados est\u00e1 aberto no modo somente leitura. Certifique-se de que o banco " +
     "de dados possa ser reaberto no modo leitura/grava\u00e7\u00e3o antes de " +
     "continuar o upgrade."},

    {"RAC_UPGRADE_CHECK_VER_NOT_MATCH",
     "A vers\u00e3o do recurso de banco de dados {0} n\u00e3o corresponde \u00e0 vers\u00e3o do oracle home {1} de origem."},

    {"RAC_UPGRADE_CHECK_VER_SUCCEED",
     "Verifica\u00e7\u00e3o da vers\u00e3o do recurso de banco de dados bem-sucedida."},

    {"RAC_UPGRADE_CHECK_NO_RSC",
     "N\u00e3o h\u00e1 nenhum recurso CRS associado ao banco de dados."},

    {"RAC_UPGRADE_CHECK_NOT_SUPPORTED_VER",
     "Upgrade da vers\u00e3o {0} n\u00e3o \u00e9 suportado."},

    {"RAC_UPGRADE_CHECK_NODE_ERROR",
     "Erro ao validar n\u00f3s do banco de dados RAC."},

    {"RAC_UPGRADE_CHECK_NODE_SUCCEED",
     "Valida\u00e7\u00e3o de n\u00f3s do banco de dados RAC bem-sucedida."},

    {"RAC_UPGRADE_CHECK_NO_LOCAL_SID",
     "O banco de dados RAC n\u00e3o possui uma inst\u00e2ncia local."},

    {"RAC_UPGRADE_CHECK_LOCAL_SID_SUCCEED",
     "Configura\u00e7\u00e3o de inst\u00e2ncia local verificada para o banco de dados RAC."},

    {"RAC_UPGRADE_CHECK_USER_EQUIV_ERR",
     "Erro de equival\u00eancia do usu\u00e1rio: {0}"},

    {"RAC_UPGRADE_CHECK_USER_EQUIV_SUCCEED",
     "Valida\u00e7\u00e3o da equival\u00eancia do usu\u00e1rio bem-sucedida."},

    {"RAC_UPGRADE_CHECK_CANNOT_START_RACDB",
     "N\u00e3o foi poss\u00edvel iniciar o banco de dados RAC ou suas inst\u00e2ncias: {0}"},

    {"RAC_UPGRADE_CHECK_RACDB_STARTED",
     "O banco de dados RAC e suas inst\u00e2ncias est\u00e3o sendo executados."},

    {"RAC_UPGRADE_CHECK_SHORT",
     "Verifica\u00e7\u00e3o de Upgrade do Banco de Dados RAC"},

    {"UNEXPECTED_ERROR",
     "N\u00e3o foi poss\u00edvel executar a opera\u00e7\u00e3o devido a um erro inesperado: {0}"},

    {"DB_UPGRADABLE_STATUS_CHECK_SHORT",
     "Verifica\u00e7\u00e3o da possibilidade de upgrade do banco de dados de origem"},

    {"DB_UPGRADABLE_STATUS_CHECK_PASSED",
     "Verifica\u00e7\u00e3o do status da possibilidade de upgrade do banco de dados de origem foi aprovada."},

    {"ERROR_UNSUPPORTED_SOURCE_VERSION",
     "O upgrade da vers\u00e3o do banco de dados {0} n\u00e3o \u00e9 suportado. A vers\u00e3o deve ser 10.2.0.4 ou posterior."},

    {"ERROR_BACKUP_RUNNING",
     "O banco de dados n\u00e3o pode ser submetido a upgrade porque h\u00e1 um backup do banco de dados em andamento ou pendente."},

    {"ERROR_UPGRADE_RUNNING",
     "O banco de dados n\u00e3o pode ser submetido a upgrade porque est\u00e1 com o status \"Open Migrate\". Pode haver um upgrade ou downgrade do banco de dados em andamento."},

    {"UPGRADE_STORAGE_CHECK_SHORT",
     "Informa\u00e7\u00f5es de Armazenamento do Upgrade"},

    {"UPGRADE_STORAGE_CHECK_SELECT_DB_ERROR",
     "N\u00e3o \u00e9 poss\u00edvel definir o banco de dados selecionado."},

    {"UPGRADE_STORAGE_CHECK_INIT_ERROR",
     "N\u00e3o \u00e9 poss\u00edvel inicializar o CompManager."},

    {"UPGRADE_STORAGE_CHECK_XML_ERROR",
     "N\u00e3o existe um arquivo .xml de upgrade."},

    {"UPGRADE_STORAGE_CHECK_SPACEUSAGE_ERROR",
     "N\u00e3o existe um arquivo SpaceUsage.txt gerado."},

    {"DB_OPTION_CHECK_SHORT",
     "Verifica\u00e7\u00e3o de Op\u00e7\u00f5es de Banco de Dados"},

    {"DB_OPTION_CHECK_OLS_DISABLED_ERROR",
     "Seu banco de dados cont\u00e9m o Oracle Label Security, mas a op\u00e7\u00e3o do Oracle Label Security n\u00e3o est\u00e1 ativada no novo Oracle Home. \u00c9 necess\u00e1rio revincular o bin\u00e1rio Oracle com a op\u00e7\u00e3o do Oracle Label Security, caso contr\u00e1rio, o componente do Oracle Label Security ser\u00e1 ignorado durante o upgrade."},

    {"DB_OPTION_CHECK_OLS_SUCCEED",
     "Verifica\u00e7\u00e3o do Oracle Label Security bem-sucedida."},

    {"DB_OPTION_CHECK_OLS_FOR_DV_ERROR",
     "O Database Vault est\u00e1 configurado neste banco de dados. O Oracle Label " +
     "Security precisa estar ativado no novo Oracle home para que este " +
     "banco de dados possa ser atualizado. Ative o Label Secuirity no novo " +
     "Oracle home antes de atualizar o banco de dados."},

    {"DB_OPTION_CHECK_DV_ENABLED_ERROR",
     "A op\u00e7\u00e3o Data Vault est\u00e1 ativada no Oracle Home: \"{0}\". Esta op\u00e7\u00e3o " +
     "precisa ser desativada antes do upgrade. Voc\u00ea poder\u00e1 ativar a op\u00e7\u00e3o " +
     "Database Vault ap\u00f3s o upgrade."},

    {"DB_OPTION_CHECK_DV_SUCCEED",
     "Verifica\u00e7\u00e3o do Database Vault bem-sucedida."},
     
    {"DB_RESTORE_BACKUP_START",
    "Falha no upgrade do banco de dados. O banco de dados ser\u00e1 restaurado a " +
    "partir do backup feito antes de o upgrade ser iniciado e as altera\u00e7\u00f5es de " +
    "configura\u00e7\u00e3o ser\u00e3o descartadas."},

    {"DB_RESTORE_BACKUP_END",
    "O banco de dados foi restaurado corretamente a partir do backup e as " +
    "altera\u00e7\u00f5es de configura\u00e7\u00e3o foram descartadas."},

    {"DB_RESTORE_SETTINGS_START",
    "Falha no upgrade do banco de dados. As altera\u00e7\u00f5es de configura\u00e7\u00e3o feitas " +
    "durante a tentativa de upgrade ser\u00e3o descartadas."},

    {"DB_RESTORE_SETTINGS_END",
    "As altera\u00e7\u00f5es de configura\u00e7\u00e3o foram descartadas corretamente."},

    {"DB_RESTORE_FAILED",
    "Falha na opera\u00e7\u00e3o de restaura\u00e7\u00e3o."}

  } ;

}
