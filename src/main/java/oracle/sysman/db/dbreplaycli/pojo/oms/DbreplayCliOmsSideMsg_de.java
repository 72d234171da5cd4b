/*
 * German-language text table for a command-line tool that discovers, imports and starts database
 * capture and replay workloads. The class is a ListResourceBundle, so a ResourceBundle lookup for
 * a German locale can choose it and then fetch each string by key. It holds option help, verb
 * summaries and long descriptions with sample XML input files. It also holds output column
 * headers, table titles, and error and status messages, some with numbered placeholders. No logic
 * runs here: the only behaviour is handing the key/value array to the ListResourceBundle
 * machinery, which builds its lookup map from it.
 */
package oracle.sysman.db.dbreplaycli.pojo.oms;

import java.util.ListResourceBundle;

/**
 * ResourceBundle picks this class by its _de suffix when a German locale is requested. Any key
 * missing here is looked up in the parent bundle for the same base name, so the keys must match
 * those of the base bundle exactly. A misspelled key silently falls back to the parent text. A key
 * missing from every bundle in the chain makes getString throw MissingResourceException.
 */
public class DbreplayCliOmsSideMsg_de extends ListResourceBundle {
  /**
   * Each row is a two-element pair: the String key first, then the translated value. Rows are
   * grouped as option help, per-verb summary/description/example texts, errors, import statuses,
   * headers, titles and start-replay checks. Summaries begin with three tabs and "-- " so they
   * line up after a verb name in a listing. Multi-line descriptions are joined with + into one
   * constant string with embedded newlines. Placeholders like {0}, {1}, {2} are positional. For
   * example, ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED with "capture01", "capture01", "TGC0"
   * ends "nameInEm: capture01, nameInTarget: capture01, targetDbName: TGC0." A null key or value
   * makes ListResourceBundle throw NullPointerException when it loads; for a duplicated key the
   * later row wins.
   */
  private static final Object[][] contents = { 
    { "OPTION_INCLUDE_REPLAYS_FOR_IMPORT_WORKLOADS", "Importiert Wiedergaben in das EM-Repository zusammen mit den verknüpften importierten Capture-Vorgängen." },
    { "OPTION_ALL_FOR_IMPORT_WORKLOADS", "Importiert alle Capture- (und Wiedergabe-)Vorgänge in das EM-Repository. In der XML-Eingabedatei müssen keine Namen angegeben werden, es sei denn, es besteht ein Namenskonflikt mit einem bereits vorhandenen EM-Capture (oder Wiedergabe-)Vorgang." },
    { "OPTION_INCLUDE_REPLAYS_FOR_DISCOVER", "Beschreibt die Wiedergaben, zusätzlich zu den Capture-Vorgängen, die in einem Verzeichnis enthalten sind." },
    { "OPTION_ALL_FOR_IMPORT_REPLAYS", "Importiert alle Wiedergaben in das EM-Repository. In der XML-Eingabedatei müssen keine Namen angegeben werden, es sei denn, es besteht ein Namenskonflikt mit einem bereits vorhandenen EM-Wiedergabevorgang." },
    { "OPTION_INPUT_XML_FILE_TEMPLATE", "Vollqualifizierter Pfad zu einer XML-Datei, die Parameter für das Verb enthält." },
    { "OPTION_TEMPLATE", "Inhalt der XML.-Datei, die die Parameter für das Verb beschreibt." },
    { "OPTION_DEBUG", "Schaltet den Debugmodus ein." },

    { "IMPORT_WORKLOADS_SUMMARY", "\t\t\t-- Importiert die Capture- und Wiedergabevorgänge, die in einem Verzeichnis enthalten sind." },
    { "IMPORT_WORKLOADS_DESCRIPTION", "Importiert die Capture- und (optional) die Wiedergabevorgänge, die in einem Verzeichnis enthalten sind. Eine XML-Eingabedatei ist erforderlich, in der der Pfad des Verzeichnisses beschrieben wird, das die Capture- (und Wiedergabe-)Datendateien, das für das Laden der Capture- (und Wiedergabe-)Vorgänge zu verwendende Datenbankziel und optional Capture- (und Wiedergabe-)Namen enthält, damit nur bestimmte Capture- und (Wiedergabe-)Vorgänge in das EM-Repository importiert werden.\n\n" +
                                            "Ausgabespalten\n" +
                                            "    EM-Entityname, Entityname, Datenbankname, Startzeit, Importstatus\n\n" +

                                            "Beispiel-XML-Datei\n" +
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
                                            "  </cliImportData>\n" 
                                         },
    { "IMPORT_WORKLOADS_EXAMPLE_DESC_1", "Importiert alle Capture-Vorgänge aus einem Verzeichnis in das EM-Repository." },
    { "IMPORT_WORKLOADS_EXAMPLE_DESC_2", "Importiert Capture-Vorgänge aus einem Verzeichnis in das EM-Repository. Nur die Capture-Vorgänge, die speziell in der XML-Eingabedatei angegeben werden, werden importiert." },
    { "IMPORT_WORKLOADS_EXAMPLE_DESC_3", "Importiert alle Capture-Vorgänge zusammen mit den verknüpften Wiedergaben aus einem Verzeichnis in das EM-Repository." },
    { "IMPORT_WORKLOADS_EXAMPLE_DESC_4", "Importiert Capture-Vorgänge und die verknüpften Wiedergaben aus einem Verzeichnis in das EM-Repository. Nur die Capture-Vorgänge, die speziell in der XML-Eingabedatei angegeben werden, und deren verknüpfte Wiedergaben werden importiert." },

    { "IMPORT_REPLAYS_SUMMARY", "\t\t\t-- Importiert die in einem Verzeichnis enthaltenen Wiedergaben." },
    { "IMPORT_REPLAYS_DESCRIPTION", "Importiert die in einem Verzeichnis enthaltenen Wiedergaben. Eine XML-Eingabedatei ist erforderlich, in der der Pfad des Verzeichnisses beschrieben wird, das Wiedergabedatendateien, das für das Laden der Wiedergaben zu verwendende Datenbankziel und optional Wiedergabenamen enthält, um nur bestimmte Wiedergaben in das EM-Repository zu importieren.\n\n" +

                                            "Ausgabespalten\n" +
                                            "  EM-Entityname, Entityname, Datenbankname, Startzeit, Importstatus\n\n" +

                                            "Beispiel-XML-Datei\n" +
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

    { "IMPORT_REPLAYS_EXAMPLE_DESC_1", "Importiert alle Wiedergaben aus einem Verzeichnis in das EM-Repository." },
    { "IMPORT_REPLAYS_EXAMPLE_DESC_2", "Importiert Wiedergaben aus einem Verzeichnis in das EM-Repository. Nur die Wiedergaben, die speziell in der XML-Eingabedatei angegeben werden, werden importiert." },

    { "DISCOVER_WORKLOADS_SUMMARY", "\t\t\t-- Beschreibt die Capture- und (Wiedergabe-)Vorgänge, die in einem Verzeichnis enthalten sind." },
    { "DISCOVER_WORKLOADS_DESCRIPTION", "Beschreibt die in einem Verzeichnis enthaltenen Capture- (und Wiedergabe-)Vorgänge.\n\n" +

                                            "Ausgabespalten\n" +
                                            "  Entityname, Datenbankname, Startzeit, Status\n\n" +

                                            "Beispiel-XML-Datei\n" +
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

    { "DISCOVER_WORKLOADS_EXAMPLE_DESC_1", "Beschreibt die Capture- und Wiedergabevorgänge, die in einem Verzeichnis enthalten sind." },
    { "DISCOVER_WORKLOADS_EXAMPLE_DESC_2", "Beschreibt nur die in einem Verzeichnis enthaltenen Capture-Vorgänge." },

    { "START_REPLAY_SUMMARY", "\t\t\t-- Startet eine neue Wiedergabe." },
    { "START_REPLAY_DESCRIPTION", "Startet eine Wiedergabe in der angegebenen Zieldatenbank.\n\n" +

                                            "Beispiel-XML-Datei\n" +
                                            "  <?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                                            "  <replay xmlns=\"http://xmlns.oracle.com/sysman/db/dbreplay/replay\">\n" +
                                            "    <taskName>tkSiTask</taskName>\n" +
                                            "    <name>tkSiTrial_3</name>\n" +
                                            "    <description>Wiedergabe über EMCLI gestartet</description>\n" +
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

    { "START_REPLAY_EXAMPLE_DESC_1", "Startet eine Wiedergabe" },

    { "IMPORT_WORKLOADS_FAILED", "Capture- und/oder Wiedergabevorgänge konnten nicht importiert werden. Ursache: {0}" },
    { "IMPORT_WORKLOADS_SUCCESSFUL", "Importjob \"{0}\" wurde erfolgreich weitergeleitet.\nSie können den Status auf der Homepage von \"Datenbankwiedergabe\" anzeigen. Diese Seite kann über das EM-Enterprise-Menü aufgerufen werden: Qualitätsmanagement -> Datenbankwiedergabe." },
    { "DISCOVER_WORKLOADS_FAILED", "Capture- und/oder Wiedergabevorgänge konnten nicht ermittelt werden. Ursache: {0}" },
    { "DEBUG_ENABLED", "Debug aktiviert." },
    { "MISSING_REQUIRED_ELEMENTS", "In der XML-Eingabedatei fehlen gültige Werte für einige obligatorische Elemente. In dem Hilfetext für diesen Befehl finden Sie ein Beispiel für den erwarteten Inhalt der XML-Eingabedatei." },
    { "INVALID_CAPTURE_NAME_INPUT", "Leere oder ungültige Capture-Namen sind in der XML-Eingabedatei enthalten. Geben Sie gültige EM- und Zieldatenbanknamen für die zu importierenden Capture-Vorgänge an. EM-Namen für Capture-Vorgänge dürfen nur alphanumerische Zeichen oder Unterstriche enthalten, müssen mit einem Buchstaben beginnen und dürfen nicht länger als 64 Zeichen sein." },
    { "INVALID_REPLAY_NAME_INPUT", "Leere oder ungültige Wiedergabenamen sind in der XML-Eingabedatei enthalten. Geben Sie gültige EM- und Zieldatenbanknamen für die zu importierenden Wiedergabevorgänge an. EM-Namen für Wiedergabevorgänge dürfen nur alphanumerische Zeichen oder Unterstriche enthalten, müssen mit einem Buchstaben beginnen und dürfen nicht länger als 64 Zeichen sein." },
    { "INVALID_XML_FORMAT", "Ungültiges XML-Eingabedateiformat." },
    { "ERR_READING_OPTIONS", "Ungültige Befehlsoptionen" },
    { "ERR_READING_FILE", "Beim Parsen der XML-Eingabedatei ist eine Ausnahme aufgetreten." },
    { "ERR_PRINTING_RESULTS", "Beim Drucken der Ergebnisse ist eine Ausnahme aufgetreten." },
    { "ERR_IMPORT_WORKLOAD_WITH_REPLAY", "Bei Capture-Vorgängen mit den folgenden Namen bestehen Konflikte mit vorhandenen EM-Capture-Vorgängen: \"{0}\". Geben Sie andere Namen für nicht vereinbare Capture-Vorgänge an, die importiert werden sollen. Wenn die vorhandenen EM-Capture-Vorgänge die Capture-Vorgänge im Importverzeichnis darstellen, können Sie auch den Befehl \"emcli import_replays\" verwenden, um nur Wiedergaben zu importieren." },
    { "ERR_IMPORT_REPLAY_ONLY", "In EM muss bereits eine Wiedergabeaufgabe vorhanden sein. Prüfen Sie den in der XML-Eingabedatei angegebenen Wiedergabenamen." },
    { "ERR_IMPORT_REPLAY_ONLY_CAPTURE_NOT_DISCOVERED", "Die im Verzeichnispfad enthaltenen Capture-Vorgänge stimmen nicht mit den mit der angegebenen Wiedergabeaufgabe verknüpften Vorgängen überein. Aktualisieren Sie die XML-Eingabedatei entsprechend, oder importieren Sie die Capture-Vorgänge zusammen mit den Wiedergaben im angegebenen Verzeichnispfad mit einem anderen Wiedergabeaufgabennamen. Verwenden Sie den Befehl \"emcli import_workloads -include_replays\", um sowohl Wiedergaben als auch Capture-Vorgänge zu importieren." },
    { "ERR_IMPORT_WORKLOAD_TARGET_DB_NOT_DISCOVERED", "Capture-Zuordnung nicht erkannt. Aktualisieren oder entfernen Sie diesen Eintrag: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}." },
    { "ERR_IMPORT_REPLAY_TARGET_DB_NOT_DISCOVERED", "Wiedergabezuordnung nicht erkannt. Aktualisieren oder entfernen Sie diesen Eintrag: nameInEm: {0}, nameInTarget: {1}, targetDbName: {2}." },
    { "ERR_PREEXISTING_TASK", "In EM ist bereits eine Wiedergabeaufgabe mit demselben Namen vorhanden, der für die Wiedergabeaufgabe angegeben ist, die für die zu importierenden Wiedergaben erstellt werden muss. Geben Sie einen anderen Namen für die Wiedergabeaufgabe an. " },
    { "NO_DBA_REPLAY_FOUND", "In dem angegebenen Verzeichnis wurden keine Wiedergaben gefunden." },
    { "NO_DBA_WORKLOAD_FOUND", "In dem angegebenen Verzeichnis wurden keine Capture-Vorgänge gefunden." },
    { "NO_DBA_WORKLOAD_REPLAY_FOUND", "In dem angegebenen Verzeichnis wurden keine Capture- oder Wiedergabevorgänge gefunden." },
    { "NO_VALID_WORKLOAD_IMPORT", "Es wurden keine gültigen Capture-Vorgänge für den Import angegeben." },
    { "NO_VALID_REPLAY_IMPORT", "Es wurden keine gültigen Wiedergaben für den Import angegeben." },
    { "NO_DBA_WORKLOAD_IMPORT", "Die XML-Eingabedatei gibt keine Capture-Namen für den Import an. Aktualisieren Sie die XML-Eingabedatei mit den Namen der zu importierenden Capture-Vorgänge, oder verwenden Sie die Befehlsoption \"-all\", um alle Capture-Vorgänge zu importieren, die in dem Importverzeichnis enthalten sind." },
    { "NO_DBA_REPLAY_IMPORT", "Die XML-Eingabedatei gibt keine Wiedergabenamen für den Import an. Aktualisieren Sie die XML-Eingabedatei mit den Namen der zu importierenden Wiedergabevorgänge, oder verwenden Sie die Befehlsoption \"-all\", um alle Wiedergaben zu importieren, die in dem Importverzeichnis enthalten sind." },

    { "IMPORT_DUPLICATE_FAILURE_STATUS", "Import nicht erfolgreich: Name ist in EM vorhanden." },
    { "IMPORT_SINGLE_NULL_TARGET_DB_FAILURE_STATUS", "Import nicht erfolgreich: Capture- und Wiedergabevorgänge können einen nicht definierten Zieldatenbanknamen oder spezielle definierte Zieldatenbanknamen, aber nicht beides aufweisen. Korrigieren Sie die XML-Eingabedatei für {0}." },
    { "IMPORT_AMBIGUOUS_WORKLOAD_NAME_FAILURE_STATUS", "Mehrdeutiger Capture-Name: {0}. DB-Zielname muss angegeben werden." },
    { "IMPORT_AMBIGUOUS_REPLAY_NAME_FAILURE_STATUS", "Mehrdeutiger Wiedergabename: {0}. DB-Zielname muss angegeben werden." },
    { "IMPORT_DUPLICATE_WORKLOAD_EM_NAME_FAILURE_STATUS", "Import nicht erfolgreich: EM-Capture-Name ist doppelt vorhanden: {0}" },
    { "IMPORT_DUPLICATE_WORKLOAD_TARGET_NAME_FAILURE_STATUS", "Import nicht erfolgreich: Workload-Zieldatenbankname ist doppelt vorhanden: {0}" },
    { "IMPORT_DUPLICATE_REPLAY_EM_NAME_FAILURE_STATUS", "Import nicht erfolgreich: EM-Wiedergabename ist doppelt vorhanden: {0}" },
    { "IMPORT_DUPLICATE_REPLAY_TARGET_NAME_FAILURE_STATUS", "Import nicht erfolgreich: Wiedergabe-Zieldatenbankname ist doppelt vorhanden: {0}" },
    { "IMPORT_STARTED_STATUS", "Import erfolgreich gestartet." },

    { "HEADER_NAME", "Entityname" },
    { "HEADER_EM_NAME", "EM-Entityname" },
    { "HEADER_DB_NAME", "Datenbankname" },
    { "HEADER_START_TIME", "Startzeit" },
    { "HEADER_STATUS", "Status" },
    { "HEADER_IMPORT_STATUS", "Importstatus" },

    { "IMPORTED_CAPTURE_TITLE", "Importierte Capture-Vorgänge" },
    { "IMPORTED_REPLAY_TITLE", "Importierte Wiedergaben" },
    { "DISCOVERED_CAPTURE_TITLE", "Ermittelte Capture-Vorgänge" },
    { "DISCOVERED_REPLAY_TITLE", "Ermittelte Wiedergaben" },

    { "START_REPLAY_JOB_FAILED", "Wiedergabejob konnte nicht gestartet werden: Ursache: {0}" },
    { "START_REPLAY_JOB_SUCCESSFUL", "Job für Starten der Wiedergabe \"{0}\" wurde erfolgreich weitergeleitet.\n" },

    { "ERR_PREEXISTING_REPLAY", "In EM ist eine Wiedergabe vorhanden, die denselben Namen wie in der XML-Eingabedatei hat. Geben Sie einen gültigen Namen an, um eine Wiedergabe zu erstellen." },
    { "INVALID_WORKLOAD", "Ein Capture-Vorgang mit dem Namen \"{0}\" ist in EM nicht vorhanden." },
    { "UNMATCHED_WORKLOAD_FOR_REPLAY_TASK", "Das Set der mit der Wiedergabeaufgabe \"{0}\" verknüpften Capture-Vorgänge stimmt nicht mit dem Set der in der XML-Eingabedatei angegebenen Capture-Namen überein." },
    { "WORKLOAD_NOT_PREPROCESSED", "Das Wiedergabeverzeichnis enthält eine Workload, die noch nicht im Voraus verarbeitet wurde." },
    { "JOB_RUNNING_IN_TARGET", "Job zur Datenbankwiedergabe \"{0}\" wird für das Datenbankziel ausgeführt. Warten Sie, bis der Job abgeschlossen ist, bevor Sie mit dieser Wiedergabe fortfahren." },

    { "MISSING_REQUIRED_ELEMENTS_FOR_CM", "Die XML-Eingabedatei enthält leere oder ungültige Werte für einige obligatorische untergeordnete Elemente des connectionMapping-Elements. In dem Hilfetext für diesen Befehl finden Sie ein Beispiel für den erwarteten Inhalt der XML-Eingabedatei." },
    { "MISSING_REQUIRED_ELEMENTS_FOR_RCH", "Die XML-Eingabedatei enthält leere oder ungültige Werte für einige obligatorische untergeordnete Elemente des clientHostConfiguration-Elements. In dem Hilfetext für diesen Befehl finden Sie ein Beispiel für den erwarteten Inhalt der XML-Eingabedatei." },
    { "MISSING_REQUIRED_ELEMENTS_FOR_SCHEDULE", "Die XML-Eingabedatei enthält leere oder ungültige Werte für einige obligatorische untergeordnete Elemente des schedule-Elements. In dem Hilfetext für diesen Befehl finden Sie ein Beispiel für den erwarteten Inhalt der XML-Eingabedatei." },
    { "FEATURE_NOT_SUPPORTED", "Folgende erweiterte Features für Wiedergabepläne werden derzeit nicht unterstützt: verzögerte Startzeit und Planungsabhängigkeiten." },
    { "RESTRICTION_FOR_SINGLE_WORKLOAD_REPLAY", "Für die Wiedergabe einer einzelnen Workload ist die Planung von genau einer Instanz erforderlich, die keine reine Abfrageinstanz ist (mit dem vertikalen Skalierungsmultiplikator 1). Dabei sind keine Offsets zulässig, die nicht null sind." },
    { "NOT_ENOUGH_REPLAY_CLIENTS", "Die Mindestanzahl der in der XML-Eingabedatei angegebenen Wiedergabeclients ist zum Starten dieser Wiedergabe nicht ausreichend. Insgesamt sind für diese Wiedergabe {0} Wiedergabeclients erforderlich." }
  };

  /**
   * ListResourceBundle calls this once, the first time a key is looked up. It copies the pairs
   * into its own map, so the static array is returned directly rather than rebuilt on each call.
   * Changing the array afterwards does not affect strings that were already loaded.
   */
  @Override
  protected Object[][] getContents() { return contents; }
}
