/*
 * Supplies Brazilian Portuguese text for a command-line tool that discovers and imports database
 * workload captures and replays from a directory, and starts new replays. All text sits in one
 * static key/value table, which the inherited ListResourceBundle machinery reads through
 * getContents, so callers fetch strings by key and never touch the table directly.
 * ResourceBundle.getBundle picks this class for the pt_BR locale because of the _pt_BR suffix.
 * Keys missing here are looked up in less specific bundles of the same base name. Values cover
 * option help, long command descriptions with sample XML input, status and error messages with
 * numbered placeholders, and table labels.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

import java.util.ListResourceBundle;

/**
 * The class name must stay the base bundle name plus the _pt_BR suffix, and the class must keep a
 * public no-argument constructor (the implicit one here). ResourceBundle.getBundle finds the class
 * by that name and creates it reflectively, so renaming it or adding only constructors with
 * parameters would stop the locale from being found. The class inherits handleGetObject and
 * getKeys, which both draw on the rows from getContents. A key that neither this bundle nor any
 * parent bundle holds ends in MissingResourceException from getString or getObject.
 */
public class DbreplayCliOmsSideMsg_pt_BR extends ListResourceBundle
{

  /**
   * Each row is a two-element pair: a String key followed by its Portuguese value. Keys are
   * matched exactly and case-sensitively against what the rest of the program asks for, so a
   * misspelt key here goes unused and the lookup falls back to a parent bundle's text. Escapes
   * inside values are part of the text. The \n breaks make the descriptions print over many lines,
   * with the sample XML indented by spaces, and the summary values start with three tabs and "--
   * ". Editing these escapes changes the printed layout.
   */
  private static final Object contents[][] =
  { 
    {"OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS", "Importa repetições no repositório do EM com as capturas associadas que são importadas." },
    {"OPTION_ALL_FOR_IMPORT_WORKLOADS", "Importa todas as capturas (e repetições) no repositório do EM. Nenhum nome precisará ser especificado no arquivo de entrada XML, a menos que haja um conflito de nomes com uma captura (ou repetição) pré-existente do EM." },
    {"OPTION_INCLUDE_REPLAYS_FOR_DISCOVER", "Descreve as repetições, além das capturas, que estão contidas em um diretório." },
    {"OPTION_ALL_FOR_IMPORT_REPLAYS", "Importa todas as repetições no repositório do EM. Nenhum nome precisará ser especificado no arquivo de entrada XML, a menos que haja um conflito de nomes com uma repetição pré-existente do EM." },
    {"OPTION_INPUT_XML_FILE_TEMPLATE", "Caminho totalmente qualificado para um arquivo XML que contém os parâmetros do verbo." },
    {"OPTION_TEMPLATE", "Conteúdo do arquivo XML que descreve os parâmetros do verbo." },
    {"OPTION_DEBUG", "Ativa o modo de depuração." },
    {"IMPORT_WORKLOADS_SUMMARY", "\t\t\t-- Importa as capturas (e repetições) contidas em um diretório." },
    {"IMPORT_WORKLOADS_DESCRIPTION", "Importa as capturas e (como opção) as repetições contidas em um diretório. Um arquivo de entrada XML que é obrigatório descreve o caminho do diretório que contém os arquivos de dados da captura (e repetição); o alvo do banco de dados a ser usado para carregar capturas (e repetições); e, como opção, os nomes de captura (e repetição) para só importar capturas (e repetições) específicas no repositório do EM.\n\nColunas de Saída\n    Nome da Entidade do EM, Nome da Entidade, Nome do Banco de Dados, Horário Inicial, Status de Importação\n\nArquivo XML de Amostra\n  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n    <targetName>database</targetName>\n    <targetType>oracle_database</targetType>\n    <dbHostName>host.example.com</dbHostName>\n    <dbCredRef>\n      <credName>testDB121</credName>\n      <credOwner>sysman</credOwner>\n    </dbCredRef>\n    <dbHostCredRef>\n      <credName>testDBHost121</credName>\n      <credOwner>sysman</credOwner>\n    </dbHostCredRef>\n    <directoryPath>/storage/dbr/myConsTask</directoryPath>\n    <consolidatedDirectory>true</consolidatedDirectory>\n    <replays>\n      <taskName>myTask</taskName>\n      <replay>\n        <nameInEm>myNewConsTrial_1</nameInEm>\n        <nameInTarget>myNewConsTrial_1</nameInTarget>\n        <targetDbName>myTargetDbName</targetDbName>\n      </replay>\n    </replays>\n  </cliImportData>\n\n  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n    <targetName>database</targetName>\n    <targetType>oracle_database</targetType>\n    <dbHostName>host.example.com</dbHostName>\n    <dbCredRef>\n      <credName>testDB121</credName>\n      <credOwner>sysman</credOwner>\n    </dbCredRef>\n    <dbHostCredRef>\n      <credName>testDBHost121</credName>\n      <credOwner>sysman</credOwner>\n    </dbHostCredRef>\n    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n    <consolidatedDirectory>true</consolidatedDirectory>\n    <captures>\n      <capture>\n        <nameInEm>capture01</nameInEm>\n        <nameInTarget>capture01</nameInTarget>\n        <targetDbName>TGC0</targetDbName>\n       </capture>\n      <capture>\n        <nameInEm>capture10</nameInEm>\n        <nameInTarget>capture10</nameInTarget>\n      </capture>\n    </captures>\n  </cliImportData>\n" },
    {"IMPORT_WORKLOADS_EXAMPLE_DESC_1", "Importa todas as capturas de um diretório para o repositório do EM." },
    {"IMPORT_WORKLOADS_EXAMPLE_DESC_2", "Importa as capturas de um diretório para o repositório do EM. Somente as capturas especificamente nomeadas no arquivo de entrada XML são importadas." },
    {"IMPORT_WORKLOADS_EXAMPLE_DESC_3", "Importa todas as capturas com as repetições associadas de um diretório para o repositório do EM." },
    {"IMPORT_WORKLOADS_EXAMPLE_DESC_4", "Importa as capturas e as repetições associadas de um diretório para o repositório do EM. Somente as capturas especificamente nomeadas no arquivo de entrada XML, e suas repetições associadas, são importadas." },
    {"IMPORT_REPLAYS_SUMMARY", "\t\t\t-- Importa as repetições contidas em um diretório."},
    {"IMPORT_REPLAYS_DESCRIPTION", "Importa as repetições contidas em um diretório. Um arquivo de entrada XML que é obrigatório descreve o caminho do diretório que contém arquivos de dados de repetição; o alvo do banco de dados a ser usado para carregar repetições; e, como opção, os nomes das repetições para só importar repetições específicas no repositório do EM.\n\nColunas de Saída\n  Nome da Entidade do EM, Nome da Entidade, Nome do Banco de Dados, Horário Inicial, Status de Importação\n\nArquivo XML de Amostra\n  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n    <targetName>database</targetName>\n    <targetType>oracle_database</targetType>\n    <dbHostName>host.example.com</dbHostName>\n    <dbCredRef>\n      <credName>testDB121</credName>\n      <credOwner>sysman</credOwner>\n    </dbCredRef>\n    <dbHostCredRef>\n      <credName>testDBHost121</credName>\n      <credOwner>sysman</credOwner>\n    </dbHostCredRef>\n    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n    <consolidatedDirectory>true</consolidatedDirectory>\n    <replays>\n      <taskName>myTask</taskName>\n      <replay>\n        <nameInEm>myNewConsTrial_1</nameInEm>\n        <nameInTarget>myNewConsTrial_1</nameInTarget>\n        <targetDbName>myTargetDbName</targetDbName>\n      </replay>\n    </replays>\n  </cliImportData>\n" },
    {"IMPORT_REPLAYS_EXAMPLE_DESC_1", "Importa todas as repetições de um diretório para o repositório do EM." },
    {"IMPORT_REPLAYS_EXAMPLE_DESC_2", "Importa as repetições de um diretório para o repositório do EM. Somente as repetições especificamente nomeadas no arquivo de entrada XML são importadas." },
    {"DISCOVER_WORKLOADS_SUMMARY","\t\t\t-- Descreve as capturas (e repetições) contidas em um diretório." },
    {"DISCOVER_WORKLOADS_DESCRIPTION","Descreve as capturas (e repetições) contidas em um diretório.\n\nColunas de Saída\n  Nome da Entidade, Nome do Banco de Dados, Horário Inicial, Status\n\nArquivo XML de Amostra\n  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n    <targetName>database</targetName>\n    <targetType>oracle_database</targetType>\n    <dbHostName>host.example.com</dbHostName>\n    <dbCredRef>\n      <credName>testDB121</credName>\n      <credOwner>sysman</credOwner>\n    </dbCredRef>\n    <dbHostCredRef>\n      <credName>testDBHost121</credName>\n      <credOwner>sysman</credOwner>\n    </dbHostCredRef>\n    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n    <consolidatedDirectory>true</consolidatedDirectory>\n  </cliImportData>\n" },
    {"DISCOVER_WORKLOADS_EXAMPLE_DESC_1", "Descreve as capturas e a repetições contidas em um diretório." },
    {"DISCOVER_WORKLOADS_EXAMPLE_DESC_2", "Descreve somente as capturas contidas em um diretório." },
    {"START_REPLAY_SUMMARY", "\t\t\t-- Inicie uma nova repetição." },
    {"START_REPLAY_DESCRIPTION", "Inicie uma repetição no banco de dados de destino específico.\n\nArquivo XML de Amostra\n  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n    <taskName>tkSiTask</taskName>\n    <name>tkSiTrial_3</name>\n    <description>Replay start via EMCLI</description>\n    <targetName>database</targetName>\n    <targetType>oracle_database</targetType>\n    <dbHostName>host.example.com</dbHostName>\n    <dbCredRef>\n      <credName>TESTDB121</credName>\n      <credOwner>SYSMAN</credOwner>\n    </dbCredRef>\n    <dbHostCredRef>\n      <credName>TESTDBHOST121</credName>\n      <credOwner>SYSMAN</credOwner>\n    </dbHostCredRef>\n    <directoryPath>/storaget/newRepos2/</directoryPath>\n    <consolidatedDirectory>true</consolidatedDirectory>\n    <captures>\n      <captureName>newReposCapture</captureName>\n      <captureName>newReposCapture_3</captureName>\n    </captures>\n    <synchronization>OBJECT_ID</synchronization>\n    <connectTimeScale>100</connectTimeScale>\n    <thinkTimeScale>100</thinkTimeScale>\n    <thinkTimeAutoCorrect>true</thinkTimeAutoCorrect>\n    <stsEnabled>true</stsEnabled>\n    <minimumClients>1</minimumClients>\n    <maximumWaitSeconds>10</maximumWaitSeconds>\n    <connectionMappings>\n      <connectionMapping>\n        <captureName>newReposCapture</captureName>\n        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n      </connectionMapping>\n      <connectionMapping>\n        <captureName>newReposCapture_3</captureName>\n        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n      </connectionMapping>\n    </connectionMappings>\n    <clientHostConfigurations>\n      <clientHostConfiguration>\n        <hostName>host.example.com</hostName>\n        <hostOsType>Linux</hostOsType>\n        <clientHostCredRef>\n          <credName>TESTHOST</credName>\n          <credOwner>SYSMAN</credOwner>\n        </clientHostCredRef>\n        <replayDbTargetName>database</replayDbTargetName>\n        <replayDbTargetType>oracle_database</replayDbTargetType>\n        <replayDbCredRef>\n          <credName>TESTDB121</credName>\n          <credOwner>SYSMAN</credOwner>\n        </replayDbCredRef>\n        <clients>1</clients>\n        <serverConnectionIdentifier>host.example.com:8000/local.regress.rdbms.dev.example.com</serverConnectionIdentifier>\n        <clientOracleHome>/storage/oracle</clientOracleHome>\n        <clientReplayDirectory>/storage/newRepos2/</clientReplayDirectory>\n      </clientHostConfiguration>\n    </clientHostConfigurations>\n    <schedule>\n      <replayStart>\n        <mode>IMMEDIATE</mode>\n      </replayStart>\n      <captures>\n        <capture>\n          <name>newReposCapture</name>\n          <scheduleInstances>\n            <scheduleInstance>\n              <offsetInSecs>0</offsetInSecs>\n              <scaleUpMultiplier>1</scaleUpMultiplier>\n              <queryOnly>false</queryOnly>\n            </scheduleInstance>\n          </scheduleInstances>\n        </capture>\n        <capture>\n          <name>newReposCapture_3</name>\n          <scheduleInstances>\n            <scheduleInstance>\n              <offsetInSecs>0</offsetInSecs>\n              <scaleUpMultiplier>1</scaleUpMultiplier>\n              <queryOnly>true</queryOnly>\n            </scheduleInstance>\n            <scheduleInstance>\n              <offsetInSecs>300</offsetInSecs>\n              <scaleUpMultiplier>1</scaleUpMultiplier>\n              <queryOnly>false</queryOnly>\n            </scheduleInstance>\n          </scheduleInstances>\n        </capture>\n      </captures>\n    </schedule>\n  </replay>\n" },
    {"START_REPLAY_EXAMPLE_DESC_1", "Inicia uma repetição." },
    {"IMPORT_WORKLOADS_FAILED", "Falha ao importar capturas e/ou repetições devido a: {0}"},
    {"IMPORT_WORKLOADS_SUCCESSFUL", "O job \"{0}\" de importação foi submetido com sucesso.\nVocê pode exibir o status na home page de Repetição do Banco de Dados. Essa página pode ser acessada no menu Enterprise do EM: Gerenciamento de Qualidade -> Repetição do Banco de Dados."},
    {"DISCOVER_WORKLOADS_FAILED", "Falha ao descobrir capturas e/ou repetições devido a: {0}"},
    {"DEBUG_ENABLED", "Depuração ativada." },
    {"MISSING_REQUIRED_ELEMENTS", "Estão faltando valores válidos no arquivo de entrada XML para alguns elementos obrigatórios. Consulte o texto da ajuda para esse comando e veja um exemplo do conteúdo esperado para o arquivo de entrada XML." },
    {"INVALID_CAPTURE_NAME_INPUT", "Existem nomes de captura vazios ou inválidos no arquivo de entrada XML. Especifique nomes válidos de banco de dados do EM e de destino para as capturas a serem importadas. Os nomes do EM para capturas devem conter apenas caracteres alfanuméricos ou sublinhado, começar com uma letra e não ter mais de 64 caracteres." },
    {"INVALID_REPLAY_NAME_INPUT", "Existem nomes de repetição vazios ou inválidos no arquivo de entrada XML. Especifique nomes válidos de banco de dados do EM e de destino para as repetições a serem importadas. Os nomes do EM para repetições devem conter apenas caracteres alfanuméricos ou sublinhado, começar com uma letra e não ter mais de 64 caracteres." },
    {"INVALID_XML_FORMAT", "Formato de arquivo de entrada XML inválido." },
    {"ERR_READING_OPTIONS", "Opções de comando inválidas." },
    {"ERR_READING_FILE", "Ocorreu uma exceção ao fazer parsing do arquivo de entrada XML." },
    {"ERR_PRINTING_RESULTS", "Ocorreu uma exceção ao imprimir resultados." },
    {"ERR_IMPORT_WORKLOAD_WITH_REPLAY", "As capturas com os seguintes nomes têm conflitos com as capturas existentes do EM: \"{0}\". Especifique nomes diferentes para as capturas em conflito a serem importadas ou, se as capturas existentes do EM representarem as capturas no diretório de importação, use o comando \"emcli import_replays\" para importar as repetições somente."},
    {"ERR_IMPORT_REPLAY_ONLY", "Uma tarefa de repetição já deve existir no EM. Verifique o nome da tarefa de repetição especificado no arquivo de entrada XML."},
    {"ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED", "As capturas localizadas no caminho do diretório não correspondem às capturas associadas à tarefa de repetição especificada. Atualize o arquivo de entrada XML apropriadamente ou importe as capturas juntamente com as repetições no caminho do diretório especificado usando um nome de tarefa de repetição diferente. Use o comando \"emcli import_workloads -include_replays\" para importar repetições e capturas."},
    {"ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED", "Mapeamento de captura não descoberto. Atualize ou remova esta entrada: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}."},
    {"ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED", "Mapeamento de repetição não descoberto. Atualize ou remova esta entrada: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}."},
    {"ERR_PREEXISTING_TASK", "Uma tarefa de repetição já existe no EM com o mesmo nome que o especificado para a tarefa de repetição a ser criada para as repetições que serão importadas. Informe um nome diferente para a tarefa de repetição." },
    {"NO_DBA_REPLAY_FOUND", "Nenhuma repetição foi encontrada no diretório especificado." },
    {"NO_DBA_WORKLOAD_FOUND", "Nenhuma captura foi encontrada no diretório especificado." },
    {"NO_DBA_WORKLOAD_REPLAY_FOUND", "Nenhuma captura ou repetição foi encontrada no diretório especificado." },
    {"NO_VALID_WORKLOAD_IMPORT", "Nenhuma captura válida foi especificada para importação." },
    {"NO_VALID_REPLAY_IMPORT", "Nenhuma repetição válida foi especificada para importação." },
    {"NO_DBA_WORKLOAD_IMPORT", "O arquivo de entrada XML não especifica qualquer nome de captura para importação. Atualize o arquivo com os nomes das capturas a serem importadas ou use a opção de comando \"-all\" para importar todas as capturas contidas no diretório de importação." },
    {"NO_DBA_REPLAY_IMPORT", "O arquivo de entrada XML não especifica qualquer nome de repetição para importação. Atualize o arquivo com os nomes das repetições a serem importadas ou use a opção de comando \"-all\" para importar todas as repetições contidas no diretório de importação." },
    {"IMPORT_DUPLICATE_FAILURE_STATUS" ,"Falha na importação: o nome existe no EM." },
    {"IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS", "Falha na importação: As Capturas e Repetições podem ter um nome de banco de dados do alvo indefinido ou ter nomes de bancos de dados de destino definidos específicos, mas não ambos. Corrija o arquivo XML de entrada para {0}."},
    {"IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS", "O nome da captura: {0} é ambíguo. O nome do alvo do BD deve ser especificado." },
    {"IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS", "O nome da repetição: {0} é ambíguo. O nome do alvo do BD deve ser especificado." },
    {"IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS", "Falha ao importar: O nome da captura do EM está duplicado: {0}" },
    {"IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS", "Falha ao importar: o nome do banco de dados de destino de carga de trabalho está duplicado: {0}" },
    {"IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS", "Falha ao importar: O nome da repetição do EM está duplicado: {0}" },
    {"IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS", "Falha ao importar: o nome do banco de dados de destino de repetição está duplicado: {0}" },
    {"IMPORT_STARTED_STATUS" ,"Importação iniciada com sucesso." },
    {"HEADER_NAME", "Nome da Entidade" },
    {"HEADER_EM_NAME", "Nome da Entidade do EM" },
    {"HEADER_DB_NAME", "Nome do Banco de Dados" },
    {"HEADER_START_TIME", "Horário de Início" },
    {"HEADER_STATUS", "Status" },
    {"HEADER_IMPORT_STATUS", "Status da Importação" },
    {"IMPORTED_CAPTURE_TITLE", "Capturas Importadas" },
    {"IMPORTED_REPLAY_TITLE", "Repetições Importadas" },
    {"DISCOVERED_CAPTURE_TITLE", "Capturas Descobertas" },
    {"DISCOVERED_REPLAY_TITLE", "Repetições Descobertas" },
    {"START_REPLAY_JOB_FAILED", "Falha ao iniciar job de repetição devido a: {0}"},
    {"START_REPLAY_JOB_SUCCESSFUL", "O job \"{0}\" de início da repetição foi submetido com sucesso.\n"},
    {"ERR_PREEXISTING_REPLAY", "Uma repetição já existe no EM com o mesmo nome que o especificado no arquivo de entrada XML. Forneça um nome válido para criar uma repetição."},
    {"INVALID_WORKLOAD", "Uma captura com o nome \"{0}\" não existe no EM." },
    {"UNMATCHED_WORKLOAD_FOR_REPLAY_TASK", "O conjunto de capturas associadas à tarefa de repetição \"{0}\" não corresponde ao conjunto de nomes de captura fornecidos no arquivo de entrada XML."},
    {"WORKLOAD_NOT_PREPROCESSED", "O diretório de repetição contém uma carga de trabalho que não foi pré-processada ainda."},
    {"JOB_RUNNING_IN_TARGET", "O job \"{0}\" de Repetição do Banco de Dados está sendo executado no alvo do banco de dados. Aguarde a conclusão do job antes de prosseguir com essa repetição."},
    {"MISSING_REQUIRED_ELEMENTS_FOR_CM", "O arquivo de entrada XML tem valores vazios ou inválidos para alguns elementos filhos obrigatórios do elemento connetionMapping. Consulte o texto da ajuda para esse comando e veja um exemplo do conteúdo esperado para o arquivo de entrada XML." },
    {"MISSING_REQUIRED_ELEMENTS_FOR_RCH", "O arquivo de entrada XML tem valores vazios ou inválidos para alguns elementos filhos obrigatórios do elemento clientHostConfiguration. Consulte o texto da ajuda para esse comando e veja um exemplo do conteúdo esperado para o arquivo de entrada XML." },
    {"MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE", "O arquivo de entrada XML tem valores vazios ou inválidos para alguns elementos filhos obrigatórios do elemento schedule. Consulte o texto da ajuda para esse comando e veja um exemplo do conteúdo esperado para o arquivo de entrada XML." },
    {"FEATURE_NOT_SUPPORTED", "As seguintes funcionalidades de programação de repetição avançada não são suportadas atualmente: horário de início atrasado e dependências de programação." },
    {"RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY", "A repetição de carga de trabalho única exige a programação de exatamente uma instância que não seja somente de consulta (com um multiplicador de ampliação igual a 1) e não permite deslocamentos diferentes de zero." },
    {"NOT_ENOUGH_REPLAY_CLIENTS", "O número mínimo de clientes de repetição especificados no arquivo de entrada XML não é suficiente para iniciar essa repetição. O total de clientes exigidos para essa repetição é {0}." },
  };

  /**
   * Inherited ListResourceBundle code calls this method to get the table; program code calls
   * getString or getObject instead. Because the modifier is protected, subclasses and classes in
   * the same package can also reach it. The method does no work of its own: it neither builds nor
   * filters rows, so the bundle's keys and their order are exactly those in the static initializer
   * above. Any key added to the base bundle must also be added above if the Portuguese text is
   * wanted, or the parent's text is shown instead.
   */
  protected Object[][] getContents()
  {
    // The shared static array is returned itself, not a copy, so every call yields the same
    // object. A change made through the returned reference is therefore seen by anyone who calls
    // this method later. Cloning only the outer array would still share each inner two-element
    // row. An independent copy needs the outer array and every row cloned. For placeholder rows,
    // the caller supplies arguments in index order. For example, given capture01, capture01 and
    // TGC0, the target-database-not-discovered capture message ends "nameInEm: capture01,
    // nameInTarget: capture01, targetDbName: TGC0."
    return contents;
  }
}
