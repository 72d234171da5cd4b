/*
 * Supplies the Brazilian Portuguese texts for the clone_database and refresh_database command-line
 * verbs as a Java ListResourceBundle. The standard ResourceBundle lookup picks this class when
 * asked for the matching base name with the pt_BR locale, because the class name ends in the
 * _pt_BR suffix. ListResourceBundle then calls getContents to build its key-to-text table and
 * answers getString calls from that table. The static contents array is the single store of all
 * pairs. The only method hands that array back.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * Verbs-related messages
 */ 

public class DBCloneClientSideMsg_pt_BR extends ListResourceBundle
{ 
  /**
   * Each inner array is one key and text pair, and five pairs exist: a help-group title, a
   * one-line summary and a full usage text for each of the two verbs. The usage texts are built by
   * joining string literals with the + operator, which the compiler folds into one constant. The
   * \n, \t and \" escapes become line breaks, tabs and quotes in the printed help.
   * ListResourceBundle throws NullPointerException if a key or value is null, and if a key
   * appeared twice the later pair would replace the earlier one. Because the array is static,
   * every instance of this class shares it.
   */
  static final Object[][] contents = { 
   {"DBCLONE_HELP_GROUP", 
    "Verbo do Job do Banco de Dados Clone" 
            },
   {"DBCLONE_SUMMARY",
    "\t  -- clonar um banco de dados"
   },
   {"DBCLONE_USAGE", "  emcli clone_database\n" + 
                                          "      -source_db_name=\"source database name\"\n" +
                                          "      -dest_global_dbname=\"global name of clone database\" \n" + 
                                          "      -dest_oracle_sid=\"clone database instance name\"\n" +
                                          "      [-dest_host_name=\"clone host name\"]  \n" +
                                          "      [-dest_oracle_home=\"clone database oracle home\"] \n" +
                                          "      [-source_db_creds_name=\"source database credentials name\"] \n" +
                                          "      [-source_host_creds_name=\"source database host credentials name\"] \n" +
                                          "      [-dest_host_creds_name=\"clone database host credentials name\"] \n" +
                                          "      [-win_svc_host_creds_name=\"clone database windows service host credential name\"] \n" +
                                          "      [-asm_inst_creds_name=\"asm instance credentials name\"]  \n" +  
                                          "      [-dest_target_name=\"clone database name\"] \n" +
                                          "      [-clone_type=\"DUPLICATE|STAGING|EXISTING_BACKUP\"] \n" +
                                          "      [-pitr_date=\"data de recuperação pontual\"|-pitr_scn=\"número de alteração do sistema de recuperação pontual\"] \n" +
                                          "      [-encryption_mode=\"modo de criptografia de backups de banco de dados\"] \n" +
                                          "      [-backups_encryption_creds_name=\"credenciais nomeadas do banco de dados para backups criptografados\"] \n" +
                                          "      [-tape_settings=\"definições de fita\"] \n" +
                                          "      [-db_backups_location=\"local dos backups do banco de dados de origem\"] \n" +
                                          "      [-are_backups_on_dest_host] \n" +
                                          "      [-source_staging_area=\"source staging directory\"]  \n" +
                                          "      [-dest_staging_area=\"clone database staging directory\"]  \n" +
                                          "      [-dest_storage_type=\"clone database storage type\"] \n" +
                                          "      [-dest_database_area=\"clone database files location\"] \n" +
                                          "      [-dest_recovery_area=\"clone database fast recovery area\"] \n" +
                                          "      [-dest_listener_selection=\"clone database listener selection\"] \n" +
                                          "      [[-dest_listener_name=\"clone database listener name\"][-dest_listener_port=\"clone database listener port\"]] \n" +
                                          "      [-configure_with_oracle_restart] \n" +
                                          "      [-job_name=\"job name\"] \n" +
                                          "      [-job_desc=\"job description\"]\n" +
                                          "      [-src_ssh_tunnel_port=\"<porta do túnel ssh usada pelo stand-by para estabelecer conexão com o principal>\"] \n" +
                                          "      [-dest_ssh_tunnel_port=\"<porta do túnel ssh usada pelo principal para estabelecer conexão com o stand-by>\"] \n" +
                                          "      [-src_gateway_cred_name=\"<nome da credencial do agente de gateway híbrido do host do banco de dados principal>\"] \n" +
                                          "      [-dest_gateway_cred_name=\"<nome da credencial do agente de gateway híbrido do host do banco de dados stand-by>\"] \n" +
                                          "      [-dest_GI_host_creds_name=\"<nome da credencial da infraestrutura de grade do banco de dados stand-by>\"] \n" +
                                          "      [-tde_wallet_creds_name=\"<credenciais da wallet de criptografia de dados transparente do banco de dados de origem>\"] \n" +
                                          "      [-tde_wallet_location=\"<localização da wallet de criptografia transparente de dados>\"] \n" +
                                          "[ ] indica que o parâmetro é opcional.\n" + 
                                          "\n  Descrição\n" + 
                                          "    Clone um banco de dados.\n" +
                                          "\n  Opções\n" + 
                                          "     -source_db_name\n" +
                                          "         Nome do alvo do Enterprise Manager do banco de dados de origem. Esse parâmetro pode ser um banco de dados de instância única ou uma instância do banco de dados de cluster.\n" +
                                          "      -dest_global_dbname\n" + 
                                          "         Nome do banco de dados global do banco de dados clone. Geralmente especificado como <name>.<domain>, com <name> sendo usado para o db_unique_name e <domain> para os parâmetros db_domain_name.\n" +
                                          "      -dest_oracle_sid\n" + 
                                          "         Nome de instância do banco de dados clone.\n" +
                                          "      -dest_host_name\n" +
                                          "         Nome do host do banco de dados clone. Se esse parâmetro não for especificado, o banco de dados clone será criado no mesmo host do banco de dados de origem.\n" +
                                          "      -dest_oracle_home\n" + 
                                          "         Oracle home do banco de dados clone. Se esse parâmetro não for especificado, o Oracle Home do banco de dados de origem será usado.\n" +
                                          "      -source_db_creds_name\n" + 
                                          "         Credencial denominada do banco de dados de origem.\n" + 
                                          "      -source_host_creds_name\n" + 
                                          "         Credencial denominada do host do banco de dados de origem.\n" +
                                          "      -dest_host_creds_name\n" + 
                                          "         Credencial denominada do host de destino (clone).\n" +
                                          "      -win_svc_host_creds_name\n" +
                                          "         Credenciais de host de serviços do Windows da conta do usuário do Oracle Home com as quais os serviços do banco de dados serão configurados.\n" +
                                          "      -asm_inst_creds_name\n" + 
                                          "         Credencial com nome do ASM (Automatic Storage Management).\n" +
                                          "      -dest_target_name\n" +
                                          "         Nome do alvo do Enterprise Manager do banco de dados clone.\n" + 
                                          "      -clone_type\n" +
                                          "         Tipo de backup do banco de dados de origem que será usado para a clonagem. \n" + 
                                          "             Valores válidos: \n" +
                                          "               - DUPLICATE: arquivos do banco de dados movidos diretamente para o host do banco de dados clone pelo RMAN (Recovery Manager). \n" +
                                          "               - STAGING: arquivos do banco de dados submetidos a back-up em uma área de teste e movidos para o host do banco de dados clone via HTTP.\n" +
                                          "               - EXISTING_BACKUP: arquivos de banco de dados restaurados de backups existentes para o host do banco de dados clone pelo RMAN (Recovery Manager ). \n" +
                                          "      -pitr_date\n" +
                                          "         Clonar banco de dados com base na data especificada no formato mm/dd/aaaa hh:mm:a (marcador de Mês/Data/Ano Horas:Minutos:AM/PM). Por exemplo: 03/22/2014 08:25:AM. Se isso não for especificado, o banco de dados clone será criado com base no momento mais recente. Essa opção é aplicável quando clone_type é EXISTING_BACKUP. \n" + 
                                          "      -pitr_scn\n" + 
                                          "         Clonar banco de dados com base no SCN (Número de Alteração do Sistema) especificado do banco de dados de origem. Se isso não for especificado, o banco de dados clone será criado com base no momento mais recente. Essa opção é aplicável quando clone_type é EXISTING_BACKUP. \n" + 
                                          "      -encryption_mode\n" +
                                          "         Modo de criptografia dos backups de banco de dados de origem existentes. Se isso não for especificado, o valor padrão usado será NONE. Essa opção é aplicável quando clone_type é EXISTING_BACKUP.\n" +
                                          "             Valores válidos:\n" + 
                                          "               - WALLET: backups criptografados usando o Oracle Encryption Wallet.\n" + 
                                          "               - PASSWORD: backups criptografados usando senha.\n" +
                                          "               - DUAL: backups criptografados usando o Oracle Encryption Wallet e a senha.\n" +
                                          "      -backups_encryption_creds_name\n" +
                                          "         Credencial nomeada do banco de dados para os backups criptografados. Essa opção é aplicável se encryption_mode for PASSWORD ou DUAL.\n" +
                                          "      -tape_settings\n" +
                                          "         As definições do fornecedor de gerenciamento de mídia se os backups do banco de dados estiverem na fita. Essa opção é aplicável quando clone_type é EXISTING_BACKUP.\n" +
                                          "      -db_backups_location\n" +
                                          "         O local dos backups a serem transferidos para o host de destino. Diversos valores podem ser especificados usando vírgula (,) como delimitador. Essa opção é aplicável ao fazer a clonagem em outro host e quando clone_type é EXISTING_BACKUP. \n" +
                                          "      -are_backups_on_dest_host\n" +
                                          "         Indica que os backups do banco de dados de origem já estão disponíveis no host de destino. Essa opção é aplicável quando clone_type é EXISTING_BACKUP e db_backups_location é especificado. \n" +
                                          "      -source_staging_area\n" +
                                          "         Área de teste usada para armazenar o backup do banco de dados de origem. Essa opção é aplicável quando clone_type é STAGING. \n" +
                                          "      -dest_staging_area\n" +
                                          "         Área de teste usada para armazenar arquivos de backup transferidos do host de origem. Essa opção é aplicável quando clone_type é STAGING.\n" +
                                          "      -dest_storage_type\n" + 
                                          "         Tipo de armazenamento do banco de dados clone. Os valores válidos são:\n" +
                                          "              -  FILE_SYSTEM: os arquivos do banco de dados clone estarão em um sistema de arquivos regular (usando Arquivos gerenciados pelo Oracle).\n" +
                                          "              -  ASM: o banco de dados clone usará o ASM (Gerenciamento de Armazenamento Automático).\n" +
                                          "      -dest_database_area\n" + 
                                          "         Local de arquivos OMF (Oracle Managed Files) para os arquivos do banco de dados clone. Pode ser um sistema de arquivos comum (se storage_type for FILE_SYSTEM) ou um grupo de discos do ASM (se storage_type for ASM). Se isso não for especificado, um valor padrão será usado.\n" +
                                          "      -dest_recovery_area\n" + 
                                          "         Local da área de recuperação rápida. Se esse parâmetro não for especificado, um valor padrão será usado.\n" + 
                                          "      -dest_listener_selection\n" +
                                          "         Seleção do listener do banco de dados clone. Valores válidos: \n" +
                                          "             -GRID_INFRA: use o listenter do Home do Grid Infrastructure.\n" +
                                          "             -DEST_DB_HOME: usar o listener do Oracle Home do banco de dados clone.\n" +
                                          "      -dest_listener_name\n" +
                                          "         Nome do listener do banco de dados clone. Esta opção só será aplicável se dest_listener_selection for DEST_DB_HOME. Se isso não for especificado, o primeiro listener de TCP existente encontrado no Oracle Home do banco de dados clone será usado. Se dest_listener_name for especificado, dest_listener_port também deverá ser.\n" +
                                          "      -dest_listener_port\n" +
                                          "         Porta do listener do banco de dados clone. Esta opção é aplicável somente se o dest_listener_selection for DEST_DB_HOME. Caso dest_listener_port seja especificado, dest_listener_name deverá ser especificado.\n" + 
                                          "      -configure_with_oracle_restart\n" +
                                          "         Configure o banco de dados clone com o Oracle Restart, caso o host clone tenha o Oracle Restart configurado. O Oracle Restart inicializa automaticamente o banco de dados quando solicitado.\n" + 
                                          "      -job_name\n" +
                                          "         Nome do job exclusivo para o job de clone no repositório do Enterprise Manager.\n" +
                                          "      -job_desc\n" + 
                                          "         Descrição do job.\n" +
                                          "      -src_ssh_tunnel_port\n" +
                                          "         Porta do Túnel SSH usada pelo banco de dados stand-by para estabelecer conexão com o banco de dados principal. Essa é a porta criada no host stand-by para encaminhar a solicitação de conexão para a porta do listener do banco de dados principal.\n" +
                                          "      -dest_ssh_tunnel_port\n" + 
                                          "         Porta do Túnel SSH usada pelo banco de dados principal para estabelecer conexão com o banco de dados stand-by. Essa é a porta criada no host principal para encaminhar a solicitação de conexão para a porta do listener do banco de dados stand-by.\n" + 
                                          "      -src_gateway_creds_name\n" + 
                                          "         Credencial com nome do Agente de Gateway Híbrido para o host do banco de dados principal.\n" +
                                          "      -dest_gateway_creds_name\n" +
                                          "         Credencial com nome do Agente de Gateway Híbrido para o host do banco de dados stand-by.\n" +
                                          "      -dest_GI_host_creds_name\n" + 
                                          "         Credenciais com nome do Grid Infrastructure para um usuário do sistema operacional que pode acessar o Oracle Home da infraestrutura de grade.\n" +
                                          "      -tde_wallet_creds_name\n" + 
                                          "         Credenciais da wallet de Criptografia de Dados Transparente para o banco de dados de origem. Use o verbo create_named_credential para criar essas credenciais conforme mostrado a seguir:\n" + 
                                          "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<Senha da Wallet do TDE do Banco de Dados de Origem>\"\n" + 
                                          "      -tde_wallet_location\n" +
                                          "         Para Versões do Database >= 18c: O caminho especificado será definido como o valor para o parâmetro WALLET_ROOT no arquivo de configuração de rede SQLNET.ORA do banco de dados stand-by. Uma estrutura de diretórios será criada sob o caminho especificado para armazenar a wallet de criptografia transparente.\n" +
                                          "         Para Versões do Database < 18c: O caminho especificado será definido no parâmetro SQLNET.ENCRYPTION_WALLET_LOCATION no Oracle home do banco de dados stand-by. Como todos os bancos de dados executados pelo Oracle home stand-by compartilharão essa definição, o uso de $ORACLE_UNQNAME no caminho é recomendado para garantir que cada banco de dados será configurado com uma wallet exclusiva.  Esse valor será configurado automaticamente no ambiente quando o banco de dados for iniciado. \n" +
                                          "\n  Exemplos\n" +
                                          "\n    emcli clone_database -source_db_name=\"database\" -dest_target_name=\"dbClone1\" -dest_host_name=\"host1\" -dest_oracle_home=\"/ade/ngade_gct/oracle\" -dest_oracle_sid=\"dbClone1\" -dest_global_dbname=\"dbClone1\" -dest_listener_selection=\"DEST_DB_HOME\" -clone_type=\"DUPLICATE\" -dest_storage_type=\"FILE_SYSTEM\" " +
                                          "\n    emcli clone_database -source_db_name=\"database\" -source_db_creds_name=\"NC_DBCREDS1\" -source_host_creds_name=\"NC_HOST_CREDS1\" -dest_host_name=\"host1\" -dest_host_creds_name=\"NC_HOST_CREDS2\" -dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" -dest_oracle_sid=\"TESTDB1\" -dest_global_dbname=\"TESTDB1\" -dest_listener_selection=\"GRID_INFRA\" -clone_type=\"EXISTING_BACKUP\" -dest_storage_type=\"FILE_SYSTEM\" db_backups_location=\"/oracle/dir1\"" +
                                          "\n    emcli clone_database -source_db_name=\"database\" -source_db_creds_name=\"NC_DBCREDS1\" -source_host_creds_name=\"NC_HOST_CREDS1\" -dest_host_creds_name=\"NC_HOST_CREDS2\" -dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" -dest_oracle_sid=\"TESTDB2\" -dest_global_dbname=\"TESTDB2\" -dest_listener_selection=\"GRID_INFRA\" -clone_type=\"EXISTING_BACKUP\" -pitr_date=\"03/22/2014 08:25:AM\" -dest_storage_type=\"FILE_SYSTEM\"" +                                      
                                          "\n"
   },
   {"DBCLONE_REFRESH_SUMMARY",
    "\t  -- atualizar um banco de dados"
   },
    {"DBCLONE_REFRESH_USAGE", "  emcli refresh_database\n" +
                                          "      -target_name=\"database target name\"\n" +
                                          "      -target_type=\"database target type\"\n" +
                                          "      -input_file=data:\"file:path\"\n" +
                                          "\n  Descrição:\n" +
                                          "    Atualiza o banco de dados com base nos dados mais recentes do banco de dados de origem. Só é aplicável a clones completos de bancos de dados de matriz de testes criados com o assistente de Clonagem de Banco de Dados. Não aplicável a bancos de dados clones incrementais.\n" +
                                          "    O alvo do banco de dados será substituído no blecaute, e o banco de dados será excluído do Oracle Home.\n" +
                                          "    Em seguida, o banco de dados será recriado com base nos dados mais recentes do banco de dados de origem e, por fim, o alvo será removido do blecaute.\n" +
                                          "\n  Opções:\n" +
                                          "     -target_name\n" +
                                          "         Nome do alvo do banco de dados a ser atualizado.\n" +
                                          "      -target_type\n" +
                                          "         Tipo do alvo do banco de dados a ser atualizado.\n" +
                                          "      -input_file\n" +
                                          "         Arquivo de entrada contendo parâmetros obrigatórios.\n" +
                                          "         O arquivo de entrada deve conter o local de preparação temporário e todas as senhas a serem definidas.\n" +
                                          "         Os parâmetros de senha são COMMON_DB_SYSTEM_PASSWORD,COMMON_DB_DBSNMP_PASSWORD,COMMON_DB_SYS_PASSWORD.\n" +
                                          "         Detalhes do parâmetro de arquivo de entrada.\n" +
                                          "          DB_TEMPLATE_STAGE\n" +
                                          "            A área de preparação usada para armazenar arquivos transferidos do host de origem. \n" +
                                          "          COMMON_DB_SYSTEM_PASSWORD\n" +
                                          "            Senha a ser definida para o usuário SYSTEM. \n" +
                                          "          COMMON_DB_DBSNMP_PASSWORD\n" +
                                          "            Senha a ser definida para o usuário DBSNMP. \n" +
                                          "          COMMON_DB_SYS_PASSWORD\n" +
                                          "            Senha a ser definida para o usuário SYS. \n" +
                                          "          ASMSYSPWD\n" +
                                          "            A Senha Sys ASM para fazer log-in no ASM. Só se aplicará se os arquivos de dados estiverem no ASM. Caso contrário, não é obrigatória.\n" +
                                          "\n  Exemplos:\n" +
                                          "\n    emcli refresh_database -target_name=\"database\" -target_type=\"oracle_database\" -input_file=data:\"/tmp/a.txt\"" +
                                          "\n     Veja um conteúdo de amostra do arquivo de entrada abaixo:\n" +
                                          "      DB_TEMPLATE_STAGE=/tmp\n" +
                                          "      COMMON_DB_SYSTEM_PASSWORD=welcome\n" +
                                          "      COMMON_DB_DBSNMP_PASSWORD=welcome\n" +
                                          "      COMMON_DB_SYS_PASSWORD=welcome\n" +
                                          "      ASMSYSPWD=welcome\n" +                     
                                          "\n"
   }
  };

  /** 
   * Returns the message key/value pairs.
   * 
   * @return contents the array of key/value pairs
   */
  @Override
  public Object[][] getContents()
  {
    // ListResourceBundle calls this method to fill its lookup table. It returns the shared static
    // array itself on every call, without making a copy. Any key missing here is looked up in the
    // parent bundle through normal ResourceBundle fallback. For example, a
    // getString("DBCLONE_SUMMARY") call on this bundle finds the pair above and returns its
    // tab-led summary text. A key that neither this bundle nor its parents hold makes getString
    // throw MissingResourceException. The array is package-private, so code in this package could
    // change an element. Whether such a change shows up in lookups depends on whether the table
    // has already been built from this array.
    return ( contents);
  }
}
