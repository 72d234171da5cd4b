package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * The _de suffix lets ResourceBundle.getBundle pick this class for German locales when asked for
 * the base name DBCloneClientSideMsg, falling back to that parent bundle for any key missing here.
 */
public class DBCloneClientSideMsg_de extends ListResourceBundle {

  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle then loads each {key,
   * value} pair into its lookup map. A null key or value there throws NullPointerException, and a
   * repeated key keeps only the later value.
   */
  @Override
  public Object[][] getContents() { return DBCloneClientSideMsg_de.contents; }

  /**
   * Each inner array is exactly one {key, value} pair whose value is a String. Lookups fail with
   * MissingResourceException for keys that are absent both here and in the parent bundle. In the
   * usage texts, square brackets mark optional parameters, and a pipe separates alternatives such
   * as pitr_date versus pitr_scn. The final field fixes only the array reference, not its
   * elements.
   */
  static final Object[][] contents =
      {
          {
              "DBCLONE_HELP_GROUP",
              "Verb \"Datenbankjob klonen\""
          },

          {
              "DBCLONE_SUMMARY",
              "\t  -- Clont eine Datenbank"
          },

          {"DBCLONE_USAGE",
           "  emcli clone_database\n"
           + "      -source_db_name=\"Quelldatenbankname\"\n"
           + "      -dest_global_dbname=\"Globaler Name der Clone-Datenbank\" \n"
           + "      -dest_oracle_sid=\"Name von Clone-Datenbankinstanz\"\n"
           + "      [-dest_host_name=\"Name von Clone-Host\"]  \n"
           + "      [-dest_oracle_home=\"Oracle Home von Clone-Datenbank\"] \n"
           + "      [-source_db_creds_name=\"Name von Zugangsdaten f\u00fcr Quelldatenbank\"] \n"
           + "      [-source_host_creds_name=\"Name von Zugangsdaten f\u00fcr Quelldatenbankhost\"] \n"
           + "      [-dest_host_creds_name=\"Name von Zugangsdaten f\u00fcr Clone-Datenbankhost\"] \n"
           + "      [-win_svc_host_creds_name=\"Name der Zugangsdaten f\u00fcr Windows-Servicehost der Klondatenbank\"] \n"
           + "      [-asm_inst_creds_name=\"Name von Zugangsdaten f\u00fcr ASM-Instanz\"]  \n"
           + "      [-dest_target_name=\"Name der Clone-Datenbank\"] \n"
           + "      [-clone_type=\"DUPLICATE|STAGING|EXISTING_BACKUP\"] \n"
           + "      [-pitr_date=\"Point-in-Time Recovery-Datum\"|-pitr_scn=\"Point-in-Time Recovery-System\u00e4nderungsnummer\"] \n"
           + "      [-encryption_mode=\"Verschl\u00fcsselungsmodus von Datenbankbackups\"] \n"
           + "      [-backups_encryption_creds_name=\"Benannte Datenbank-Zugangsdaten f\u00fcr verschl\u00fcsselte Backups\"] \n"
           + "      [-tape_settings=\"Bandeinstellungen\"] \n"
           + "      [-db_backups_location=\"Speicherort von Quelldatenbankbackups\"] \n"
           + "      [-are_backups_on_dest_host] \n"
           + "      [-source_staging_area=\"Quell-Staging-Verzeichnis\"]  \n"
           + "      [-dest_staging_area=\"Staging-Verzeichnis f\u00fcr Clone-Datenbank\"]  \n"
           + "      [-dest_storage_type=\"Speichertyp f\u00fcr Clone-Datenbank\"] \n"
           + "      [-dest_database_area=\"Speicherort f\u00fcr Clone-Datenbankdateien\"] \n"
           + "      [-dest_recovery_area=\"Fast Recovery-Bereich f\u00fcr Clone-Datenbank\"] \n"
           + "      [-dest_listener_selection=\"Auswahl von Clone-Datenbank-Listener\"] \n"
           + "      [[-dest_listener_name=\"Name von Clone-Datenbank-Listener\"][-dest_listener_port=\"Port von Clone-Datenbank-Listener\"]] \n"
           + "      [-configure_with_oracle_restart] \n"
           + "      [-job_name=\"Jobname\"] \n"
           + "      [-job_desc=\"Jobbeschreibung\"]\n"
           + "      [-src_ssh_tunnel_port=\"<SSH-Tunnelport, den die Standbydatenbank f\u00fcr die Verbindung zur Prim\u00e4rdatenbank verwendet>\"] \n"
           + "      [-dest_ssh_tunnel_port=\"<SSH-Tunnelport, den die Prim\u00e4rdatenbank f\u00fcr die Verbindung zur Standbydatenbank verwendet>\"] \n"
           + "      [-src_gateway_cred_name=\"<Name der Zugangsdaten zum Hybridgateway-Agent des Prim\u00e4rdatenbankhosts>\"] \n"
           + "      [-dest_gateway_cred_name=\"<Name der Zugangsdaten zum Hybridgateway-Agent des Standbydatenbankhosts>\"] \n"
           + "      [-dest_GI_host_creds_name=\"<Name der Zugangsdaten f\u00fcr Grid Infrastructure-Standbydatenbank>\"] \n"
           + "      [-tde_wallet_creds_name=\"<Zugangsdaten des Wallets f\u00fcr die transparente Datenverschl\u00fcsselung f\u00fcr die Quelldatenbank>\"] \n"
           + "      [-tde_wallet_location=\"<Wallet-Speicherort f\u00fcr transparente Datenverschl\u00fcsselung>\"] \n"
           + "[ ] gibt an, dass der Parameter optional ist.\n"
           + "\n  Beschreibung\n"
           + "    Clont eine Datenbank.\n"
           + "\n  Optionen\n"
           + "     -source_db_name\n"
           + "         Enterprise Manager-Zielname f\u00fcr Quelldatenbank. Dieser Parameter kann eine Einzelinstanzdatenbank oder eine Clusterdatenbankinstanz sein.\n "
           + "     -dest_global_dbname\n"
           + "         Globaler Datenbankname f\u00fcr Klondatenbank. Dies wird im Allgemeinen als <name>.<domain> angegeben, wobei <name> f\u00fcr den Parameter db_unique_name und <domain> f\u00fcr den Parameter db_domain_name verwendet wird.\n"
           + "      -dest_oracle_sid\n"
           + "         Name der Clone-Datenbankinstanz.\n"
           + "      -dest_host_name\n"
           + "         Hostname der Klondatenbank. Wenn Sie diesen Parameter nicht angeben, wird die Klondatenbank auf demselben Host wie die Quelldatenbank erstellt.\n"
           + "      -dest_oracle_home\n"
           + "         Oracle Home der Klondatenbank. Wenn Sie diesen Parameter nicht angeben, wird Oracle Home der Quelldatenbank verwendet.\n"
           + "      -source_db_creds_name\n"
           + "         Benannte Zugangsdaten der Quelldatenbank.\n"
           + "      -source_host_creds_name\n"
           + "         Benannte Zugangsdaten des Quelldatenbankhosts.\n"
           + "      -dest_host_creds_name\n"
           + "         Benannte Zugangsdaten des Ziel-(Clone-)Hosts.\n"
           + "      -win_svc_host_creds_name\n"
           + "         Windows-Hostzugangsdaten des Oracle Home-Benutzeraccounts, unter dem die Datenbankservices konfiguriert werden.\n"
           + "      -asm_inst_creds_name\n"
           + "         Benannte Zugangsdaten von Automatic Storage Management (ASM).\n"
           + "      -dest_target_name\n"
           + "         Enterprise Manager-Zielname f\u00fcr Clone-Datenbank.\n"
           + "      -clone_type\n"
           + "         Typ des Backups der Quelldatenbank, der f\u00fcr das Cloning verwendet wird. \n"
           + "             G\u00fcltige Werte:  \n"
           + "               - DUPLICATE: Datenbankdateien werden direkt mit Recovery Manager (RMAN) in Clone-Datenbankhost verschoben. \n"
           + "               - STAGING: Datenbankdateien werden in Staging Area gesichert und \u00fcber HTTP in Clone-Datenbank verschoben.\n"
           + "               - EXISTING_BACKUP: Datenbankdateien werden aus vorhandenen Backups wiederhergestellt, um den Datenbankhost mit Recovery Manager (RMAN) zu klonen. \n"
           + "      -pitr_date\n"
           + "         Datenbank ab dem angegebenen Datum im Format MM/tt/jjjj hh:mm:a (Monat/Datum/Jahr Stunden:Minuten:AM/PM-Marker) klonen. Beispiel: 03/22/2014 08:25:AM. Wenn dies nicht angegeben ist, wird die Klondatenbank ab dem letzten Point-in-Time erstellt. Diese Option ist anwendbar, wenn clone_type \"EXISTING_BACKUP\" lautet. \n"
           + "      -pitr_scn\n"
           + "         Datenbank ab der angegebenen System\u00e4nderungsnummer (SCN) der Quelldatenbank klonen. Wenn dies nicht angegeben ist, wird die Klondatenbank ab dem letzten Point-in-Time erstellt. Diese Option ist anwendbar, wenn clone_type \"EXISTING_BACKUP\" lautet. \n"
           + "      -encryption_mode\n"
           + "         Verschl\u00fcsselungsmodus der vorhandenen Quelldatenbankbackups. Wenn dies nicht angegeben ist, wird der Standardwert \"NONE\" verwendet. Diese Option ist anwendbar, wenn clone_type \"EXISTING_BACKUP\" lautet.\n"
           + "             G\u00fcltige Werte: \n"
           + "               - WALLET: Backups werden mit Oracle Encryption Wallet verschl\u00fcsselt.\n"
           + "               - PASSWORD: Backups werden mit Kennwort verschl\u00fcsselt.\n"
           + "               - DUAL: Backups werden mit Oracle Encryption Wallet und Kennwort verschl\u00fcsselt.\n"
           + "      -backups_encryption_creds_name\n"
           + "         Benannte Datenbank-Zugangsdaten f\u00fcr die verschl\u00fcsselten Backups. Diese Option ist anwendbar, wenn encryption_mode \"PASSWORD\" oder \"DUAL\" lautet.\n"
           + "      -tape_settings\n"
           + "         Einstellungen f\u00fcr den Medienmanagement-Anbieter, wenn die Datenbankbackups sich auf Band befinden. Diese Option ist anwendbar, wenn clone_type \"EXISTING_BACKUP\" lautet.\n"
           + "      -db_backups_location\n"
           + "         Der Speicherort der Backups, die an den Zielhost \u00fcbertragen werden sollen. Mehrere Werte k\u00f6nnen mit einem Komma (,) als Trennzeichen angegeben werden. Diese Option ist anwendbar, wenn der Klonvorgang auf einen anderen Host durchgef\u00fchrt wird und clone_type \"EXISTING_BACKUP\" lautet. \n"
           + "      -are_backups_on_dest_host\n"
           + "         Gibt an, dass die Quelldatenbankbackups bereits auf dem Zielhost verf\u00fcgbar sind. Diese Option ist anwendbar, wenn clone_type EXISTING_BACKUP ist und db_backups_location angegeben wird. \n"
           + "      -source_staging_area\n"
           + "         Staging Area, in der das Backup der Quelldatenbank gespeichert wird. Diese Option ist anwendbar, wenn clone_type \"STAGING\" lautet. \n"
           + "      -dest_staging_area\n"
           + "         Staging Area, in der Backupdateien gespeichert werden, die vom Quellhost \u00fcbertragen wurden. Diese Option ist anwendbar, wenn clone_type \"STAGING\" lautet.\n"
           + "      -dest_storage_type\n"
           + "         Speichertyp der Klondatenbank. G\u00fcltige Werte:\n"
           + "              -  FILE_SYSTEM: Clone-Datenbankdateien werden in einem regul\u00e4ren Dateisystem gespeichert (mit Oracle Managed Files).\n"
           + "              -  ASM: Clone-Datenbank verwendet Automatic Storage Management (ASM).\n"
           + "      -dest_database_area\n"
           + "         Speicherort von Oracle Managed Files (OMF) f\u00fcr Klondatenbankdateien. Dies kann ein regul\u00e4res Dateisystem (wenn storage_type \"FILE_SYSTEM\" lautet) oder eine ASM-Datentr\u00e4gergruppe sein (wenn storage_type \"ASM\" lautet). Wenn Sie keine Angabe machen, wird ein Standardwert verwendet.\n"
           + "      -dest_recovery_area\n"
           + "         Speicherort des Fast Recovery-Bereichs. Wenn Sie diesen Parameter nicht angeben, wird ein Standardwert verwendet.\n"
           + "      -dest_listener_selection\n"
           + "         Auswahl von Klondatenbank-Listener. G\u00fcltige Werte: \n"
           + "             -GRID_INFRA: Listener von Grid Infrastructure Home verwenden.\n"
           + "             -DEST_DB_HOME: Listener von Oracle Home der Clone-Datenbank verwenden.\n"
           + "      -dest_listener_name\n"
           + "         Name von Klondatenbank-Listener. Diese Option ist nur anwendbar, wenn dest_listener_selection \"DEST_DB_HOME\" lautet. Wenn Sie dies nicht angeben, wird der erste vorhandene TCP-Listener in Oracle Home der Klondatenbank verwendet. Wenn dest_listener_name angegeben wird, muss dest_listener_port ebenfalls angegeben werden.\n"
           + "      -dest_listener_port\n"
           + "         Port von Clone-Datenbank-Listener. Diese Option ist nur anwendbar, wenn dest_listener_selection gleich DEST_DB_HOME ist. Wenn dest_listener_port angegeben wird, muss auch dest_listener_name angegeben werden.\n"
           + "      -configure_with_oracle_restart\n"
           + "         Konfiguriert die Clone-Datenbank mit Oracle Restart, wenn f\u00fcr den Clone-Host Oracle Restart konfiguriert ist. Oracle Restart startet die Datenbank automatisch, wenn erforderlich.\n"
           + "      -job_name\n"
           + "         Eindeutiger Jobname f\u00fcr Clone-Job in Enterprise Manager Repository.\n"
           + "      -job_desc\n"
           + "         Jobbeschreibung.\n"
           + "      -src_ssh_tunnel_port\n"
           + "         SSH-Tunnelport, den die Standbydatenbank f\u00fcr die Verbindung zur Prim\u00e4rdatenbank verwendet. Dies ist der auf dem Standbyhost erstellte Port, der zur Weiterleitung der Verbindungsanforderung zum Listener-Port der Prim\u00e4rdatenbank verwendet wird.\n"
           + "      -dest_ssh_tunnel_port\n"
           + "         SSH-Tunnelport, den die Prim\u00e4rdatenbank f\u00fcr die Verbindung zur Standbydatenbank verwendet. Dies ist der auf dem Prim\u00e4rhost erstellte Port, der zur Weiterleitung der Verbindungsanforderung zum Listener-Port der Standbydatenbank verwendet wird.\n"
           + "      -src_gateway_creds_name\n"
           + "         Benannte Zugangsdaten zum Hybridgateway-Agent des Prim\u00e4rdatenbankhosts.\n"
           + "      -dest_gateway_creds_name\n"
           + "         Benannte Zugangsdaten zum Hybridgateway-Agent des Standbydatenbankhosts.\n"
           + "      -dest_GI_host_creds_name\n"
           + "         Benannte Zugangsdaten von Grid Infrastructure f\u00fcr einen Betriebssystembenutzer, der auf Oracle Home von Grid Infrastructure zugreifen kann.\n"
           + "      -tde_wallet_creds_name\n"
           + "         Zugangsdaten des Wallets f\u00fcr die transparente Datenverschl\u00fcsselung f\u00fcr die Quelldatenbank. Mit dem create_named_credential-Verb k\u00f6nnen Sie diese Zugangsdaten wie folgt erstellen:\n"
           + "         emcli create_named_credential -cred_name=WC1 -cred_type=GenericPassword -auth_target_type='<system>' -attributes=\"GENERIC_PASSWORD:<TDE-Wallet-Kennwort f\u00fcr Quelldatenbank>\"\n"
           + "      -tde_wallet_location\n"
           + "         F\u00fcr Datenbankversionen >= 18c: Der angegebene Pfad wird als Wert f\u00fcr den Parameter \"WALLET_ROOT\" in der Netzwerkkonfigurationsdatei SQLNET.ORA der Standbydatenbank festgelegt. Eine Verzeichnisstruktur wird unter dem angegebenen Pfad erstellt, um das Wallet f\u00fcr die transparente Verschl\u00fcsselung zu speichern.\n"
           + "         F\u00fcr Datenbankversionen < 18c: Der angegebene Pfad wird im Parameter \"SQLNET.ENCRYPTION_WALLET_LOCATION\" im Oracle Home der Standbydatenbank festgelegt. Da alle Datenbanken, die aus dem Standby-Oracle Home ausgef\u00fchrt werden, diese Einstellung gemeinsam verwenden, wird die Verwendung von $ORACLE_UNQNAME im Pfad empfohlen. Dadurch wird sichergestellt, dass jede Datenbank mit einem eindeutigen Wallet konfiguriert wird. Dieser Wert wird beim Starten der Datenbank automatisch in der Umgebung konfiguriert. \n"
           + "\n  Beispiele\n"
           + "\n    emcli clone_database -source_db_name=\"database\" -dest_target_name=\"dbClone1\" -dest_host_name=\"host1\" -dest_oracle_home=\"/ade/ngade_gct/oracle\" -dest_oracle_sid=\"dbClone1\" -dest_global_dbname=\"dbClone1\" -dest_listener_selection=\"DEST_DB_HOME\" -clone_type=\"DUPLICATE\" -dest_storage_type=\"FILE_SYSTEM\" \n"
           + "    emcli clone_database -source_db_name=\"database\" -source_db_creds_name=\"NC_DBCREDS1\" -source_host_creds_name=\"NC_HOST_CREDS1\" -dest_host_name=\"host1\" -dest_host_creds_name=\"NC_HOST_CREDS2\" -dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" -dest_oracle_sid=\"TESTDB1\" -dest_global_dbname=\"TESTDB1\" -dest_listener_selection=\"GRID_INFRA\" -clone_type=\"EXISTING_BACKUP\" -dest_storage_type=\"FILE_SYSTEM\" db_backups_location=\"/oracle/dir1\"\n"
           + "    emcli clone_database -source_db_name=\"database\" -source_db_creds_name=\"NC_DBCREDS1\" -source_host_creds_name=\"NC_HOST_CREDS1\" -dest_host_creds_name=\"NC_HOST_CREDS2\" -dest_oracle_home=\"/u01/app/oracle/product/11.2.0/dbhome_2\" -dest_oracle_sid=\"TESTDB2\" -dest_global_dbname=\"TESTDB2\" -dest_listener_selection=\"GRID_INFRA\" -clone_type=\"EXISTING_BACKUP\" -pitr_date=\"03/22/2014 08:25:AM\" -dest_storage_type=\"FILE_SYSTEM\"\n"
          },

          {"DBCLONE_REFRESH_SUMMARY",
           "\t  -- Datenbank aktualisieren"},

          {"DBCLONE_REFRESH_USAGE",
           "  emcli refresh_database\n"
           + "      -target_name=\"database target name\"\n"
           + "      -target_type=\"database target type\"\n"
           + "      -input_file=data:\"file:path\"\n"
           + "\n  Beschreibung:\n"
           + "    Aktualisiert die Datenbank mit den aktuellsten Daten der Quelldatenbank. Gilt nur f\u00fcr Full Clone-Testmaster-Datenbanken, die mit dem Datenbankklonassistenten erstellt wurden. Gilt nicht f\u00fcr Thin Clone-Datenbanken.\n"
           + "    F\u00fcr das Datenbankziel wird ein Blackout festgelegt und die Datenbank wird aus dem Oracle Home gel\u00f6scht.\n"
           + "    Danach wird die Datenbank anhand der neuesten Daten der Quelldatenbank neu erstellt und schlie\u00dflich wird das Blackout f\u00fcr das Ziel aufgehoben.\n"
           + "\n  Optionen:\n"
           + "     -target_name\n"
           + "         Zielname der zu aktualisierenden Datenbank.\n"
           + "      -target_type\n"
           + "         Zieltyp der zu aktualisierenden Datenbank.\n"
           + "      -input_file\n"
           + "         Eingabedatei mit  Parametern.\n"
           + "         Die Eingabedatei muss die tempor\u00e4re Staging Area und alle festzulegenden Kennw\u00f6rter enthalten.\n"
           + "         Kennwortparameter: COMMON_DB_SYSTEM_PASSWORD,COMMON_DB_DBSNMP_PASSWORD,COMMON_DB_SYS_PASSWORD.\n"
           + "         Details der Eingabedateiparameter.\n "
           + "         DB_TEMPLATE_STAGE\n"
           + "            Staging Area, in der die vom Quellhost \u00fcbertragenen Dateien gespeichert werden. \n"
           + "          COMMON_DB_SYSTEM_PASSWORD\n"
           + "            Kennwort, das f\u00fcr den SYSTEM-Benutzer eingerichtet werden soll. \n"
           + "          COMMON_DB_DBSNMP_PASSWORD\n"
           + "            Kennwort, das f\u00fcr den DBSNMP-Benutzer eingerichtet werden soll. \n"
           + "          COMMON_DB_SYS_PASSWORD\n"
           + "            Kennwort, das f\u00fcr den SYS-Benutzer eingerichtet werden soll. \n"
           + "          ASMSYSPWD\n"
           + "            ASM SYS-Kennwort zur Anmeldung bei ASM. Gilt nur, wenn Datenbankdateien auf ASM gespeichert sind. Ist sonst nicht erforderlich\n"
           + "\n  Beispiele:\n"
           + "\n    emcli refresh_database -target_name=\"database\" -target_type=\"oracle_database\" -input_file=data:\"/tmp/a.txt\"\n"
           + "     Unten finden Sie Beispielinhalt der Datei /tmp/a.txt\n"
           + "      DB_TEMPLATE_STAGE=/tmp\n"
           + "      COMMON_DB_SYSTEM_PASSWORD=welcome\n"
           + "      COMMON_DB_DBSNMP_PASSWORD=welcome\n"
           + "      COMMON_DB_SYS_PASSWORD=welcome\n"
           + "      ASMSYSPWD=welcome\n"
           + "\n"
          },

      };

}
