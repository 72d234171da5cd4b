/*
 * Supplies the German texts for the database clone command line tool: verb titles first, then
 * prompts, column labels and error messages, each stored as a key and its translated string.
 * ResourceBundle.getBundle picks this class for a German locale by its _de suffix and reads the
 * pairs through getContents, which ListResourceBundle turns into a key lookup table on the first
 * request. Keys must match the base bundle's spelling exactly, because a key missing here is
 * looked up in the parent bundle that getBundle attaches.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than the base message class, so inheritance gives it
 * no entries. Fallback for an absent key comes only from the parent chain that
 * ResourceBundle.getBundle sets up when it loads this bundle. Each row of contents is a
 * two-element array whose first element is the String key and whose second is the text. A null in
 * either position makes the first lookup throw NullPointerException.
 */
public class DBCloneMgmtOMSSideMsg_de extends ListResourceBundle
{

  /* Verb Names*/
  static final Object[][] contents = {
    {"CLONE_NONCDB_PDB_TITLE", "Integrierbare Full-Clone-Datenbank erstellen."},
    {"CREATE_FULL_CLONE_TITLE", "Full Clone-Datenbank erstellen"},
    {"CREATE_TEST_MASTER_TITLE", "Testmasterdatenbank erstellen"},
    {"CREATE_CLONEDB_TITLE", "CloneDB-Datenbank erstellen"},
    {"CREATE_SNAP_CLONE_TITLE", "Snap Clone-Datenbank erstellen"},
    {"CREATE_SNAPSHOT_CLONE_TITLE", "Exadata Sparse Clone-Datenbank erstellen"},
    {"CLONE_TO_CLOUD_TITLE", "Datenbank in Oracle Cloud klonen"},
    {"ENABLE_TEST_MASTER_TITLE", "Datenbank als Testmaster aktivieren"},
    {"DISABLE_TEST_MASTER_TITLE", "Datenbank als Testmaster deaktivieren"},
    {"LIST_DB_CLONES_TITLE", "Datenbankklone auflisten"},
    {"LIST_TEST_MASTERS_TITLE", "Testmasterdatenbanken auflisten"},
    {"LIST_DB_BACKUPS_TITLE", "Datenbankbackups auflisten"},
    {"LIST_DB_SNAPSHOTS_TITLE", "Datenbank-Snapshots auflisten"},
    {"REFRESH_DATABASE_TITLE", "Datenbank aktualisieren"},
    {"DELETE_DATABASE_TITLE", "Datenbank löschen"},
    /* Messages */
    {"VERB_USAGE", "Verwendung"},
    {"NOTE", "Hinweis"},
    {"VERB_EXAMPLE", "Beispiel"},
    {"VERB_EXAMPLES", "Beispiele"},    
    {"SUBMITTING_VERB", "Prozedur wird über Enterprise Manager-Befehlszeilenschnittstelle weitergeleitet..."},
    {"ERROR_IN_VERB_SUBMISSION", "Bei der Weiterleitung des Verbs sind Fehler aufgetreten."},
    {"CHECK_ERRORS", "Prüfen Sie die folgenden Fehler:"},
    {"SUBMIT_DP_CONFIRMATION", "Deployment-Prozedur \"{0}\" erfolgreich mit execution_guid=\"{1}\" weitergeleitet."},
    {"TRACK_DP_EXECUTION", "Sie können den Status dieser Prozedur mit dem folgenden Befehl verfolgen:"},
    {"ENABLED_AS_TEST_MASTER", "Die Datenbank \"{0}\" wurde erfolgreich als Testmaster aktiviert."},
    {"ALREADY_A_TEST_MASTER", "Fehler: Datenbank \"{0}\" ist bereits ein Testmaster."},
    {"DISABLED_AS_TEST_MASTER", "Die Datenbank \"{0}\" wurde erfolgreich als Testmaster deaktiviert."},
    {"NOT_AS_TEST_MASTER", "Fehler: Datenbank \"{0}\" ist kein Testmaster."},
    {"NOT_A_FULL_CLONE", "Fehler: Datenbank \"{0}\" ist kein vollständiger Klon."},
    {"TARGET_NAME_MISSING", "Syntaxfehler: -target_name erforderlich."},
    {"TARGET_TYPE_MISSING", "Syntaxfehler: -target_type erforderlich."},
    {"TARGET_TYPE_INVALID", "Fehler: Ungültiger -target_type. Mögliche Werte - <oracle_database | rac_database>."},
    {"NO_SUCH_TARGET", "Fehler: Kein derartiges Ziel \"{0}\" vom Typ \"{1}\" wird von Enterprise Manager überwacht. Geben Sie ein gültiges Datenbankziel an."},
    {"CLONE_TYPE_MISSING", "Syntaxfehler: -clone_type erforderlich."},
    {"CLONE_TYPE_INVALID", "Fehler: Ungültiger -clone_type. Mögliche Werte - <LIVE | POINT_IN_TIME>."},
    {"INPUT_FILE_MISSING", "Syntaxfehler: -input_file erforderlich."},
    {"PARENT_DATABASE_INFO", "Informationen zur übergeordneten Datenbank:"},
    {"DISPLAY_NAME", "Anzeigename"},
    {"TARGET_NAME", "Zielname"},
    {"TARGET_TYPE", "Zieltyp"},
    {"TYPE", "Typ"},
    {"STATUS", "Status"},
    {"ORACLE_HOME_LOCATION", "Oracle Home-Speicherort"},
    {"DATABASE_VERSION", "Datenbankversion"},
    {"HOST", "Host"},
    {"CLUSTER", "Cluster"},
    {"CLONES", "CLONES"},
    {"PDB_FULL_CLONES", "Integrierbare Full Clone-Datenbanken"},
    {"FULL_CLONES", "Full Clones"},
    {"CLONEDB", "CloneDB"},
    {"SNAP_CLONES", "Snap Clones"},
    {"SPARSE_CLONES","Exadata Snapshot-Klone"},
    {"TEST_MASTERS","TEST MASTERS"},
    {"CLONE_CATEGORY", "Klonkategorie"},
    {"TEST_MASTER", "Testmaster"},
    {"DATA_MASKED", "Maskierte Daten"},
    {"OWNER", "Eigentümer"},
    {"PARENT_DATABASE_NAME", "Name der übergeordneten Datenbank"},
    {"PARENT_DATABASE_TYPE", "Typ der übergeordneten Datenbank"},
    {"INFO_NOT_AVAILABLE", "Information nicht verfügbar"},
    {"NO_DATABASE_CLONES", "Keine Klone aus \"{0}\" erstellt."},
    {"NO_TEST_MASTERS", "Keine Testmaster aus \"{0}\" erstellt."},
    {"NO_TEST_MASTERS_OVERALL", "Keine Testmaster verfügbar."},
    {"PRINT_PROPERTIES_NOT_APPLICABLE", "Option -print_properties ist für -{0} nicht anwendbar"},
    {"TARGET_NOT_ON_EXADATA","Datenbank \"{0}\" nicht in Exadata."},
    {"REFRESH_PROPS_NOT_AVAILABLE", "Fehler: -refreshDatabase ist nur für Klone anwendbar, die mit dem Flow \"Verwaltung von Datenbankklonen\" erstellt werden."},
    {"EXATM_REFRESH_NOT_APPLICABLE","Fehler: -refreshDatabase wird für Exadata-Testmasterdatenbank nicht unterstützt."},
    {"SNAPSHOT_REFRESH_NOT_APPLICABLE","Fehler: -refreshDatabase wird für Exadata Sparse Clones nicht unterstützt."},
    {"PROPS_ERROR_CORRECTION", "Korrigieren Sie die Fehler, und leiten Sie den Vorgang erneut weiter."},
    {"DATABASE_BACKUPS" , "DATABASE BACKUPS"},
    {"DATABASE_SNAPSHOTS" , "DATABASE SNAPSHOTS" },
    {"BACKUP_NAME","Backupname"},
    {"SNAPSHOT_NAME", "Snapshot-Name"},
    {"PROFILE_NAME", "Profilname"},
    {"BACKUP_TYPE","Typ"},
    {"PROFILE_VERSION_URN", "URN der Profilversion"},
    {"PROFILE_PATH", "Profilpfad"},                           
    {"BACKUP_TAG", "Backup-Tag"},                              
    {"BACKUP_CREATED", "Erstellt"},                                
    {"NO_DATABASE_BACKUPS", "Keine RMAN-Backups oder Imageprofile verfügbar."},
    {"NO_DATABASE_SNAPSHOTS", "Keine Datenbank-Snapshot-Profile verfügbar."},
    {"PARENT","Übergeordnet"},
    {"SOURCE" , "SOURCE DATABASE" }, 
    {"TARGET" , "Ziel" },
    {"NAME" , "Name" },
    {"SUBMITTING","Prozedur für Klonen einer Datenbank wird weitergeleitet..."},
    {"SUBMITTED","Deployment-Prozedur erfolgreich weitergeleitet"},
    {"INPUT_FILE_NOT_PRESENT","Eingabedatei mit Eigenschaften ist zur Weiterleitung eines Klonjobs obligatorisch."},
    {"CLONE_TYPE_NOT_PRESENT","Eigenschaft 'CLONE_TYPE' ist obligatorisch."},
    {"ERROR_IN_SUBMISSION","Fehler beim Weiterleiten des Jobs zum Klonen der Datenbank."},
    };

  /**
   * Returns the static contents array itself, not a copy, and is public although
   * ListResourceBundle declares it protected. ListResourceBundle calls it once per instance, on
   * the first key lookup, and copies the rows into its own map. A row added to or changed in the
   * array after that point is not seen by later lookups on that instance, and if a key appeared
   * twice, the later row would win in that map.
   */
  public Object[][] getContents()
  { 
    // Some values contain {0} and {1} slots for arguments. With {0} set to db1, NOT_A_FULL_CLONE
    // reads Fehler: Datenbank "db1" ist kein vollständiger Klon., and SUBMIT_DP_CONFIRMATION takes
    // the procedure name as {0} and the execution GUID as {1}. In PRINT_PROPERTIES_NOT_APPLICABLE
    // the hyphen already sits before {0} in the text, so the argument is passed without one.
    return contents;
  }
}
