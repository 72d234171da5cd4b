/*
 * Holds the Brazilian Portuguese help strings for the database service emcli verbs in a
 * ListResourceBundle. A static key/value table is built when the class initializes, and
 * getContents passes it to ResourceBundle, which copies it into its own lookup map the first time
 * a key is requested. The nine keys match the Korean bundle's keys one for one: a help-group label
 * plus a _SUMMARY and a _USAGE entry for each of four verbs. A missing or misspelled key here
 * raises no error, because lookup falls through to the parent bundle's text.
 */
package oracle.sysman.dbsvc.emcli;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix makes ResourceBundle.getBundle try this class first for the pt_BR locale,
 * ahead of any pt or base bundle, which then serve as its parents for keys it lacks.
 */
@SuppressWarnings("serial")
public class DBServiceClientSideMsg_pt_BR extends ListResourceBundle
{

  /**
   * Each inner array pairs a key with its text. Null in either slot makes ListResourceBundle throw
   * NullPointerException when it loads, and a duplicated key keeps only the last value. In the
   * CONFIG_DB_SERVICE_TARGET_USAGE entry, the two replace calls attach only to the
   * -database_unique_name description literal, because a method call binds tighter than +, so the
   * rest of the usage text is not scanned. Those calls also mean that value is computed during
   * class initialization rather than being one compile-time constant. In the rename example,
   * -parent_cdb_target "cdb1:rac_database" splits on the colon into target name cdb1 and type
   * rac_database. Likewise, -cdb_creds "SYSMAN:CDB1SYSDBA" gives credential owner SYSMAN and named
   * credential CDB1SYSDBA.
   */
  private static final Object[][] contents =
  {
    { "DBSERVICE_HELP_GROUP",
      "Oracle Database como Verbos de Serviço" },
   { "GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY",
     "\t\t  -- Obter detalhes do alvo do Oracle Database System do nome Exclusivo do BD" },
   { "GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE",
     "emcli get_db_sys_details_from_dbname\n" +
     "      -db_unique_name=\"db_unique_name\"\n" +
     "\n" +
     "  Descrição:\n" +
     "    Use este verbo para obter detalhes do alvo do Oracle Database do nome Exclusivo do BD\n" +
     "\n" +
     "  Opções:\n" +
     "    -db_unique_name\n" +
     "        Nome Exclusivo do BD.\n" +
     "\n"
   },
   { "SET_DB_SERVICE_PROPERTIES_SUMMARY",
     "\t\t  -- Definir propriedades do alvo do Serviço de BD" },
   { "SET_DB_SERVICE_PROPERTIES_USAGE",
     "emcli set_db_service_properties\n" +
     "      -db_unique_name=\"db_unique_name\"\n" +
     " -property_name=\"property_name\" -property_value=\"property_value\"\n" +
     "  Descrição:\n" +
     "    Use este verbo para definir as propriedades do alvo do Serviço de BD fornecendo um nome exclusivo para o BD de alvo de BD subjacente e um nome de propriedade/valor para o alvo do serviço\n" +
     "\n" +
     "  Opções:\n" +
     "    -db_unique_name\n" +
     "        Nome exclusivo do banco de dados.\n" +
     "    -property_name\n" +
     "        Nome da propriedade do alvo do Serviço de BD.\n" +
     "    -property_value\n" +
     "        Valor da propriedade do alvo do Serviço do BD.\n" +
     "\n"
   },
   { "CONFIG_DB_SERVICE_TARGET_SUMMARY",
     "\t\t  -- Configurar alvo do Serviço de BD para o Oracle Cloud" },
   { "CONFIG_DB_SERVICE_TARGET_USAGE",
     "emcli config_db_service_target\n" +
     "      -database_unique_name=\"database_unique_name\"\n" +
     "      -service_grp_name=\"service_grp_name\"\n" +
     "      -cloud_service_name=\"cloud_service_name\"\n" +
     "      -operation=\"Create\"\n" +
     "      -schema_name=\"schema_name\"\n" +
     "      -tablespace_name=\"tablespace_name\"\n" +
     "      [-subscription_id=\"subscription_id\"]\n" +
     "      [-customer_name=\"customer_name\"]\n" +
     "      [-csi_number=\"csi_number\"]\n" +
     "      [-connection_service_name=\"connection_service_name\"]\n" +
     "      [-cloud_service_version=\"cloud_service_version\"]\n" +
     "      [-l_o_b=\"l_o_b\"]\n" +
     "\n" +
     "  Descrição:\n" +
     "    Usa esse verbo para Criar alvo do Serviço de BD para o Oracle Cloud.\n" +
     "\n" +
     "  Opções:\n" +
     "    -database_unique_name\n" +
     "        Propriedade DBName do alvo do Banco de Dados, no qual se basreará o alvo do serviço de BD.\n".replace("basreará", "basreará").replace("basreará", "baseará") +
     "    -service_grp_name\n" +
     "        Nome do grupo de serviços do alvo de Serviço de BD. O nome do alvo do serviço de BD será service_grp_name_cloud_service_name.\n" +
     "    -cloud_service_name\n" +
     "        Nome do serviço de Nuvem.\n" +
     "    -operation\n" +
     "        Operação a ser executada no alvo do Serviço de BD; por exemplo, Criar.\n" +
     "    -schema_name\n" +
     "        Nome do esquema associado ao Alvo do Serviço de BD.\n" +
     "    -tablespace_name\n" +
     "        Nome do tablespace associado ao Alvo do Serviço de BD.\n" +
     "    -subscription_id\n" +
     "        Valor da propriedade Centro de Custo do alvo do Serviço de BD.\n" +
     "    -customer_name\n" +
     "        Valor da propriedade Contato do alvo do Serviço de BD.\n" +
     "    -csi_number\n" +
     "        Valor da propriedade Comentário do alvo do Serviço de BD.\n" +
     "    -connection_service_name\n" +
     "        Nome do Serviço de BD associado ao Alvo do Serviço de BD.\n" +
     "    -cloud_service_version\n" +
     "        Versão do Cloud Service do alvo do Serviço de BD.\n" +
     "    -l_o_b\n" +
     "        Valor da propriedade Linha de Negócios do alvo do Serviço de BD.\n" +
     "\n" +
     "  Códigos de Saída:\n" +
     "    0  Em caso de sucesso\n" +
     "       Valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n" +
     "\n" +
     "  Exemplos:\n" +
     "    1. emcli config_db_service_target\n" +
     "             -database_unique_name=\"db.example.com\"\n" +
     "             -service_grp_name=\"db\"\n" +
     "             -cloud_service_name=\"serv1\"\n" +
     "             -operation=\"Create\"\n" +
     "             -schema_name=\"HR\"\n" +
     "             -tablespace_name=\"SYSTEM\"\n" + 
     "             -connection_service_name=\"nservice1\"\n" +
     "\n" +
     "      Isso criaria o alvo do Serviço de BD create db_serv1, com o esquema, o nome do tablespace e o nome do serviço de conexão em questão.\n" +
     "      O alvo do serviço de bd seria baseado no alvo do BD que tem a propriedade DBName como db.example.com.\n" +
     "\n"
   },
   { "RENAME_PDB_SUMMARY",
     "\t\t  -- Renomear Banco de Dados Plugável" },
   { "RENAME_PDB_USAGE",
     "  emcli rename_pdb\n" +
     "      -from_pdb_name=\"from_pdb_name\" -to_pdb_name=\"to_pdb_name\"\n" +
     "      -parent_cdb_target=\"parent_cdb_target_name:parent_cdb_target_type\"\n" +
     "      -cdb_creds=\"em_cred_owner:em_named_cred\" -op_at=\"ONLY_EM|BOTH\"\n" +
     "\n" +
     "  Descrição:\n" +
     "    Usa esse verbo para renomear o Banco de Dados Plugável\n" +
     "\n" +
     "  Opções:\n" +
     "    -from_pdb_name\n" +
     "        Nome original do Banco de Dados Plugável a ser renomeado.\n" +
     "    -to_pdb_name\n" +
     "        Novo nome do Banco de Dados Plugável para o qual renomear.\n" +
     "    -parent_cdb_target\n" +
     "        Nome do alvo e tipo de banco de dados de Contêiner no qual o banco de dados Plugável, que está sendo renomeado, está contido.\n" +
     "    -cdb_creds\n" +
     "        Credenciais do Enterprise Manager para alvo do banco de dados de Contêiner.\n" +
     "        Formatar EM_CRED_OWNER:EM_NAMED_CREDS.\n" +
     "        EM_NAMED_CREDS deve ter privilégios para alterar o banco de dados plugável\n" +
     "    -op_at\n" +
     "        Os valores válidos são ONLY_EM e BOTH.\n" +
     "        A opção ONLY_EM só terá a operação renomear no Enterprise Manager\n" +
     "        A opção BOTH terá a operação renomear no banco de dados de Contêiner e no Enterprise Manager\n" +
     "\n" +
     "  Códigos de Saída:\n" +
     "    0  Em caso de sucesso\n" +
     "       Valor diferente de zero significa que o processamento do verbo não foi bem-sucedido.\n" +
     "\n" +
     "  Exemplos:\n" +
     "    1. emcli rename_pdb\n" +
     "             -from_pdb_name=\"pdb1\"\n" +
     "             -to_pdb_name=\"pdb1new\"\n" +
     "             -parent_cdb_target=\"cdb1:rac_database\" -cdb_creds=\"SYSMAN:CDB1SYSDBA\" -op_at=\"BOTH\"\n" +
     "\n" +
     "      Essa ação renomearia pdb1 para pdb1new. pdb1 está contido no alvo cdb1 do banco de dados de cluster.\n" +
     "      Usaria as credenciais nomeadas CDB1SYSDBA para fazer alterações no banco de dados de Contêiner.\n" +
     "      Essa operação também faria as alterações necessárias no banco de dados de Contêiner e no Enterprise Manager também.\n" 
  }
  };

 
  /**
   * Overrides the callback that ListResourceBundle invokes to obtain its key/value rows. It hands
   * back the static array directly instead of a copy.
   */
  @Override
  public Object[][] getContents()
  {
    // Every call returns this one array object. A caller that changed an element would alter what
    // any later reader of the array sees, although a bundle that has already loaded keeps its own
    // lookup map.
    return contents; 
  } 
}
