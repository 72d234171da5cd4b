/*
 * Supplies the French texts for the database replay command-line verbs as a ListResourceBundle,
 * from a static table of key/value pairs that getContents hands to the ListResourceBundle
 * machinery. ResourceBundle.getBundle picks this class by its _fr suffix when a French locale is
 * requested, and a lookup by key returns the matching string. Keys absent here fall through to any
 * parent bundle on the lookup chain. The table covers option help, verb summaries, long
 * descriptions with sample input XML, example captions, error and status messages, and output
 * headers and titles. Nothing in the class writes to the table after it is initialized.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

import java.util.ListResourceBundle;

/**
 * This file contains all the translatable messages (French) for DbReplay CLI
 */
public class DbreplayCliOmsSideMsg_fr extends ListResourceBundle
{
	/**
	 * Each inner array is exactly one pair: a String key, then its text. Keys must be spelled
	 * exactly as they are looked up. Values holding {0}, {1} or {2} follow java.text.MessageFormat
	 * syntax, where '' prints as one apostrophe, so IMPORT_WORKLOADS_FAILED formatted with
	 * "timeout" reads "Echec de l'import des captures et/ou des réexécutions pour la raison
	 * suivante : timeout". Texts without placeholders keep a plain apostrophe, so adding a
	 * placeholder to one means doubling its apostrophes. Summary texts begin with three tabs and
	 * "--", which are part of the value. Descriptions are literals joined with + into one string,
	 * with \n breaks and escaped quotes.
	 */
	private static final Object[][]
            contents =
            {{"OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS", "Importe les réexécutions dans le référentiel EM, ainsi que les captures associées qui sont importées."},
             {
	"OPTION_ALL_FOR_IMPORT_WORKLOADS",
	"Importe toutes les captures (et les réexécutions) dans le référentiel EM. Aucun nom ne doit être indiqué dans le fichier d'entrée XML, sauf s'il existe un conflit de dénomination avec une capture (ou une réexécution) EM préexistante."
            }, {"OPTION_INCLUDE_REPLAYS_FOR_DISCOVER", "Décrit les réexécutions et les captures contenues dans un répertoire."},
             {"OPTION_ALL_FOR_IMPORT_REPLAYS", "Importe toutes les réexécutions dans le référentiel EM. Aucun nom ne doit être indiqué dans le fichier d'entrée XML, sauf s'il existe un conflit de dénomination avec une réexécution EM préexistante."},
             {"OPTION_INPUT_XML_FILE_TEMPLATE", "Chemin qualifié complet d'un fichier XML contenant des paramètres pour le verbe."},
             {"OPTION_TEMPLATE", "Contenu du fichier XML qui décrit les paramètres pour le verbe."},
             {"OPTION_DEBUG", "Active le mode débogage."},
             {"IMPORT_WORKLOADS_SUMMARY", "\t\t\t-- Importe les captures (et les réexécutions) contenues dans un répertoire."},
             {
	"IMPORT_WORKLOADS_DESCRIPTION",
	"Importe les captures et (éventuellement) les réexécutions contenues dans un répertoire. Un fichier d'entrée XML est requis. Il doit décrire le chemin du répertoire contenant les fichiers de données de capture (et de réexécution), la cible de base de données à utiliser pour charger des captures (et des réexécutions) et éventuellement les noms de capture (et de réexécution) afin d'importer uniquement des captures (et réexécutions) spécifiques dans le référentiel EM.\n" +
	"\n" +
	"Colonnes de sortie\n" +
	"    Nom de l'entité EM, Nom de l'entité, Nom de la base de données, Heure du début, Statut d'import\n" +
	"\n" +
	"Fichier XML échantillon\n" +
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
	"  </cliImportData>\n" + "\n" +
	"  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
	"  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
	"    <targetName>database</targetName>\n" +
	"    <targetType>oracle_database</targetType>\n" +
	"    <dbHostName>host.example.com</dbHostName>\n" +
	"    <dbCredRef>\n" +
	"      <credName>testDB121</credName>\n" +
	"      <credOwner>sysman</credOwner>\n" + "    </dbCredRef>\n" +
	"    <dbHostCredRef>\n" +
	"      <credName>testDBHost121</credName>\n" +
	"      <credOwner>sysman</credOwner>\n" + "    </dbHostCredRef>\n" +
	"    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" +
	"    <consolidatedDirectory>true</consolidatedDirectory>\n" +
	"    <captures>\n" + "      <capture>\n" +
	"        <nameInEm>capture01</nameInEm>\n" +
	"        <nameInTarget>capture01</nameInTarget>\n" +
	"        <targetDbName>TGC0</targetDbName>\n" +
	"       </capture>\n" + "      <capture>\n" +
	"        <nameInEm>capture10</nameInEm>\n" +
	"        <nameInTarget>capture10</nameInTarget>\n" +
	"      </capture>\n" + "    </captures>\n" +
	"  </cliImportData>\n"},
             {"IMPORT_WORKLOADS_EXAMPLE_DESC_1", "Importe toutes les captures à partir d'un répertoire vers le référentiel EM."},
             {"IMPORT_WORKLOADS_EXAMPLE_DESC_2", "Importe des captures à partir d'un répertoire vers le référentiel EM. Seules les captures spécifiquement nommées dans le fichier d'entrée XML sont importées."},
             {"IMPORT_WORKLOADS_EXAMPLE_DESC_3", "Importe toutes les captures et les réexécutions associées à partir d'un répertoire vers le référentiel EM."},
             {
	"IMPORT_WORKLOADS_EXAMPLE_DESC_4",
	"Importe des captures et les réexécutions associées à partir d'un répertoire vers le référentiel EM. Seules les captures spécifiquement nommées dans le fichier d'entrée XML et leurs réexécutions associées sont importées."
            }, {"IMPORT_REPLAYS_SUMMARY", "\t\t\t-- Importe les réexécutions contenues dans un répertoire."},
             {
	"IMPORT_REPLAYS_DESCRIPTION",
	"Importe les réexécutions contenues dans un répertoire. Un fichier d'entrée XML est requis. Il doit décrire le chemin du répertoire contenant les fichiers de données de réexécution, la cible de base de données à utiliser pour charger des réexécutions et éventuellement les noms de réexécution afin d'importer uniquement des réexécutions spécifiques dans le référentiel EM.\n" +
	"\n" + "Colonnes de sortie\n" +
	"  Nom de l'entité EM, Nom de l'entité, Nom de la base de données, Heure de début, Statut d'import\n" +
	"\n" + "Fichier XML échantillon\n" +
	"  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
	"  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
	"    <targetName>database</targetName>\n" +
	"    <targetType>oracle_database</targetType>\n" +
	"    <dbHostName>host.example.com</dbHostName>\n" +
	"    <dbCredRef>\n" +
	"      <credName>testDB121</credName>\n" +
	"      <credOwner>sysman</credOwner>\n" + "    </dbCredRef>\n" +
	"    <dbHostCredRef>\n" +
	"      <credName>testDBHost121</credName>\n" +
	"      <credOwner>sysman</credOwner>\n" + "    </dbHostCredRef>\n" +
	"    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" +
	"    <consolidatedDirectory>true</consolidatedDirectory>\n" +
	"    <replays>\n" +
	"      <taskName>myTask</taskName>\n" +
	"      <replay>\n" +
	"        <nameInEm>myNewConsTrial_1</nameInEm>\n" +
	"        <nameInTarget>myNewConsTrial_1</nameInTarget>\n" +
	"        <targetDbName>myTargetDbName</targetDbName>\n" +
	"      </replay>\n" + "    </replays>\n" +
	"  </cliImportData>\n"},
             {"IMPORT_REPLAYS_EXAMPLE_DESC_1", "Importe toutes les réexécutions à partir d'un répertoire vers le référentiel EM."},
             {"IMPORT_REPLAYS_EXAMPLE_DESC_2", "Importe des réexécutions à partir d'un répertoire vers le référentiel EM. Seules les réexécutions spécifiquement nommées dans le fichier d'entrée XML sont importées."},
             {"DISCOVER_WORKLOADS_SUMMARY", "\t\t\t-- Décrit les captures (et les réexécutions) contenues dans un répertoire."},
             {
	"DISCOVER_WORKLOADS_DESCRIPTION",
	"Décrit les captures (et les réexécutions) contenues dans un répertoire.\n" +
	"\n" + "Colonnes de sortie\n" +
	"  Nom de l'entité, Nom de la base de données, Heure de début, Statut\n" +
	"\n" + "Fichier XML échantillon\n" +
	"  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
	"  <cliImportData xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay\">\n" +
	"    <targetName>database</targetName>\n" +
	"    <targetType>oracle_database</targetType>\n" +
	"    <dbHostName>host.example.com</dbHostName>\n" +
	"    <dbCredRef>\n" +
	"      <credName>testDB121</credName>\n" +
	"      <credOwner>sysman</credOwner>\n" + "    </dbCredRef>\n" +
	"    <dbHostCredRef>\n" +
	"      <credName>testDBHost121</credName>\n" +
	"      <credOwner>sysman</credOwner>\n" + "    </dbHostCredRef>\n" +
	"    <directoryPath>/storage/dbr/copyDir_task4Caps</directoryPath>\n" +
	"    <consolidatedDirectory>true</consolidatedDirectory>\n" +
	"  </cliImportData>\n"},
             {"DISCOVER_WORKLOADS_EXAMPLE_DESC_1", "Décrit les captures et les réexécutions contenues dans un répertoire."},
             {"DISCOVER_WORKLOADS_EXAMPLE_DESC_2", "Décrit uniquement les captures contenues dans un répertoire."},
             {"START_REPLAY_SUMMARY", "\t\t\t-- Démarre une nouvelle réexécution."},
             {
	"START_REPLAY_DESCRIPTION",
	"Démarre une réexécution dans une base de données spécifique.\n" +
	"\n" + "Fichier XML échantillon\n" +
	"  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
	"  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n" +
	"    <taskName>tkSiTask</taskName>\n" +
	"    <name>tkSiTrial_3</name>\n" +
	"    <description>Réexécution démarrée via EMCLI</description>\n" +
	"    <targetName>database</targetName>\n" +
	"    <targetType>oracle_database</targetType>\n" +
	"    <dbHostName>host.example.com</dbHostName>\n" +
	"    <dbCredRef>\n" +
	"      <credName>TESTDB121</credName>\n" +
	"      <credOwner>SYSMAN</credOwner>\n" + "    </dbCredRef>\n" +
	"    <dbHostCredRef>\n" +
	"      <credName>TESTDBHOST121</credName>\n" +
	"      <credOwner>SYSMAN</credOwner>\n" + "    </dbHostCredRef>\n" +
	"    <directoryPath>/storaget/newRepos2/</directoryPath>\n" +
	"    <consolidatedDirectory>true</consolidatedDirectory>\n" +
	"    <captures>\n" + "      <captureName>newReposCapture</captureName>\n" +
	"      <captureName>newReposCapture_3</captureName>\n" +
	"    </captures>\n" +
	"    <synchronization>OBJECT_ID</synchronization>\n" +
	"    <connectTimeScale>100</connectTimeScale>\n" +
	"    <thinkTimeScale>100</thinkTimeScale>\n" +
	"    <thinkTimeAutoCorrect>true</thinkTimeAutoCorrect>\n" +
	"    <stsEnabled>true</stsEnabled>\n" +
	"    <minimumClients>1</minimumClients>\n" +
	"    <maximumWaitSeconds>10</maximumWaitSeconds>\n" +
	"    <connectionMappings>\n" + "      <connectionMapping>\n" +
	"        <captureName>newReposCapture</captureName>\n" +
	"        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n" +
	"        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n" +
	"      </connectionMapping>\n" + "      <connectionMapping>\n" +
	"        <captureName>newReposCapture_3</captureName>\n" +
	"        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n" +
	"        <sharedDescriptor>(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))</sharedDescriptor>\n" +
	"      </connectionMapping>\n" + "    </connectionMappings>\n" +
	"    <clientHostConfigurations>\n" +
	"      <clientHostConfiguration>\n" +
	"        <hostName>host.example.com</hostName>\n" +
	"        <hostOsType>Linux</hostOsType>\n" +
	"        <clientHostCredRef>\n" +
	"          <credName>TESTHOST</credName>\n" +
	"          <credOwner>SYSMAN</credOwner>\n" + "        </clientHostCredRef>\n" +
	"        <replayDbTargetName>database</replayDbTargetName>\n" +
	"        <replayDbTargetType>oracle_database</replayDbTargetType>\n" +
	"        <replayDbCredRef>\n" +
	"          <credName>TESTDB121</credName>\n" +
	"          <credOwner>SYSMAN</credOwner>\n" + "        </replayDbCredRef>\n" +
	"        <clients>1</clients>\n" +
	"        <serverConnectionIdentifier>host.example.com:8000/local.regress.rdbms.dev.example.com</serverConnectionIdentifier>\n" +
	"        <clientOracleHome>/storage/oracle</clientOracleHome>\n" +
	"        <clientReplayDirectory>/storage/newRepos2/</clientReplayDirectory>\n" +
	"      </clientHostConfiguration>\n" +
	"    </clientHostConfigurations>\n" + "    <schedule>\n" +
	"      <replayStart>\n" + "        <mode>IMMEDIATE</mode>\n" +
	"      </replayStart>\n" + "      <captures>\n" +
	"        <capture>\n" + "          <name>newReposCapture</name>\n" +
	"          <scheduleInstances>\n" +
	"            <scheduleInstance>\n" +
	"              <offsetInSecs>0</offsetInSecs>\n" +
	"              <scaleUpMultiplier>1</scaleUpMultiplier>\n" +
	"              <queryOnly>false</queryOnly>\n" +
	"            </scheduleInstance>\n" + "          </scheduleInstances>\n" +
	"        </capture>\n" + "        <capture>\n" +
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
	"            </scheduleInstance>\n" + "          </scheduleInstances>\n" +
	"        </capture>\n" + "      </captures>\n" + "    </schedule>\n" +
	"  </replay>\n"},
             {"START_REPLAY_EXAMPLE_DESC_1", "Démarre une réexécution."},
             {"IMPORT_WORKLOADS_FAILED", "Echec de l''import des captures et/ou des réexécutions pour la raison suivante : {0}"},
             {
	"IMPORT_WORKLOADS_SUCCESSFUL",
	"Le travail d''import \"{0}\" a été soumis.\n" +
	"Vous pouvez visualiser le statut sur la page d''accueil Réexécution de base de données. Cette page est accessible via le menu EM Enterprise : Gestion de la qualité -> Réexécution de base de données."
            }, {"DISCOVER_WORKLOADS_FAILED", "Echec du repérage des captures et/ou des réexécutions pour la raison suivante : {0}"},
             {"DEBUG_ENABLED", "Débogage activé."},
             {
	"MISSING_REQUIRED_ELEMENTS",
	"Des valeurs valides sont manquantes dans le fichier d'entrée XML pour certains éléments requis. Consultez le texte d'aide de cette commande pour voir un exemple du contenu attendu pour le fichier d'entrée XML."
            }, {
	"INVALID_CAPTURE_NAME_INPUT",
	"Le fichier d'entrée XML contient des noms de capture vides ou non valides. Indiquez des noms de base de données EM et cible valides pour les captures à importer. Les noms EM pour les captures doivent contenir uniquement des caractères alphanumériques ou des traits de soulignement. Ils doivent également commencer par une lettre et ne peuvent pas contenir plus de 64 caractères."
            }, {
	"INVALID_REPLAY_NAME_INPUT",
	"Le fichier d'entrée XML contient des noms de réexécution vides ou non valides. Indiquez des noms de base de données EM et cible valides pour les réexécutions à importer. Les noms EM pour les réexécutions doivent contenir uniquement des caractères alphanumériques ou des traits de soulignement. Ils doivent également commencer par une lettre et ne peuvent pas contenir plus de 64 caractères."
            }, {"INVALID_XML_FORMAT", "Format de fichier d'entrée XML non valide."},
             {"ERR_READING_OPTIONS", "Options de commande non valides."},
             {"ERR_READING_FILE", "Une exception s'est produite lors de l'analyse du fichier d'entrée XML."},
             {"ERR_PRINTING_RESULTS", "Une exception s'est produite lors de l'impression des résultats."}, {
	"ERR_IMPORT_WORKLOAD_WITH_REPLAY",
	"Les captures portant les noms suivants présentent des conflits avec des captures EM existantes : \"{0}\". Indiquez des noms différents pour les captures en conflit à importer ou, si les captures EM existantes représentent les captures du répertoire d''import, utilisez la commande \"emcli import_replays\" pour importer uniquement les réexécutions."
            }, {"ERR_IMPORT_REPLAY_ONLY", "Une tâche de réexécution doit déjà exister dans EM. Vérifiez le nom de tâche de réexécution indiqué dans le fichier d'entrée XML."},
             {
	"ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED",
	"Les captures localisées dans le chemin de répertoire ne correspondent pas à celles associées à la tâche de réexécution indiquée. Mettez à jour le fichier d'entrée XML de façon appropriée ou importez les captures avec les réexécutions dans le chemin de répertoire spécifié à l'aide d'un autre nom de tâche de réexécution. Utilisez la commande \"emcli import_workloads -include_replays\" pour importer les réexécutions et les captures."
            }, {
	"ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED",
	"La correspondance de captures n''est pas repérée. Mettez à jour ou enlevez l''entrée suivante : nameInEm : {0}, nameInTarget : {1}, targetDbName : {2}."
            }, {
	"ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED",
	"La correspondance de réexécutions n''est pas repérée. Mettez à jour ou enlevez l''entrée suivante : nameInEm : {0}, nameInTarget : {1}, targetDbName : {2}."
            }, {
	"ERR_PREEXISTING_TASK",
	"Une tâche de réexécution portant le même nom que celui indiqué pour la tâche de réexécution à créer pour les réexécutions à importer existe déjà dans EM. Indiquez un nom différent pour la tâche de réexécution."
            }, {"NO_DBA_REPLAY_FOUND", "Aucune réexécution n'a été trouvée dans le répertoire indiqué."},
             {"NO_DBA_WORKLOAD_FOUND", "Aucune capture n'a été trouvée dans le répertoire indiqué."},
             {"NO_DBA_WORKLOAD_REPLAY_FOUND", "Aucune capture ou réexécution n'a été trouvée dans le répertoire indiqué."},
             {"NO_VALID_WORKLOAD_IMPORT", "Aucune capture valide n'a été indiquée pour l'import."},
             {"NO_VALID_REPLAY_IMPORT", "Aucune réexécution valide n'a été indiquée pour l'import."}, {
	"NO_DBA_WORKLOAD_IMPORT",
	"Le fichier d'entrée XML n'indique aucun nom de capture à importer. Mettez à jour le fichier d'entrée XML avec les noms des captures à importer ou utilisez l'option de commande \"-all\" pour importer toutes les captures contenues dans le répertoire d'import."
            }, {
	"NO_DBA_REPLAY_IMPORT",
	"Le fichier d'entrée XML n'indique aucun nom de réexécution à importer. Mettez à jour le fichier d'entrée XML avec les noms des réexécutions à importer ou utilisez l'option de commande \"-all\" pour importer toutes les réexécutions contenues dans le répertoire d'import."
            }, {"IMPORT_DUPLICATE_FAILURE_STATUS", "Echec de l'import : le nom existe dans EM."}, {
	"IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS",
	"Echec de l''import : les captures et les réexécutions peuvent comporter un nom de base de données cible non défini, ou des noms de base de données cible définis spécifiques, mais pas les deux. Corrigez le fichier d''entrée XML pour {0}."
            }, {
	"IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS",
	"Nom de capture ambigu : {0}. Le nom de cible de base de données doit être indiqué."
            }, {
	"IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS",
	"Nom de réexécution ambigu : {0}. Le nom de cible de base de données doit être indiqué."
            }, {"IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS", "Echec de l''import : le nom de capture EM est dupliqué : {0}"},
             {
	"IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS",
	"Echec de l''import : le nom de base de données cible de charge globale est dupliqué : {0}"
            }, {"IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS", "Echec de l''import : le nom de réexécution EM est dupliqué : {0}"},
             {"IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS", "Echec de l''import : le nom de base de données cible de réexécution est dupliqué : {0}"},
             {"IMPORT_STARTED_STATUS", "Import démarré."}, {"HEADER_NAME", "Nom de l'entité"},
             {"HEADER_EM_NAME", "Nom de l'entité EM"}, {"HEADER_DB_NAME", "Nom de la base de données"},
             {"HEADER_START_TIME", "Heure de début"}, {"HEADER_STATUS", "Statut"}, {"HEADER_IMPORT_STATUS", "Statut d'import"},
             {"IMPORTED_CAPTURE_TITLE", "Captures importées"}, {"IMPORTED_REPLAY_TITLE", "Réexécutions importées"},
             {"DISCOVERED_CAPTURE_TITLE", "Captures repérées"}, {"DISCOVERED_REPLAY_TITLE", "Réexécutions repérées"},
             {"START_REPLAY_JOB_FAILED", "Echec du démarrage du travail de réexécution pour la raison suivante : {0}"},
             {"START_REPLAY_JOB_SUCCESSFUL", "Le travail de démarrage de la réexécution \"{0}\" a été soumis.\n"}, {
	"ERR_PREEXISTING_REPLAY",
	"Une réexécution portant le même nom que celle indiquée dans le fichier d'entrée XML existe déjà dans EM. Indiquez un nom valide afin de créer une réexécution."
            }, {"INVALID_WORKLOAD", "Aucune capture nommée \"{0}\" n''existe dans EM."}, {
	"UNMATCHED_WORKLOAD_FOR_REPLAY_TASK",
	"L''ensemble des captures associées à la tâche de réexécution \"{0}\" ne correspond pas à l''ensemble de noms de capture indiqués dans le fichier d''entrée XML."
            }, {"WORKLOAD_NOT_PREPROCESSED", "Le répertoire de réexécution contient une charge globale qui n'a pas encore été prétraitée."},
             {
	"JOB_RUNNING_IN_TARGET",
	"Le travail de réexécution de base de données \"{0}\" est en cours d''exécution sur la cible de base de données. Attendez qu''il prenne fin avant de procéder à cette réexécution."
            }, {
	"MISSING_REQUIRED_ELEMENTS_FOR_CM",
	"Des valeurs vides ou non valides sont présentes dans le fichier d'entrée XML pour certains éléments enfants obligatoires de l'élément connectionMapping. Consultez le texte d'aide de cette commande pour voir un exemple du contenu attendu pour le fichier d'entrée XML."
            }, {
	"MISSING_REQUIRED_ELEMENTS_FOR_RCH",
	"Des valeurs vides ou non valides sont présentes dans le fichier d'entrée XML pour certains éléments enfants obligatoires de l'élément clientHostConfiguration. Consultez le texte d'aide de cette commande pour voir un exemple du contenu attendu pour le fichier d'entrée XML."
            }, {
	"MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE",
	"Des valeurs vides ou non valides sont présentes dans le fichier d'entrée XML pour certains éléments enfants obligatoires de l'élément schedule. Consultez le texte d'aide de cette commande pour voir un exemple du contenu attendu pour le fichier d'entrée XML."
            }, {
	"FEATURE_NOT_SUPPORTED",
	"Les fonctionnalités suivantes de programmation de réexécution avancées ne sont pas prises en charge actuellement : heure de début retardée et programmation de dépendances."
            }, {
	"RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY",
	"La réexécution d'une charge globale unique nécessite la programmation d'exactement une instance ne contenant pas seulement une requête (avec un multiplicateur d'augmentation de 1) et n'autorise pas les décalages non nuls."
            }, {
	"NOT_ENOUGH_REPLAY_CLIENTS",
	"Le nombre minimal de clients de réexécution indiqué dans le fichier d''entrée XML n''est pas suffisant pour démarrer cette réexécution. Le nombre total de clients de réexécution requis pour la réexécution est de {0}."
            }};

	/**
	 * ListResourceBundle calls this the first time it needs a key and builds its lookup from the
	 * returned pairs. A null key or value in the table makes that step throw NullPointerException.
	 * A key found neither here nor in a parent bundle makes getString throw
	 * MissingResourceException. The output column names inside the description texts are plain
	 * prose, separate from the HEADER_* entries, so changing a header text does not change the
	 * descriptions.
	 */
	@Override
	protected Object[][] getContents()
	{
		// Returns the one static array itself, not a copy, so every instance of this bundle yields
		// the same table. Patterns come back unformatted. For example,
		// ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED formatted with cap1, capture01 and TGC0
		// fills {0}, {1} and {2} in that order, ending "nameInEm : cap1, nameInTarget : capture01,
		// targetDbName : TGC0."
		return contents;
	}
}
