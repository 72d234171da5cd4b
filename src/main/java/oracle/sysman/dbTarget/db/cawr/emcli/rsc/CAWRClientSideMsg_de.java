/*
 * German-language help text for the emcli AWR Warehouse verbs, served through Java's
 * ResourceBundle mechanism. A single static two-column table maps string keys to message strings.
 * getContents hands that table to ListResourceBundle, which turns it into its lookup map. For each
 * verb the table holds two keys: one ending in _SUMMARY with a one-line description, and one
 * ending in _USAGE with the full syntax, description, options and examples. HELP_GROUP names the
 * verb group. Callers reach these strings by asking ResourceBundle.getBundle for the
 * CAWRClientSideMsg family under a German locale and then calling getString with a key.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for a German locale because its name is the base name
 * CAWRClientSideMsg plus the _de suffix, in this package. Under any other name or package the
 * lookup would resolve to a different bundle of the family. A key missing here is searched for in
 * the parent chain that getBundle sets up, so an omitted German entry yields text from a less
 * specific bundle rather than an error. A key absent from every bundle in the chain makes
 * getString throw MissingResourceException.
 */
public class CAWRClientSideMsg_de extends ListResourceBundle 
{
  /**
   * Seventeen rows, each exactly {key, value}; every key and every value here is a String, so
   * getString can return a value without a ClassCastException. ListResourceBundle throws
   * NullPointerException on its first lookup if any key or value is null. Values carry their own
   * layout: the _SUMMARY texts start with three or four tab characters followed by "--", and the
   * _USAGE texts use \n and \t for line breaks and indentation and end in blank lines. For
   * example, getString("REMOVE_DB_SUMMARY") returns a string that starts with three tabs followed
   * by "--Entfernt eine Datenbank".
   */
  static final Object[][]  m_contents =  new Object[][]
    {
      {"HELP_GROUP","AWR-Warehouse-Verben"},
      {"ADD_DB_SUMMARY", "\t\t\t\t--Fügt eine Datenbank zum AWR-Warehouse hinzu."},
      {"ADD_DB_USAGE", "awrwh_add_src_db\n\n" +
      "Syntax\n\n" +
      "emcli awrwh_add_src_db\n" +
      "\t-target_name=<Zieldatenbank>\n" +
      "\t-target_type=<Typ der Zieldatenbank>\n" +
      "\t-db_cred=<Benannte Zugangsdaten der Zieldatenbank>\n" +
      "\t-db_host_cred=<Benannte Hostzugangsdaten der Zieldatenbank>\n" +
      "\t-retention_days=<Gibt an, wie viele Tage AWR-Daten im Warehouse beibehalten werden sollen> Optional. Standard: 1 Jahr.\n" +
      "\t-upload_interval=<Snapshot-Uploadintervall für diese Quelldatenbank> Optional. Standard: 24 Std.\n" +
      "\t-src_dir=<Verzeichnis zum Speichern extrahierter Dumpdateien> Mit Ausnahme integrierter Datenbanken im Cluster optional. Standard: Agent-Verzeichnis.\n\n" +
      "Beschreibung\n\n" +
      "Fügt dem AWR-Warehouse eine Datenbank hinzu.\n\n" +
      "Voraussetzungen:\n\n" +
      "- AWR-Warehouse muss konfiguriert sein.\n" +
      "- Die hinzuzufügende Datenbank darf Folgendes nicht sein:\n" +
      "   - Eine PDB.\n" +
      "   - Eine Instanz einer RAC-Datenbank.\n" +
      "   - Das AWR-Warehouse.\n" +
      "- Der Datenbankbenutzer muss ein DBA sein.\n" +
      "- Der Datenbankbenutzer benötigt Ausführungsberechtigung für SYS.DBMS_SWRF_INTERNAL.\n\n" +
      "Optionen\n\n" +
      "- target_name\n" +
      "  Name der vorhandenen Zieldatenbank.\n\n" +
      "- target_type\n" +
      "  Zieltyp. Mögliche Werte für den Zieltyp sind \"oracle_database\", \"oracle_pdb\" und \"rac_database\".\n\n" +
      "- Ausgabe:\n" +
      "  Erfolgs-/Fehlermeldung.\n\n" +
      "Beispiel:\n\n" +
      "Das folgende Beispiel fügt dem AWR-Warehouse die Zieldatenbank \"sample_database\" hinzu.\n\n" +
      "emcli awrwh_add_src_db\n" +
      "\t-target_name=sample_database\n" +
      "\t-target_type=oracle_database\n" +
      "\t-db_cred=DB1_NAMED_CRED\n" +
      "\t-db_host_cred=TEST_HOST_CRED\n\n\n\n"},
      {"REMOVE_DB_SUMMARY", "\t\t\t--Entfernt eine Datenbank aus dem AWR-Warehouse."},
      {"REMOVE_DB_USAGE", "awrwh_remove_src_db\n\n" +
      "Syntax\n\n" +
      "emcli awrwh_remove_src_db\n" +
      "\t-target_name=<Zieldatenbank>\n" +
      "\t-target_type=<Zieldatenbanktyp\n" +
      "\t-retain_data_in_warehouse\n\n" +
      "Beschreibung:\n\n" +
      "Entfernt eine vorhandene Datenbank aus dem AWR-Warehouse.\n\n" +
      "Wenn Sie das Kennzeichen \"retain_data_in_warehouse\" hinzufügen, werden bereits erfasste AWR-Daten im Warehouse beibehalten, aber alle Uploadaktivitäten werden gestoppt.\n\n" +
      "Voraussetzungen:\n\n" +
      " - AWR-Warehouse muss konfiguriert sein.\n" +
      " - Die angegebene Datenbank muss Daten in das AWR-Warehouse hochladen.\n\n" +
      "Optionen\n\n" +
      "\t-target_name\n" +
      "\t\tName der vorhandenen Zieldatenbank.\n\n" +
      "\t-target_type\n" +
      "\t\tZieltyp. Mögliche Werte für den Zieltyp sind \"oracle_database\" und \"rac_database\".\n\n" +
      "Ausgabe:\n" +
      " Erfolgs-/Fehlermeldung\n\n" +
      "Beispiel\n\n" +
      "Das folgende Beispiel entfernt die Zieldatenbank sample_database aus dem AWR-Warehouse.\n\n" +
      "emcli awrwh_remove_src_db\n" +
      "\t-target_name=sample_database\n" +
      "\t-target_type=oracle_database\n" +
      "\t-retain_data_in_warehouse\n\n\n\n"},
      { "LIST_DBS_SUMMARY" , "\t\t\t\t--Listet die Quelldatenbanken auf, die in das AWR-Warehouse hochladen" },
      { "LIST_DBS_USAGE", "awrwh_list_src_dbs\n\n" +
      "Syntax\n\n" +
      "emcli awrwh_list_src_dbs\n" +
      "\t[-all | -dbs_with_no_recent_uploads]\n" +
      "\t[-script | -format=[name:<pretty|script|csv>];\n" +
      "\t                   [column_separator:\"column_sep_string\"];\n" +
      "\t                   [row_separator:\"row_sep_string\"];\n" +
      "\t]\n" +
      "\t[-noheader]\n\n" +
      "[ ] gibt an, dass der Parameter optional ist.\n\n" +
      "Beschreibung:\n" +
      " Listet alle Quelldatenbanken auf, die in das AWR-Warehouse hochladen.\n" +
      " Enterprise Manager-Superadministratoren können alle Datenbanken anzeigen, die in das AWR-Warehouse hochladen.\n" +
      " Enterprise Manager-Administratoren können nur Datenbanken anzeigen, die von ihnen hinzugefügt wurden oder für die sie Anzeigeberechtigung besitzen.\n\n" +
      "Voraussetzungen:\n\n" +
      "AWR-Warehouse muss konfiguriert sein.\n\n" +
      "Optionen:\n" +
      "\t-all\n" +
      "  Satzfragment, das den Parameter beschreibt.\n\n" +
      "\t-dbs_with_no_recent_uploads\n" +
      "\t\tListet alle Quelldatenbanken ohne aktuelle Uploads auf.\n\n" +
      "\t-script\n" +
      "  Diese Option entspricht: -format='name: script'\n\n" +
      "\t-format\n" +
      "  Formatangabe (Standard ist: -format=\"name: pretty\").\n\n" +
      "\t\t-format=\"name:pretty\" druckt die Ausgabetabelle in einem lesbaren Format, das nicht von Skripten analysiert werden soll.\n" +
      "\t\t-format=\"name:script\" legt für das Spaltentrennzeichen das Tabulatorzeichen und für das Zeilentrennzeichen einen Zeilenvorschub als Standard fest.\n" +
      "\t\t-format=\"name:csv\" legt für das Spaltentrennzeichen ein Komma und für das Zeilentrennzeichen einen Zeilenvorschub fest.\n\n" +
      "\t-noheader\n" +
      "  Bei Angabe dieser Option werden keine Spaltenüberschriften gedruckt.\n\n" +
      "Ausgabe:\n\n" +
      " Liste der Datenbanken, die in das AWR-Warehouse hochladen.\n\n" +
      "Beispiele\n\n" +
      "Beispiel 1:\n" +
      "Das folgende Beispiel führt alle Quelldatenbanken auf, die in das AWR-Warehouse hochladen.\n\n" +
      "\temcli awrwh_list_src_dbs\n\n" +
      "Beispiel 2\n" +
      "Der folgende Befehl führt alle Quelldatenbanken, die in das AWR-Warehouse hochladen, ohne die Spaltenüberschriften auf.\n\n" +
      "emcli awrwh_list_src_dbs -noheader\n\n\n\n\n"},
      {"RECONFIG_SUMMARY", "\t\t\t\t--Konfiguriert AWR-Warehouse-Parameter neu"},
      {"RECONFIG_USAGE", "awrwh_reconfigure\n\n" +
      "Syntax\n\n" +
      "emcli awrwh_reconfigure\n" +
      "\t[-upload_interval=<Uploadintervall (in Stunden)>]\n" +
      "\t[-retention=<Aufbewahrungszeitraum (in Jahren)>]\n" +
      "\t[-dest_dir=<Dumpspeicherort>]\n" +
      "\t[-db_cred=<Benannte Zugangsdaten der Zieldatenbank>]\n" +
      "\t[-db_host_cred=<Benannte Hostzugangsdaten der Zieldatenbank>]\n" +
      "\t[-schema_password=<Kennwort für das Staging-Schema>]\n" + 
      "\t[-list (Standardwert)]\n\n" +
      "Beschreibung\n\n" +
      "Konfiguriert die AWR-Warehouse-Parameter neu\n\n" +
      "Voraussetzungen:\n\n" +
      "- AWR-Warehouse muss konfiguriert sein.\n\n" +
      "Optionen\n\n" +
      "- upload_interval\n" +
      "  Neues Uploadintervall (in Stunden)\n\n" +
      "- retention\n" +
      "  Neuer Aufbewahrungszeitraum (in Jahren). Für unbegrenzte Aufbewahrung auf Null setzen.\n\n" + 
      "- dest_dir\n" +
      "  Neuer Dumpspeicherort zum Aufbewahren von AWR-Snapshots. Muss für RAC ein gemeinsamer, zugänglicher Speicherort sein.\n\n" +
      "- db_cred\n" +
      "  Neue benannte Zugangsdaten der AWR-Warehouse-Datenbank.\n\n" + 
      "- db_host_cred\n" +
      "   Neue benannte AWR-Warehouse-Hostzugangsdaten.\n\n" +
      "- schema_password\n" +
      " Wenn die ausgewählte Warehouse-Datenbank eine Kennwort-Policy aufweist, geben Sie ein mit der Policy konformes Kennwort für das Staging-Schema an.\n" +
      "- list\n" +
      "  Listet aktuelle Werte der oben genannten Parameter auf. Wenn keine Optionen angegeben werden, ist dies der Standardwert.\n\n" +
      "Ausgabe:\n" +
      "  Erfolgs-/Fehlermeldung.\n\n" +
      "Beispiel:\n\n" +
      "Im folgenden Beispiel wird AWR-Warehouse mit einem neuen Uploadintervall und Dumpspeicherort neu konfiguriert.\n\n" +
      "emcli awrwh_reconfigure -upload_interval=12 -dest_dir=\"foo/bar\"\n\n" +
      "Beispiel:\n\n" +
      "Im folgenden Beispiel wird AWR-Warehouse mit neuen DB-Zugangsdaten und DB-Hostzugangsdaten neu konfiguriert.\n\n" +
      "emcli awrwh_reconfigure -db_cred=DB_CRED_NAME -db_host_cred=DB_HOST_CRED_NAME \n\n\n\n"},
      {"RECONFIG_SRC_SUMMARY", "\t\t\t--Konfiguriert AWR-Warehouse-Quelldatenbankparameter neu"},
      {"RECONFIG_SRC_USAGE", "awrwh_reconfigure_src\n\n" +
      "Syntax\n\n" +
      "emcli awrwh_reconfigure_src\n" +
      "\t-target_name=<Zieldatenbank>\n" +
      "\t-target_type=<Zieldatenbank>\n" +
      "\t[-inst_num=<Instanznummer (RAC)>]\n" +
      "\t[-src_dir=<Dumpspeicherort>]\n" +
      "\t[-upload_interval_hrs=<Uploadintervall (in Stunden)>]\n" +
      "\t[-retention_days=<Aufbewahrungszeitraum (in Tagen)>]\n" +
      "\t[-db_cred=<Name der Datenbankzugangsdaten>]\n" +
      "\t[-host_cred=<Zugangsdaten für Datenbankhost>]\n\n" +
      "Beschreibung\n\n" +
      "Konfiguriert AWR-Warehouse-Quelldatenbankparameter neu\n\n" +
      "Voraussetzungen:\n\n" +
      "- AWR-Warehouse muss konfiguriert sein.\n" +
      "- Die angegebene Datenbank muss Daten in das AWR-Warehouse hochladen.\n\n" +
      "Optionen\n\n" +
      "- target_name\n" +
      "  Name der vorhandenen Zieldatenbank.\n\n" +
      "- target_type\n" +
      "  Zieltyp. Mögliche Werte für den Zieltyp sind \"oracle_database\" und \"rac_database\".\n\n" +
      "- inst_num\n" +
      "  (Optional) Instanznummer für RAC\n\n" +
      "- src_dir\n" + 
      "  Neuer Dumpspeicherort zur Aufbewahrung von AWR-Snapshots. Geben Sie bei RAC entweder eine Instanz mit -inst_num oder einen gemeinsamen Speicherort an, auf den alle Instanzen zugreifen können\n\n" +
      "- upload_interval_hrs\n" + 
      "   Neues Uploadintervall (in Stunden)\n\n" + 
      "- retention_days\n" + 
      "  Neuer Aufbewahrungszeitraum (in Tagen). Für unbegrenzte Aufbewahrung auf Null setzen\n\n" +
      "- db_cred\n" + 
      "   Neuer Name für Datenbankzugangsdaten\n\n" + 
      "- host_cred\n" +
      "  Neuer Name für Hostzugangsdaten\n" +
      "Ausgabe:\n" +
      "  Erfolgs-/Fehlermeldung.\n\n" +
      "Beispiel:\n\n" +
      "Im folgenden Beispiel wird für eine AWR-Warehouse-Quelldatenbank ein neuer Dumpspeicherort konfiguriert.\n\n" +
      "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -src_dir=\"foo/bar\"\n\n" +
      "Mit dem folgenden Beispiel wird der Aufbewahrungszeitraum der Quelldatenbank auf 30 Tage gesetzt \n\n" +
      "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -retention_days=30 \n\n" +
      "Mit dem folgenden Beispiel werden das Snapshot-Uploadintervall der Quell-DB in 15 Stunden und die Hostzugangsdaten in MY_HOST_CRED geändert \n\n" +
      "emcli awrwh_reconfigure_src -target_name=database -target_type=oracle_database -upload_interval_hrs=15 -host_cred=MY_HOST_CRED \n\n\n\n"},
      {"SET_AWR_CRED_USAGE", "\nLegen Sie die Datenbank- und Hostzugangsdaten für die AWR-Warehouse-Datenbank fest, die mit den Parametern \"targetName\" und \"targetType\" angegeben ist\n\n" + 
               "Verwendung\n"+ 
              "\t-target_name            Name der Zieldatenbank, die ein AWR-Warehouse ist\n" + 
              "\t-target_type            Typ der Zieldatenbank, die ein AWR-Warehouse ist\n" +
              "\t-db_cred(Optional)      Name der Datenbankzugangsdaten\n" +
              "\t-host_cred(Optional)    Name der Hostzugangsdaten"},
      {"SET_AWR_CRED_SUMMARY","\t\t\t\t--Legt die Datenbank- und Hostzugangsdaten für die AWR-Warehouse-Datenbank fest, die mit den Parametern \"targetName\" und \"targetType\" angegeben ist"},       
      {"RUN_AWR_DIAG_USAGE", "\nFühren Sie eine Diagnose für die AWR-Warehouse-Datenbank aus, die mit den Parametern \"targetName\" und \"targetType\" angegeben ist\n\n" +
    	      "Verwendung\n"+
    	      "\t-target_name            Name der Zieldatenbank, die ein AWR-Warehouse ist\n"+
              "\t-target_type            Typ der Zieldatenbank, die ein AWR-Warehouse ist\n"},
      {"RUN_AWR_DIAG_SUMMARY", "\t\t\t\t--Führt eine Diagnose für die AWR-Warehouse-Datenbank aus, die mit den Parametern \"targetName\" und \"targetType\" angegeben ist"},
      {"RUN_AWR_UPD_PKG_SUMMARY","\t\t\t--Mit diesem Verb leiten Sie einen EM-Job weiter, der AWR-Warehouse-bezogene Packages im Warehouse und in Quell-DBs aktualisiert.\n"},
      {"RUN_AWR_UPD_PKG_USAGE","\nMit diesem Verb leiten Sie einen EM-Job weiter, der AWR-Warehouse-bezogene Packages im Warehouse und in Quelldatenbanken aktualisiert."}
    };

  /**
   * Called by ListResourceBundle rather than by code that wants a message. On the first key
   * lookup, the superclass reads this array once and loads each row into an internal map, and
   * later lookups go through that map instead of the array. Rows are found by key, so their order
   * in the array plays no part in which text is returned. The returned array is the static field
   * itself, so every instance of this class hands back the same rows.
   */
  public Object[][] getContents(  )
  {
    // No work is done here beyond returning the field. A call to getString("HELP_GROUP") on the
    // German bundle therefore ends with the value "AWR-Warehouse-Verben" taken straight from the
    // second column of the first row.
    return m_contents;
  }

  
  
  
}
