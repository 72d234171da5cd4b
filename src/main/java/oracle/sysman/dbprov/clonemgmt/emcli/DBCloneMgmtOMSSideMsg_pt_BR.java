/*
 * Brazilian Portuguese messages for the database clone management command-line verbs: titles,
 * usage labels, syntax and validation errors, column headings for clone, test master, backup and
 * snapshot listings, and submission feedback. Each row pairs a String key with its translated
 * text. Java's ResourceBundle lookup selects this class when the requested locale is pt_BR.
 * ListResourceBundle calls getContents once and builds its key map from the rows, so lookups never
 * scan the array. Keys missing here are resolved through the parent bundle in the lookup chain.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * The class must stay public and keep its locale suffix so ResourceBundle.getBundle can find it by
 * naming convention and create it reflectively. It also needs a public no-argument constructor,
 * which the implicit default constructor supplies.
 */
public class DBCloneMgmtOMSSideMsg_pt_BR extends ListResourceBundle
{
  /**
   * Each row is {key, value}. Keys are matched exactly and case-sensitively, and row order does
   * not affect lookup. If a key appears twice, the later row replaces the earlier one in the
   * lookup map. A null key or value makes the bundle throw NullPointerException when it first
   * loads. Values holding {0} or {1} are pattern strings whose slots the caller fills. For
   * example, formatting SUBMIT_DP_CONFIRMATION with "P1" and "G1" yields a sentence naming
   * procedure "P1" and execution_guid "G1". The escaped \" marks put literal double quotes around
   * the inserted values.
   */
  static final Object[][] contents =
  {
{"CLONE_NONCDB_PDB_TITLE","Cria um clone completo do banco de dados plugável."}
  
, {"CREATE_FULL_CLONE_TITLE","Criar um clone completo do banco de dados"}
  
, {"CREATE_TEST_MASTER_TITLE","Criar um banco de dados de Matriz de Testes"}
  
, {"CREATE_CLONEDB_TITLE","Criar um banco de dados CloneDB"}
  
, {"CREATE_SNAP_CLONE_TITLE","Criar um banco de dados Snap Clone"}
  
, {"CREATE_SNAPSHOT_CLONE_TITLE","Criar um banco de dados Clone Exadata Disperso"}
  
, {"CLONE_TO_CLOUD_TITLE","Clonar um banco de dados para o Oracle Cloud"}
  
, {"ENABLE_TEST_MASTER_TITLE","Ativar um banco de dados como Matriz de Testes"}
  
, {"DISABLE_TEST_MASTER_TITLE","Desativar um banco de dados como Matriz de Testes"}
  
, {"LIST_DB_CLONES_TITLE","Listar clones de banco de dados"}
  
, {"LIST_TEST_MASTERS_TITLE","Listar bancos de dados de Matriz de Testes"}
  
, {"LIST_DB_BACKUPS_TITLE","Listar backups de banco de dados"}
  
, {"LIST_DB_SNAPSHOTS_TITLE","Listar Snapshots de banco de dados"}

  , {"REFRESH_DATABASE_TITLE", "Atualizar um banco de dados"}
  , {"DELETE_DATABASE_TITLE", "Excluir um banco de dados"}

  ,{"VERB_USAGE", "Uso"} 
  ,{"NOTE","Observação"} 
  ,{"VERB_EXAMPLE", "Exemplo"}
  ,{"VERB_EXAMPLES", "Exemplos"}
  ,{"SUBMITTING_VERB", "Submetendo procedimento via Interface de Linha de Comando do Enterprise Manager..."}
  ,{"ERROR_IN_VERB_SUBMISSION", "Erro(s) durante a submissão do verbo."}
  ,{"CHECK_ERRORS","Verifique o(s) seguinte(s) erro(s):"}
  ,{"SUBMIT_DP_CONFIRMATION","Procedimento de implantação \"{0}\" submetido com sucesso com execution_guid=\"{1}\"."}
  ,{"TRACK_DP_EXECUTION","Você pode acompanhar o status deste procedimento usando o seguinte comando:"}
  ,{"ENABLED_AS_TEST_MASTER","O banco de dados \"{0}\" foi ativado com sucesso como Matriz de Testes."}
  ,{"ALREADY_A_TEST_MASTER","Erro: o banco de dados \"{0}\" já é uma Matriz de Testes."}
  ,{"DISABLED_AS_TEST_MASTER","O banco de dados \"{0}\" foi desativado com sucesso como Matriz de Testes."}
  ,{"NOT_AS_TEST_MASTER","Erro: o banco de dados \"{0}\" não é uma Matriz de Testes."}
  ,{"NOT_A_FULL_CLONE","Erro: o banco de dados \"{0}\" não é uma clonagem completa."}
  ,{"TARGET_NAME_MISSING", "Erro de Sintaxe: -target_name obrigatório."}
  ,{"TARGET_TYPE_MISSING", "Erro de Sintaxe: -target_type obrigatório."}
  ,{"TARGET_TYPE_INVALID", "Erro: -target_type inválido. Valores possíveis - <oracle_database | rac_database>."}
  ,{"NO_SUCH_TARGET", "Erro: nenhum alvo \"{0}\" do tipo \"{1}\" monitorado pelo Enterprise Manager. Especifique um alvo de banco de dados válido."}
  ,{"CLONE_TYPE_MISSING", "Erro de Sintaxe: -clone_type obrigatório."}
  ,{"CLONE_TYPE_INVALID", "Erro: -clone_type inválido. Valores possíveis - <LIVE | POINT_IN_TIME>."}
  ,{"INPUT_FILE_MISSING", "Erro de Sintaxe: -input_file obrigatório."}

  ,{"PARENT_DATABASE_INFO", "Informações do Banco de Dados Pai:"}
  ,{"DISPLAY_NAME", "Nome para Exibição"}
  ,{"TARGET_NAME", "Nome do Alvo"}
  ,{"TARGET_TYPE", "Tipo de Alvo"}
  ,{"TYPE", "Tipo"} 
  ,{"STATUS", "Status"}
  ,{"ORACLE_HOME_LOCATION", "Localização do Oracle Home"}
  ,{"DATABASE_VERSION", "Versão do Banco de Dados"}
  ,{"HOST", "Host"}
  ,{"CLUSTER", "Cluster"}

  ,{"CLONES", "CLONES"} 
  ,{"PDB_FULL_CLONES", "Clones Completos de Bancos de Dados Plugáveis"}
  ,{"FULL_CLONES", "Clones Completos"} 
  ,{"CLONEDB", "CloneDB"}
  ,{"SNAP_CLONES", "Snap Clones"} 
  ,{"SPARSE_CLONES", "Clones de Snapshot do Exadata"}

  ,{"TEST_MASTERS", "TEST MASTERS"}
  ,{"CLONE_CATEGORY", "Categoria de Clone"}
  ,{"TEST_MASTER", "Matriz de Testes"}
  ,{"DATA_MASKED", "Dados Mascarados"} 
  ,{"OWNER", "Proprietário"}
  ,{"PARENT_DATABASE_NAME", "Nome do Banco de Dados Pai"}
  ,{"PARENT_DATABASE_TYPE", "Tipo de Banco de Dados Pai"}
  ,{"INFO_NOT_AVAILABLE", "Informações não disponíveis"}
  ,{"NO_DATABASE_CLONES", "Nenhum clone criado de \"{0}\"."}
  ,{"NO_TEST_MASTERS", "Nenhuma Matriz de Testes criada com base em \"{0}\"."}
  ,{"NO_TEST_MASTERS_OVERALL", "Nenhuma Matriz de Testes disponível."}

  , {"PRINT_PROPERTIES_NOT_APPLICABLE","A opção -print_properties não se aplica a -{0}"}

  , {"TARGET_NOT_ON_EXADATA","O banco de dados \"{0}\" não está no Exadata."}
  , {"REFRESH_PROPS_NOT_AVAILABLE","Erro: -refreshDatabase só se aplica a clones criados usando o fluxo de Gerenciamento de Clones de Banco de Dados."}
  , {"EXATM_REFRESH_NOT_APPLICABLE","Erro: -refreshDatabase não é suportado para bancos de dados de Matriz de Testes do Exadata."}
  , {"SNAPSHOT_REFRESH_NOT_APPLICABLE","Erro: -refreshDatabase não é suportado para clones do Exadata Sparse."}
  , {"PROPS_ERROR_CORRECTION","Corrija o(s) erro(s) e submeta novamente."}

  ,{"DATABASE_BACKUPS", "DATABASE BACKUPS"}
  ,{"DATABASE_SNAPSHOTS", "DATABASE SNAPSHOTS"}
  ,{"BACKUP_NAME", "Nome do Backup"}
  ,{"SNAPSHOT_NAME", "Nome do Snapshot"}
  ,{"PROFILE_NAME", "Nome do Perfil"}
  ,{"BACKUP_TYPE", "Tipo"}
  ,{"PROFILE_VERSION_URN", "URN da Versão do Perfil"} 
  ,{"PROFILE_PATH", "Caminho do Perfil"} 
  ,{"BACKUP_TAG", "Tag de Backup"}
  ,{"BACKUP_CREATED", "Criado"}
  ,{"NO_DATABASE_BACKUPS", "Nenhum perfil de backups ou Imagem do RMAN está disponível."}
  ,{"NO_DATABASE_SNAPSHOTS", "Nenhum perfil de Snapshot do banco de dados está disponível."}


  ,{"PARENT","Pai"}
  ,{"SOURCE","SOURCE DATABASE"}
  ,{"TARGET","Alvo"}
  ,{"NAME", "Nome"}


  ,{"SUBMITTING","Submetendo o procedimento de clonagem do banco de dados..."}
  ,{"SUBMITTED","Procedimento de implantação submetido com sucesso"}
  ,{"INPUT_FILE_NOT_PRESENT","O arquivo de entrada com propriedades é obrigatório para submeter um job de clonagem."}
  ,{"CLONE_TYPE_NOT_PRESENT", "A propriedade 'CLONE_TYPE' é obrigatória."}
  ,{"ERROR_IN_SUBMISSION","Erro ao submeter o job de clonagem do banco de dados."}

  };
  
  /**
   * ListResourceBundle calls this once, lazily, on the first lookup and caches the map it builds.
   * Later edits to the array have no effect on an already-loaded bundle.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static table itself rather than a copy, so every instance of this bundle
    // reads the same rows.
    return contents;
  }
}
