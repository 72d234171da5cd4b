/*
 * A German-language resource bundle for the subset command-line verbs. It maps fixed string keys
 * to the text each verb shows. That text covers error messages for file and path checks, prompts
 * for encryption and seed passwords, the export success notice, the help-group label, and one-line
 * summaries plus full usage texts. The summary values begin with tab characters and "--", and
 * those characters are part of the text a lookup returns. Entries live in one static two-column
 * array whose first column holds the key and whose second holds the message, so adding a message
 * means adding one more pair there.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Holds messages and labels for Subsetting.
 */
public class SubsetClientSideMsg_de extends ListResourceBundle
{
  /**
   * Constructs a new SubsetClientSideMsg_de
   */

  public SubsetClientSideMsg_de()
  {
  }

  /**
   * Returns the messages table in German.
   *
   * @return Object[][]
   */

  @Override
  public Object[][] getContents()
  {
    // This hands back the shared static array itself rather than a copy. ListResourceBundle calls
    // this method when it first needs the contents and builds its key-to-value lookup from the
    // pairs, so later getString or getObject calls read from that lookup and not from this method.
    // Each key must be a non-null String and each value non-null, because the lookup cannot hold
    // nulls. If a key appears twice, the pair that comes later in the array decides the value
    // returned.
    return contents;
  }

  /**
   * Contents of the resource bundle. The first entry in each sub array is the key.
   */

  static final Object[][] contents =
  { { "SUBSET_HELP_GROUP", "Datenteilmengenverben" },

    { "FILE_READ_ERROR", "Fehler: Ungültiger Verzeichnispfad." },

    { "ABSOLUTE_FILE_ERROR", "Fehler: Dateipfad muss absolut sein." },

    { "EXPORT_SUCCESS", "Teilmengendefinition erfolgreich exportiert" },

    { "FILE_NOT_FOUND", "Fehler: Datei ist im angegebenen Verzeichnis nicht vorhanden." },

    { "INVALID_PATH", "Fehler: Ungültiger Dateipfad" },

    { "INVALID_XML_FILE", "Fehler: Ungültige Datei. Nur Dateinamen mit der Erweiterung XML sind zulässig." },

    { "ENCRYPTION_PASSWORD", "Verschlüsselungskennwort eingeben: " },

    { "CONFIRM_ENCRYPTION_PASSWORD", "Verschlüsselungskennwort bestätigen " },

    { "SEED_PASSWORD", "Seed-Kennwort eingeben " },

    { "EMPTY_FILE_CONTENT", "Fehler: Datei darf nicht leer sein." },

    { "ERROR", "Fehler" },

    { "SUBSET_EXPORT_DUMP_USAGE", "SUBSET_EXPORT_DUMP_USAGE" },

    { "SUBSET_EXPORT_DUMP_SUMMARY", "SUBSET_EXPORT_DUMP_SUMMARY" },

    { "SUBSET_INPLACE_DELETE_USAGE", "SUBSET_INPLACE_DELETE_USAGE" },

    { "SUBSET_INPLACE_DELETE_SUMMARY", "SUBSET_INPLACE_DELETE_SUMMARY" },

    { "SUBSET_IMPORT_DUMP_SUMMARY", "\t\t\t\t--Importiert eine Dumpdatei in die angegebene Zieldatenbank." },

    { "SUBSET_IMPORT_DUMP_USAGE",
    "emcli import_subset_dump\n" +
    "    -target_name=<Zieldatenbank>\n" +
    "    -target_type=<Typ der Zieldatenbank>\n" +
    "    [-db_cred_name=<Name der Datenbank-Zugangsdaten>]\n" +
    "    [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA> ]\n" +
    "    [-host_cred_name=<Hostzugangsdaten-Name>]\n" +
    "    [-subset_directory=<Datenbankverzeichnis-Objektname> ]\n" +
    "    [-custom_directory_path=<Benutzerdefinierter Verzeichnispfad>]\n" +
    "    [-use_external_directory]\n" +
    "    [-external_directory=<Name des externen Verzeichnisobjekts>]\n" +
    "    [-export_file_name=<Name der exportierten Dumpdatei>]\n" +
    "    [-max_imp_threads=<Maximale Anzahl Importthreads>]\n" +
    "    [-encrypted_dump_file]\n" +
    "    [-encryption_password=<Verschlüsselungskennwort>]\n" +
    "    [-import_type=<ALL | DATA_T_L| DATA_A_L> ]\n" +
    "    [-tablespace_map=<Tablespace Map>]\n" +
    "    [-schema_remap_option=<DROP | RETAIN>]\n" +
    "    [-schema_map=<Schemazuordnung>]\n" +
    "    [-log_file_name=<Logdateiname>]\n" +
    "    [-job_name=<Jobname>]\n" +
    "    [-job_description=<Jobbeschreibung>]\n" +
    "    [-oid_transform]\n" +
    "\n\n" +
    "Beschreibung:\n" +
    " Importiert eine Dumpdatei in die angegebene Zieldatenbank.\n\n" +
    "Optionen:\n" +
    "    -target_name\n" +
    "                Name der vorhandenen Zieldatenbank.\n" +
    "    -target_type\n" +
    "                Typ des Ziels. Die möglichen Zieltypwerte lauten \"oracle_database\", \"rac_database\" und \"oracle_pdb\".\n" +
    "    -db_cred_name\n" +
    "                Name der im Enterprise Manager-Repository gespeicherten vorhandenen Zugangsdaten für die Anmeldung bei der gewählten Zieldatenbank.\n" +
    "    -db_pref_cred_name\n" +
    "                Name der im Enterprise Manager-Repository gespeicherten bevorzugten Zugangsdaten.\n" +
    "                Die gültigen Werte für diesen Parameter lauten:\n" +
    "                        1. DBCredsNormal: Das normale Standard-Zugangsdatenset für ein oracle_database-Ziel.\n" +
    "                        2. DBCredsSYSDBA: SYSDBA-Zugangsdatenset für ein oracle_database-Ziel.\n" +
    "                Der Benutzer muss einen Wert für \"db_pref_cred_name\" oder \"db_cred_name\" angeben.\n" +
    "    -host_cred_name\n" +
    "                Name der im Enterprise Manager-Repository gespeicherten vorhandenen Hostzugangsdaten für den Zugriff auf den Zielhost.\n" +
    "                Wenn kein Wert angegeben ist, wird das bevorzugte Hostzugangsdatenset für dieses Ziel für den Zugriff auf den Zielhost verwendet.\n" +
    "    -subset_directory\n" +
    "                Datenbankverzeichnis, in dem die Dumpdatei gespeichert wird.\n" +
    "                Beispiel: DATA_PUMP_DIR\n" +
    "    -custom_directory_path\n" +
    "                Vom Benutzer angegebenes Verzeichnis auf dem Zielhost, in dem die Dumpdatei vorhanden ist.\n" +
    "                Beispiel: /scratch/user/subset_dir\n" +
    "                Der Benutzer muss einen Wert für \"subset_directory\" oder \"custom_directory_path\" angeben.\n" +
    "    -use_external_directory\n" +
    "                Kennzeichen, um die Verwendung eines externen Verzeichnisses (geclustertes/Shared File System oder ASM) für einen schnelleren Importprozess zu ermöglichen.\n" +
    "                Wenn dieser Parameter festgelegt ist, muss der Benutzer einen Wert für \"external_directory\" angeben\n" +
    "    -external_directory\n" +
    "                Objekt in einem externen Verzeichnis (geclustertes/Shared File System oder ASM) für schnelleren Hostzugriff.\n" +
    "                Beispiel: DATA_PUMP_DIR\n" +
    "    -export_file_name\n" +
    "                Name der zu importierenden Dumpdatei. Wenn kein Name angegeben ist, wird als Standardwert \"EXPDAT%U.DMP\" verwendet.\n" +
    "    -max_imp_threads\n" +
    "                Maximale Anzahl Importthreads. Bei keiner Angabe lautet der Standardwert 1.\n" +
    "    -encrypted_dump_file\n" +
    "                Dieser Parameter muss festgelegt werden, wenn ein Verschlüsselungskennwort beim Exportvorgang angegeben wurde.\n" +
    "                Wenn dieses Kennzeichen festgelegt ist, muss der Benutzer einen Wert für das Verschlüsselungskennwort angeben.\n" +
    "    -encryption_password\n" +
    "                Kennwort für die Entschlüsselung verschlüsselter Daten beim Importvorgang.\n" +
    "                Das angegebene Kennwort muss mit dem Kennwort übereinstimmen, das beim Exportvorgang angegeben wurde.\n" +
    "                Wenn das Kennzeichen \"encrypted_dump_file\" festgelegt und kein Wert für diesen Parameter angegeben wurde, wird der Benutzer aufgefordert, das Verschlüsselungskennwort einzugeben.\n" +
    "                Für einen sicheren Vorgang wird empfohlen, dass Kennwörter nicht in den Skripten gespeichert werden, sondern angegeben werden, wenn ihre Eingabe angefordert wird.\n" +
    "    -import_type\n" +
    "                Mit diesem Parameter wird ein Importvorgang gesteuert.\n" +
    "                Die gültigen Werte für diesen Parameter lauten\n" +
    "                        1. ALL: Sowohl Metadaten als auch Daten importieren.\n" +
    "                        2. DATA_T_L: Daten innerhalb der bereits vorhandenen Tabelle werden entfernt. Sie werden durch Daten in der Importquelle ersetzt.\n" +
    "                        3. DATA_A_L: Daten, die in der zu importierenden Tabelle enthalten sind, werden am Ende der bereits vorhandenen Tabelle angehängt.\n" +
    "                Der Standardwert für diesen Parameter lautet \"ALL\".\n" +
    "    -tablespace_map\n" +
    "                Diese Parameter ist erforderlich, um Daten von einem Tablespace in einem anderen neu zuzuordnen.\n" +
    "                Beispiel:\n" +
    "                        -tablespace_map=\"source_tbsp1:target_tbsp1;source_tbsp2:target_tbsp2\"\n" +
    "    -schema_remap_option\n" +
    "                Dieser Parameter entscheidet, ob die ursprünglichen Tabellen im Zielschema gelöscht oder beibehalten werden.\n" +
    "    -schema_map\n" +
    "                Diese Parameter ist erforderlich, um Daten von einem Schema in einem anderen neu zuzuordnen\n" +
    "                Beispiel\n" +
    "                        -schema_map=\"source_schema1:target_schema1;source_schema2:target_schema2\"\n" +
    "    -log_file_name\n" +
    "                Logdateiname. Wenn kein Name angegeben ist, wird als Standardwert \"IMPORT.LOG\" verwendet.\n" +
    "    -oid_transform\n" +
    "                Standardmäßig wird die exportierte OID bei der Tabellen- oder Typerstellung importiert.\n" +
    "                Legen Sie dieses Kennzeichen fest, um eine neue OID zu erstellen.\n" +
    "                Dies ist nützlich, wenn einige der Objekte bereits in der Datenbank vorhanden sind und eine geklonte Kopie erforderlich ist. Die Auswahl dieser Option führt jedoch zu einem Gruppenwechsel in REF-Spalten, die auf die Tabelle zeigen.\n" +
    "    -job_name\n" +
    "                Name des Jobs zum Import eines Teilmengendumps.\n" +
    "    -job_description\n" +
    "                Jobbeschreibung.\n\n\n" +
    "Ausgabe:\n" +
    "        Erfolgs-/Fehlermeldung zusammen mit dem Jobnamen (falls zutreffend).\n\n" +
    "Beispiele:\n" +
    "\temcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" +
    "\t\tImportiert dump(E.dmp) im Verzeichnis \"DATA_PUMP_DIR\" in das Ziel \"sample_database\".\n" +
    "\t\t\n" +
    "\temcli import_subset_dump -export_file_name=E.dmp -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All\n" +
    "\t\tImportiert dump(E.dmp) im Verzeichnis \"DATA_PUMP_DIR\" in das Ziel \"sample_database\" mit den bevorzugten DB- und Hostzugangsdaten.\n" +
    "\t\t\t\n" +
    "\t\t\n" +
    "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -oid_transform\n" +
    "\t\tImportiert dump(E.dmp) im Verzeichnis \"DATA_PUMP_DIR\" in das Ziel \"sample_database\" mit aktivierter OID-Transformation.\n" +
    "\t\t\n" +
    "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -encrypted_dump_file\n" +
    "\t\tImportiert den verschlüsselten Datendump \"E.dmp\" im Verzeichnis \"DATA_PUMP_DIR\" in das Ziel \"sample_database\". Dabei muss der Benutzer das encryption_password eingeben.\t\n" +
    "\t\t\n" +
    "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
    "\t\tImportiert dump(E.dmp) im Verzeichnis \"DATA_PUMP_DIR\" in das Ziel \"sample_database\" mit Schemazuordnung.\n" +
    "\t\t\n" +
    "    emcli import_subset_dump -db_cred_name=db_cred -export_file_name=E.dmp -host_cred_name=host_cred -custom_directory_path=\\scratch\\user\\custom_dir -target_type=oracle_database -target_name=sample_database -import_type=All -schema_map=\"HR:HR_COPY;OE:OE_COPY\"\n" +
    "\t\tImportiert dump(E.dmp) im benutzerdefinierten Verzeichnis \"\\scratch\\user\\custom_dir\" in das Ziel \"sample_database\" mit Schemazuordnung.\n" +
    "\t\t\t\n" +
    "\t\t\t\n" +
    "\t\t\n" },

    { "SUBSET_IMPORT_MODEL_SUMMARY", "\t\t\t--Importiert eine Teilmengendefinition aus der angegebenen XML-Datei." },

    { "SUBSET_IMPORT_MODEL_USAGE",
    "emcli import_subset_definition\n" +
    "   -adm_name=<Anwendungsdatenmodell-Name>\n" +
    "   -subset_name=<Name der Teilmengendefinition>\n" +
    "   -target_name=<Name der Zieldatenbank>\n" +
    "   -target_type=<Zieltyp>\n" +
    "   [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n" +
    "   [-db_cred_name=<Name der Datenbank-Zugangsdaten>]\n" +
    "   -file=<Importdatei>\n" +
    "   [-description=<Beschreibung>]\n" +
    "   [-job_name=<Jobname>]\n" +
    "   [-job_description=<Jobbeschreibung>]\n\n" +
    "Beschreibung:\n" +
    " Importiert eine Teilmengendefinition aus der angegebenen XML-Datei.\n\n" +
    "Optionen:\n" +
    "        -adm_name\n" +
    "                Anwendungsdatenmodell-(ADM-)Name.\n" +
    "        -subset_name\n" +
    "                Name der importierten Teilmengendefinition.\n" +
    "        -target_name\n" +
    "                Name der Zieldatenbank.\n" +
    "        -target_type\n" +
    "                Typ des Ziels. Die möglichen Werte für den Zieltyp lauten \"oracle_database\", \"rac_database\" und \"oracle_pdb\".\n" +
    "        -db_cred_name\n" +
    "                Name der im Enterprise Manager-Repository gespeicherten vorhandenen Zugangsdaten für die Anmeldung bei der gewählten Zieldatenbank.\n" +
    "        -db_pref_cred_name\n" +
    "                Name der im Enterprise Manager-Repository gespeicherten bevorzugten Zugangsdaten.\n" +
    "                Die gültigen Werte für diesen Parameter lauten:\n" +
    "                        1. DBCredsNormal: Normales Standard-Zugangsdatenset für ein oracle_database-Ziel.\n" +
    "                        2. DBCredsSYSDBA: SYSDBA-Zugangsdatenset für ein oracle_database-Ziel.\n" +
    "                Der Benutzer muss einen Wert für \"db_pref_cred_name\" oder \"db_cred_name\" angeben.\n" +
    "        -file\n" +
    "                Vollqualifizierter Dateiname im XML-Format.\n" +
    "        -description\n" +
    "                Beschreibung der importierten Teilmengendefinition\n" +
    "        -job_name\n" +
    "                Jobname für den Import der Teilmengendefinition.\n" +
    "        -job_description\n" +
    "                Jobbeschreibung.\n\n" +
    "Ausgabe:\n" +
    "    Erfolgs-/Fehlermeldung zusammen mit dem Jobnamen (falls zutreffend).\n\n" +
    "Beispiele:\n" +
    "   emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred=cred -target_name=sample_database -target_type=oracle_database\n" +
    "      Importiert eine Teilmengendefinition aus der XML-Datei im Pfad /scratch/samples/HR_subset.xml\n" +
    "      \n" +
    "    emcli import_subset_definition -adm_name=adm -file=/scratch/samples/HR_subset.xml -subset_name=HR_Subset -db_cred_name=DBCredsNormal  -target_name=sample_database -target_type=oracle_database\n" +
    "      Importiert eine Teilmengendefinition aus der XMLDatei im Pfad /scratch/samples/HR_subset.xml mit bevorzugten normalen DB-Zugangsdaten.  " },

    { "SUBSET_EXPORT_MODEL_SUMMARY", "\t\t\t--Exportiert die angegebene Teilmengendefinition als XML-Datei im angegebenen Verzeichnispfad." },

    { "SUBSET_EXPORT_MODEL_USAGE",
    "emcli export_subset_definition\n" +
    "   -subset_name=<Name der Teilmengendefinition>\n" +
    "   [-file_name=<Dateiname>]\n" +
    "   [-directory=<Verzeichnispfad>]\n\n\n" +
    "Beschreibung:\n" +
    " Exportiert die angegebene Teilmengendefinition als XML-Datei im angegebenen Verzeichnispfad.\n\n" +
    "Optionen:\n" +
    "   -subset_name\n" +
    "        Name der zu exportierenden Teilmengendefinition.\n" +
    "   -file_name\n" +
    "        Dateiname für die exportierte Datei.\n" +
    "        Wenn \"file_name\" nicht angegeben ist, wird die Datei mit dem Namen der Teilmengendefinition gespeichert. \n" +
    "        Wenn der Name ohne Erweiterung angegeben ist, wird \"XML\" als Standarderweiterung verwendet. \n" +
    "   -directory\n" +
    "        Verzeichnis, in dem die exportierte Datei gespeichert wird.\n" +
    "        Wenn kein Verzeichnis angegeben ist, wird die Datei im aktuellen Verzeichnis gespeichert. \n\n" +
    "Ausgabe:\n" +
    "    Erfolgs- oder Fehlermeldung für den Export\n\n" +
    "Beispiele:\n" +
    "   emcli export_subset_definition -subset_name=HR_Subset\n" +
    "      Exportiert die Teilmengendefinition mit dem Namen \"HR_Subset\" als XML in das aktuelle Verzeichnis.\n" +
    "   emcli export_subset_definition -directory=/scratch/subset -subset_name=HR_Subset -file_name=HR_Subset_Export\n" +
    "      Exportiert die Teilmengendefinition mit dem Namen \"HR_Subset\" als XML mit dem Namen \"HR_Subset_Export\" im Verzeichnispfad /scratch/subset." },

    { "LIST_SUBSET_DEFINITIONS_SUMMARY", "\t\t\t--Ruft die Liste mit den Namen der Teilmengendefinition, des AMDs und des Ziels ab" },

    { "LIST_SUBSET_DEFINITIONS_USAGE",
    "emcli list_subset_definitions\n" +
    "   [-subset_name=<Filter für Teilmengendefinitionsnamen>]\n" +
    "   [-adm_name=<Anwendungsdatenmodell-Filter>]\n" +
    "   [-target_name=<Zielnamenfilter>]\n" +
    "   [-string_match]\n" +
    "   [-script | -format=[name:<pretty|script|csv>];\n" +
    "                      [column_separator:\"column_sep_string\"];\n" +
    "                      [row_separator:\"row_sep_string\"];\n" +
    "   ]\n" +
    "   [-noheader]\n\n" +
    "Beschreibung:\n" +
    "  Ruft die Liste mit den Namen der Teilmengendefinition, des AMDs und des Ziels ab.\n\n" +
    "Optionen:\n" +
    "  -subset_name\n" +
    "    Filter für den Teilmengendefinitionsnamen. Kann ein vollständiger Wert oder ein Musterabgleich (%) sein.\n" +
    "  -adm_name\n" +
    "    Filter für den Anwendungsdatenmodell-(ADM-)Namen. Kann ein vollständiger Wert oder ein Musterabgleich (%) sein.\n" +
    "  -target_name\n" +
    "    Filter für den Datenbank-Zielnamen. Kann ein vollständiger Wert oder ein Musterabgleich (%) sein.\n" +
    "  -string_match\n" +
    "    Verwendet den exakten Zeichenfolgenabgleich für Teilmengendefinitionsname, Zielname und ADM-Name.\n" +
    "  -script\n" +
    "    Diese Option ist äquivalent zu -format='name: script'\n" +
    "  -format\n" +
    "    Formatspezifikation (Standard ist -format=\"name: pretty\").\n" +
    "    -format=\"name:pretty\" druckt die Ausgabetabelle in einem lesbaren Format, das nicht von Skripten geparst werden kann.\n" +
    "    -format=\"name:script\" setzt das Standard-Spaltentrennzeichen auf ein Tabulatorzeichen und das Standard-Zeilentrennzeichen auf ein Zeilenvorschubzeichen.\n" +
    "    -format=\"name:csv\" setzt das Spaltentrennzeichen auf ein Komma und das Zeilentrennzeichen auf ein Zeilenvorschubzeichen.\n" +
    "  -noheader\n" +
    "    Spaltenheader werden nicht gedruckt, wenn diese Option angegeben ist.\n\n" +
    "Ausgabespalten:\n" +
    "    Teilmengendefinition, ADM-Name, Zielname\n\n" +
    "Beispiele:\n" +
    "   emcli list_subset_definitions\n" +
    "      Listet alle Teilmengendefinitionen auf.\n\n" +
    "   emcli list_subset_definitions -subset_name=hr_subset -string_match\n" +
    "      Führt die Teilmengendefinition mit dem Namen \"hr_subset\" auf\n\n" +
    "   emcli list_subset_definitions  -subset_name=credit_card%\n" +
    "      Listet alle Teilmengendefinitionen auf, deren Namen mit \"credit_card\" beginnen\n\n" +
    "   emcli list_subset_definitions -adm_name=EBS_GL -string_match\n" +
    "      Listet alle Teilmengendefinitionen basierend auf dem Anwendungsdatenmodell \"EBS_GL\" auf\n\n" +
    "   emcli list_subset_definitions -target_name=testdb -string_match\n" +
    "      Listet alle Teilmengendefinitionen auf, die in einer Datenbank namens \"testdb\" erstellt wurden\n\n" +
    "   emcli list_subset_definitions -target_name=test%\n" +
    "      Listet alle Teilmengendefinitionen auf, die in Datenbanken erstellt wurden, deren Namen mit \"test\" beginnen\n\n" +
    "   emcli list_subset_definitions -subset_name=credit% -target_name=test%\n" +
    "      Listet alle Teilmengendefinitionen auf, deren Namen mit \"credit\" beginnen und die in Datenbanken erstellt wurden, deren Namen mit \"test\" beginnen\n\n" +
    "   emcli list_subset_definitions -noheader\n" +
    "      Listet alle Teilmengendefinitionen ohne die Spaltenheader auf.\n" },

    { "GENERATE_SUBSET_SUMMARY", "\t\t\t\t--Generiert eine Teilmenge mit einer angegebenen Teilmengendefinition und Zieldatenbank." },

    { "GENERATE_SUBSET_USAGE",
    "emcli generate_subset\n" +
    "  -subset_name=<Name der Teilmengendefinition>\n" +
    "  -target_name=<Zielname>\n" +
    "  -target_type=<Zieltyp>\n" +
    "  [-in_place_delete]\n" +
    "  [-full_database_export]\n" +
    "  [-db_pref_cred_name=<DBCredsNormal | DBCredsSYSDBA>]\n" +
    "  [-db_cred_name=<Name der Datenbank-Zugangsdaten>]\n" +
    "  [-host_cred_name=<Hostzugangsdaten-Name>]\n" +
    "  [-rule_parameters=<Regelparameter>]\n" +
    "  [-subset_directory=<Datenbankverzeichnis-Objektname>]\n" +
    "  [-custom_directory_path=<Benutzerdefinierter Verzeichnispfad> ]\n" +
    "  [-use_external_directory]\n" +
    "  [-external_directory=<Name des externen Verzeichnisobjekts>]\n" +
    "  [-export_file_name=<Exportdateiname>]\n" +
    "  [-max_file_size=< Maximale Dateigröße (MB)>]\n" +
    "  [-max_threads=< Maximale Anzahl Threads>]\n" +
    "  [-compress_dump_file=<Dump komprimieren>]\n" +
    "  [-encrypt_dump_file]\n" +
    "  [-encryption_password=<Verschlüsselungskennwort>\n" +
    "  [-confirm_encryption_password=<Bestätigung des Verschlüsselungskennwortes>]\n" +
    "  [-seed_flag]\n" +
    "  [-seed_password=<Seed-Kennwort>]\n" +
    "  [-log_file_name=<Logdateiname>]\n" +
    "  [-job_name=<Jobname>]\n" +
    "  [-job_description=<Jobbeschreibung>]\n" +
    "  [-is_non_prod_env]\n\n" +
    "Beschreibung:\n" +
    "  Generiert eine Teilmenge mit einer angegebenen Teilmengendefinition und Zieldatenbank\n\n" +
    "Optionen:\n" +
    "        -subset_name\n" +
    "                Name der vorhandenen Teilmengendefinition für die Generierung der Teilmenge.\n" +
    "        -target_name\n" +
    "                 Datenbankzielname.\n" +
    "        -target_type\n" +
    "                Typ des Ziels. Die möglichen Zieltypwerte lauten \"oracle_database\", \"rac_database\" und \"oracle_pdb\".\n" +
    "        -in_place_delete\n" +
    "                Mit diesem Kennzeichen wird der Vorgang zur Generierung der Teilmenge festgelegt. Beim Standardvorgang werden Daten in eine Dumpdatei exportiert.\n" +
    "                Legen Sie dieses Kennzeichen fest, um Daten aus dem angegebenen Ziel zu löschen.\n" +
    "        -full_database_export\n" +
    "                Dieses Kennzeichen entscheidet über den Inhalt der Teilmengendumpdatei. Standardmäßig werden Teilmengendaten von Tabellen in der Teilmengendefinition exportiert.\n" +
    "                Legen Sie dieses Kennzeichen fest, um die vollständige Datenbank zusammen mit Teilmengendaten zu exportieren.\n" +
    "        -db_cred_name\n" +
    "                Name der im Enterprise Manager-Repository gespeicherten vorhandenen Zugangsdaten für die Anmeldung bei der gewählten Zieldatenbank.\n" +
    "        -db_pref_cred_name\n" +
    "                Name der im Enterprise Manager-Repository gespeicherten bevorzugten Zugangsdaten.\n" +
    "                Die gültigen Werte für diesen Parameter lauten:\n" +
    "                        1. DBCredsNormal: Das normale Standard-Zugangsdatenset für ein oracle_database-Ziel.\n" +
    "                        2. DBCredsSYSDBA: SYSDBA-Zugangsdatenset für ein oracle_database-Ziel.\n" +
    "                Der Benutzer muss einen Wert für \"db_pref_cred_name\" oder \"db_cred_name\" angeben.\n" +
    "        -host_cred_name\n" +
    "                Name der im Enterprise Manager-Repository gespeicherten vorhandenen Hostzugangsdaten für den Zugriff auf den Zielhost.\n" +
    "                Wenn kein Wert angegeben ist, wird das bevorzugte Hostzugangsdatenset für dieses Ziel für den Zugriff auf den Zielhost verwendet.\n" +
    "        -rule_parameters\n" +
    "                Zuordnung von Werten zu Regelparameternamen.\n" +
    "                Ein Wert für diesen Parameter muss angegeben werden, wenn bei einem Regelparameter Werte fehlen. Die angegebenen Werte können mit dieser Option allerdings auch außer Kraft gesetzt werden.\n" +
    "                Beispiel\n" +
    "                        -rule_parameters=\"department_id_param:80;order_id_param:2400\"\n" +
    "        -subset_directory\n" +
    "                Verzeichnisobjektname zum Speichern der Dump- und der Logdatei.\n" +
    "                Beispiel: DATA_PUMP_DIR\n" +
    "        -custom_directory_path\n" +
    "                Vom Benutzer angegebenes Verzeichnis auf dem Zielhost, in dem Dump- und Logdateien gespeichert werden.\n" +
    "                Beispiel: /scratch/user/subset_dir\n" +
    "                Der Benutzer muss einen Wert für \"subset_directory\" oder \"custom_directory_path\" angeben.\n" +
    "        -use_external_directory\n" +
    "                Kennzeichen, um die Verwendung eines externen Verzeichnisses (geclustertes/Shared File System oder ASM) für einen schnelleren Exportdump zu ermöglichen.\n" +
    "                Wenn dieser Parameter festgelegt ist, muss der Benutzer einen Wert für \"external_directory\" angeben\n" +
    "        -external_directory\n" +
    "                Externes Verzeichnis(geclustertes/Shared File System oder ASM) für schnelleren Exportdump\n" +
    "                Beispiel: DATA_PUMP_DIR\n" +
    "        -export_file_name\n" +
    "                Dateiname zum Speichern der Dumpdatei. Wenn kein Name angegeben ist, wird als Standardwert \"EXPDAT%U.DMP\" verwendet.\n" +
    "                Der Benutzer kann Platzhalter für eine Gruppe von Dumpdateien verwenden und \"%U\" im Dateinamen angeben\n" +
    "        -max_file_size\n" +
    "                Maximale Dateigröße in MB. Wenn kein Wert angegeben ist, wird als Standardwert \"100\" verwendet.\n" +
    "        -max_threads\n" +
    "                Maximale Anzahl an Threads, die für den Exportvorgang erstellt werden. Wenn kein Wert angegeben ist, wird als Standardwert \"1\" verwendet.\n" +
    "        -compress_dump_file\n" +
    "                Kennzeichen für die Aktivierung der Datenkomprimierung beim Exportvorgang.\n" +
    "        -encrypt_dump_file\n" +
    "                Kennzeichen für die Aktivierung der Datenverschlüsselung beim Exportvorgang.\n" +
    "        -encryption_password\n" +
    "                Kennwortschlüssel für die Verschlüsselung von Daten beim Exportvorgang.\n" +
    "                Wenn das Kennzeichen \"encrypt_dump_file\" festgelegt und kein Wert für diesen Parameter angegeben wurde, wird der Benutzer aufgefordert, das Verschlüsselungskennwort einzugeben.\n" +
    "                Für einen sicheren Vorgang wird empfohlen, dass Kennwörter nicht in den Skripten gespeichert werden, sondern angegeben werden, wenn ihre Eingabe angefordert wird.\n" +
    "        -confirm_encryption_password\n" +
    "                Bestätigung von encryption_password.\n" +
    "                Der Wert für diesen Parameter muss mit encryption_password identisch sein.\n" +
    "                Wenn das Kennzeichen \"encrypt_dump_file\" festgelegt und kein Wert für diesen Parameter angegeben wurde, wird der Benutzer aufgefordert, die Bestätigung des Verschlüsselungskennwortes einzugeben.\n" +
    "                Für einen sicheren Vorgang wird empfohlen, dass Kennwörter nicht in den Skripten gespeichert werden, sondern angegeben werden, wenn ihre Eingabe angefordert wird.\n" +
    "        -seed_flag\n" +
    "                Dieses Kennzeichen gibt an, dass die Teilmengendefinition mindestens eine Maskierungsdefinitionen enthält und eine der Maskierungsdefinitionen ein Substitut- oder Verschlüsselungsformat enthält.\n" +
    "        -seed_password\n" +
    "                Zu verwendende Seed-Zeichenfolge, wenn die Teilmengendefinition mindestens eine Maskierungsdefinitionen enthält und eine der Maskierungsdefinitionen ein Substitut- oder Verschlüsselungsformat enthält.\n" +
    "                Wenn \"seed_flag\" festgelegt und kein Wert für diesen Parameter angegeben wurde, wird der Benutzer aufgefordert, das Seed-Kennwort einzugeben.\n" +
    "                Der Seed kann eine beliebige Zeichenfolge sein.\n" +
    "                Für einen sicheren Vorgang wird empfohlen, dass Kennwörter nicht in den Skripten gespeichert werden, sondern angegeben werden, wenn ihre Eingabe angefordert wird.\n" +
    "        -log_file_name\n" +
    "                Dateiname für die Logdatei. Standardwert ist \"EXPDAT.LOG\"\n" +
    "        -is_non_prod_env\n" +
    "                Bestätigung, dass die angegebene Datenbank keine Production-Datenbank ist. Dieser Parameter ist bei der In-Place-Löschoption obligatorisch.\n" +
    "        -job_name\n" +
    "                Teilmengen-Jobnamen generieren.\n" +
    "        -job_description\n" +
    "                Jobbeschreibung.\n\n" +
    "Ausgabe:\n" +
    "     Erfolgs-/Fehlermeldung zusammen mit dem Jobnamen (falls zutreffend).\n\n" +
    "Beispiele:\n" +
    "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
    "        Beispiel für den Export von Daten in eine Dumpdatei.\n" +
    "        \n" +
    "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal -subset_directory=DATA_PUMP_DIR\n" +
    "        Beispiel für den Export von Daten in eine Dumpdatei mit bevorzugten DB- und Hostzugangsdaten. Bei der Verwendung von bevorzugten Hostzugangsdaten muss kein Parameter angegeben werden.\n" +
    "        \n" +
    "    emcli generate_subset -subset_name=hr_subset -target_name=sample_database -custom_directory_path=/scratch/user/custom_location -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_pref_cred_name=DBCredsNormal \n" +
    "        Beispiel für den Export von Daten in eine Dumpdatei in einem vom Benutzer angegebenen Verzeichnis.  \n" +
    "    \n" +
    "    emcli generate_subset -subset_name=hr_subset -target_name=sample_database  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR -rule_parameters=\"department_id:80;order_id:2400\"\n" +
    "        Beispiel für den Export von Daten in eine Dumpdatei mit Regelparametern.               \n" +
    "            \n" +
    "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database -encryption_password  -target_type=oracle_database -export_file_name=EXPDAT.DMP -db_cred_name=db_cred -host_cred_name=host_cred  -subset_directory=DATA_PUMP_DIR\n" +
    "        Beispiel für den Export von Daten in eine Dumpdatei mit aktivierter Verschlüsselung. Hierbei muss der Benutzer \"encryption_password\" und \"confirm_encryption_password\" angeben.  \n\n" +
    "\temcli generate_subset -subset_name=hr_subset -target_name=sample_database -target_type=oracle_database -db_cred_name=db_cred -host_cred_name=host_cred -subset_directory=DATA_PUMP_DIR -in_place_delete -is_non_prod_env\n" +
    "        Beispiel für das Löschen von Daten aus einer angegebenen Zieldatenbank. Um Daten aus der Zieldatenbank zu löschen, legen Sie einfach die Kennzeichen \"in_place_delete\" und \"is_non_prod_env\" wie im Beispiel angegeben fest.\n\n" }

  };
}
