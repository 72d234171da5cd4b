/*
 * Supplies the Italian (`it`) text for the database replay command line as a `ListResourceBundle`.
 * The text covers option help, verb summaries and long descriptions with sample input XML, output
 * table headers, and status and error messages. The standard `ResourceBundle.getBundle` lookup
 * picks this class by its `_it` suffix for an Italian locale. It then reads the key/value table
 * through `getContents`. Callers fetch strings by the same keys that the other locale bundles of
 * this base name use. Placeholders such as `{0}` are filled in by whichever formatter the caller
 * applies.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the static table. The inherited `ResourceBundle` lookup covers these
 * cases: a key found here is served from this class; a key not found here is searched in the
 * parent bundle chain; if no bundle has the key, `getString` throws `MissingResourceException`.
 */
public class DbreplayCliOmsSideMsg_it extends ListResourceBundle
{

  private static final Object[][] contents =
  {

      { "OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS",
            "Importa le ripetizioni nel repository EM assieme alle acquisizioni associate importate." },
      { "OPTION_ALL_FOR_IMPORT_WORKLOADS",
            "Importa tutte le acquisizioni e le ripetizioni nel repository EM. Non \u00E8 necessario specificare alcun nome nel file XML di input a meno che non sia presente un conflitto a livello di denominazione con un\u2019acquisizione o una ripetizione EM preesistente." },
      { "OPTION_INCLUDE_REPLAYS_FOR_DISCOVER",
            "Descrive le ripetizioni e le acquisizioni contenute in una directory." },
      { "OPTION_ALL_FOR_IMPORT_REPLAYS",
            "Importa tutte le ripetizioni nel repository EM. Non \u00E8 necessario specificare alcun nome nel file XML di input a meno che non sia presente un conflitto a livello di denominazione con una ripetizione EM preesistente." },

      { "OPTION_INPUT_XML_FILE_TEMPLATE",
            "Percorso completamente qualificato di un file XML contenente i parametri per il verbo." },
      { "OPTION_TEMPLATE", "Contenuto del file XML che descrive i parametri per il verbo." },
      { "OPTION_DEBUG", "Attiva la modalit\u00E0 debug." },
      { "IMPORT_WORKLOADS_SUMMARY",
            "\t\t\t-- Importa le acquisizioni e le ripetizioni contenute in una directory." },
      { "IMPORT_WORKLOADS_DESCRIPTION",
            "Importa le acquisizioni e, facoltativamente, le ripetizioni contenute in una directory. \u00C8 necessario specificare un file XML di input che descrive il percorso della directory contenente i file di dati relativi alle acquisizioni e ripetizioni; la destinazione del database da utilizzare per caricare le acquisizioni e le ripetizioni; facoltativamente, i nomi delle acquisizioni e ripetizioni per importare solo specifiche acquisizioni e ripetizioni nel repository EM.\n\n" +
            "Colonne di output\n" +
            "    Nome entit\u00E0 EM, Nome entit\u00E0, Nome database, Data di inizio, Stato importazione\n\n" +
            "File XML di esempio\n" +
            "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
            "    <targetName>database</targetName>\n" +
            "    <targetType>oracle_database</targetType>\n" +
            "    <dbHostName>host.example.com</dbHostName>\n" +
            "    <dbCredRef>\n" +
            "      <credName>testDB121</credName>\n" +
            "      <credOwner>sysman</credOwner>\n" +
            "    </dbCredRef>\n" +
            "    <dbHostCredRef>\n" +
            "      <credName>testDBHost121</credName>\n" +
            "      <credOwner>sysman</credOwner>\n" +
            "    </dbHostCredRef>\n" +
            "    <directoryPath>/storage/dbr/myConsTask</directoryPath>\n" +
            "    <consolidatedDirectory>true</consolidatedDirectory>\n" +
            "    <replays>\n" +
            "      <taskName>myTask</taskName>\n" +
            "      <replay>\n" +
            "        <nameInEm>myNewConsTrial_1</nameInEm>\n" +
            "        <nameInTarget>myNewConsTrial_1</nameInTarget>\n" +
            "        <targetDbName>myTargetDbName</targetDbName>\n" +
            "      </replay>\n" +
            "    </replays>\n" +
            "  </cliImportData>\n\n" +
            "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
            "    <targetName>database</targetName>\n" +
            "    <targetType>oracle_database</targetType>\n" +
            "    <dbHostName>host.example.com</dbHostName>\n" +
            "    <dbCredRef>\n" +
            "      <credName>testDB121</credName>\n" +
            "      <credOwner>sysman</credOwner>\n" +
            "    </dbCredRef>\n" +
            "    <dbHostCredRef>\n" +
            "      <credName>testDBHost121</credName>\n" +
            "      <credOwner>sysman</credOwner>\n" +
            "    </dbHostCredRef>\n" +
            "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" +
            "    <consolidatedDirectory>true</consolidatedDirectory>\n" +
            "    <captures>\n" +
            "      <capture>\n" +
            "        <nameInEm>capture01</nameInEm>\n" +
            "        <nameInTarget>capture01</nameInTarget>\n" +
            "        <targetDbName>TGC0</targetDbName>\n" +
            "       </capture>\n" +
            "      <capture>\n" +
            "        <nameInEm>capture10</nameInEm>\n" +
            "        <nameInTarget>capture10</nameInTarget>\n" +
            "      </capture>\n" +
            "    </captures>\n" +
            "  </cliImportData>\n" },
      { "IMPORT_WORKLOADS_EXAMPLE_DESC_1",
            "Importa tutte le acquisizioni da una directory nel repository EM." },
      { "IMPORT_WORKLOADS_EXAMPLE_DESC_2",
            "Importa le acquisizioni da una directory nel repository EM. Vengono importate solo le acquisizioni specificatamente denominate nel file XML di input." },

      { "IMPORT_WORKLOADS_EXAMPLE_DESC_3",
            "Importa tutte le acquisizioni assieme alle ripetizioni associate da una directory nel repository EM." },
      { "IMPORT_WORKLOADS_EXAMPLE_DESC_4",
            "Importa le acquisizioni e le ripetizioni associate da una directory nel repository EM. Vengono importate solo le acquisizioni e le ripetizioni associate specificatamente denominate nel file XML di input." },
      { "IMPORT_REPLAYS_SUMMARY", "\t\t\t-- Importa le ripetizioni contenute in una directory." },
      { "IMPORT_REPLAYS_DESCRIPTION",
            "Importa le ripetizioni contenute in una directory. \u00C8 necessario specificare un file XML di input che descrive il percorso della directory contenente i file di dati relativi alle ripetizioni; la destinazione del database da utilizzare per caricare le ripetizioni; facoltativamente, i nomi delle ripetizioni per importare solo specifiche ripetizioni nel repository EM.\n\n" +
            "Colonne di output\n" +
            "  Nome entit\u00E0 EM, Nome entit\u00E0, Nome database, Data di inizio, Stato importazione\n\n" +
            "File XML di esempio\n" +
            "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
            "    <targetName>database</targetName>\n" +
            "    <targetType>oracle_database</targetType>\n" +
            "    <dbHostName>host.example.com</dbHostName>\n" +
            "    <dbCredRef>\n" +
            "      <credName>testDB121</credName>\n" +
            "      <credOwner>sysman</credOwner>\n" +
            "    </dbCredRef>\n" +
            "    <dbHostCredRef>\n" +
            "      <credName>testDBHost121</credName>\n" +
            "      <credOwner>sysman</credOwner>\n" +
            "    </dbHostCredRef>\n" +
            "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" +
            "    <consolidatedDirectory>true</consolidatedDirectory>\n" +
            "    <replays>\n" +
            "      <taskName>myTask</taskName>\n" +
            "      <replay>\n" +
            "        <nameInEm>myNewConsTrial_1</nameInEm>\n" +
            "        <nameInTarget>myNewConsTrial_1</nameInTarget>\n" +
            "        <targetDbName>myTargetDbName</targetDbName>\n" +
            "      </replay>\n" +
            "    </replays>\n" +
            "  </cliImportData>\n" },
      { "IMPORT_REPLAYS_EXAMPLE_DESC_1",
            "Importa tutte le ripetizioni da una directory nel repository EM." },
      { "IMPORT_REPLAYS_EXAMPLE_DESC_2",
            "Importa le ripetizioni da una directory nel repository EM. Vengono importate solo le ripetizioni specificatamente denominate nel file XML di input." },

      { "DISCOVER_WORKLOADS_SUMMARY",
            "\t\t\t-- Descrive le acquisizioni e le ripetizioni contenute in una directory." },
      { "DISCOVER_WORKLOADS_DESCRIPTION",
            "Descrive le acquisizioni e le ripetizioni contenute in una directory.\n\n" +
            "Colonne di output\n" +
            "  Nome entit\u00E0, Nome database, Data di inizio, Stato importazione\n\n" +
            "File XML di esempio\n" +
            "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
            "    <targetName>database</targetName>\n" +
            "    <targetType>oracle_database</targetType>\n" +
            "    <dbHostName>host.example.com</dbHostName>\n" +
            "    <dbCredRef>\n" +
            "      <credName>testDB121</credName>\n" +
            "      <credOwner>sysman</credOwner>\n" +
            "    </dbCredRef>\n" +
            "    <dbHostCredRef>\n" +
            "      <credName>testDBHost121</credName>\n" +
            "      <credOwner>sysman</credOwner>\n" +
            "    </dbHostCredRef>\n" +
            "    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" +
            "    <consolidatedDirectory>true</consolidatedDirectory>\n" +
            "  </cliImportData>\n" },
      { "DISCOVER_WORKLOADS_EXAMPLE_DESC_1",
            "Descrive le acquisizioni e le ripetizioni contenute in una directory." },
      { "DISCOVER_WORKLOADS_EXAMPLE_DESC_2",
            "Descrive solo le acquisizioni contenute in una directory." },

      { "START_REPLAY_SUMMARY", "\t\t\t-- Avvia una nuova ripetizione." },
      { "START_REPLAY_DESCRIPTION",
            "Avvia una ripetizione nel database di destinazione specificato.\n\n" +
            "File XML di esempio\n" +
            "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n" +
            "    <taskName>tkSiTask</taskName>\n" +
            "    <name>tkSiTrial_3</name>\n" +
            "    <description>Avvio ripetizione tramite EMCLI</description>\n" +
            "    <targetName>database</targetName>\n" +
            "    <targetType>oracle_database</targetType>\n" +
            "    <dbHostName>host.example.com</dbHostName>\n" +
            "    <dbCredRef>\n" +
            "      <credName>TESTDB121</credName>\n" +
            "      <credOwner>SYSMAN</credOwner>\n" +
            "    </dbCredRef>\n" +
            "    <dbHostCredRef>\n" +
            "      <credName>TESTDBHOST121</credName>\n" +
            "      <credOwner>SYSMAN</credOwner>\n" +
            "    </dbHostCredRef>\n" +
            "    <directoryPath>/storaget/newRepos2/</directoryPath>\n" +
            "    <consolidatedDirectory>true</consolidatedDirectory>\n" +
            "    <captures>\n" +
            "      <captureName>newReposCapture</captureName>\n" +
            "      <captureName>newReposCapture_3</captureName>\n" +
            "    </captures>\n" +
            "    <synchronization>OBJECT_ID</synchronization>\n" +
            "    <connectTimeScale>100</connectTimeScale>\n" +
            "    <thinkTimeScale>100</thinkTimeScale>\n" +
            "    <thinkTimeAutoCorrect>true</thinkTimeAutoCorrect>\n" +
            "    <stsEnabled>true</stsEnabled>\n" +
            "    <minimumClients>1</minimumClients>\n" +
            "    <maximumWaitSeconds>10</maximumWaitSeconds>\n" +
            "    <connectionMappings>\n" +
            "      <connectionMapping>\n" +
            "        <captureName>newReposCapture</captureName>\n" +
            "        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n" +
            "        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n" +
            "      </connectionMapping>\n" +
            "      <connectionMapping>\n" +
            "        <captureName>newReposCapture_3</captureName>\n" +
            "        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n" +
            "        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n" +
            "      </connectionMapping>\n" +
            "    </connectionMappings>\n" +
            "    <clientHostConfigurations>\n" +
            "      <clientHostConfiguration>\n" +
            "        <hostName>host.example.com</hostName>\n" +
            "        <hostOsType>Linux</hostOsType>\n" +
            "        <clientHostCredRef>\n" +
            "          <credName>TESTHOST</credName>\n" +
            "          <credOwner>SYSMAN</credOwner>\n" +
            "        </clientHostCredRef>\n" +
            "        <replayDbTargetName>database</replayDbTargetName>\n" +
            "        <replayDbTargetType>oracle_database</replayDbTargetType>\n" +
            "        <replayDbCredRef>\n" +
            "          <credName>TESTDB121</credName>\n" +
            "          <credOwner>SYSMAN</credOwner>\n" +
            "        </replayDbCredRef>\n" +
            "        <clients>1</clients>\n" +
            "        <serverConnectionIdentifier>host.example.com:8000/local.regress.rdbms.dev.example.com</serverConnectionIdentifier>\n" +
            "        <clientOracleHome>/storage/oracle</clientOracleHome>\n" +
            "        <clientReplayDirectory>/storage/newRepos2/</clientReplayDirectory>\n" +
            "      </clientHostConfiguration>\n" +
            "    </clientHostConfigurations>\n" +
            "    <schedule>\n" +
            "      <replayStart>\n" +
            "        <mode>IMMEDIATE</mode>\n" +
            "      </replayStart>\n" +
            "      <captures>\n" +
            "        <capture>\n" +
            "          <name>newReposCapture</name>\n" +
            "          <scheduleInstances>\n" +
            "            <scheduleInstance>\n" +
            "              <offsetInSecs>0</offsetInSecs>\n" +
            "              <scaleUpMultiplier>1</scaleUpMultiplier>\n" +
            "              <queryOnly>false</queryOnly>\n" +
            "            </scheduleInstance>\n" +
            "          </scheduleInstances>\n" +
            "        </capture>\n" +
            "        <capture>\n" +
            "          <name>newReposCapture_3</name>\n" +
            "          <scheduleInstances>\n" +
            "            <scheduleInstance>\n" +
            "              <offsetInSecs>0</offsetInSecs>\n" +
            "              <scaleUpMultiplier>1</scaleUpMultiplier>\n" +
            "              <queryOnly>true</queryOnly>\n" +
            "            </scheduleInstance>\n" +
            "            <scheduleInstance>\n" +
            "              <offsetInSecs>300</offsetInSecs>\n" +
            "              <scaleUpMultiplier>1</scaleUpMultiplier>\n" +
            "              <queryOnly>false</queryOnly>\n" +
            "            </scheduleInstance>\n" +
            "          </scheduleInstances>\n" +
            "        </capture>\n" +
            "      </captures>\n" +
            "    </schedule>\n" +
            "  </replay>\n" },
      { "START_REPLAY_EXAMPLE_DESC_1", "Avvia una ripetizione." },

      { "IMPORT_WORKLOADS_FAILED",
            "Importazione delle acquisizioni e/o ripetizioni non riuscita a causa dei seguenti motivi: {0}" },

      { "IMPORT_WORKLOADS_SUCCESSFUL",
            "Sottomissione del job di importazione \"{0}\" riuscito.\n" +
            "\u00C8 possibile visualizzare lo stato nella home page Ripetizione database. Per accedere a questa pagina, nel menu EM Enterprise scegliere Gestione della qualit\u00E0 -> Ripetizione database." },
      { "DISCOVER_WORKLOADS_FAILED",
            "Ricerca automatica delle acquisizioni e/o ripetizioni non riuscita a causa dei seguenti motivi: {0}" },

      { "DEBUG_ENABLED", "Debug abilitato." },

      { "MISSING_REQUIRED_ELEMENTS",
            "Nel file XML di input mancano valori validi per alcuni elementi richiesti. Visualizzare il testo della guida relativo a questo comando per vedere un esempio del contenuto previsto del file XML di input." },

      { "INVALID_CAPTURE_NAME_INPUT",
            "Il file XML di input contiene nomi di acquisizione vuoti o non validi. " +
            "Specificare nomi di database EM e di destinazione validi per le acquisizioni da importare. " +
            "I nomi EM per le acquisizioni devono contenere solo caratteri alfanumerici o caratteri di sottolineatura, iniziare con una lettera e non contenere pi\u00F9 di 64 caratteri." },
      { "INVALID_REPLAY_NAME_INPUT",
            "Il file XML di input contiene nomi di ripetizione vuoti o non validi. " +
            "Specificare nomi di database EM e di destinazione validi per le ripetizioni da importare. " +
            "I nomi EM per le ripetizioni devono contenere solo caratteri alfanumerici o caratteri di sottolineatura, iniziare con una lettera e non contenere pi\u00F9 di 64 caratteri." },
      { "INVALID_XML_FORMAT", "Formato del file XML di input non valido." },
      { "ERR_READING_OPTIONS", "Opzioni del comando non valide." },
      { "ERR_READING_FILE", "Si \u00E8 verificata un'eccezione durante l'analisi del file XML di input." },
      { "ERR_PRINTING_RESULTS", "Si \u00E8 verificata un'eccezione durante l'analisi dei risultati." },
      { "ERR_IMPORT_WORKLOAD_WITH_REPLAY",
            "Le acquisizioni con i seguenti nomi contengono conflitti con le acquisizioni EM esistenti: \"{0}\". " +
            "Specificare nomi diversi per le acquisizioni in conflitto da importare oppure, " +
            "se le acquisizioni EM esistenti rappresentano le acquisizioni nella directory di input, " +
            "utilizzare il comando \"emcli import_replays\" per importare solo le ripetizioni." },

      { "ERR_IMPORT_REPLAY_ONLY",
            "In EM deve esistere gi\u00E0 un task di ripetizione. Controllare il nome del task di ripetizione specificato nel file XML di input." },
      { "ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED",
            "Le acquisizioni che si trovano nel percorso della directory non corrispondono a quelle associate al task di ripetizione specificato. " +
            "Aggiornare in modo adeguato il file di input XML o importare le acquisizioni insieme alle ripetizioni nel percorso della directory specificato " +
            "utilizzando un nome task di ripetizione diverso. Utilizzare il comando \"emcli import_workloads -include_replays\" per importare sia le ripetizioni che le acquisizioni." },
      { "ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED",
            "Mapping di acquisizione non trovato. Aggiornare o rimuovere questa voce: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}." },
      { "ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED",
            "Mapping di ripetizione non trovato. Aggiornare o rimuovere questa voce: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}." },
      { "ERR_PREEXISTING_TASK",
            "In EM esiste gi\u00E0 un task di ripetizione con lo stesso nome di quello specificato " +
            "per il task di ripetizione da creare per le ripetizioni da importare. Fornire un nome diverso per il task di ripetizione." },
      { "NO_DBA_REPLAY_FOUND", "Nessuna ripetizione trovata nella directory specificata." },
      { "NO_DBA_WORKLOAD_FOUND", "Nessuna acquisizione trovata nella directory specificata." },
      { "NO_DBA_WORKLOAD_REPLAY_FOUND",
            "Nessuna acquisizione o ripetizione trovata nella directory specificata." },
      { "NO_VALID_WORKLOAD_IMPORT", "Non \u00E8 stata specificata alcuna acquisizione valida da importare." },
      { "NO_VALID_REPLAY_IMPORT", "Non \u00E8 stata specificata alcuna ripetizione valida da importare." },
      { "NO_DBA_WORKLOAD_IMPORT",
            "Nel file XML di input non \u00E8 specificato alcun nome di acquisizione da importare. " +
            "Aggiornare il file XML di input con i nomi delle acquisizioni da importare " +
            "o utilizzare l\u2019opzione \"-all\" del comando per impostare tutte le acquisizioni contenute nella directory di importazione." },
      { "NO_DBA_REPLAY_IMPORT",
            "Nel file XML di input non \u00E8 specificato alcun nome di ripetizione da importare. " +
            "Aggiornare il file XML di input con i nomi delle ripetizioni da importare " +
            "o utilizzare l\u2019opzione \"-all\" del comando per impostare tutte le ripetizioni contenute nella directory di importazione." },
      { "IMPORT_DUPLICATE_FAILURE_STATUS", "Importazione non riuscita: nome esistente in EM." },
      { "IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS",
            "Importazione non riuscita: acquisizioni e ripetizioni possono avere un nome database di destinazione non definito o nomi database di destinazione specifici definiti, non entrambi. Correggere il file di input XML per {0}." },
      { "IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS",
            "Nome acquisizione ambiguo: {0}. Specificare il nome della destinazione DB." },
      { "IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS",
            "Nome ripetizione ambiguo: {0}. Specificare il nome della destinazione DB." },
      { "IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS",
            "Importazione non riuscita. Il nome acquisizione EM \u00E8 duplicato: {0}" },
      { "IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS",
            "Importazione non riuscita. Il nome database di destinazione per il carico di lavoro \u00E8 duplicato: {0}" },
      { "IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS",
            "Importazione non riuscita. Il nome ripetizione EM \u00E8 duplicato: {0}" },
      { "IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS",
            "Importazione non riuscita. Il nome database di destinazione per la ripetizione \u00E8 duplicato: {0}" },
      { "IMPORT_STARTED_STATUS", "Avvio dell'importazione riuscito." },
      { "HEADER_NAME", "Nome entit\u00E0" },
      { "HEADER_EM_NAME", "Nome entit\u00E0 EM" },
      { "HEADER_DB_NAME", "Nome database" },
      { "HEADER_START_TIME", "Ora di inizio" },
      { "HEADER_STATUS", "Stato" },
      { "HEADER_IMPORT_STATUS", "Stato importazione" },
      { "IMPORTED_CAPTURE_TITLE", "Acquisizioni importate" },
      { "IMPORTED_REPLAY_TITLE", "Ripetizioni importate" },
      { "DISCOVERED_CAPTURE_TITLE", "Acquisizioni trovate" },
      { "DISCOVERED_REPLAY_TITLE", "Ripetizioni trovate" },
      { "START_REPLAY_JOB_FAILED",
            "Avvio del job di ripetizione non riuscito a causa dei seguenti motivi: {0}" },
      { "START_REPLAY_JOB_SUCCESSFUL",
            "Sottomissione dell''avvio del job di ripetizione \"{0}\" riuscito.\n" },
      { "ERR_PREEXISTING_REPLAY",
            "In EM esiste gi\u00E0 una ripetizione con lo stesso nome di quello specificato " +
            "nel file XML di input. Fornire un nome valido per creare una ripetizione." },
      { "INVALID_WORKLOAD", "In EM non esiste un''acquisizione con il nome \"{0}\"." },
      { "UNMATCHED_WORKLOAD_FOR_REPLAY_TASK",
            "Il set di acquisizioni associato al task di ripetizione \"{0}\" " +
            "non corrisponde al set di nomi acquisizione fornito nel file XML di input." },
      { "WORKLOAD_NOT_PREPROCESSED",
            "La directory di ripetizione contiene un carico di lavoro che non \u00E8 stato ancora pre-elaborato." },
      { "JOB_RUNNING_IN_TARGET",
            "Il job di ripetizione del database \"{0}\" \u00E8 in esecuzione sulla destinazione del database. " +
            "Attendere il completamento del job prima di procedere con questa ripetizione." },
      { "MISSING_REQUIRED_ELEMENTS_FOR_CM",
            "Il file XML di input contiene valori vuoti o non validi per alcuni elementi figlio richiesti dell'elemento connectionMapping. Consultare il testo della guida relativo a questo comando per vedere un esempio del contenuto previsto per il file XML di input." },
      { "MISSING_REQUIRED_ELEMENTS_FOR_RCH",
            "Il file XML di input contiene valori vuoti o non validi per alcuni elementi figlio richiesti dell'elemento clientHostConfiguration. Consultare il testo della guida relativo a questo comando per vedere un esempio del contenuto previsto per il file XML di input." },

      { "MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE",
            "Il file XML di input contiene valori vuoti o non validi per alcuni elementi figlio richiesti dell'elemento schedule. Consultare il testo della guida relativo a questo comando per vedere un esempio del contenuto previsto per il file XML di input." },
      { "FEATURE_NOT_SUPPORTED",
            "Le seguenti funzioni avanzate di pianificazione ripetizione non sono attualmente supportate: ora di inizio ritardata e pianificazione delle dipendenze." },
      { "RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY",
            "La ripetizione con singolo carico di lavoro richiede la pianificazione di un'unica istanza esclusivamente non di query (con un moltiplicatore di scale up pari a 1) e non consente offset diversi da zero." },

      { "NOT_ENOUGH_REPLAY_CLIENTS",
            "La quantit\u00E0 minima di client di ripetizione specificata nel file XML di input non \u00E8 sufficiente per avviare questa ripetizione. La quantit\u00E0 totale di client di ripetizione necessaria per questa ripetizione \u00E8 {0}." }
  };

  /**
   * Returns the shared static table itself, not a copy. `ListResourceBundle` calls this when it
   * first needs a value and loads every pair into its own lookup map. Later lookups read that map
   * rather than this array. The method has no parameters and cannot fail, and it is the only hook
   * the base class needs from this class.
   */
  protected Object[][] getContents()
  {
    // Returning the same array on every call is enough, because the base class reads it to fill
    // its map and the rows are only read here.
    return contents;
  }
}
