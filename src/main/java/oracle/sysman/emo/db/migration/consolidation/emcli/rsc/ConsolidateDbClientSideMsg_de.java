/*
 * Holds German text for the database migration command-line verbs as a ListResourceBundle, which
 * ResourceBundle lookup selects through the _de suffix on the class name. A single two-column
 * table maps each key to a string. The strings are usage and summary text for the migrate and
 * sample-XML verbs, the help group label, and short error and status messages. getContents exposes
 * that table, and the base class turns it into a key lookup the first time a string is requested.
 * Callers therefore read values only by key, and any key missing here is looked up in the parent
 * bundle instead.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written, because key lookup, key
 * enumeration and parent fallback come from the base class. The class is public and keeps the
 * implicit public no-argument constructor, which ResourceBundle.getBundle needs in order to create
 * it by reflection.
 */
public class ConsolidateDbClientSideMsg_de extends ListResourceBundle
{
/**
 * A row with a null key or null value makes the base class throw NullPointerException when it
 * builds its lookup. The field is public, static and not final, so other code can replace or edit
 * it. The base class builds its lookup from getContents lazily and then keeps it, so later edits
 * may not be seen by an instance already in use. The tabs and newlines inside the strings set the
 * printed layout of the help text and have to be kept when editing.
 */
public static Object[][] contents = {
        {"MOVE_DB_USAGE", "Syntax:\n\n"+
         "emcli migrate_db\n"+
         "\t-file=<XML- oder JSON-Zuordnungsdatei für die Migration in die autonome Datenbank>\n"+
         "\t[-exec_mode=<Ausführungsmodus>] \n"+
         "\t[-ignore_pre_req]\n"+
         "       [-cleanup]\n"+
         "\n   \nBeschreibung:\n\n"+
         "Leitet Deployment-Prozeduren zur Ausführung einer Datenbankkonsolidierung weiter, wobei Quell- und Zielzuordnungen, die in der XML-Datei definiert werden, als Eingabe für den Befehl übergeben werden. Die Datei gibt auch an, welche der folgenden Migrationsmethoden verwendet werden soll:\n\n"+
         "* Physisches Data Guard-Standby (minimale Ausfallzeit)\n"+
         "* RMAN-Klon\n"+
         "* Data-Pump-Export (vollständig oder Schema) und -Import (plattformübergreifend)\n"+
         "* Vollständig transportabler Export und Import (minimale Ausfallzeit, plattformübergreifend)\n"+
         "\n\n \n"+
         "Optionen:\n"+
         "  \t-file\n"+
         "  \t\tAbsoluter Pfad der XML-Datei, die die Quell- und Zieldatenbankzuordnung enthält.\n"+
         "\n"+
         "  \t\tFühren Sie get_sample_migration_xml aus, um eine Beispiel-XML-Datei mit Zuordnungen und ausgewählter Migrationsmethode zu erstellen.\n"+
         "  \t\t\n"+
         "               Um eine auf Data Pump basierende Migration in die Cloud weiterzuleiten, verwenden Sie unter \"file\" anstelle der XML-Datei die nachstehende JSON-Beispieldatei:\n"+
         "\t\t\t\t{\n"+
         "\t\t\t\t\t\"action\": \"MIGRATE oder VALIDATE\",\n"+
         "\t\t\t\t\t\"type\": \"DATAPUMP\",\n"+
         "\t\t\t\t\t\"source\":[{\n"+
         "\t\t\t\t\t\t\"databaseInfo\":{\n"+
         "\t\t\t\t\t\t\t\"targetName\":\"<Zielname>\",\r\n"+
         "\t\t\t\t\t\t\t\"targetType\":\"<Zieltyp>\",\r\n"+
         "\t\t\t\t\t\t\t\"dbCredName\":\"<Name der Datenbankzugangsdaten>:<Eigentümer der Zugangsdaten>\",\n"+
         "\t\t\t\t\t\t\t\"hostCredName\":\"<Name der Hostzugangsdaten>:<Eigentümer der Zugangsdaten>\"\n"+
         "\t\t\t\t\t\t},\n"+
         "\t\t\t\t\t\t\"export\":{ \n"+
         "\t\t\t\t\t\t\t\"args\":{\n"+
         "\t\t\t\t\t\t\t\t\"LOGTIME\":\"ALL\", \n"+
         "\t\t\t\t\t\t\t\t\"METRICS\":\"YES\", \n"+
         "\t\t\t\t\t\t\t\t\"COMPRESSION\":\"ALL\", \n"+
         "\t\t\t\t\t\t\t\t\"COMPRESSION_ALGORITHM\":\"MEDIUM\", \n"+
         "\t\t\t\t\t\t\t\t\"KEEP_MASTER\":\"YES\", \n"+
         "\t\t\t\t\t\t\t\t\"PARALLEL\":\"1\", \n"+
         "\t\t\t\t\t\t\t\t\"directory\":\"<Dumpverzeichnis zum Speichern des Exportbackups>\",\n"+
         "\t\t\t\t\t\t\t\t\"EXCLUDE\":\"index,cluster,indextype,materialized_view,materialized_view_log,materialized_zonemap,db_link\", \n"+
         "\t\t\t\t\t\t\t\t\"ENCRYPTION\":\"ALL\",\n"+
         "\t\t\t\t\t\t\t\t\"ENCRYPTION_ALGORITHM\":\"AES128\",\n"+
         "\t\t\t\t\t\t\t\t\"--Weitere Argumente--\"\n"+
         "\t\t\t\t\t\t\t}\n"+
         "\t\t\t\t\t\t},\n"+
         "\t\t\t\t\t\t\"stageDir\":\"/tmp\",\n"+
         "\t\t\t\t\t\t\"swlib\":{  ------> Optional\n"+
         "\t\t\t\t\t\t\t\"name\":\"<Name der SWLIB-Entity>\",\n"+
         "\t\t\t\t\t\t\t\"desc\":\"<Beschreibung der SWLIB-Entity>\",\n"+
         "\t\t\t\t\t\t\t\"location\":\"Datenbank-Provisioning-Profile/<Datenbankversion>/<Betriebssystem>\"\n"+
         "\t\t\t\t\t\t}\r\n"+
         "\t\t\t\t\t}]\n"+
         "\t\t\t\t}\n"+
         "               So leiten Sie einen Job zur Bereinigung der Migration an die autonome Datenbank weiter:\n"+
         "\t\t\t\t{\n"+
         "\t\t\t\t\t\"executionId\":\"<Ausführungs-ID der nicht erfolgreichen Prozedur>\"\n"+
         "\t\t\t\t}\n"+
         "\t-exec_mode\n"+
         "\t\tNur verwenden, wenn die Migrationsmethode ONLINE_DATAGUARD ist, wie folgt:\n\n"+
         "* FULL: Führt alle Migrationsschritte im selben Job aus, ohne Benutzerkontrolle über die Ausfallzeit. Beispiel: Schritte zur Ausführung von Datenbank-Standby, Konvertieren zu RAC und Standby-Switchover werden im selben Job ausgeführt.\n\n"+
         "* PRE_DOWNTIME: Führt alle Schritte aus, bei denen die Datenbank nicht heruntergefahren sein muss. Beispiel: Schritte zur Ausführung von Datenbank-Standby und Konvertieren zu RAC werden im selben Job ausgeführt.\n\n"+
         "Wenn Sie diesen Modus verwenden, müssen Sie den Migrationsjob erneut ausführen, nachdem der aktuelle Job erfolgreich abgeschlossen wurde, wobei dieselbe Eingabedatei und die exec_mode-Option DOWNTIME verwendet werden müssen.\n\n"+
         "* DOWNTIME: Führt alle Schritte aus, bei denen eine Ausfallzeit erforderlich ist. Beispiel: Ausführung des Switchover-Schritts im Job.\n\n"+
         "Bei Verwendung dieses Modus wird davon ausgegangen, dass alle Schritte vor der erforderlichen Ausfallzeit erfolgreich in einem Job ausgeführt wurden, in dem die PRE_DOWNTIME-Option exec_mode angegeben wurde.\n\n"+
         "Wenn exec_mode nicht angegeben wird, wird standardmäßig FULL verwendet.\n"+
                   "\t\t\t\t   \t\t\n"+
         "\t-ignore_pre_req\n"+
         "   \t\tIgnoriert alle XML-Voraussetzungsprüfungen.       \n"+
         "    \n"+
         "Ausgabespalten:\n"+
         "    Prozedurname\n"+
         "\n\n"+
         "Beispiele:\n"+
         "\t\n"+
         "       Der folgende Befehl initiiert eine Migration, bei der kein Ausführungsmodus angegeben wird. Wenn die Migrationsmethode ONLINE_DATAGUARD ist, wird standardmäßig der Ausführungsmodus FULL verwendet.\n\n"+
         "\t\t\temcli  migrate_db -file=<Pfad der XML-Zuordnungsdatei.>\n\t\t\t\n"+
         "\tDer folgende Befehl initiiert eine Migration, die den PRE_DOWNTIME-Ausführungsmodus verwendet. \n\t\t\t\n"+
         "\t\t\t\t\temcli  migrate_db -file=<Pfad der XML-Zuordnungsdatei> -exec_mode=\"PRE_DOWNTIME\"\n\t\t\t\t\t\n"+
         "Der folgende Befehl initiiert eine Migration, die den DOWNTIME-Ausführungsmodus verwendet.\n"+
         "\t\t\t\t\temcli  migrate_db -file=<Pfad der XML-Zuordnungsdatei> -exec_mode=\"DOWNTIME\"\n\t\t\t\t\n\t\t\t\n"+
         "\tDer folgende Befehl initiiert eine Migration, bei der kein Ausführungsmodus angegeben wird und alle XML-Voraussetzungsprüfungen ignoriert werden.\n\n"+
         "\t\t\temcli  migrate_db -file=<Pfad der XML-Zuordnungsdatei> -ignore_pre_req\n"},
        {"MOVE_DB_SUMMARY", "\t\t\t\t-- Generiert Beispiel-XML-Datei, die das Quell- und Zieldatenbank-Mapping in dem angegebenen Verzeichnis enthält."},
        {"GET_SAMPLE_XML_USAGE", "Syntax\n\n"+
         "emcli get_sample_migration_xml\n"+
         "   -migration_type=<Migrationstyp>\n"+
         "   [-file_name=<Dateiname>]\n"+
         "   [-directory=<Verzeichnispfad>]\n"+
         "\n\n\nBeschreibung\n\n\n"+
         "Generiert eine Beispiel-XML-Migrationsdatei in dem angegebenen Speicherort, die Quell- und Zielzuordnungen "+
         "basierend auf der gewählten Migrationsmethode darstellt.\n\n"+
         "Optionen\n\n\n"+
         "   -migration_type\n"+
         "        Datenbankmigrationstyp. Zulässige Werte sind ONLINE_DATAGUARD, ONLINE_TTS, RMAN_CLONE, OFFLINE_DATAPUMP\n"+
         "        \n        \n"+
         "   -file_name\n"+
         "       Name der Beispielmigrationsdatei. Entspricht standardmäßig XML, wenn keine Erweiterung angegeben wird. Entspricht standardmäßig SampleMigrationXML.xml, wenn kein Dateiname angegeben wird. \n"+
         "   -directory\n"+
         "        Verzeichnis, in dem die Beispieldatei gespeichert werden muss. Entspricht standardmäßig dem aktuellen Verzeichnis, wenn kein Verzeichnis angegeben ist.\n\n"+
         "Ausgabe:\n"+
         "    Erfolgs- oder Fehlermeldung\n\n\nBeispiele\n\n"+
         "       Das folgende Beispiel generiert eine XML-Migrationsdatei namens SampleMigrationXML.xml im aktuellen Verzeichnis. Die Beispielmigration verwendet die Data Guard-Migrationsmethode.\n\n"+
         "   emcli get_sample_migration_xml -migration_type=ONLINE_DATAGUARD\n     \n"+
         "      Das folgende Beispiel generiert eine XML-Migrationsdatei namens DataguardMapping.xml im Verzeichnis /scratch/aime. Die Beispielmigration verwendet die Data Guard-Migrationsmethode.\n\n"+
         "   emcli get_sample_migration_xml -directory=/scratch/aime -migration_type=ONLINE_DATAGUARD -file_name=DataguardMapping.xml\n"},
        {"GET_SAMPLE_XML_SUMMARY", "\t\t\t\t-- Generiert Beispiel-XML-Datei, die das Quell- und Zieldatenbank-Mapping in dem angegebenen Verzeichnis enthält."},
        {"FILE_NAME_EMPTY", "Fehler: Dateiname darf nicht leer sein."},
        {"FILE_DOES_NOT_EXISTS", "Fehler: Datei ist im angegebenen Verzeichnis nicht vorhanden."},
        {"FILE_READ_ERROR", "Fehler: Fehler beim Lesen von Datei."},
        {"MOVE_DB_HELP_GROUP", "Verben zur Datenmigration"},
        {"XML_SAVE_SUCCESS", "Mapping-XML erfolgreich gespeichert. Dateiverzeichnis: "},
        {"INTERNAL_ERROR", "Interner Fehler: "}
	};

/**
 * Overrides the protected hook that ListResourceBundle calls to load its entries. It returns the
 * shared static array itself, not a copy, so one table backs every instance of this bundle.
 */
protected Object[][] getContents()
{
    // Nothing is filtered or checked here, so whatever rows the array holds when the lookup is
    // built become the bundle's entries.
    return contents;
}


}
