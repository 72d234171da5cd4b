/*
 * Supplies Brazilian Portuguese text for the messages reported while validating and submitting
 * database and pluggable-database creation requests, each keyed by a fixed identifier such as
 * PARAMS_MISSING. The text lives in a static two-column array. getContents hands that array to
 * ListResourceBundle, which turns it into a key lookup the first time a message is asked for.
 * ResourceBundle.getBundle picks this class for the pt_BR locale from the suffix of its class
 * name, and any key missing here is looked up in the parent bundles of the locale chain instead.
 * The only state is the static table.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.util.ListResourceBundle;

/**
 * 
 * DBCreateOMSSideMsg_pt_BR is the resource bundle for OMS side messages
 *
 */

public class DBCreateOMSSideMsg_pt_BR extends ListResourceBundle
{
  static final Object[][] contents = {
		 {"PARAMS_MISSING", "Par\u00e2metros obrigat\u00f3rios n\u00e3o encontrados."},
		 {"INVALID_NAMED_HOST_CREDS", "Credenciais de host inv\u00e1lidas"},
		 {"INVALID_NAMED_DB_CREDS", "Credenciais de banco de dados inv\u00e1lidas"},
		 {"SUBMITTED", "Submeteu com sucesso o job do banco de dados de cria\u00e7\u00e3o. O ID de execu\u00e7\u00e3o de procedimento \u00e9: "},
                 {"SUBMIT_ERROR", "Erro ao submeter o job de cria\u00e7\u00e3o do banco de dados."},
		 {"ERROR", "Erro"},
		 {"SERVERPOOL_REQD","Especifique o pool do servidor para criar o banco de dados gerenciado por pol\u00edticas."},
		 {"SERVERPOOL_INVALID","O nome do pool do servidor n\u00e3o pode ser Gen\u00e9rico ou Livre."},
		 {"SPECIFY_CLUSTER","Especifique o nome do cluster para a cria\u00e7\u00e3o do banco de dados RAC."},
		 {"SPECIFY_HOST","Especifique o(s) nome(s) do host para a cria\u00e7\u00e3o do banco de dados."},
		 {"INVALID_HOST","O alvo de host especificado n\u00e3o existe."},
 		 {"VERSION_NOT_DETERMINED","N\u00e3o foi poss\u00edvel determinar a vers\u00e3o do Oracle home."},
 		 {"INVALID_HOST_CRED","A credencial do alvo de host especificada n\u00e3o existe."},
 		 {"SPECIFY_SERVICE","Especifique o nome do servi\u00e7o para o banco de dados RAC One Node."},
 		 {"INVALID_DB_CRED","A credencial de banco de dados especificada para o usu\u00e1rio {0} n\u00e3o existe."},
 		 {"VERSION_MISMATCH","A vers\u00e3o do modelo n\u00e3o \u00e9 compat\u00edvel com a vers\u00e3o do oracle home. Especifique um modelo que seja compat\u00edvel com este oracle home."},
           {"INVALID_CLUSTER","Nome de cluster especificado inv\u00e1lido. N\u00e3o existem hosts associados a esse alvo de cluster."},
 		 {"SWLIB_PARAMS_REQUIRED","Especificar o par\u00e2metro `-templateStageLocation`"},
        {"SWLIB_PARAMS_REQUIRED_PDB","Especificar o par\u00e2metro \"sourcePDBTempStagingLocation\""},
        {"INVALID_GLOBAL_DB_NAME","Nome de banco de dados global inv\u00e1lido"},
        {"INVALID_DB_UNIQUE_NAME","Nome do banco de dados inv\u00e1lido"},
        {"INVALID_SID_NAME","SID inv\u00e1lido"},
        {"NO_DB_PLUGIN","Nenhum plug-in de banco de dados Oracle implantado"},
        {"SID_ALREADY_EXISISTING", "J\u00e1 existe um banco de dados com o SID especificado no host."},
        {"DB_NAME_ALREADY_EXISISTING", "J\u00e1 existe um banco de dados com o nome de banco de dados global especificado no cluster."},
        {"INVALID_NEW_LISTENER_PARAMETER", "Novo par\u00e2metro de listener inv\u00e1lido."},
        {"INVALID_NEW_LISTENER", "O novo nome ou porta do listener j\u00e1 est\u00e1 sendo utilizado por um dos listeners no host."},
        {"INVALID_NEW_SERVERPOOL_PARAMETER", "Par\u00e2metro de pool do servidor inv\u00e1lido."},
        {"NEW_SERVERPOOL_EXISTING_SERVERPOOL", "O novo pool de servidor n\u00e3o pode ser especificado juntamente com a op\u00e7\u00e3o '-serverPoolList' e vice-versa."},
        {"INVALID_EXISTING_SERVERPOOL", "O nome do pool do servido n\u00e3o existe. Altere-o ou, se desejar cri\u00e1-lo, use a op\u00e7\u00e3o `-newServerPool`."},
        {"INVALID_NEW_SERVERPOOL", "O novo nome do pool do servidor j\u00e1 existe. Altere-o e execute novamente."},
        {"NEW_SERVERPOOL_CARDINALITY_INVALID", "A cardinalidade do pool do servidor deve ser um n\u00famero inteiro positivo v\u00e1lido maior que 0 ou menor ou igual ao n\u00famero de alvos do host no cluster."},
        {"NEW_SERVERPOOL_CARDINALITY_MUST_BE_NUMERIC", "A cardinalidade deve ser um n\u00famero inteiro positivo v\u00e1lido maior que 0"},
	  {"INVALID_NODE","O nome do n\u00f3 especificado n\u00e3o existe"},
	  {"INVALID_CUST_VAR","A declara\u00e7\u00e3o da vari\u00e1vel personalizada est\u00e1 incorreta. Verifique e ressubmeta. Uso: name=value,..."},
	  {"INVALID_OPTION_CUST_VARS", "As vari\u00e1veis personalizadas n\u00e3o s\u00e3o suportadas para a vers\u00e3o 12.1.0.1.0."},
    {"PDB_ARCHIVE_PARAMS_REQUIRED","Local Inv\u00e1lido do Archive"},
    {"SOURCE_PDB_REQUIRED","PDB de Origem Obrigat\u00f3rio"},
    {"SOURCE_PDB_CREDS_REQUIRED","Credenciais Obrigat\u00f3rias do PDB de Origem"},
    {"PDB_FILE_LOCATION_REQUIRED","Local de Destino do Arquivo do PDB Obrigat\u00f3rio"},
    {"PDB_FILE_SET_REQUIRED","Local do Conjunto de Arquivos do PDB Obrigat\u00f3rio"},
    {"MAX_PDB_COUNT_EXCEEDED", "O n\u00famero m\u00e1ximo de PDBs permitidos em um CDB \u00e9 252. {0} j\u00e1 tem {1} PDBs."},
    {"PDB_COUNT_ERROR", "O n\u00famero de PDBs dever\u00e1 ser um inteiro positivo entre 1 e 252"},
    {"PDB_NAME_ERROR", "O Nome do PDB deve ter, pelo menos, 1 e, no m\u00e1ximo, 30 caracteres. Deve come\u00e7ar com um caractere alfab\u00e9tico e conter apenas caracteres alfab\u00e9ticos, n\u00fameros ou o caractere \'_\'."},
    {"PDB_NAME_EXISTS_ERROR", "O banco de dados plug\u00e1vel com o nome \"{0}\" j\u00e1 existe."},
    {"PDB_GDB_NAME_MATCH", "O nome do banco de dados plug\u00e1vel n\u00e3o pode ser o mesmo que o do banco de dados container."},
    {"PDB_ADMIN_CREDS_REQUIRED", "As credenciais Admin do PDB ser\u00e3o necess\u00e1rias se o novo PDB for criado com a op\u00e7\u00e3o DEFAULT."},
    {"INVALID_CDB_TARGET", "Nome do alvo do CDB inv\u00e1lido: {0}"},
    {"PDB_XML_REQUIRED", "A op\u00e7\u00e3o sourcePDBMetadataFile \u00e9 obrigat\u00f3ria."},
    {"CDB_NOT_OMF", "O CDB de origem n\u00e3o \u00e9 OMF. useOMF s\u00f3 poder\u00e1 ser usado se o CDB de origem for OMF."},
    {"SAME_AS_SOURCE_NOT_FOR_MULTI_PDB", "A op\u00e7\u00e3o sameAsSource n\u00e3o pode ser usada para v\u00e1rios PDBs."},
    {"SWLIB_NO_ATTACHMENT_ERROR", "A cria\u00e7\u00e3o de Banco de Dados Plug\u00e1vel usando o arquivo de metadados da Biblioteca de Software (SWLIB) requer que o modelo seja adicionado como um anexo ao componente da SWLIB."},
    {"DUMP_TYPE_REQUIRED", "unpluggedPDBType \u00e9 necess\u00e1rio se UNPLUGGED_PDB for do sistema de arquivos"},
    {"INVALID_DUMP_TYPE", "Valor inv\u00e1lido para unpluggedPDBType. Os valores v\u00e1lidos s\u00e3o ARCHIVE, RMAN e XML."},
    {"INVALID_SRC_PDB", "N\u00e3o \u00e9 poss\u00edvel identificar o CDB para PDB de origem: {0}"},
    {"MOUNT_POINT_PREFIX_REQUIRED", "Especifique o par\u00e2metro `-mountPointPrefix`. "},
    {"WRITABLE_SPACE_REQUIRED", "Especifique o par\u00e2metro `-writableSpace`. "},
    {"PRIV_HOST_CREDS", "Especifique o par\u00e2metro `-privHostCreds`. "},
    {"INVALID_PDB_TARGET", "N\u00e3o \u00e9 poss\u00edvel clonar o PDB especificado usando Snap Clone porque ele n\u00e3o est\u00e1 ativado para Snap Clone."},
    {"SRC_CDB_HOST_CREDS_REQUIRED", "Especifique o par\u00e2metro `-srcCDBHostCreds`. "},
    {"SWLIB_TEMPLATE_PARSE_ERROR", "Arquivo do modelo inv\u00e1lido. O modelo mencionado n\u00e3o est\u00e1 no formato esperado."},
    {"SRC_CDB_HOST_CREDS_REQUIRED", "Especifique o par\u00e2metro `-srcCDBHostCreds`. "},
    {"CDB_PDB_OPTIONS_ERROR", "As op\u00e7\u00f5es relacionadas ao CDB n\u00e3o podem ser usadas com o modelo mencionado. Execute o emcli sem essas op\u00e7\u00f5es. \n Se o modelo do Banco de dados contiver informa\u00e7\u00f5es do CDB/PDB, elas ser\u00e3o criadas por padr\u00e3o."},
    {"PDB_INVALID_OPTION", "A op\u00e7\u00e3o -createDefaultPDB s\u00f3 poder\u00e1 ser especificada se a op\u00e7\u00e3o -isCDB for usada."},
    {"MULTI_PDB_NOT_SUPPORTED", "N\u00e3o ser\u00e1 poss\u00edvel criar m\u00faltiplos bancos de dados plug\u00e1veis se a op\u00e7\u00e3o -moveDatafiles for especificada."},
    {"EXCLUDE_STANDBYS_NOT_APPLICABLE", "A op\u00e7\u00e3o -excludeStandbys s\u00f3 ser\u00e1 aplic\u00e1vel se a op\u00e7\u00e3o -moveDatafiles for especificada."},
    {"MEM_MGMT_TOTAL_MEM_REQUIRED", "Especificar par\u00e2metro `-memoryMgmtTotalMemory`" },
    {"MEM_MGMT_TOTAL_SGA_REQUIRED", "Especificar par\u00e2metro `-memoryMgmtTotalSga`" },
    {"MEM_MGMT_TOTAL_PGA_REQUIRED", "Especificar par\u00e2metro `-memoryMgmtTotalPga`" },
    {"MEM_MGMT_TYPE_INVALID", "Valor inv\u00e1lido para memoryMgmtType. Os valores v\u00e1lidos s\u00e3o MANUAL, AMM e ASMM." }
  };
 
      /**
       * ListResourceBundle calls this method lazily, on the first message lookup or key listing
       * for this bundle instance, not when the instance is built. A fault in the table, such as a
       * null entry, therefore shows up only at that first use.
       */
      @Override
      public Object[][] getContents() {
          // Returns the static array itself rather than a copy, so every instance of this bundle
          // reads the same rows. To change a message, edit the table above and recompile.
          return contents;
      }
}
