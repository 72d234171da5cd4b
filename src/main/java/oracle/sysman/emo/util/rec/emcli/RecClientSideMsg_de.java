/*
 * Supplies German text for a resource bundle as fixed key/value pairs: a help-group label, a
 * one-line summary and a long usage text for each of two command verbs. The base class
 * java.util.ListResourceBundle does all the lookup work. On the first key request it calls
 * getContents once, copies every row into its own lookup table and answers later getString or
 * getObject calls from that table. ResourceBundle.getBundle picks this class by its "_de" suffix
 * when the requested locale is German. Keys missing here go to whatever parent bundle getBundle
 * links in. This class holds no other state and needs no order of calls.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

// German Version Strings
public class RecClientSideMsg_de extends ListResourceBundle
{

  static final Object[][] contents =
  {
	{"REC_HELP_GROUP","High Availability-Verben"},

	{"CONFIGURE_DB_HA_SETTINGS_SUMMARY","\t  -- Konfiguriert die High-Availability-Einstellungen der Datenbank."},
	{"CONFIGURE_DB_HA_SETTINGS_USAGE","emcli configure_db_ha: F\u00fchrt die High Availability-Konfiguration der Datenbank durch.\n\n"+
		"    F\u00fcr dieses Verb sind mehrere Unterbefehle verf\u00fcgbar:\n\n"+
		"    -configureRABackup: Konfiguriert eine oder mehrere Datenbanken f\u00fcr den Schutz durch die Recovery Appliance(s).\n\n"+
		"    -configureCloudBackup: Konfiguriert eine oder mehrere Datenbanken so, dass Backups an Oracle Database Backup Cloud Service gesendet werden.\n\n"+
		"    -installSoftware: Installiert ein RMAN-Backupmodul in den Oracle Homes von einer oder mehreren Datenbanken oder installiert \n"+
        "    den Recovery Appliance-Dateisystembackup-Agent auf den Hosts von einer oder mehreren Datenbanken.\n\n"+
		"    -uploadFSBackupAgentInstall: L\u00e4dt Installationsmedien des Dateisystembackup-Agents der Recovery Appliance in die \n"+
        "    Enterprise Manager-Software-Library hoch. Diese Installationsmedien werden vom Unterbefehl -installSoftware verwendet, wenn \n"+
        "    dieser mit der Option -install_fs_backup_agent ausgef\u00fchrt wird, um die Installation eines Dateisystembackup-Agents an einen oder mehrere Hosts zu \u00fcbertragen.\n\n"+
		"    -uploadBackupModule: L\u00e4dt Cloud- oder Recovery Appliance-Backupmodule in die Enterprise Manager-Software-Library hoch.\n\n"+
		"emcli configure_db_ha -configureRABackup\n"+
		"        [-ra_target_name=\"<Recovery-Appliance-Zielname>\"]\n"+
		"        [-ra_user=\"<Datenbankbenutzername der Recovery Appliance>\"]\n"+
		"        [(\n"+
		"         (-target_name=\"<Datenbank- oder Gruppenzielname>\" -target_type=\"oracle_database|rac_database|composite\")\n"+
		"          | -input_file=\"<Vollst\u00e4ndiger Pfadname der Eingabedatei>\"\n"+
		"        )] \n"+
		"        [-db_cred=\"<Benannte Datenbankzugangsdaten>\"]\n"+
		"        [-db_host_cred=\"<Benannte Zugangsdaten f\u00fcr Datenbankhost>\"]\n"+
		"        [-enable_redo_ship] \n"+
		"        [-force_backup_module_install] \n"+
		"        [-staging_directory=\"<Vollst\u00e4ndiger Pfadname, in dem die Backupmodulinstallation auf Datenbankhosts bereitgestellt wird>\"]\n"+
		"        [-update_snapshot_controlfile_loc]\n"+
		"        [-honor_input_list]\n"+
		"        [-force_update_wallet_loc]\n"+
		"        [-use_recommended_wallet_loc]\n"+
		"        [-wallet_location=\"<Wallet-Speicherort>\"]\n"+
		"        [-wallet_cred=\"<Wallet-Zugangsdaten>\"]\n"+
		"        [-schedule=\n"+
		"           {                                \n"+
		"             start_time:yyyy/MM/dd HH:mm;   \n"+
		"             tz:{Java-Zeitzonen-ID};      \n"+
		"           }]                  \n\n"+
		"    Beschreibung:\n"+
		"        Konfiguriert eine oder mehrere Datenbanken f\u00fcr den Schutz durch die Recovery Appliance(s), mit der M\u00f6glichkeit, Backups und Redo an die\n"+
		"        Recovery Appliance(s) zu senden. Installiert das Recovery-Appliance-Backupmodul gegebenenfalls in den Oracle Homes. (Die angegebenen Datenbanken m\u00fcssen bereits bei der Recovery Appliance als gesch\u00fctzte Datenbanken registriert sein.)\n"+
		"    Optionen:\n"+
		"        -ra_target_name=\"<Recovery Appliance-Zielname>\"\n"+
		"        Der Zielname der Recovery Appliance, an die die angegebenen Datenbanken per Definition Backups senden. \n\n"+
		"        -ra_user=\"<Recovery Appliance-Datenbankbenutzername>\"\n"+
		"        Der Name des Recovery Appliance-Datenbankenbenutzers, der von allen angegebenen Datenbanken verwendet wird, um Backups und \n"+
        "        Redo an die Recovery Appliance zu senden. Dies muss ein virtueller privater Katalogbenutzer sein und nicht der Recovery Appliance-Administratorbenutzer.\n\n"+
		"        -target_name=\"<Datenbank- oder Gruppenzielname>\"\n "+
		"        Der Name eines Einzelinstanz- oder Clusterdatenbankziels f\u00fcr die Datenbank, die so konfiguriert wird, dass Backups an die Recovery Appliance gesendet werden. Alternativ dazu kann ein Gruppenziel angegeben werden. In diesem Fall werden alle Datenbankmitglieder der Gruppe so konfiguriert, dass sie Backups an die Recovery Appliance senden.\n"+
		"        (Sie k\u00f6nnen mehrere Datenbanken konfigurieren, indem Sie ein Gruppenziel angeben oder die Option \"input_file\" unten verwenden.)\n\n"+
		"        -target_type=\"oracle_database|rac_database|composite\"\n"+
		"        Der Typ des Ziels, der von target_name angegeben wird, entweder eine Einzelinstanzdatenbank (oracle_database) oder eine Clusterdatenbank (rac_database).\n\n" +
        "        -input_file=\"target_list:<Vollst\u00e4ndiger Pfadname der Eingabedatei>\"\n"+
		"        Der Name einer Datei, die die Informationen f\u00fcr jede Datenbank enth\u00e4lt, die konfiguriert wird. Diese Option ist eine Alternative zu target_name/target_type. \n"+
		"        Diese Datei hat das folgende Format: \n"+
		"Die Zeilen target_name und target_type sind f\u00fcr jede Datenbank erforderlich. \n"+
		"        Die Zeilen db_cred und db_host_cred sind optional; wenn sie f\u00fcr eine Datenbank vorhanden sind, \u00FCberschreiben sie die benannten Zugangsdaten \n"+
		"        Zugangsdateneinstellungen (falls vorhanden) f\u00fcr diese Datenbank. Alle anderen Befehlszeilenoptionen f\u00fcr dieses Verb k\u00f6nnen wie im folgenden Beispiel gezeigt f\u00fcr jedes einzelne Ziel in der input_file angegeben werden, darunter Recovery Appliance (ra_target_name) und Benutzer der Recovery Appliance (ra_user):\n\n\n"+
		"                target.0.target_name=<Zielname von Datenbank #1>\n"+
		"                target.0.target_type=oracle_database|rac_database\n"+
		"                target.0.db_cred=<Benannte Datenbankzugangsdaten f\u00fcr Datenbank #1>\n"+
		"                target.0.db_host_cred=<Benannte Datenbankhostzugangsdaten f\u00fcr Datenbank #1>\n"+
		"                target.0.ra_target_name=ZDLRA Chicago\n"+
		"                target.0.ra_user=rauser1\n"+
		"                target.1.target_name==<Zielname von Datenbank #2>\n"+
		"                target.1.target_type=oracle_database|rac_database\n"+
		"                target.1.db_cred=NC=<Benannte Datenbankzugangsdaten f\u00fcr Datenbank #2>\n"+
		"                target.1.db_host_cred=<Benannte Datenbankhostzugangsdaten f\u00fcr Datenbank #2>\n"+
		"                target.1.ra_target_name=ZDLRA Chicago\n"+
		"                target.1.ra_user=rauser2\n"+
		"                target.2.target_name==<Zielname von Datenbank #3>\n"+
		"                target.2.target_type=oracle_database|rac_database\n"+
		"                target.2.db_cred=NC=<Benannte Datenbankzugangsdaten f\u00fcr Datenbank #3>\n"+
		"                target.2.db_host_cred=<Benannte Datenbankhost-Zugangsdaten f\u00fcr Datenbank #3>\n"+
		"                target.2.ra_target_name=ZDLRA Montreal\n"+
		"                target.2.ra_user=rauser3\n\n"+
		"        -db_cred=\"<Benannte Datenbankzugangsdaten>\"\n"+
		"        Die benannten Zugangsdaten f\u00fcr den Namen einer vorhandenen Enterprise Manager-Datenbank, die f\u00fcr die Anmeldung bei allen angegebenen \n"+
		"        Zieldatenbanken verwendet werden kann. Wenn dieses Argument nicht angegeben wird, werden bevorzugte Zugangsdaten verwendet. Wenn mehrere Datenbanken angegeben werden, \n"+
		"        m\u00fcssen dies globale benannte Zugangsdaten sein. Wenn die Option -input_file verwendet wird, kann diese Einstellung optional f\u00fcr eine einzelne \n"+
		"        Datenbank \u00fcberschrieben werden, wie oben aufgef\u00fchrt.\n\n"+
		"        -db_host_cred=\"<Benannte Zugangsdaten f\u00fcr Datenbankhost>\"\n"+
		"        Die benannten Zugangsdaten f\u00fcr den Namen eines vorhandenen Enterprise Manager-Datenbankhosts, die zur Ausf\u00fchrung von Betriebssystembefehlen f\u00fcr  \n"+
		"        die angegebenen Zieldatenbankhosts verwendet werden k\u00f6nnen. Die Zugangsdaten m\u00fcssen f\u00fcr einen Benutzer mit Schreibberechtigungen f\u00fcr alle Oracle Homes bestimmt sein. Wenn \n"+
		"        dieses Argument nicht angegeben wird, werden bevorzugte Zugangsdaten verwendet. Wenn mehrere Datenbanken angegeben werden, m\u00fcssen globale benannte \n"+
		"        Zugangsdaten verwendet werden. Wenn die Option input_file verwendet wird, kann diese Einstellung optional f\u00fcr eine einzelne Datenbank \u00fcberschrieben werden, wie oben angegeben.\n\n"+
		"        -enable_redo_ship\n"+
		"        Aktiviert Echtzeit-Redo-Transport zu der Recovery Appliance von allen angegebenen Zieldatenbanken.\n"+
		"        -force_backup_module_install\n"+
		"        Erzwingt die Installation der Version des Recovery Appliance-Backupmoduls, das in der Enterprise Manager-Software-Library gespeichert ist, in den \n"+
		"        Oracle Homes der angegebenen Zieldatenbanken, unabh\u00e4ngig davon, ob ein vorhandenes Backupmodul in den Oracle Homes installiert ist.\n"+
		"         Dabei wird ein vorhandenes Backupmodul \u00fcberschrieben, sodass diese Option nur ausgew\u00e4hlt werden sollte, wenn bekannt ist, dass die Backupmodulversion in der \n"+
		"        Software-Library dieselbe oder eine h\u00f6here Version als die Version hat, die in allen angegebenen Zieldatenbanken installiert ist. Wenn dieses Kennzeichen nicht angegeben wird, \n"+
		"        wird das Backupmodul nur installiert, wenn kein vorhandenes Backupmodul in Oracle Home installiert ist.\n\n"+
		"        -staging_directory=\"<Vollst\u00e4ndiger Pfadname, in dem die Backupmodulinstallation auf Datenbankhosts bereitgestellt wird>\"\n"+
		"        Das Verzeichnis, in dem die Backupmodul-Installationsdateien auf den Datenbankhosts bereitgestellt werden. Das Verzeichnis \n"+
		"        muss auf allen Hosts vorhanden sein. Ein tempor\u00e4res Unterverzeichnis wird in diesem Speicherort erstellt und nach Abschluss der Installation des Backupmoduls \n"+
		"        entfernt. Standard: <Agent-Installations-Root>/EMStage \n\n"+
		"        -update_snapshot_controlfile_loc\n"+
		"        Konfiguriert nach M\u00f6glichkeit einen freigegebenen Clusterspeicherort als Speicherort der Snapshot-Kontrolldatei (im Falle einer Clusterdatenbank) oder denselben Speicherort wie den der Datenbankkontrolldatei.\n"+
		"        -honor_input_list\n"+
		"        Konfiguriert nur die in der Eingabedatei oder Befehlszeile angegebenen Datenbanken. Standbydatenbanken, die mit den in der Eingabedatei oder Befehlszeile angegebenen Prim\u00e4rdatenbanken verkn\u00fcpft sind, werden nicht automatisch identifiziert und konfiguriert.\n"+
		"        -force_update_wallet_loc\n"+
		"        Erzwingt das Festlegen des WALLET_LOCATION-Parameters in SQLNET.ORA auf den vom Argument \"-wallet_location\" oder \"-use_recommended_wallet_loc\" angegebenen Wert. Dieses Argument muss angegeben werden, wenn Sie ein Standard-Wallet verwenden oder WALLET_LOCATION in den von Oracle empfohlenen Wert (mit -use_recommended_wallet_loc) oder einen benutzerdefinierten Wert (mit -wallet_loc) \u00e4ndern m\u00f6chten. (Gehen Sie bei dieser Option mit Vorsicht vor, da der Benutzer sicherstellen muss, dass der neue Wallet-Speicherort keine anderen Datenbankfeatures beeintr\u00e4chtigt, die das vorhandene Wallet verwenden.)\n"+
	    "        -use_recommended_wallet_loc\n"+
		"         Setzt WALLET_LOCATION in SQLNET.ORA auf den von Oracle empfohlenen Wert: $ORACLE_BASE/admin/$ORACLE_UNQNAME/wallet. Damit die vorhandene Wallet-Konfiguration nicht beeintr\u00e4chtigt wird, legt Enterprise Manager WALLET_LOCATION nur fest, wenn der Wert noch nicht festgelegt ist und kein Standard-Wallet verwendet wird.\n"+
		"        -wallet_location\n"+
		"        Setzt WALLET_LOCATION in SQLNET.ORA auf den angegebenen Wert. Damit die vorhandene Wallet-Konfiguration nicht beeintr\u00e4chtigt wird, legt Enterprise Manager WALLET_LOCATION nur fest, wenn der Wert noch nicht festgelegt ist und kein Standard-Wallet verwendet wird.\n"+
		"        -wallet_cred\n"+
		"        Zugangsdaten f\u00fcr die Erstellung eines neuen kennwortgesch\u00fctzten Wallets oder die Aktualisierung eines vorhandenen Wallets mit den Zugangsdaten des Recovery Appliance-Datenbankbenutzers.\n"+
		"        -schedule \n"+
        "        Plant die Deployment-Prozedur f\u00fcr die Datenbankkonfiguration. Wenn dieses Argument nicht angegeben ist, wird die Prozedur sofort ausgef\u00fchrt.\n"+
		"           start_time      - Zeit f\u00fcr den Start der Ausf\u00fchrung des Prozedur.\n"+
		"                             Folgendes Format muss verwendet werden \"yyyy/MM/dd HH:mm\"\n"+
		"           tz              - Die Zeitzonen-ID ( optional ) \n\n"+
		"    Beispiele:\n\n"+
		"        1) Konfiguriert eine Einzelinstanzdatenbank, an die Backups gesendet werden m\u00fcssen, und sendet Redo an eine Recovery Appliance, erzwingt jedoch die Installation des Backupmoduls \n"+
        "        , wenn das Modul bereits installiert ist. Verwendet benannte Datenbank- und Hostzugangsdaten.\n"+
		"            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n"+
		"           -target_type=\"oracle_database\" -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship\n"+
		"        2) Konfiguriert eine Clusterdatenbank, um Backups an eine Recovery Appliance zu senden, ohne Redo zu senden, und erzwingt die Installation des Backupmoduls im\n"+
        "        Oracle Home jeder Clusterdatenbankinstanz. Verwendet bevorzugte Datenbank- und Hostzugangsdaten.\n"+
		"            emcli configure_db_ha -configureRABackup ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=\"Finance\" \n"+
		"            -target_type=\"rac_database\" + -force_backup_module_install \n" +
		"        3) Konfiguriert mehrere in einer Eingabedatei angegebene Datenbanken, an die Backups gesendet werden m\u00fcssen, und sendet Redo an eine Recovery Appliance und erzwingt die Installation \n"+
		"        des Backupmoduls im Oracle Home jeder Datenbank. Verwendet eine benutzerdefinierte Staging Area zum Zwischenspeichern der Backupmodul- \n"+
		"        Installationsdateien. Verwendet benannte Datenbank- und Datenbankhostzugangsdaten. \n"+
		"            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n"+
		"            -db_cred=\"NC_PDB_SYSDBA\" + -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -force_backup_module_install \n"+
		"            -staging_directory=\"/tmp/stage\"\n"+
		"        4) Konfiguriert die in einer Eingabedatei angegebenen Datenbanken, an die Backups gesendet werden m\u00fcssen und sendet Redo an eine Recovery Appliance, erzwingt jedoch die Installation \n"+
        "        des Backupmoduls nicht. Verwendet globale benannte Datenbank- und Hostzugangsdaten. Plant den Vorgang \n"+
		"        f\u00fcr einen sp\u00e4teren Zeitpunkt. \n"+
		"            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -input_file=\"target_list:/tmp/dblist\" \n"+
	    "           -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -enable_redo_ship -schedule=\"start_time:2016/06/28 18:31;tz:PST;\"\n\n" +
		"        5) Konfiguriert die von einem dynamischen Gruppenziel abgerufenen Datenbanken.\n"+
		"            emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\" -target_name=Backup_Group_ChicagoZDLRA -target_type=composite -enable_redo_ship\n\n" +
		"        6) Softwarewartungsmodus:\n"+
		"            a) Wenn Sie das Verb ohne Argumente weiterleiten, wird der Softwarewartungsmodus gestartet. In diesem Modus werden alle konfigurierten Datenbanken mit allen Recovery Appliances in Enterprise Manager gewartet (Beispiel: Aktualisierung des Backupmoduls, Passw\u00f6rter f\u00fcr virtuellen privaten Katalog usw.)\n"+
		"               emcli configure_db_ha -configureRABackup\n\n" +
		"            b) Weiterleitung des Verbs f\u00fcr eine bestimmte Recovery Appliance oder einen bestimmten Recovery Appliance-Datenbankbenutzer. Dabei werden nur die Ziele gewartet, die den angegebenen Auswahlkriterien entsprechen.\n"+
		"               emcli configure_db_ha -configureRABackup -ra_target_name=\"Chicago ZDLRA\" -ra_user=\"rauser1\"\n"+
        "\n\n" +

		"emcli configure_db_ha -configureCloudBackup: \n"+
		"        (\n"+
		"         (-target_name=\"<Datenbankzielname>\" -target_type=\"oracle_database|rac_database\") \n"+
		"          | input_file=\"<Vollst\u00e4ndiger Pfadname der Eingabedatei>\"\n        )\n"+
		"        [-cloud_account=\"<Name des Cloudserviceaccounts der Hybridcloudkonsole>\"]\n"+
		"        [-db_cred=\"<Benannte Datenbankzugangsdaten>\"]\n"+
		"        [-db_host_cred=\"<Benannte Zugangsdaten f\u00fcr Datenbankhost>\"]\n"+
		"        [-force_backup_module_install] \n"+
		"        [-staging_directory=\"<Vollst\u00e4ndiger Pfadname, in dem das Backupmodul auf Datenbankhosts bereitgestellt wird>\"]\n"+
		"        [-schedule=\n"+
		"           {                                \n"+
		"             start_time:yyyy/MM/dd HH:mm;   \n"+
		"             tz:{Java-Zeitzonen-ID};      \n"+
		"           }]                  \n\n"+
		"    Beschreibung:\n"+
		"        Konfiguriert eine oder mehrere Datenbanken, um Backups an Database Backup Cloud Service zu senden. Installiert das Database-Cloudbackupmodul in den Oracle Homes der Datenbank\n"+
		"        falls erforderlich \n\n"+
		"    Optionen:\n"+
		"        -target_name=\"<Datenbankzielname>\"\n"+
		"        Ein Einzelinstanz- oder Clusterdatenbankzielname. Der Vorgang ist auf eine Datenbank begrenzt. (Ein Vorgang mit mehreren Datenbanken kann ausgef\u00fchrt werden, \n"+
		"        indem die Option -input_file anstelle von -target_name/-target_type verwendet wird.) \n"+
		"        -target_type=\"oracle_database|rac_database\"\n"+
		"        Der Typ des Ziels, der von -target_name angegeben wird, entweder eine Einzelinstanzdatenbank (oracle_database) oder eine Clusterdatenbank (rac_database).\n\n" +
        "        -input_file=\"<Vollst\u00e4ndiger Pfadname der Eingabedatei>\"\n"+
		"        Der Name einer Datei, die die Informationen f\u00fcr jede Datenbank enth\u00e4lt, die konfiguriert wird. Diese Option ist eine Alternative zu -target_name/-target_type. \n"+
		"        Diese Datei hat folgendes Format. (Die Zeilen target_name und target_type sind f\u00fcr jede Datenbank erforderlich. Die Zeilen db_cred und db_host_cred\n"+
		"        sind optional; wenn sie f\u00fcr eine Datenbank vorhanden sind, \u00fcberschreiben sie die Einstellungen f\u00fcr benannte Zugangsdaten der Befehlszeile (sofern vorhanden) f\u00fcr diese Datenbank.)\n\n"+
		"                target.0.target_name=<Zielname von Datenbank #1>\n"+
		"                target.0.target_type=oracle_database|rac_database\n"+
		"                target.0.db_cred=<Benannte Datenbankzugangsdaten f\u00fcr Datenbank #1>\n"+
		"                target.0.db_host_cred=<Benannte Datenbankhostzugangsdaten f\u00fcr Datenbank #1>\n"+
		"                target.1.target_name=<Zielname von Datenbank #1>\n"+
		"                target.1.target_type=oracle_database|rac_database\n"+
		"                target.1.db_cred=<Benannte Datenbankzugangsdaten f\u00fcr Datenbank #2>\n"+
		"                target.1.db_host_cred=<Benannte Datenbankhostzugangsdaten f\u00fcr Datenbank #2>\n\n"+
		"        -cloud_account=\"<Name des Cloudserviceaccounts der Hybridcloudkonsole>\"\n"+
		"        Der Name eines in der Setupkonsole der Enterprise Manager-Hybridcloud konfigurierten Cloudaccounts. Alle Informationen, die zum Verbinden mit einem Backupservice ben\u00f6tigt werden, \n"+
		"        werden aus dem Account und seinen zugeh\u00f6rigen Backupserviceeinstellungen abgerufen, darunter Servicename, Identit\u00e4tsdomain, Benutzername, Kennwort und Container (optional).\n"+
		"        Wenn dieses Argument nicht angegeben wird, werden die globalen Cloudaccounteinstellungen verwendet, die auf der Seite \"Einstellungen f\u00fcr Database Backup Cloud Service\" konfiguriert sind. \n"+
		"        (Dieses Argument ist nur anwendbar, wenn die Account- und Backupserviceeinstellungen mit der Setupkonsole der Hybridcloud konfiguriert wurden.) \n\n"+
		"        -db_cred=\"<Benannte Datenbankzugangsdaten>\"\n"+
		"        Die benannten Zugangsdaten f\u00fcr den Namen einer vorhandenen Enterprise Manager-Datenbank, die f\u00fcr die Anmeldung bei allen angegebenen Zieldatenbanken verwendet werden k\u00f6nnen. \n"+
		"        Wenn dieses Argument nicht angegeben wird, werden bevorzugte Zugangsdaten verwendet. Wenn mehrere Datenbanken angegeben werden, m\u00fcssen globale benannte \n"+
		"        Zugangsdaten verwendet werden. Wenn die Option -input_file verwendet wird, kann diese Einstellung optional f\u00fcr eine einzelne Datenbank \u00fcberschrieben werden, wie oben angegeben.\n\n"+
		"        -db_host_cred=\"<Benannte Zugangsdaten f\u00fcr Datenbankhost>\"\n"+
		"        Die benannten Zugangsdaten f\u00fcr den Namen eines vorhandenen Enterprise Manager-Datenbankhosts, die zur Ausf\u00fchrung von Betriebssystembefehlen f\u00fcr die angegebenen \n"+
		"        Zieldatenbankhosts verwendet werden k\u00f6nnen. Die Zugangsdaten m\u00fcssen f\u00fcr einen Benutzer mit Schreibberechtigungen f\u00fcr alle Oracle Homes bestimmt sein. Wenn dieses Argument nicht angegeben wird,\n"+
		"        werden bevorzugte Zugangsdaten verwendet. Wenn mehrere Datenbanken angegeben werden, m\u00fcssen globale benannte Zugangsdaten verwendet werden. Wenn die Option -input_file \n"+
		"        verwendet wird, kann diese Einstellung optional f\u00fcr eine einzelne Datenbank \u00fcberschrieben werden, wie oben angegeben.\n\n"+
		"        -force_backup_module_install\n"+
		"        Erzwingt die Installation der Version des Oracle Database Cloud-Backupmoduls, das in der Enterprise Manager-Software-Library gespeichert ist, in den\n"+
		"        Homes der angegebenen Zieldatenbanken, unabh\u00e4ngig davon, ob ein vorhandenes Backupmodul in den Oracle Homes installiert ist. \n"+
		"        Dabei wird ein vorhandenes Backupmodul \u00fcberschrieben, sodass diese Option nur ausgew\u00e4hlt werden sollte, wenn bekannt ist, dass die Backupmodulversion in der \n"+
		"        Software-Library dieselbe oder eine h\u00f6here Version als die Version hat, die in allen angegebenen Zieldatenbanken installiert ist. Wenn dieses Kennzeichen nicht angegeben wird, \n"+
		"        wird das Backupmodul nur installiert, wenn kein vorhandenes Backupmodul in Oracle Home installiert ist.\n\n"+
		"        -staging_directory=\"<Vollst\u00e4ndiger Pfadname, in dem das Backupmodul auf Datenbankhosts bereitgestellt wird>\"\n"+
		"        Das Verzeichnis, in dem die Backupmoduldateien auf den Datenbankhosts bereitgestellt werden. Das Verzeichnis muss auf allen Hosts vorhanden sein. Ein tempor\u00e4res Unterverzeichnis\n"+
		"        wird in diesem Speicherort erstellt und nach Abschluss der Installation des Backupmoduls entfernt. \n"+
		"        Standard: <Agent-Installations-Root>/EMStage\n\n"+
		"        -schedule\n        Identisch mit Verwendung von -configureRABackup oben.\n\n"+
		"    Beispiele:\n"+
		"        1) Konfiguriert eine Einzelinstanzdatenbank so, dass Backups an Database Backup Cloud Service gesendet werden, erzwingt jedoch die Installation des Backupmoduls\n"+
		"        nicht, wenn das Modul bereits installiert ist. Verwendet benannte Datenbank- und Hostzugangsdaten.\n"+
		"            emcli configure_db_ha -configureCloudBackup\n"+
		"                -target_name=\"Finance\" -target_type=\"oracle_database\" \n"+
		"                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\"\n"+
		"        2) Konfiguriert eine Clusterdatenbank so, dass Backups an Database Backup Cloud Service gesendet werden und erzwingt die Installation des Backupmoduls in dem Oracle\n"+
		"        Home jeder Clusterdatenbankinstanz. Verwendet bevorzugte Datenbank- und Hostzugangsdaten.\n"+
		"            emcli configure_db_ha -configureCloudBackup\n"+
		"                -target_name=\"Finance\" -target_type=\"rac_database\" \n"+
		"                -force_backup_module_install \n"+
		"        3) Konfiguriert mehrere Datenbanken, die in einer Eingabedatei angegeben werden, so, dass Backups an Database Backup Cloud Service gesendet werden, und erzwingt die Installation des \n"+
		"        Backupmoduls im Oracle Home jeder Datenbank. Verwendet eine benutzerdefinierte Staging Area zur Bereitstellung der Backupinstallationsdateien. Verwendet benannte\n"+
		"        Datenbank- und Datenbankhostzugangsdaten und benannte privilegierte Hostzugangsdaten f\u00fcr die Installation.\n"+
		"            emcli configure_db_ha -configureCloudBackup \n"+
		"                -input_file=\"/tmp/dblist\"-db_cred=\"NC_PDB_SYSDBA\" \n"+
		"                -db_cred=\"DB_USER\" -db_host_cred=\"DB_HOST_USER\" -force_backup_module_install -staging_directory=\"/tmp/stage\"\n\n"+
		"\n" +

		"emcli configure_db_ha -installSoftware\n"+
		"        -ra_target_name=\"Recovery Appliance-Zielname\" \n"+
		"        (\n"+
		"         (-target_name=\"<Datenbankzielname>\"  -target_type=\"_database|rac_database\")\n"+
		"          | -input_file=\"<Vollst\u00e4ndiger Pfadname der Eingabedatei>\"        ) \n"+
		"        (\n"+
		"         (-install_backup_module -module_type=\"ra|cloud\" [-force_backup_module_install] [-db_host_cred=\"<Benannte Zugangsdaten f\u00fcr Datenbankhost>\"])\n"+
		"          | (-install_fs_backup_agent [-fs_backup_agent_host_cred=\"<benannte Hostzugangsdaten>\"] [-fs_backup_agent_install_directory=\"<vollst\u00e4ndiger Pfadname des Installationsverzeichnisses des Dateisystembackup-Agents>\"])\n"+
		"        )\n"+
		"        [-staging_directory=\"<Vollst\u00e4ndiger Pfadname, in dem die Backupmodul- und die Dateisystembackup-Agent-Installation auf Datenbankhosts zwischengespeichert werden>\"]\n"+
		"        [-schedule=\n"+
		"           {                                \n"+
		"             start_time:yyyy/MM/dd HH:mm;   \n"+
		"             tz:{Java-Zeitzonen-ID};      \n"+
		"           }]                  \n\n"+
		"    Beschreibung:\n"+
		"        Installiert ein RMAN-Backupmodul in den Oracle Homes von einer oder mehreren Datenbanken oder installiert den Recovery Appliance-Dateisystembackup-Agent auf den Hosts von einer \n"+
        "        oder mehreren Datenbanken.\n\n"+
		"    Option:\n"+
		"        -target_name=\"<Datenbankzielname>\"\n        Identisch mit Verwendung von -configureRABackup oben.\n\n"+
		"        -target_type=\"oracle_database|rac_database\"\n        Identisch mit Verwendung von -configureRABackup oben.\n\n"+
		"        -input_file=\"<Vollst\u00e4ndiger Pfadname der Eingabedatei>\"\n"+
		"        Der Name einer Datei, die die Informationen f\u00fcr jede Datenbank enth\u00e4lt, die konfiguriert wird. Diese Option ist eine Alternative zu -target_name/-target_type. \n"+
		"        Diese Datei hat folgendes Format. (Die Zeilen target_name und target_type sind f\u00fcr jede Datenbank erforderlich. Die Zeilen db_host_cred sind optional;\n"+
		"        wenn sie f\u00fcr eine Datenbank vorhanden sind, \u00fcberschreiben sie die Einstellungen der benannten Zugangsdaten der Befehlszeile (sofern vorhanden) f\u00fcr diese Datenbank. Das folgende Format wird \n"+
        "        bei der Installation eines Backupmoduls mit der Option -install_backup_module verwendet:\n\n"+
		"                target.0.target_name=<Zielname von Datenbank #1>\n"+
		"                target.0.target_type=oracle_database|rac_database\n"+
		"                target.0.db_host_cred=<Benannte Datenbankhostzugangsdaten f\u00fcr Datenbank #1>\n"+
		"                target.1.target_name=<Zielname von Datenbank #1>\n"+
		"                target.1.target_type=oracle_database|rac_database\n"+
		"                target.1.db_host_cred=<Benannte Datenbankhostzugangsdaten f\u00fcr Datenbank #2>\n\n"+
        "        Das folgende Format wird bei der Installation des Dateisystembackup-Agents mit der Option \"-install_fs_backup_agent\" verwendet:\n\n"+
		"                target.0.target_name=<Zielname von Datenbank #1>\n"+
		"                target.0.target_type=oracle_database|rac_database\n"+
		"                target.0.fs_backup_agent_host_cred=<Benannte Hostzugangsdaten f\u00fcr die Hosts von Datenbank #1>\n"+
		"                target.1.target_name=<Zielname von Datenbank #1>\n"+
		"                target.1.target_type=oracle_database|rac_database\n"+
		"                target.1.fs_backup_agent_host_cred=<Benannte Hostzugangsdaten f\u00fcr die Hosts von Datenbank #2>\n\n"+
		"        -install_backup_module\n"+
		"        Installiert die Version des Backupmoduls (mit dem von dem Argument -module_type angegebenen Typ), das in der Enterprise Manager-Software-Library\n"+
		"        in den Oracle Homes der angegebenen Zieldatenbanken gespeichert ist. Standardm\u00e4\u00dfig wird das Modul nur installiert, wenn noch kein Modul im \n"+
		"        Oracle Home der Datenbank vorhanden ist, es sei denn, das Kennzeichen force_backup_module_install ist angegeben. Kann nicht in Kombination mit -install_fs_backup_agent angegeben werden.\n\n"+
        "        -module_type\n        Der Typ des zu installierenden RMAN-Backupmoduls. M\u00f6gliche Werte:\n"+
        "        ra: Recovery Appliance-Backupmodul\n        cloud: Oracle Database Cloud-Backupmodul\n\n"+
        "        -force_backup_module_install\n        Wird in Verbindung mit -install_backup_module verwendet. Identisch mit Verwendung von -configureRABackup oben.\n\n"+
        "        -db_host_cred=\"<Benannte Zugangsdaten f\u00fcr Datenbankhost>\"\n        Identisch mit Verwendung von -configureRABackup oben.\n\n"+
        "        -install_fs_backup_agent\n        Installiert den Dateisystembackup-Agent auf allen Hosts der angegebenen Zieldatenbanken.\n\n"+
		"        -fs_backup_agent_host_cred=\"<Privilegierte benannte Hostzugangsdaten>\"\n"+
		"        Der Name von vorhandenen privilegierten benannten Enterprise Manager-Hostzugangsdaten (keine Datenbankhostzugangsdaten), die zur Ausf\u00fchrung der \n"+
        "        Installation des Dateisystembackup-Agents auf allen Hosts der angegebenen Zieldatenbanken verwendet werden. Die Zugangsdaten m\u00fcssen den Root-Benutzer oder einen Benutzer\n"+
        "        mit Root-Berechtigungsdelegierung angeben. Wenn dieses Argument nicht angegeben wird, werden bevorzugte Zugangsdaten f\u00fcr die Hostziele verwendet, die mit den Datenbanken \n"+
     	"        verkn\u00fcpft sind. Wenn mehrere Datenbanken angegeben werden, m\u00fcssen globale benannte Zugangsdaten verwendet werden.\n\n" +
        "        -fs_backup_agent_install_directory=\"<Vollst\u00e4ndiger Pfadname des Installationsverzeichnisses des Dateisystembackup-Agents>\"\n"+
        "        Das Verzeichnis, in dem der Dateisystembackup-Agent auf allen Datenbankhosts installiert wird. Das Verzeichnis muss auf allen Hosts vorhanden sein. \n"+
        "        Standard: /usr/local/oracle/backup\n\n"+
        "        -staging_directory=\"<Vollst\u00e4ndiger Pfadname, in dem die Backupmodul- und die Dateisystembackup-Agent-Installation auf Datenbankhosts zwischengespeichert werden>\"\n\n"+
        "        -schedule\n        Identisch mit Verwendung von -configureRABackup oben.\n\n"+
        "    Beispiele:\n"+
        "        1) Installiert das Recovery Appliance-Backupmodul in Oracle Home einer Einzelinstanzdatenbank, erzwingt jedoch die Installation nicht, \n        wenn das Modul bereits installiert ist. Verwendet benannte Datenbank- und Hostzugangsdaten.\n            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"oracle_database\" \n             -db_host_cred=\"DB_HOST_USER\" -install_backup_module -module_type=\"ra\" \n"+
		"        2) Installiert das Oracle Database Cloud-Backupmodul in Oracle Home einer RAC-Datenbank und erzwingt die Installation, wenn das Modul \n        bereits installiert ist, wobei benannte Datenbankhostzugangsdaten verwendet werden. \n            emcli configure_db_ha -installSoftware -target_name=\"Finance\" -target_type=\"rac_database\" \n            -install_backup_module -module_type=\"cloud\" -force_backup_module_install -db_host_cred=\"DB_HOST_USER\" \n"+
		"        3) Installiert den Dateisystembackup-Agent auf allen Clusterdatenbankknoten einer Clusterdatenbank in einem Nicht-Standardspeicherort mit \n        benannten privilegierten Hostzugangsdaten.\n            emcli configure_db_ha -installSoftware  \n            -target_name=\"Finance\" -target_type=\"rac_database\" \n            -install_fs_backup_agent -fs_backup_agent_install_directory=\"/usr/local/osb12\" -fs_backup_agent_host_cred=\"HOST_PRIV_CRED\"\n"+
		"        4) Installiert das Recovery Appliance-Backupmodul in den Oracle Homes von mehreren Datenbanken, die in einer Eingabedatei angegeben sind, und erzwingt die \n        Installation, wenn das Modul bereits installiert ist, wobei bevorzugte Datenbankhostzugangsdaten verwendet werden. Plant den Job f\u00fcr einen sp\u00e4teren Zeitpunkt.\n"+
		"            emcli configure_db_ha -installSoftware -input_file=\"/tmp/dblist\"\n             -install_backup_module -module_type=\"ra\" -force_backup_module_install schedule=\"start_time:2016/06/28 18:31;tz:PST;\" \n"+
		"        5) Installiert den Dateisystembackup-Agent auf allen Hosts mehrerer Datenbanken, die in einer Eingabedatei angegeben sind, im Standardspeicherort \n        mit bevorzugten privilegierten Hostzugangsdaten. Verwendet eine benutzerdefinierte Staging Area zum Zwischenspeichern der Installationsdateien des Dateisystembackup-Agents.\n"+
        "            emcli configure_db_ha -installSoftware \n"+
        "            -install_fs_backup_agent -staging_directory=\"/tmp/stage\"\n\n"+

		"emcli configure_db_ha -uploadFSBackupAgentInstall\n        (\t\n"+
		"         (-media_location=\"<Pfadname der ZIP-Datei mit den Installationsmedien>\")\n        )\n\n"+
		"    Beschreibung:\n"+
        "        L\u00e4dt Installationsmedien des Dateisystembackup-Agents der Recovery Appliance in die Enterprise Manager-Software-Library hoch. Diese\n        Installationsmedien werden vom Unterbefehl -installSoftware verwendet, wenn dieser mit der Option -install_fs_backup_agent ausgef\u00fchrt wird, um die Installation eines Dateisystembackup- \n        Agents an einen oder mehrere Hosts zu \u00fcbertragen. Je nach Plattform der hochgeladenen Installationsmedien werden separate Software-Library-Komponenten erstellt.\n\n"+
		"    Optionen:\n"+
        "        -media_location=\"<Pfadname der ZIP-Datei mit den Installationsmedien>\"\n"+
        "        Der lokale Pfadname der ZIP-Datei mit den Installationsmedien des Dateisystembackup-Agents. \n\n"+
        "    Beispiel:\n"+
        "        1) L\u00e4dt die Installationsmedien des Dateisystembackup-Agents der Recovery Appliance f\u00fcr die Linux 64-Plattform hoch:\n"+
        "        emcli configure_db_ha -uploadFSBackupAgentInstall \n"+
		"        -media_location=\"/home/osb_shiphome/releases/osb-12.1.0.2/osb_12.1.0.2.0_linux.x64_release.zip\" \n\n"+

		"emcli configure_db_ha -uploadBackupModule \n"+
		"        -module_location=\"<Durch Komma getrennte Liste der Pfadnamen der ZIP-Dateien des Backupmoduls>\"\n"+
		"        -module_type=\"cloud|ra\"\n"+
		"    Beschreibung:\n"+
        "        L\u00e4dt Cloud- oder Recovery Appliance-Backupmodule in die Enterprise Manager-Software-Library hoch. \n        Je nach Plattform des hochgeladenen Backupmoduls werden separate Software-Library-Komponenten erstellt.\n\n"+
		"    Optionen:\n"+
        "        -module_location=\"<Durch Komma getrennte Liste der Pfadnamen der ZIP-Dateien des Backupmoduls>\"\n"+
        "        Die Liste mit lokalen Pfadnamen der ZIP-Datei des Backupmoduls. \n\n"+
        "        -module_type\n        Der Typ des hochzuladenden RMAN-Backupmoduls. M\u00f6gliche Werte:\n"+
        "        cloud: Oracle Database Cloud-Backupmodul\n\n        ra: Recovery Appliance-Backupmodul\n\n"+
        "    Beispiel:\n"+
        "        1) L\u00e4dt die Cloudbackupmodule f\u00fcr mehrere Plattformen hoch:\n"+
        "        emcli configure_db_ha -uploadBackupModule -module_type=\"cloud\" \n        -module_location=\"/home/opc_linux64.zip,/home/opc_zlinux64.zip\" \n"+
        "        2) L\u00e4dt das Recovery Appliance-Backupmodul f\u00fcr die Linux 64-Plattform hoch:\n"+
        "        emcli configure_db_ha -uploadBackupModule -module_type=\"ra\" \n        -module_location=\"/home/ra_linux64.zip\" \n"},

    {"SCHEDULE_DB_BACKUP_SUMMARY","\t  -- Erstellt ein Backup einer Datenbank"},
    {"SCHEDULE_DB_BACKUP_USAGE","Plant ein Backup f\u00fcr Datenbankziele. Dieses Verb umfasst mehrere Unterbefehle, die verschiedene Typen von Datenbankbackups durchf\u00fchren. Einige Optionen werden\n"+
		"in mehreren Unterbefehlen verwendet, w\u00e4hrend andere nur f\u00fcr einen Unterbefehl gelten. Die folgenden Unterbefehle sind verf\u00fcgbar:\n\n"+
    	"    customBackup: Plant ein benutzerdefiniertes Backup, dessen Geltungsbereich, Ebene und H\u00e4ufigkeit vom Benutzer angegeben werden.\n"+
    	"    suggestedBackup: Plant ein Backup mit der von Oracle vorgeschlagenen Strategie entsprechend der lokalen Backupkonfiguration. \n\n"+
    	"backup_database -customBackup\n"+
    	"Plant eine benutzerdefinierte Datenbankbackup-Deployment-Prozedur f\u00fcr ein oder mehrere Datenbankziele. Jedes Backup verwendet die f\u00fcr das Datenbankziel spezifische RMAN-\n"+
    	" Konfiguration.\n\n"+
    	"Format\n\n"+
    	"emcli backup_database -customBackup:       \n"+
    	"        ((-target_name=\"<Datenbankzielname>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n"+
    	"          | -input_file=\"target_list:<Vollst\u00e4ndiger Pfadname der Eingabedatei>\"\n"+
    	"        ) \n"+
    	"        [-db_cred=\"<Benannte Datenbankzugangsdaten>\"]\n"+
    	"        [-db_host_cred=\"<Benannte Zugangsdaten f\u00fcr Datenbankhost>\"]\n"+
    	"        [-scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\"]\n"+
    	"        [-scope_value=\"Durch Komma getrennte Werteliste\"]\n"+
    	"        [-backup_type=\"full|incr0|incr1\" [-incr_type=\"diff|cumulative\"]]\n"+
    	"        [-destination_media=\"disk|tape|ra|cloud\"]\n"+
    	"        [-skip_backup_archived_logs] \n"+
    	"        [-delete_archived_logs_after_backup]\n"+
    	"        [-delete_obsolete]\n"+
    	"        [-max_files_per_set=\"n\"]\n"+
    	"        [-max_corruptions=\"n\"]\n"+
    	"        [-section_size=\"n\"]\n"+
    	"        [-procedure_name=\"<Name der Deployment-Prozedur>\"]\n"+
    	"        [-storage_container=\"<Name des Backupspeichercontainers>\"]\n"+
    	"        [[-rman_encryption=\"wallet|password|both\"]\n"+
        "         [-rman_encryption_cred=\"<Benannte Zugangsdaten f\u00fcr RMAN-Verschl\u00fcsselung>\"]\n"+
    	"         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n"+
    	"        [-schedule=\n"+
    	"          {          \n"+
		"           start_time:yyyy/MM/dd HH:mm;   \n"+
        "           tz:{Java-Zeitzonen-ID};      \n"+
    	"           frequency:interval/weekly/monthly/yearly;   \n"+
    	"           repeat:#m|#h|#d|#w;                   \n"+
    	"           months:#,#,...; \n"+
    	"           days:#,#,...; \n"+
    	"           end_time:yyyy/MM/dd HH:mm;   \n"+
    	"           grace_period:; \n"+
    	"          }]                   \n\n"+
    	"\nOptionen:\n"+
    	"        -target_name=\"<Datenbankzielname>\"\n"+
    	"        Der Zielname eines Einzelinstanz-, Clusterdatenbank- oder Datenbankcloudservice f\u00fcr die Datenbank, die gesichert wird. \n"+
    	"        (Ein Backup mehrerer Datenbanken kann durchgef\u00fchrt werden, indem die Option \"-input_file\" anstelle von -target_name/-target_type verwendet wird.)\n\n"+
		"        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n"+
		"        Der Typ des Ziels, der von -target_name angegeben wird, entweder eine Einzelinstanzdatenbank (oracle_database), eine Clusterdatenbank (rac_database)\n"+
		"        oder ein Datenbankcloudservice (oracle_cloud_dbcs). \n\n"+
		"        -input_file=\"target_list:<Vollst\u00e4ndiger Pfadname der Eingabedatei>\"\n"+
		"        Der Name einer Datei, die die Informationen f\u00fcr jede Datenbank enth\u00e4lt, die gesichert wird. Diese Option ist eine Alternative zu \n"+
		"        -target_name/-target_type. Diese Datei hat folgendes Format. (Die Zeilen target_name und target_type sind f\u00fcr jede Datenbank erforderlich. \n"+
		"        Die Zeilen db_cred und db_host_cred sind optional. Wenn sie f\u00fcr eine Datenbank vorhanden sind, setzen sie die Einstellungen f\u00fcr benannte Zugangsdaten der Befehlszeile (sofern vorhanden) f\u00fcr diese Datenbank au\u00dfer Kraft.)\n\n"+
        "            target.0.target_name=<Zielname von Datenbank #1>\n"+
        "            target.0.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n"+
        "            target.0.db_cred=<Benannte Datenbankzugangsdaten f\u00fcr Datenbank #1>\n"+
        "            target.0.db_host_cred=<Benannte Datenbankhostzugangsdaten f\u00fcr Datenbank #1>\n"+
        "            target.1.target_name=<Zielname von Datenbank #1>\n"+
        "            target.1.target_type=oracle_database|rac_database|oracle_cloud_dbcs\n"+
        "            target.1.db_cred=<Benannte Datenbankzugangsdaten f\u00fcr Datenbank #2>\n"+
        "            target.1.db_host_cred=<Benannte Datenbankhostzugangsdaten f\u00fcr Datenbank #2>\n\n"+
		"        -db_cred=\"<Benannte Datenbankzugangsdaten>\"\n"+
		"        Die benannten Zugangsdaten f\u00fcr den Namen einer vorhandenen Enterprise Manager-Datenbank, die f\u00fcr die Anmeldung bei allen angegebenen Zieldatenbanken verwendet werden k\u00f6nnen.\n"+
		"        Wenn der vom Argument \"-db_host_cred\" angegebene Betriebssystembenutzer Mitglied der Betriebssystem-DBA-Gruppe ist, k\u00f6nnen die \n"+
		"        Datenbankzugangsdaten einen Benutzer der Rolle \"Normal\" angeben. Andernfalls m\u00fcssen die Datenbankzugangsdaten einen Benutzer der SYSDBA-Rolle angeben. Wenn dieses Argument nicht \n"+
		"        angegeben ist, werden bevorzugte Zugangsdaten verwendet. Wenn mehrere Datenbanken angegeben werden, m\u00fcssen hier globale benannte Zugangsdaten verwendet werden. \n"+
		"        Wenn die Option \"-input_file\" verwendet wird, kann diese Einstellung optional f\u00fcr eine einzelne Datenbank wie oben angegeben au\u00dfer Kraft gesetzt werden.\n\n"+
		"        -db_host_cred=\"<Benannte Zugangsdaten f\u00fcr Datenbankhost>\"\n"+
		"        Die benannten Zugangsdaten f\u00fcr den Namen eines vorhandenen Enterprise Manager-Datenbankhosts, mit denen der RMAN-Befehl f\u00fcr die angegebenen\n"+
		"        Zieldatenbankhosts ausgef\u00fchrt werden kann. Wenn dieses Argument nicht angegeben wird, werden bevorzugte Zugangsdaten verwendet. Wenn mehrere Datenbanken angegeben werden,\n"+
		"        m\u00fcssen dies globale benannte Zugangsdaten sein. Wenn die Option -input_file verwendet wird, kann diese Einstellung optional f\u00fcr eine einzelne\n"+
        "        Datenbank \u00fcberschrieben werden, wie oben aufgef\u00fchrt.\n\n"+
		"        -scope=\n"+
		"        Der Geltungsbereich des Backups. Wenn dieses Argument nicht angegeben wird, lautet der Standardwert \"wholeDB\". M\u00f6gliche Werte:\n"+
        "\t          wholeDB: Alle Datendateien in der Datenbank.\n"+
		"            tablespace: Mit dem Tablespace-Namen verkn\u00fcpfte Datendateien.\n"+
		"            datafile: Eine oder mehrere Datendateien.\n"+
		"            archivedLog: Genau eine Kopie jeder eindeutigen Logfolgenummer.\n"+
		"            recoveryFilesOnDisk: Alle Recovery-Dateien auf dem Datentr\u00e4ger, unabh\u00e4ngig davon, ob sie im Fast Recovery-Bereich oder in anderen Speicherorten auf dem Datentr\u00e4ger gespeichert sind.\n"+
		"            cdbRoot: Die Datendateien in der gesamten Container-Root.\n"+
		"            pluggableDbs: Die Datendateien in einer oder mehreren integrierbaren Datenbanken.\n\n"+
		"        -scope_value\n"+
		"        Eine durch Komma getrennte Werteliste f\u00fcr das Backup. Dies ist erforderlich, wenn der Wert \"-scope\" tablespace|datafile|pluggableDbs lautet. \n\n"+
		"        -backup_type=[full|incr0|incr1]\n"+
		"        Der Typ des Backups. Wenn dieses Argument nicht angegeben wird, lautet der Standardwert \"full\". M\u00f6gliche Werte:\n"+
		"            full: Sichert alle Datenbl\u00f6cke in den zu sichernden Datendateien.\n"+
		"            incr0: Inkrementelle Ebene 0. \u00c4hnelt einem vollst\u00e4ndigen Backup, kann aber als Basis einer inkrementellen Backupstrategie verwendet werden. \n"+
		"            incr1: Inkrementelle Ebene 1. Sichert nur ge\u00e4nderte Bl\u00f6cke.\n\n"+
		"        -incr_type=\"diff|cumulative\"]\n"+
		"        Der Typ des inkrementellen Backups. Wird zusammen mit -backup_type=\"incr\" verwendet. Wenn dieses Argument nicht angegeben wird, lautet der Standard \"diff\".\n\n"+
		"        M\u00f6gliche Werte:\n"+
		"            diff: Sichert Bl\u00f6cke, die seit dem letzten inkrementellen Backup der Ebene 0 oder 1 aktualisiert wurden. \n"+
		"            cumulative: Sichert alle Bl\u00f6cke, die seit dem letzten Backup der Ebene 0 ge\u00e4ndert wurden. \n\n"+
		"        -destination_media\n"+
		"        Die Zielmedien f\u00fcr dieses Backup. Wenn dieses Argument nicht angegeben wird, lautet der Standardwert \"disk\". M\u00f6gliche Werte:\n"+
		"            disk: Schreibt das Backup in einen Datentr\u00e4ger (nicht zul\u00e4ssig, wenn -scope=\"recoveryFilesOnDisk\").\n"+
		"            tape: Schreibt das Backup in ein SBT-Ger\u00e4t (Systembackup auf Band).\n"+
		"            ra: Schreibt das Backup in eine Recovery Appliance.\n"+
		"            cloud: Schreibt das Backup in Database Backup Cloud Service.\n\n"+
		"        -rman_encryption=\"wallet|password|both\"\n"+
        "        Geben Sie dieses Argument an, um das Backup mit Oracle Encryption Wallet und/oder einem vom Benutzer angegebenen Kennwort zu verschl\u00fcsseln. M\u00f6gliche Werte:\n"+
        "            wallet: Oracle Encryption Wallet\n"+
		"            password: Vom Benutzer angegebenes Kennwort\n"+
		"            both: Oracle Encryption Wallet und vom Benutzer angegebenes Kennwort\n"+
		"        Diese Option kann angegeben werden, wenn -scope=\"wholeDB|tablespace|datafile|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs\".\n\n"+
		"        -rman_encryption_cred\n"+
        "        Die generischen benannten Zugangsdaten f\u00fcr Enterprise Manager, die das Verschl\u00fcsselungskennwort enthalten. Erforderlich, wenn \n"+
        "        -rman_encryption=\"password\" angegeben ist. \n\n"+
        "        -rman_encryption_algorithm\n"+
		"        Der Name des Verschl\u00fcsselungsalgorithmus f\u00fcr die Verschl\u00fcsselung von Backups. Wird zusammen mit -rman_encryption verwendet. M\u00f6gliche Werte: \n"+
        "        AES128, AES192 und AES256. Wenn dieses Argument nicht angegeben wird, lautet der Standardwert \"AES256\".\n\n"+
		"        -storage_container=\"<Name des Backupspeichercontainers>\"\n"+
		"        Der Name des Oracle Storage Service-Containers, in dem dieses Backup gespeichert wird. Wenn der Container noch nicht vorhanden ist, \n"+
		"        wird er erstellt. Dieses Argument setzt den Container au\u00dfer Kraft, der aus den Informationen des Hybridcloud-Setupaccounts oder den Database\n"+
		"        Backup Cloud Service-Einstellungen abgerufen wurde (je nachdem, was anwendbar ist), als die anf\u00e4ngliche Backupkonfiguration vorgenommen wurde.\n"+
		"        Diese Option ist nur anwendbar, wenn -destination_media=\"cloud\".\n\n"+
		"        -skip_backup_archived_logs\n"+
		"        Sichert keine archivierten Logs auf dem Datentr\u00e4ger, die nicht gesichert wurden. Wenn dieses Argument nicht angegeben wird, werden gem\u00e4\u00df dem Standardverhalten \n"+
		"        alle archivierten Logs gesichert, die noch nicht gesichert wurden.\n"+
		"        Diese Option kann angegeben werden, wenn -scope=\"wholeDb|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n"+
		"        -delete_archived_logs_after_backup\n"+
		"        L\u00f6scht alle archivierten Logs vom Datentr\u00e4ger, nachdem sie erfolgreich gesichert wurden. Wird ignoriert, wenn -skip_backup_archived_logs angegeben ist.\n"+
		"        Diese Option kann angegeben werden, wenn -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n"+
		"        -delete_obsolete\n"+
		"        L\u00f6schen Sie Backups, die nicht mehr ben\u00f6tigt werden, um die Aufbewahrungs-Policy zu erf\u00fcllen.\n"+
		"        Diese Option kann angegeben werden, wenn -scope=\"wholeDB|tablespace|datafile|cdbRoot|pluggableDbs\".\n\n"+
		"        -max_files_per_set\n"+
		"        Die H\u00f6chstanzahl von Dateien, die in jedes Backupset aufgenommen werden sollen.\n"+
		"        Diese Option kann angegeben werden, wenn -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\".\n\n"+
		"        -max_corruptions\n"+
		"        Die H\u00f6chstanzahl von physischen Besch\u00e4digungen, die in Datendateien zul\u00e4ssig sind.\n"+
		"        Diese Option kann angegeben werden, wenn -scope=\"datafile\".\n\n"+
		"        -section_size\n"+
		"        Die Gr\u00f6\u00dfe jedes Backupabschnitts in MB, der bei einem Datendateibackup erzeugt wird. Dies erzeugt ein Backup mit mehreren Abschnitten, bei dem jedes Backuppiece \n"+
		"        einen Dateiabschnitt enth\u00e4lt. Diese Option kann nicht verwendet werden, wenn \"Maximale Gr\u00f6\u00dfe von Backuppiece\" in der RMAN-Konfiguration festgelegt ist.\n"+
		"        Diese Option kann angegeben werden, wenn -scope=\"wholeDB|tablespace|datafile|archivedLog|cdbRoot|pluggableDbs\".\n\n"+
		"        -procedure_name\n"+
		"        Der Name der Datenbankbackup-Deployment-Prozedur. Zur Ausf\u00fchrungszeit der Prozedur wird der Name um einen Zeitstempel erg\u00e4nzt.\n\n"+
		"        -schedule \n"+
		"        Plant die angepasste Backup-Deployment-Prozedur. Wenn die Option \"schedule\" nicht angegeben ist, wird die Prozedur sofort ausgef\u00fchrt.\n"+
		"            start_time   - Zeit f\u00fcr den Start der Ausf\u00fchrung des Prozedur.\n"+
        "                         - Folgendes Format muss verwendet werden \"yyyy/MM/dd HH:mm\"\n"+
        "            tz           - Die Zeitzonen-ID ( optional ) \n"+
		"            frequency    - G\u00fcltige Werte sind once/interval/weekly/monthly/yearly (optional) \n"+
		"                            Wenn \"frequency\" auf \"interval\" festgelegt ist, muss \"repeat\" angegeben werden. \n"+
		"                            Wenn \"frequency\" auf \"weekly\" oder \"monthly\" festgelegt ist, muss \"days\" angegeben werden. \n"+
		"                            Wenn \"frequency\" auf \"yearly\" festgelegt ist, m\u00fcssen \"days\" und \"months\" angegeben werden. \n"+
		"            repeat       - H\u00e4ufigkeit, mit der die Prozedur wiederholt werden soll. (Nur erforderlich, wenn \"frequency\" auf \"interval\" gesetzt ist) \n"+
		"            days         - Durch Komma getrennte Liste der Tage. (Nur erforderlich, wenn \"frequency\" \"weekly\", \"monthly\" oder \"yearly\" ist) \n"+
		"                            Wenn \"frequency\" \"weekly\" ist, ist der g\u00fcltige Bereich 1 bis 7 \n"+
		"                            Wenn \"frequency\" \"monthly\" oder \"yearly\" ist, ist der g\u00fcltige Bereich 1 bis 30 \n"+
		"            months       - Durch Komma getrennte Liste der Monate. (Nur erforderlich, wenn \"frequency\" \"yearly\" ist)  \n"+
		"                            G\u00fcltiger Bereich geht von 1 bis 12.            \n"+
		"            end_time     - Endzeit f\u00fcr die Ausf\u00fchrungen der Prozedur (optional)    \n"+
		"                            Wenn dies nicht angegeben ist, wird die Prozedur unbegrenzt ausgef\u00fchrt.    \n"+
		"                            Folgendes Format muss verwendet werden \"yyyy/MM/dd HH:mm\"\n"+
		"            grace_period  - Verl\u00e4ngerungsfrist in Minuten (optional)  \n\n"+
        "    Beispiele:\n"+
        "        1) Das folgende Beispiel f\u00fchrt ein inkrementelles Backup der gesamten Datenbank in Oracle Cloud mit Kennwortverschl\u00fcsselung durch. Das Backup wird zudem f\u00fcr einen sp\u00e4teren Zeitpunkt geplant.\n"+
        "               emcli backup_database -customBackup -scope=\"wholeDB\" -backup_type=\"incr0\" -destination_media=\"cloud\" \n"+
        "               storage_container=\"dbContainer1\" -rman_encryption=\"password\" -encryption_algorithm=\"AES128\" \n"+
        "               -rman_encryption_cred=\"NC1\" -schedule=\"start_time:2016/11/08 10:08;tz:PST;\n"+
        "        2) Das folgende Beispiel sichert ein Database Cloud Service-Ziel in der Cloud. Dabei werden keine archivierten Logs in das Backup aufgenommen.\n"+
        "               emcli backup_database -customBackup -target_name=\"SALES-DBCS\" -target_type=\"oracle_cloud_dbcs\" -scope=\"wholeDB\" \n"+
        "               -backup_type=\"full\" -destination_media=\"cloud\" -skip_backup_archived_logs -db_cred=\"SYS_DB_CRED\" -db_host_cred=\"EXAMPLE_HOST_CRED\"\n"+
        "        3) Das folgende Beispiel f\u00fchrt ein differenzielles inkrementelles Backup f\u00fcr die integrierbaren Datenbanken CDB1_PDB1 und PDB1 auf Datentr\u00e4ger durch. Dabei werden zudem die archivierten Logs und  \n           veraltete Backups nach dem Backup gel\u00f6scht.\n"+
        "               emcli backup_database -customBackup -target_name=\"db1\" -target_type=\"oracle_database\" -scope=\"pluggableDbs\" \n"+
        "               -scope_value=\"CDB1_PDB1,PDB1\" -backup_type=\"incr1\" -incr_type=\"diff\" -delete_archived_logs_after_backup -delete_obsolete \n"+
        "               -destination_media=\"disk\" -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" \n\n"+
        "        4) Das folgende Beispiel f\u00fchrt ein vollst\u00e4ndiges Backup der in der Zielliste von input_file angegebenen Datenbanken auf Datentr\u00e4ger durch.\n"+
		"\t\t     emcli backup_database -customBackup -input_file=\"target_list:rcap.prop\" -backup_type=\"full\" -destination_media=\"disk\"\n"+
		"\t\t Dabei ist der Inhalt in rcap.prop\n"+
		"\t\t     rcap.prop\n"+
		"\t\t     target.0.target_name=rcap\n"+
        "               target.0.target_type=oracle_database\n"+
        "               target.0.db_cred=DB_CREDS\n"+
        "               target.0.db_host_cred=HOST_CREDS\n"+
        "               target.1.target_name=rcap2\n"+
        "               target.1.target_type=oracle_database\n"+
        "               target.1.db_cred=DB_CREDS\n"+
        "               target.1.db_host_cred=HOST_CREDS\n\n"+

    	"backup_database -suggestedBackup\n"+
    	"Plant ein Backup mit der von Oracle empfohlenen Strategie, die f\u00fcr das angegebene Backupziel geeignet ist. F\u00fcr Datentr\u00e4ger wird die standardm\u00e4\u00dfige\n"+
    	"inkrementelle Update- und Roll-Forward-Strategie verwendet. F\u00fcr die Recovery Appliance wird die Strategie eines kontinuierlich inkrementellen Backups verwendet.\n\n"+
    	"Format\n\n"+
    	"emcli backup_database -suggestedBackup:       \n"+
    	"        ((-target_name=\"<Datenbankzielname>\" -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\")\n"+
    	"          | -input_file=\"target_list:<Vollst\u00e4ndiger Pfadname der Eingabedatei>\"\n"+
    	"        ) \n"+
    	"        [-db_cred=\"<Benannte Datenbankzugangsdaten>\"]\n"+
    	"        [-db_host_cred=\"<Benannte Zugangsdaten f\u00fcr Datenbankhost>\"]\n"+
		"        [-destination_media=\"disk|ra\"]\n"+
		"        [-skip_backup_archived_logs] \n"+
		"        [-delete_archived_logs_after_backup]\n"+
		"        [[-rman_encryption=\"wallet|password|both\"]\n"+
		"         [-rman_encryption_cred=\"<Benannte Zugangsdaten f\u00fcr RMAN-Verschl\u00fcsselung>\"]\n"+
		"         [-encryption_algorithm=\"AES128|AES192|AES256\"]]\n"+
		"        [-schedule=\n"+
		"          {          \n"+
		"           start_time:yyyy/MM/dd HH:mm;   \n"+
		"           tz:{Java-Zeitzonen-ID};      \n"+
		"           frequency:interval/weekly/monthly/yearly;   \n"+
		"           repeat:#m|#h|#d|#w;                   \n"+
		"           months:#,#,...; \n"+
		"           days:#,#,...; \n"+
		"           end_time:yyyy/MM/dd HH:mm;   \n"+
		"          }]                   \n\n"+
    	"\n"+
    	"    Optionen:\n"+
    	"        -target_name=\"<Datenbankzielname>\"\n"+
		"        Identisch mit Verwendung von -customBackup oben.\n\n"+
		"        -target_type=\"oracle_database|rac_database|oracle_cloud_dbcs\"\n"+
		"        Identisch mit Verwendung von -customBackup oben.\n\n"+
        "        -input_file=\"<Vollst\u00e4ndiger Pfadname der Eingabedatei>\"\n"+
		"        Identisch mit Verwendung von -customBackup oben.\n\n"+
		"        -db_cred=\"<Benannte Datenbankzugangsdaten>\"\n"+
		"        Identisch mit Verwendung von -customBackup oben.\n\n"+
		"        -db_host_cred=\"<Benannte Zugangsdaten f\u00fcr Datenbankhost>\"\n"+
		"        Identisch mit Verwendung von -customBackup oben.\n\n"+
		"        -destination_media\n"+
        "        Die Zielmedien f\u00fcr dieses Backup. Wenn dieses Argument nicht angegeben wird, lautet der Standardwert \"disk\". M\u00f6gliche Werte:\n"+
        "            disk: Backup auf Datentr\u00e4ger.\n"+
        "            ra: Schreibt das Backup in eine Recovery Appliance.\n\n"+
		"        -rman_encryption=\"wallet|password|both\"\n"+
        "        Geben Sie dies an, um das Backup mit Oracle Encryption Wallet und/oder einem vom Benutzer angegebenen Kennwort zu verschl\u00fcsseln. M\u00f6gliche Werte:\n"+
        "            wallet: Oracle Encryption Wallet\n"+
		"            password: Vom Benutzer angegebenes Kennwort\n"+
		"            both: Oracle Encryption Wallet und vom Benutzer angegebenes Kennwort\n\n"+
		"        -rman_encryption_cred\n"+
        "        Die generischen benannten Zugangsdaten f\u00fcr Enterprise Manager, die das Verschl\u00fcsselungskennwort enthalten. Erforderlich, wenn \n"+
		"        -rman_encryption=\"password\" angegeben ist.\n\n"+
        "        -rman_encryption_algorithm\n"+
		"        Der Name des Verschl\u00fcsselungsalgorithmus f\u00fcr die Verschl\u00fcsselung von Backups. Wird zusammen mit -rman_encryption verwendet. M\u00f6gliche \n"+
		"        Werte: AES128, AES192 und AES256. Wenn dieses Argument nicht angegeben wird, lautet der Standardwert \"AES256\".\n\n"+
		"        -skip_backup_archived_logs\n"+
		"        Sichert keine archivierten Logs auf dem Datentr\u00e4ger, die nicht gesichert wurden. Wenn dieses Argument nicht angegeben wird, werden gem\u00e4\u00df dem Standardverhalten \n"+
		"        alle archivierten Logs gesichert, die noch nicht gesichert wurden. Diese Option muss angegeben werden, wenn die Datenbank so konfiguriert ist, dass\n"+
        "        Redo an die Recovery Appliance gesendet wird. Diese Option kann nur angegeben werden, wenn -destination_media=\"ra\".\n\n"+
		"        -delete_archived_logs_after_backup\n"+
		"        L\u00f6scht alle archivierten Logs vom Datentr\u00e4ger, nachdem sie erfolgreich gesichert wurden. Wird ignoriert, wenn -skip_backup_archived_logs angegeben ist.\n"+
		"        Diese Option kann nur angegeben werden, wenn -destination_media=\"ra\".\n\n"+
    	"    Beispiele: \n"+
        "        1) Das folgende Beispiel plant ein t\u00e4gliches Backup in einer Recovery Appliance mit der von Oracle empfohlenen Strategie. Archivierte Logs werden nicht in das Backup\n\t\t  aufgenommen.\n"+
    	"            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" \n"+
    	"            -destination_media=\"ra\"  -skip_backup_archived_logs -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\"\n"+
    	"            -schedule=\"start_time:2016/12/19 16:00;tz:PST;frequency:interval;repeat:1d\"\n\n"+
        "        2) Das folgende Beispiel plant ein t\u00e4gliches Backup auf Datentr\u00e4ger mit der von Oracle empfohlenen Strategie.\n"+
    	"            emcli backup_database -suggestedBackup -target_name=\"prod-db\" -target_type=\"oracle_database\" -destination_media=\"disk\" \n"+
    	"            -db_cred=\"DB_SYS_CRED\" -db_host_cred=\"OMS_HOST_CRED\" -schedule=\"start_time:2016/12/19 23:55;tz:PST;frequency:interval;repeat:1d\"\n\n\n"}


  };

  /**
   * ListResourceBundle calls this method once, the first time any key is looked up on an instance,
   * and builds its lookup table from the result. Changing the keys here changes what callers can
   * find by key, because the table has no other source. Any key callers still request that is
   * removed from here is looked up in the parent chain instead. If no bundle in the chain has the
   * key, getString throws MissingResourceException.
   */
  @Override
public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this class
    // builds its table from the same rows. The table is built only once per instance, so changes
    // made to the array after that first lookup do not reach an instance that is already loaded.
    return contents;
  }
}
