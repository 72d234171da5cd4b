/*
 * Supplies French help text for a command-line tool's database replay verbs as a list resource
 * bundle, selected by the standard ResourceBundle lookup through the "_fr" suffix on the class
 * name. The static two-dimensional array pairs each string key with its message, and the inherited
 * ListResourceBundle machinery calls getContents to build its key-to-value lookup, so callers only
 * ever use getString or getObject with these keys. For each of four verbs (import_workloads,
 * import_replays, discover_workloads, start_replay) there is a _SUMMARY key holding a one-line
 * description and a _USAGE key holding the full help page, plus one group heading key. The
 * summaries begin with three tab characters and "--", which suggests they are printed after the
 * verb name in a column layout. Each usage page is built at compile time by concatenating constant
 * literals, using \n for line breaks and \" for quotes. The XML samples inside it are plain
 * display text and are never parsed here.
 */
package oracle.sysman.db.dbreplaycli.pojo.client;

import java.util.ListResourceBundle;

/**
 *  This class holds the dbreplay verbs and their options in French.
 */
public class DbreplayCliClientSideMsg_fr extends ListResourceBundle {
	
	/** Holds the contents */
	private static final Object[][] contents = 
	{
		{"DBREPLAY_HELP_GROUP", 
	    "Verbes de réexécution de base de données"},

		
		{"IMPORT_WORKLOADS_SUMMARY", 
		"\t\t\t-- Importe les captures (et les réexécutions) contenues dans un répertoire."},
		
		{"IMPORT_WORKLOADS_USAGE", 
		"Syntaxe :\n  emcli import_workloads\n" + 
		"    -input_file=template:<chemin du fichier d'entrée>\n" +
		"    [-all]\n" +
		"    [-include_replays]\n\n" +
		"Description :\n" + 
		"  Importe les captures et (éventuellement) les réexécutions " +
		"contenues dans un répertoire. Un fichier d'entrée XML est requis. " +
		"Il doit décrire le chemin du répertoire contenant les fichiers de " +
		"données de capture (et de réexécution), la cible de base de données " + 
		"à utiliser pour charger des captures (et des réexécutions) et " +
		"éventuellement les noms de capture (et de réexécution) afin d'importer " +
		"uniquement des captures (et réexécutions) spécifiques dans " +
		"le référentiel EM.\n\n" +
		"Options :\n" + 
		"  -input_file=template:<chemin du fichier d'entrée>\n" + 
		"     Chemin qualifié complet d'un fichier XML contenant les paramètres à utiliser " +
		"pour le processus d'import. La commande \"emcli discover_workloads [-include_replays]\" " +
		"peut être utilisée pour générer une sortie décrivant les captures (et les " +
		"réexécutions) contenues dans le répertoire d'import. Utilisez les informations " +
		"sur le nom dans la sortie de commande pour modifier le fichier d'entrée XML avec les " +
		"paires de noms de base de données EM et cible pour les captures (et les réexécutions) " +
		"à importer.\n" +
		"  -all\n" + 
		"     Importe toutes les captures (et les réexécutions) dans le référentiel EM. Aucun nom " +
		"ne doit être indiqué dans le fichier d'entrée XML, sauf s'il existe un conflit de dénomination " +
		"avec une capture (ou une réexécution) EM préexistante.\n"+
		"  -include_replays\n" +
		"     Importe les réexécutions dans le référentiel EM, ainsi que les captures associées qui sont importées.\n\n"+
		"Voir aussi :\n" + 
		"     discover_workloads, import_replays\n\n" + 
		"Colonnes de sortie :\n" + 
		"    Nom de l'entité EM, Nom de l'entité, Nom de la base de données, Heure de début, Statut d'import\n\n" + 
		"Exemples :\n" + 
		"   emcli import_workloads -all -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" + 
		"     Importe toutes les captures à partir d'un répertoire vers le référentiel EM.\n" + 
		"   emcli import_workloads -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" + 
		"     Importe des captures à partir d'un répertoire vers le référentiel EM. Seules les captures " + 
		"spécifiquement nommées dans le fichier d'entrée XML sont importées.\n" + 
		"   emcli import_workloads -include_replays -all -input_file=template:/storage/xml/import4Captures.xml\n" + 
		"     Importe toutes les captures ainsi que les réexécutions associées à partir d'un répertoire vers " +
		"le référentiel EM.\n" + 
		"   emcli import_workloads -include_replays -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" + 
		"     Importe des captures et les réexécutions associées à partir d'un répertoire vers le référentiel EM. " +
		"Seules les captures spécifiquement nommées dans le fichier d'entrée XML et leurs réexécutions associées " +
		"sont importées.\n\n" + 
		"Fichier XML échantillon :\n" +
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
		"      </capture>\n" +
		"      <capture>\n" +
		"        <nameInEm>capture10</nameInEm>\n" +
		"        <nameInTarget>capture10</nameInTarget>\n" +
		"      </capture>\n" +
		"    </captures>\n" +
		"  </cliImportData>\n"
		},

		{"IMPORT_REPLAYS_SUMMARY", 
		"\t\t\t-- Importe les réexécutions contenues dans un répertoire."},
			
		{"IMPORT_REPLAYS_USAGE", 
		
		"Syntaxe :\n" + 
		"  emcli import_replays\n" +
		"     -input_file=template:<chemin du fichier d'entrée>\n" +
		"     [-all]\n\n" +
		"Description :\n" + 
		"  Importe les réexécutions contenues dans un répertoire. " + 
		"Un fichier d'entrée XML est requis. Il doit décrire le chemin du répertoire contenant " +
		"les fichiers de données de réexécution, la cible de base de données à utiliser " +
		"pour charger des réexécutions et éventuellement les noms de réexécution afin " +
		"d'importer uniquement des réexécutions spécifiques dans le référentiel EM.\n\n" +
		"Options :\n" + 
		"  -input_file=template:<chemin du fichier d'entrée>\n" + 
		"      Chemin qualifié complet d'un fichier XML contenant les paramètres à utiliser " +
		"pour le processus d'import. La commande \"emcli discover_workloads [-include_replays]\" " +
		"peut être utilisée pour générer une sortie décrivant les réexécutions contenues dans le répertoire " +
		"d'import. Utilisez les informations sur le nom dans la sortie de commande pour modifier le fichier " +
		"d'entrée XML avec les paires de noms de base de données EM et cible pour les réexécutions " +
		"à importer.\n" +
		"  -all\n" + 
		"      Importe toutes les réexécutions dans le référentiel EM. Aucun nom ne doit être indiqué " +
		"dans le fichier d'entrée XML, sauf s'il existe un conflit de dénomination avec une réexécution " +
		"EM préexistante.\n\n"+
		"Voir aussi :\n" + 
		"      discover_workloads, import_workloads\n\n" + 
		"Colonnes de sortie :\n" + 
		"    Nom de l'entité EM, Nom de l'entité, Nom de la base de données, Heure de début, Statut d'import\n\n" + 
		"Exemples :\n" + 
		"   emcli import_replays -all -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" + 
		"      Importe toutes les réexécutions à partir d'un répertoire vers le référentiel EM.\n" + 
		"   emcli import_replays -input_file=template:/storage/xml/importReplay_capture121_5Mins.xml\n" + 
		"      Importe des réexécutions à partir d'un répertoire vers un référentiel EM. " +
		"Seules les réexécutions spécifiquement nommées dans le fichier d'entrée XML sont importées.\n\n" + 
		"Fichier XML échantillon :\n" +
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
		"      </replay>\n" +
		"    </replays>\n" +
		"  </cliImportData>\n"		
		},


		{"DISCOVER_WORKLOADS_SUMMARY", 
		"\t\t\t-- Décrit les captures (et les réexécutions) contenues dans un répertoire."},
	
		{"DISCOVER_WORKLOADS_USAGE", 
		"Syntaxe :\n" + 
		"  emcli discover_workloads\n" +
		"     -input_file=template:<chemin du fichier d'entrée>\n" +
		"     [-include_replays]\n\n" + 
		"Description :\n" + 
		"    Décrit les captures (et les réexécutions) contenues dans un répertoire.\n\n" +
		"Options :\n" + 
		"   -input_file=template:<input file path>\n" + 
		"      Chemin qualifié complet d'un fichier XML contenant les paramètres à utiliser pour " +
		"le processus de repérage. Il comprend le chemin du répertoire contenant les fichiers de " +
		"données de capture (et de réexécution), la cible de base de données à utiliser pour charger des captures " +
		"(et des réexécutions) et les informations d'identification pour la cible de base de données et la " +
		"cible d'hôte de base de données ; il indique en outre si le répertoire contient une réexécution consolidée.\n" +  
		"   -include_replays\n" + 
		"      Décrit les réexécutions et les captures contenues dans un répertoire.\n\n" + 
		"Voir aussi :\n" + 
		"      import_workloads, import_replays\n\n" + 
		"Colonnes de sortie :\n" + 
		"    Nom de l'entité, Nom de la base de données, Date de début, Statut\n\n" + 
		"Exemples :\n" + 
		"   emcli discover_workloads -include_replays -input_file=template:/storage/xml/import4Captures.xml\n" + 
		"      Décrit les captures et les réexécutions contenues dans un répertoire.\n" + 
		"   emcli discover_workloads -input_file=template:/storage/xml/import4Captures.xml\n" +
		"      Décrit uniquement les captures contenues dans un répertoire.\n\n" +  
		"Fichier XML échantillon :\n" +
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
		"  </cliImportData>\n"	
		},

		
		{"START_REPLAY_SUMMARY", 
		"\t\t\t-- Démarre une nouvelle réexécution."},
			
		{"START_REPLAY_USAGE", 
		
		"Syntaxe :\n" + 
		"  emcli start_replay\n" +
		"     -input_file=template:<chemin du fichier d'entrée>\n\n" +
		"Description :\n" + 
		"    Permet de démarrer une réexécution sur une base de données cible.\n\n" +
		"Options :\n" + 
		"   -input_file=template:<chemin du fichier d'entrée>\n" + 
		"      Chemin qualifié complet d'un fichier XML contenant les paramètres à utiliser pour " +
		"démarrer une réexécution.\n\n" +
		"Voir aussi :\n" + 
		"      import_workloads, import_replays\n\n" + 
		"Exemples :\n" + 
		"   emcli start_replay -input_file=template:/storage/xml/newReplay.xml\n\n" + 
		"Fichier XML échantillon :\n" +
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
		"      <credOwner>SYSMAN</credOwner>\n" +
		"    </dbCredRef>\n" +
		"    <dbHostCredRef>\n" +
		"      <credName>TESTDBHOST121</credName>\n" +
		"      <credOwner>SYSMAN</credOwner>\n" +
		"    </dbHostCredRef>\n" +
		"    <directoryPath>/storage/dbr/newRepos2/</directoryPath>\n" +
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
		"        <sharedDescriptor>" +
		"(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))" +
		"(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))" +
		"</sharedDescriptor>\n" +
		"      </connectionMapping>\n" +
		"      <connectionMapping>\n" +
		"        <captureName>newReposCapture_3</captureName>\n" +
		"        <connectionMethod>SHARED_DESCRIPTOR</connectionMethod>\n" +
		"        <sharedDescriptor>" +
		"(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL=tcp)(HOST=host.example.com)(PORT=8000)))" +
		"(CONNECT_DATA=(SID=local)(SERVER=DEDICATED)))" + 
		"</sharedDescriptor>\n" +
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
		"  </replay>\n"
		}
	};

	/**
	 * ListResourceBundle calls this to build its lookup table. Every row must be a two-element
	 * array with a non-null String key and a non-null value, or the lookup build fails. Row order
	 * does not affect lookup, but a repeated key would leave only one of its values reachable.
	 * Changing or adding a key here has no effect on other locales. A key missing from this array
	 * is resolved through the bundle's parent chain instead, so it does not have to exist in every
	 * locale. The French text must keep the same placeholders and layout the caller expects from
	 * the matching keys in other locales.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the one static array itself rather than a copy, so every call sees the same
		// rows. The contents are fixed at class load, because every message is a compile-time
		// constant string. Any code that wrote into the returned rows would change them for every
		// later lookup that reads this array.
		return contents;
	}

}
