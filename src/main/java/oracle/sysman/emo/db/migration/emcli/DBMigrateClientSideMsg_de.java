package oracle.sysman.emo.db.migration.emcli;

import java.util.ListResourceBundle;

/**
 * The _de suffix follows the ResourceBundle naming rule, so ResourceBundle.getBundle loads this
 * class as the German candidate for the base name DBMigrateClientSideMsg. Keys this class does not
 * define are looked up in the parent bundle that getBundle links in for the less specific locale.
 * The contents table has exactly three rows, keyed DBMIGRATE_HELP_GROUP, DBMIGRATE_SUMMARY and
 * DBMIGRATE_USAGE. Each row must stay a two-element {String key, value} pair, because
 * ListResourceBundle casts the first element to String and throws on a wrong type or a null. Keys
 * must match the lookup code exactly, including case. If a key appears twice, the later row
 * replaces the earlier one when the table is loaded into a map.
 */
public class DBMigrateClientSideMsg_de extends ListResourceBundle
{
  /* German messages */
  static final Object contents[][] =
  {
    { "DBMIGRATE_HELP_GROUP",            "Verb f\u00fcr den Job \"Nicht-CDB-migrieren\"" }, 
    {"DBMIGRATE_SUMMARY",   "\t  -- Migriert eine Nicht-CDB als PDB in einer CDB "}, 
    {"DBMIGRATE_USAGE",  
            " emcli migrate_noncdb_to_pdb \n"+
         "          -cdbTargetName=\"EM-CDB-Ziel, in dem die Datenbank als PDB hinzugef\u00fcgt wird\"\n" +
         "          -cdbTargetType=\"EM CDB target type (oracle_database|rac_database)\"\n" +  
         "          -cdbDBCreds=\"Benannte DB-Zugangsdaten des CDB-Benutzers, der sysdba-Berechtigungen hat\"\n" +  
         "          -cdbHostCreds=\"Benannte Hostzugangsdaten f\u00fcr Oracle Home-Eigent\u00fcmer der CDB\"\n" +  
         "          -migrationMethod=\"Zu verwendende Migrationsmethode (DATAPUMP|PLUG_AS_PDB)\"\n" +  
         "          -noncdbTargetName=\"Zu migrierendes EM-Nicht-CDB-Ziel\"\n" +  
         "          -noncdbTargetType=\"EM-Nicht-CDB-Zieltyp (oracle_database|rac_database)\"\n" +  
         "          -noncdbDBCreds=\"Benannte DB-Zugangsdaten f\u00fcr Nicht-CDB-Benutzer, der sysdba-Berechtigungen hat\"\n" +  
         "          -noncdbHostCreds=\"Benannte Hostzugangsdaten f\u00fcr Oracle Home-Eigent\u00fcmer der Nicht-CDB\"\n" +  
         "          -pdbName=\"Name der in der CDB zu erstellenden PDB\"\n" +  
         "          -pdbAdminName=\"Benutzername des zu erstellenden PDB-Administrators\"\n" +  
         "          -pdbAdminPassword=\"Kennwort f\u00fcr den PDB-Administrator\"\n" +  
         "          [-exportDir=\"Tempor\u00e4res Dateisystemverzeichnis auf dem Nicht-CDB-Host, in dem die exportierten Dateien gespeichert werden\"]\n" +  
         "          [-importDir=\"Tempor\u00e4res Dateisystemverzeichnis auf dem CDB-Host, in dem die Migrationsmetadaten und/oder Datendateien bereitgestellt werden\"]\n" +  
         "          [-useOMF=\"OMF als Datendateiverzeichnis verwenden, wenn CDB OMF-f\u00e4hig ist (J|N)\"]\n" +  
         "          [-createAsClone=\"Wenn -migrationMethod 'PLUG_AS_PDB' ist und wenn 'createAsClone' 'Y' ist, wird die PDB als Klon erstellt. (Y|N)\"]\n" +  
         "          [-dataFilesLoc=\"Verzeichnis auf dem CDB-Host, in dem Datendateien f\u00fcr die neu erstellte PDB gespeichert werden. Datentr\u00e4gergruppenname bei ASM\"]\n" +  
         "          [-encryptionPwd=\"Kennwort zur Entschl\u00fcsselung/Verschl\u00fcsselung der Datapump-Dumpdatei. Obligatorisch, wenn die Nicht-CDB verschl\u00fcsselte Tablespaces enth\u00e4lt\"]\n"+
         "          [-cdbWalletPwd=\"Wallet-Kennwort der CDB. Obligatorisch, wenn die Nicht-CDB verschl\u00fcsselte Tablespaces enth\u00e4lt\"]\n" +
         "          [-objectExistsAction=\"Erforderliche Aktion, wenn das exportierte Objekt mit demselben Namen in der neu erstellten PDB gefunden wird (SKIP|REPLACE). Standardwert: SKIP\"]\n" +
         "          [-precheck=\"Voraussetzungspr\u00fcfungen ausf\u00fchren (YES|NO|ONLY). Standardwert YES\"]\n" +
         "          [-ignoreWarnings=\"Warnungen aus Voraussetzungspr\u00fcfung ignorieren (J|N)\"]\n" +
         "          [-locationSharedAcrossTargets=\"Export-/Importverzeichnis wird \u00fcber Quell- und Bestimmungsziel hinweg gemeinsam verwendet)\"]\n "+
         "\n"+
         "    Beschreibung:\n"+
         "      Eine Datenbank als PDB in eine CDB migrieren\n"+
         "\n"+
         "    Optionen:\n"+
         "    -cdbTargetName\n"+
         "      Enterprise Manager-Zielname der CDB, zu der die Migration erfolgt.\n"+
         "    -cdbTargetType\n"+
         "      Zieltyp der CDB. \"oracle_database\" f\u00fcr eine Einzelinstanzdatenbank, \"rac_database\" f\u00fcr eine Clusterdatenbank.\n"+
         "    -cdbDBCreds\n"+
         "      Benannte Datenbankzugangsdaten eines DB-Benutzers mit sysdba-Berechtigungen auf der CDB.\n"+
         "    -cdbHostCreds\n"+
         "      Benannte Hostzugangsdaten des Benutzers, der Eigent\u00fcmer der Oracle Home-Installation der CDB ist.\n"+
         "    -migrationMethod\n"+
         "      Die Methode, die zur Migration einer Datenbank zu CDB verwendet wird.\n"+
         "      G\u00fcltige Werte: \n"+
         "          - DATAPUMP (Vollst\u00e4ndig transportabler Oracle Data Pump-Export und -Import): Verwendet vollst\u00e4ndig transportablen Oracle Data Pump-Export und -Import zum Exportieren von Nicht-CDBs und Importieren in eine neu erstellte PDB. Diese Option wird f\u00fcr Nicht-CDBs der Version 11.2.0.3 oder h\u00f6her unterst\u00fctzt.\n"+
         "          - PLUG_AS_PDB (Als PDB integrieren): Verwendet das DBMS_PDB-Package zur Generierung einer XML-Metadatendatei. Die XML-Metadatendatei beschreibt die Datenbankdateien der Nicht-CDB, mit denen sie in eine CDB integriert werden. Um diese Option verwenden zu k\u00f6nnen, muss die Nicht-CDB eine Oracle Database 12c-Datenbank sein.\n"+
         "    -noncdbTargetName\n"+
         "      Enterprise Manager-Zielname der zu migrierenden Nicht-CDB.\n"+
         "    -noncdbTargetType\n"+
         "      Zieltyp der Nicht-CDB. \"oracle_database\" f\u00fcr eine Einzelinstanzdatenbank, \"rac_database\" f\u00fcr eine Clusterdatenbank.\n"+
         "    -noncdbDBCreds\n"+
         "      Benannte Datenbankzugangsdaten eines Benutzers mit sysdba-Berechtigungen auf der Nicht-CDB.\n"+
         "    -noncdbHostCreds\n"+
         "      Benannte Hostzugangsdaten des Benutzers, der Eigent\u00fcmer der Oracle Home-Installation der Nicht-CDB ist.\n"+
         "    -pdbName\n"+
         "      Der Name der integrierbaren Datenbank, die in der CDB erstellt wird.\n"+
         "    -pdbAdminName\n"+
         "      Der Benutzername des PDB-Administrators, der f\u00fcr die neue PDB erstellt wird.\n"+
         "    -pdbAdminPassword\n"+
         "      Das Kennwort f\u00fcr den PDB-Administrator.\n"+
         "    -exportDir\n"+
         "      Das Dateisystemverzeichnis auf dem Nicht-CDB-Host, in dem die exportierten Datapump-Dateien (Dump- und Datendateien) gespeichert werden. Dieses Verzeichnis wird nach der erfolgreichen Migration bereinigt. Als Standardexportverzeichnis wird das Verzeichnis verwendet, auf das das DATA_PUMP_DIR-Verzeichnisobjekt auf der Nicht-CDB zeigt. Verwenden Sie ein Verzeichnis, auf dem der Eigent\u00fcmer des Nicht-CDB Oracle Homes Lese- und Schreibberechtigungen hat.\n"+
         "    -importDir\n"+
         "      Dateisystemverzeichnis auf dem CDB-Host, in dem die Migrationsmetadaten und/oder Datendateien tempor\u00e4r gespeichert werden. Dieses Verzeichnis wird nach der erfolgreichen Migration bereinigt. Als Standardimportverzeichnis wird das Verzeichnis verwendet, auf das das DATA_PUMP_DIR-Verzeichnisobjekt in der CDB zeigt. Verwenden Sie ein Verzeichnis, auf dem der Eigent\u00fcmer des CDB Oracle Homes Lese- und Schreibberechtigungen hat. Wenn \"-locationSharedAcrossTargets\" angegeben ist, wird das Exportverzeichnis verwendet.\n"+
         "    -useOMF\n"+
         "      OMF-Verzeichnis als Datendateiverzeichnis verwenden.\n"+
         "      G\u00fcltige Werte: \n"+
         "          - J: Wird nur unterst\u00fctzt, wenn die CDB OMF verwendet. Wird andernfalls ignoriert.\n"+
         "          - N (Standard)\n"+
         "    -createAsClone\n"+
         "      Dieses Kennzeichen gibt an, ob die neue integrierbare Datenbank als Klon erstellt werden soll. Wird nur verwendet, wenn -migrationMethod als 'PLUG_AS_PDB' angegeben ist, wird sonst ignoriert.\n"+
         "      G\u00fcltige Werte: \n"+
         "          - J\n"+
         "          - N (Standard)\n"+
         "    -dataFilesLoc\n"+
         "      Das Dateisystemverzeichnis auf dem CDB-Host, in dem die Datendateien der neu erstellten PDB gespeichert werden. Wenn die CDB ASM verwendet, kann auch ein Datentr\u00e4gergruppenname als Datendateiverzeichnis verwendet werden. Als Standarddatendateiverzeichnis wird das Verzeichnis verwendet, auf das das DATA_FILE_DIR-Verzeichnisobjekt in der CDB zeigt. Verwenden Sie ein Verzeichnis, auf dem der Eigent\u00fcmer des CDB Oracle Homes Lese- und Schreibberechtigungen hat. Wenn ignoriert, wenn f\u00fcr useOMF J angegeben wird\n"+
         "    -encryptionPwd\n"+
         "      Kennwort zur Entschl\u00fcsselung/Verschl\u00fcsselung der Datapump-Dumpdatei. Obligatorisch, wenn die Nicht-CDB verschl\u00fcsselte Tablespaces enth\u00e4lt.\n"+
         "    -cdbWalletPwd\n"+
         "      Wallet-Kennwort, mit dem das Wallet in der CDB ge\u00f6ffnet werden kann. Obligatorisch, wenn die Nicht-CDB verschl\u00fcsselte Tablespaces enth\u00e4lt.\n"+
         "    -objectExistsAction\n"+
         "      Erforderliche Aktion, wenn das exportierte Objekt mit demselben Namen in der neu erstellten PDB gefunden wird.\n"+
         "      G\u00fcltige Werte: \n"+
         "          - SKIP: Standardwert\n"+
         "          - REPLACE\n"+
         "    -precheck\n"+
         "      Option f\u00fcr die Ausf\u00fchrung von Voraussetzungspr\u00fcfungen w\u00e4hrend des Migrationsjobs.\n"+
         "      G\u00fcltige Werte: \n"+
         "          - YES (Standardwert): Voraussetzungspr\u00fcfungen ausf\u00fchren und mit Datenbankmigration fortfahren, wenn bei den Voraussetzungspr\u00fcfungen keine Fehler auftreten.\n"+
         "          - NO: Direkt mit der Datenbankmigration fortfahren. Keine Voraussetzungspr\u00fcfungen ausf\u00fchren.\n"+
         "          - ONLY: Nur Voraussetzungspr\u00fcfungen ausf\u00fchren. Datenbank nicht migrieren.\n"+
         "    -ignoreWarnings\n"+
         "      Option zum Ignorieren von Warnungen bei den Voraussetzungspr\u00fcfungen und zum Fortfahren mit der Migration. Nur verwendet, wenn -precheck auf YES gesetzt ist, andernfalls ignoriert.\n"+
         "      G\u00fcltige Werte: \n"+
         "          - J (Standard): Ignoriert Warnungen und f\u00e4hrt mit der Migration fort.\n"+
         "          - N: F\u00e4hrt nicht mit der Migration, wenn Warnungen ausgegeben werden.\n"+
         "    -locationSharedAcrossTargets\n"+
         "      Wenn Sie dies angeben, wird das Exportverzeichnis als Importverzeichnis verwendet, und der Schritt \"Datei\u00fcbertragung\" wird \u00fcbersprungen.\n"+
         "\n"+
         "\n"+
         "    Beispiele:\n"+
         "        \t emcli migrate_noncdb_to_pdb -migrationMethod=\"DATAPUMP\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  -cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"oracle_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\" -exportDir=\"/tmp/exp\" -importDir=\"/tmp/imp\" \n"+
         "\n"+
         "        \t emcli migrate_noncdb_to_pdb -migrationMethod=\"PLUG_AS_PDB\" -noncdbTargetName=\"SIDB\" -noncdbTargetType=\"oracle_database\" -noncdbHostCreds=\"NON_CDB_HOST_CREDS\" -noncdbDBCreds=\"NON_CDB_DB_CREDS\"  -cdbTargetName=\"CDB_NAME\" -cdbTargetType=\"rac_database\" -cdbHostCreds=\"CDB_HOST_CREDS\" -cdbDBCreds=\"CDB_DB_CREDS\" -pdbName=\"NEW_PDB\" -useOMF=\"Y\" -pdbAdminName=\"PDBADMIN\" -pdbAdminPassword=\"welcome\"\n"
    }

  };
  /**
   * ListResourceBundle calls getContents lazily, on the first lookup against this bundle instance,
   * and copies the rows into its own map. Later getString or getObject calls read that map and do
   * not call this method again. Any change to the array after that first lookup is therefore not
   * seen by an instance that has already loaded it.
   */
  @Override
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy, so every instance of this class reads
    // the same three rows. Inside the usage text, the option names (such as -cdbTargetName) and
    // the allowed values (such as DATAPUMP, PLUG_AS_PDB, YES, NO, ONLY, SKIP and REPLACE) are left
    // untranslated as literal command syntax, while only the descriptions around them are German.
    // The two example commands at the end are plain command lines. In them, \" gives a literal
    // quote mark and the leading \t indents each example.
    return contents;
  }
  
}
