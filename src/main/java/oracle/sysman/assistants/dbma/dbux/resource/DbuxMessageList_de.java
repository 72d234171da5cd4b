/*
 * Supplies the German text for upgrade-assistant messages as a fixed table of key and message
 * pairs that the standard ResourceBundle lookup reads. A single static array holds every pair, and
 * getContents hands that array to ListResourceBundle, which finds the string for a requested key.
 * Many conditions appear twice: a full explanation under a plain key, and a short title under the
 * same key with a _SHORT suffix, so callers can fetch either form. Placeholders such as {0} stay
 * literal in the stored text, and filling them in is left to whoever formats the string after
 * fetching it.
 */
package oracle.sysman.assistants.dbma.dbux.resource;

import java.util.ListResourceBundle;

/**
 * The _de suffix lets ResourceBundle.getBundle pick this class when the requested locale's
 * language is German. A key missing from this table is then looked up in the parent bundles that
 * getBundle chains behind it, such as the base bundle without a locale suffix. The class keeps no
 * state beyond the shared static table, so every instance answers the same keys with the same
 * text.
 */
public class DbuxMessageList_de extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this the first time it needs a key and copies the rows into its own
   * lookup map. Each row must therefore be exactly a String key followed by a non-null value. A
   * null key or value makes that first lookup throw NullPointerException, and when a key appears
   * twice, the later row replaces the earlier one.
   */
  @Override
  public Object[][] getContents()
  {
    // The same static array is returned on every call without building or copying anything, so all
    // instances and callers share the very rows the bundle is loaded from.
    return contents;
  }

  static final Object[][] contents =
    { { "TIMEZONE_MISMATCH",
        "Die Zeitzonendateiversion im 11gR2 Oracle-Standardverzeichnis ist "
            + "niedriger als die Zeitzonendateiversion in der zu aktualisierenden "
            + "Datenbank. Patchen Sie vor der Aktualisierung der Datenbank das "
            + "11gR2 Oracle-Standardverzeichnis mit einer Zeitzonendatendatei "
            + "mit derselben Version wie der im Quell-Oracle-Standardverzeichnis "
            + "verwendeten." },
      { "RDBMS_UTILITY_NOT_PRESENT",
       "Pre-Upgradevalidierungen k\u00f6nnen nicht ausgef\u00fchrt werden. "
           + "Die erforderliche Datei {0} fehlt. Stellen Sie sicher, dass die "
           + "angegebene Datei vorhanden ist, und f\u00fchren Sie die "
           + "Validierungen erneut aus." },
      { "RDBMS_UTILITY_NOT_PRESENT_SHORT",
       "Tool zur Pre-Upgradevalidierung fehlt" },
      { "COMPONENT_SCRIPT_MISSING",
       "F\u00fcr die folgenden Komponenten kann kein Upgrade vorgenommen werden, "
           + "weil die entsprechenden Upgradeskripte fehlen:" },
      { "COMPONENT_SCRIPT_MISSING_SHORT", "Skripte f\u00fcr Komponentenupgrade "
          + "fehlen" },
      { "COMPONENT_TOBE_SKIPPED",
       "Wenn Sie diese Komponenten upgraden m\u00f6chten, m\u00fcssen Sie sie "
           + "zuerst mit OUI installieren und dann den Upgrade-Assistenten erneut ausf\u00fchren." },
      { "COMPONENT_TOBE_SKIPPED_NOTE",
       "Hinweis: Wenn Sie dies ignorieren, werden die obigen Komponenten nicht "
           + "als Bestandteil des Upgradeprozesses betrachtet." },
      { "DIP_USER_PRESENT",
       "Der DIP-Benutzername ist nicht mit einem obligatorischen Datenbankbenutzer "
           + "mit demselben Namen vereinbar. Um diesen Konflikt zu l\u00f6sen, "
           + "l\u00f6schen Sie den Benutzer und erstellen ihn mit einem anderen "
           + "Namen neu. Danach fahren Sie mit dem Upgrade fort. " },
      { "DIP_USER_PRESENT_SHORT", "DIP-Benutzerkonflikt" },
      { "CLUSTER_DATABASE",
       "Der Parameter 'cluster_database' ist aktuell auf 'TRUE' festgelegt "
           + "und muss auf 'FALSE' festgelegt werden, bevor das Upgrade ausgef\u00fchrt wird." },
      { "CLUSTER_DATABASE_SHORT", "Parameter 'cluster_database' ist TRUE" },
      { "DBLINKS_WITH_PASSWORDS",
       "Die Dblinks enthalten Kennw\u00f6rter. Die Kennw\u00f6rter werden w\u00e4hrend "
           + "des Upgrades verschl\u00fcsselt. Ein Downgrade von Datenbanklinks "
           + "mit Kennw\u00f6rtern wird nicht unterst\u00fctzt." },
      { "DBLINKS_WITH_PASSWORDS_SHORT", "Dblinks mit Kennwort" },
      { "CDC_CHANGE_SOURCE",
       "\u00c4ndern Sie die Quelle f\u00fcr CDC vor dem Upgrade. " },
      { "CDC_CHANGE_SOURCE_SHORT", "CDC-Quelle \u00e4ndern" },
      { "DESUPPORTED_CHARSET_AL24UTFFSS",
       "Der AL24UTFFSS Unicode-Zeichensatz wird nicht mehr unterst\u00fctzt. "
           + "In \"Oracle Database Upgrade Guide\" wird beschrieben, wie das "
           + "Upgrade der vorhandenen Datenbank vorgenommen wird." },
      { "DESUPPORTED_CHARSET_AL24UTFFSS_SHORT",
       "AL24UTFFSS Unicode-Zeichensatz wird nicht mehr unterst\u00fctzt" },
      { "NCHAR_TYPE_NOT_SUPP",
       "Die Datenbank verwendet einen ung\u00fcltigen NCHAR-Typ. NCHAR-Datentypen "
           + "(NCHAR, NVARCHAR2 und NCLOB) sind nur auf die Unicode-Zeichens"
           + "atzcodierung (UTF8 und AL16UTF16) beschr\u00e4nkt. In \"Oracle "
           + "Database Upgrade Guide\" wird beschrieben, wie NCHAR-Spalten in "
           + "Benutzertabellen in einen der unterst\u00fctzten Typen ge\u00e4"
           + "ndert werden." },
      { "NCHAR_TYPE_NOT_SUPP_SHORT", "Ung\u00fcltiger NCHAR-Typ verwendet" },
      { "WMSYS_REPLICATION_PRESENT",
       "Eine wmsys.wm$replication_table ist in der Datenbank vorhanden. "
           + "L\u00f6schen Sie die Replikationsstruktur, bevor Sie das Upgrade "
           + "auf die neuere Version vornehmen. F\u00fchren Sie den folgenden Befehl aus: "
           + "EXECUTE dbms_wm.DropReplicationSupport;" },
      { "WMSYS_REPLICATION_PRESENT_SHORT", "\"wmsys.wm$replication_table\" vorhanden" },
      { "CONNECT_ROLE_IN_USE",
       "Standardberechtigungen, die der Rolle CONNECT erteilt wurden, wurden aus "
          + "Sicherheitsgr\u00fcnden reduziert. Deshalb haben Benutzer, denen die CONNECT-Rolle erteilt wurde, nur die \"CREATE SESSION\"-Berechtigung nach dem Upgrade. Wenn Sie sicherstellen m\u00f6chten, dass Benutzer keine Berechtigungen verlieren, die ihnen vorher \u00fcber die Connect-Rolle erteilt wurden, m\u00fcssen Sie diese nach dem Upgrade manuell erteilen" },
      { "CONNECT_ROLE_IN_USE_SHORT", "\"CONNECT\"-Rolle wird verwendet" },
      { "INVALID_OBJECTS_EXIST", "Es sind UNG\u00dcLTIGE Objekte in der "
          + "Datenbank vorhanden." },
      { "INVALID_OBJECTS_EXIST_1",
       "Die Liste der ung\u00fcltigen SYS-/SYSTEM-Objekte wurde in registry$sys_inv_objs "
           + "geschrieben. Die Liste der Nicht-SYS-/SYSTEM-Objekte wurde "
           + "in registry$nonsys_inv_objs geschrieben." },
      { "INVALID_OBJECTS_EXIST_2",
       "Verwenden Sie utluiobj.sql nach dem Upgrade, um neue ung\u00fcltige "
           + "Objekte zu identifizieren, die auf das Upgrade zur\u00fcckzuf\u00fchren sind." },
      { "INVALID_OBJECTS_EXIST_SHORT", "Ung\u00fcltige Objekte sind vorhanden" },
      { "SSL_USERS_EXIST", "Datenbank enth\u00e4lt global authentifizierte "
          + "Benutzer. In Oracle Database Upgrade Guide wird beschrieben, wie "
          + "ein Upgrade von SSL-Benutzern durchgef\u00fchrt wird." },
      { "SSL_USERS_EXIST_SHORT", "SSL-Benutzer sind in dieser Datenbank vorhanden" },
      { "WITH_TIME_ZONES_EXIST",
       "Datenbank enth\u00e4lt TIMESTAMP WITH TIME ZONE-Datentypen, "
           + "die von den aktualisierten Zeitzoneninformationen betroffen sind. "
           + "Im Upgrade Guide wird beschrieben, wie betroffene Spalten identifiziert "
           + "werden, bevor ein Upgrade der Datenbank durchgef\u00fchrt wird." },
      {"STALE_STATISTICS",
       "Datenbank enth\u00e4lt veraltete Optimizer-Statistiken. Im Upgrade "
       + "Guide wird beschrieben, wie Statistiken vor dem Upgrade der "
           + "Datenbank aktualisiert werden." },
      { "STALE_STATISTICS_SHORT",
       "Veraltete Statistiken gefunden" },
      { "ULTRASEARCH_DATA",
       "Ultra Search wird in 11.2 nicht unterst\u00fctzt und wird beim "
           + "Upgrade automatisch entfernt. Wenn Sie Ultra Search-Daten beibehalten "
           + "m\u00fcssen, f\u00fchren Sie ein manuelles Offlinebackup vor dem "
           + "Upgrade durch." },
      { "ULTRASEARCH_DATA_SHORT", "Ultra Search wird nicht unterst\u00fctzt" },
      { "VERSION_MISMATCH",
       "Die Instanzversion stimmt nicht mit der Dictionary-Version \u00fcberein. "
           + "Dies kann geschehen, wenn f\u00fcr die Datenbank kein Patch auf das "
           + "Release eingespielt wurde. F\u00fchren Sie catpatch.sql aus dem "
           + "Quellverzeichnis OracleHome/rdbms/admin aus, bevor Sie den "
           + "Upgradeprozess starten, um diesen Konflikt zu l\u00f6sen." },
      { "VERSION_MISMATCH_SHORT",
       "Instanzversion stimmt nicht mit Dictionary-Version \u00fcberein" },
      { "OCM_USER_PRESENT",
       "Der Benutzer \"ORACLE_OCM\" ist in der Datenbank vorhanden. Dies ist ein "
           + "interner Account, der von dem Oracle Configuration Manger benutzt wird. "
           + " " + "Oracle empfiehlt, dass dieser Benutzer vor "
           + "dem Upgrade der Datenbank gel\u00f6scht wird." },
      { "OCM_USER_PRESENT_SHORT", "\"ORACLE_OCM\"-Benutzer vorhanden" },
      { "INVALID_WARNING_ID",
       "Der Upgrade-Assistent konnte einige der Pr\u00fcfungen vor dem Upgrade "
           + "nicht identifizieren. F\u00fchren Sie utlu112i.sql aus OracleHome/rdbms/admin "
           + "von 11g aus, bevor Sie den Upgrade-Prozess starten, um diese Pr\u00fc"
           + "fungen zu identifizieren." },
      { "PERCENT_PROGRESS", "{0} abgeschlossen \n" },
      { "EM_PRESENT",
       "Enterprise Manager Database Control Repository ist in der Datenbank vorhanden. "
           + "Ein direktes Downgrade von Enterprise Manager Database Control "
           + "wird nicht unterst\u00fctzt. In dem 11g Upgrade Guide wird "
           + "beschrieben, wie die Enterprise Manager-Daten vor dem Upgrade "
           + "gespeichert werden." },
      { "EM_PRESENT_SHORT", "EM-Repository vorhanden" },
      { "NACL_OBJECTS_EXIST",
       "Die Datenbank enth\u00e4lt Schemas mit Objekten, die von "
           + "Netzwerk-Packages abh\u00e4ngig sind. In dem 11g Upgrade Guide wird "
           + "beschrieben, wie Netzwerk-ACLs konfiguriert werden." },
      { "NACL_OBJECTS_EXIST_SHORT", "Abh\u00e4ngige Netzwerk-ACL ist vorhanden" },
      { "PURGE_RECYCLEBIN",
       "Der Papierkorb enth\u00e4lt Objekte. Der Papierkorb muss vor dem "
           + "Upgrade der Datenbank leer sein. F\u00fchren Sie den Befehl "
           + "\"PURGE DBA_RECYCLEBIN\" mit SQLPLUS aus, bevor Sie mit dem "
           + "Upgrade fortfahren." },
      { "PURGE_RECYCLEBIN_SHORT", "Papierkorb nicht leer" },
      { "OLD_TIME_ZONES_EXIST",
       "Die Datenbank verwendet eine alte Zeitzonendateiversion. Patchen "
           + "Sie die Datenbank-Zeitzonendateiversion nach der Aktualisierung "
           + "mit dem Package DBMS_DST, um die letzte Zeitzonendateiversion "
           + "aufzuzeichnen." },
      { "OLD_TIME_ZONES_EXIST_SHORT", "\u00c4ltere Zeitzonenversion" },
      { "NEW_TIME_ZONES_EXIST",
       "Die Datenbank verwendet eine neuere Version der Zeitzonendatei als "
           + "das Oracle Home 11g Release 2 (11.2). Patchen Sie die Zeitzonendatei "
           + "von Oracle Home 11g Release 2 (11.2), damit sie mit der Version "
           + "der Datenbank \u00fcbereinstimmt, f\u00fcr die ein Upgrade ausgef\u00fchrt "
           + "wird. Das Upgrade wird abgebrochen, wenn Oracle Home 11g Release 2 "
           + "(11.2) nicht gepatcht wird." },
      { "NEW_TIME_ZONES_EXIST_SHORT", "Neuere Zeitzonenversion" },
      { "REFRESHES_EXIST",
       "Materialized View Refreshes werden ausgef\u00fchrt. Vor dem Upgrade m\u00fc"
           + "ssen alle Materialized View Refreshes abgeschlossen sein." },
      { "REFRESHES_EXIST_SHORT", "Materialized View Refreshes sind vorhanden" },
      { "FILES_NEED_RECOVERY",
       "F\u00fcr einige Dateien ist ein Media Recovery erforderlich. Vor dem "
           + "Upgrade darf kein Media Recovery f\u00fcr Dateien erforderlich "
           + "sein." },
      { "FILES_NEED_RECOVERY_SHORT", "F\u00fcr Dateien ist ein Media Recovery erforderlich" },
      { "FILES_BACKUP_MODE",
       "Einige Dateien befinden sich im Backup-Modus. Vor dem Upgrade d\u00fc"
           + "rfen sich keine Dateien im Backup-Modus befinden." },
      { "FILES_BACKUP_MODE_SHORT", "Dateien im Backupmodus" },
      { "2PC_TXN_EXIST",
       "Ungel\u00f6ste verteilte Transaktionen stehen aus. Vor dem Upgrade "
           + "m\u00fcssen ausstehende verteilte Transaktionen gel\u00f6st "
           + "werden." },
      { "2PC_TXN_EXIST_SHORT", "Ungel\u00f6ste verteilte Transaktionen sind vorhanden" },
      { "SYNC_STANDBY_DB",
       "Standby-Datenbank vor dem Upgrade synchronisieren." },
      { "SYNC_STANDBY_DB_SHORT", "Standbydatenbank synchronisieren" },
      { "HIDDEN_PARAMS",
       "F\u00fcr Ihre Datenbank sind ausgeblendete Initialisierungsparameter definiert. "
           + "Oracle empfiehlt, dass Sie alle ausgeblendeten "
           + "Initialisierungsparameter vor dem Upgrade entfernen. Diese "
           + "Parameter werden automatisch im Rahmen dieses Upgrades entfernt." },
      { "HIDDEN_PARAMS_SHORT", "Ausgeblendete Parameter" },
      { "NON_DEFAULT_EVENTS",
       "F\u00fcr Ihre Datenbank sind EVENT- oder _TRACE_EVENT-Initialisierungsparameter festgeleg"
           + "t. Oracle empfiehlt, dass Sie eventuell definierte Ereignisse vor "
           + "dem Upgrade pr\u00fcfen. Diese Parameter werden w\u00e4hrend des "
           + "Upgrades beibehalten." },
      { "NON_DEFAULT_EVENTS_SHORT", "Keine Standardereignisse" },
      { "GATHER_STATS",
       "Oracle empfiehlt, dass Sie Dictionary-Statistiken vor dem Upgrade "
           + "der Datenbank erfassen. Im Upgrade Guide wird beschrieben, wie "
           + "Statistiken vor dem Upgrade der Datenbank erfasst werden." },
      { "GATHER_STATS_SHORT", "Statistiken erfassen" },
      { "DV_ENABLED_ERROR",
       "Database Vault-Option ist in Oracle-Standardverzeichnis \"{0}\" aktiviert. "
           + "Diese Option muss vor dem Upgrade deaktiviert werden." },
      { "OLS_DISABLED_ERROR",
       "Die Datenbank enth\u00e4lt Oracle Label Security, die Option \"Oracle "
           + "Label Security\" ist jedoch im neuen Oracle Home nicht aktiviert. "
           + "Sie m\u00fcssen die Oracle-Bin\u00e4rdatei erneut mit der Option "
           + "\"Oracle Label Security\" verkn\u00fcpfen. Sonst wird die Oracle "
           + "Label Security-Komponente beim Upgrade \u00fcbersprungen." },
      { "UNDOTBS2_SPACE",
       "Der Speicherplatz in UNDOTBS2-Tablespace ( {0} Byte ) reicht "
           + "m\u00f6glicherweise f\u00fcr das Upgrade nicht aus. Es wird "
           + "empfohlen, den Speicherplatz der UNDOTBS-Tablespaces zu "
           + "erweitern, bevor DBUA aufgerufen wird. M\u00f6chten Sie fortfahren?" },
      { "REMOVE_DMSYS",
       "Das DMSYS-Schema ist in der Datenbank vorhanden. Vor der Ausf\u00fchrung "
           + "eines Upgrades empfiehlt Oracle, dass das DMSYS-Schema und die "
           + "zugeh\u00f6rigen Objekte aus der Datenbank entfernt werden. Im "
           + "Oracle Data Mining Administration Guide wird beschrieben, wie "
           + "diese Task ausgef\u00fchrt wird." },
      { "REMOVE_DMSYS_SHORT", "DMSYS-Schema ist vorhanden" },
      { "DBMS_LDAP_DEPENDENCIES_EXIST",
       "Die Datenbank enth\u00e4lt Schemas mit Objekten, die von dem DBMS_LDAP-Package abh\u00e4ngig "
           + "sind. Im 11g Upgrade Guide wird beschrieben, wie Netzwerk-ACLs "
           + "konfiguriert werden." },
      { "DBMS_LDAP_DEPENDENCIES_EXIST_SHORT",
       "DBMS-LDAP-Abh\u00e4ngigkeiten sind vorhanden" },
      { "RDBMS_UTILITY_CHECK_SHORT", "Pr\u00fcfungen des Pre-Upgradetools" },
      { "RDBMS_UTILITY_CHECK_SUCCESS",
       "Keine Warnungen oder Fehler gefunden." },
      { "COMPONENT_SCRIPTS_AVAIL_CHECK_SHORT", "Verf\u00fcgbarkeit von Komponentenskripten" },
      { "COMPONENT_SCRIPTS_AVAIL_CHECK_SUCCESS",
       "Alle Skripte f\u00fcr das Komponentenupgrade sind vorhanden." },
      { "RDBMS_UTILITY_RUN_ERROR",
       "Fehler bei der Ausf\u00fchrung des Pre-Upgradetools." },
      { "RDBMS_UPGRADE_SCRIPT_NOT_PRESENT", "Upgrade-SQL-Skript {0} fehlt." },
      { "RDBMS_UPGRADE_SCRIPT_NOT_PRESENT_SHORT",
       "Verf\u00fcgbarkeit des Upgrade-SQL-Skripts" },
      { "DATABASE_READ_ONLY_SHORT", "Schreibgesch\u00fctzter Modus" },
      { "DATABASE_READ_ONLY",
       "Datenbank ist im schreibgesch\u00fctzten Modus ge\u00f6ffnet. "
           + "Stellen Sie sicher, dass die Datenbank im Schreibzugriffsmodus "
           + "erneut ge\u00f6ffnet werden kann, bevor Sie mit dem eigentlichen "
           + "Upgrade fortfahren." },
      { "RAC_UPGRADE_CHECK_VER_NOT_MATCH",
       "Die Datenbankressourcenversion {0} stimmt nicht mit der Version des "
           + "Quell-Oracle Homes {1} \u00fcberein." },
      { "RAC_UPGRADE_CHECK_VER_SUCCEED",
       "Pr\u00fcfung der Datenbankressourcenversion erfolgreich." },
      { "RAC_UPGRADE_CHECK_NO_RSC",
       "Es ist keine CRS-Ressource mit der Datenbank verkn\u00fcpft." },
      { "RAC_UPGRADE_CHECK_NOT_SUPPORTED_VER",
       "Upgrade von Version {0} wird nicht unterst\u00fctzt." },
      { "RAC_UPGRADE_CHECK_NODE_ERROR",
       "Fehler beim Validieren der Knoten der RAC-Datenbank." },
      { "RAC_UPGRADE_CHECK_NODE_SUCCEED",
       "Die Knotenvalidierung der RAC-Datenbank war erfolgreich." },
      { "RAC_UPGRADE_CHECK_NO_LOCAL_SID",
       "Die RAC-Datenbank hat keine lokale Instanz." },
      { "RAC_UPGRADE_CHECK_LOCAL_SID_SUCCEED",
       "Konfiguration der lokalen Instanz der RAC-Datenbank gepr\u00fcft." },
      { "RAC_UPGRADE_CHECK_USER_EQUIV_ERR",
       "Benutzer\u00e4quivalenzfehler: {0}" },
      { "RAC_UPGRADE_CHECK_USER_EQUIV_SUCCEED",
       "Validierung der Benutzer\u00e4quivalenz erfolgreich." },
      { "RAC_UPGRADE_CHECK_CANNOT_START_RACDB",
       "RAC-Datenbank oder ihre Instanzen konnten nicht gestartet werden: "
           + "{0}" },
      { "RAC_UPGRADE_CHECK_RACDB_STARTED",
       "RAC-Datenbank und ihre Instanzen sind gestartet." },
      { "RAC_UPGRADE_CHECK_SHORT", "Pr\u00fcfung des RAC-Datenbankupgrades" },
      { "UNEXPECTED_ERROR",
       "Der Vorgang kann wegen eines unerwarteten Fehlers nicht ausgef\u00fch"
           + "rt werden: {0}" },
      { "DB_UPGRADABLE_STATUS_CHECK_SHORT", "Pr\u00fcfung des upgradef\u00e4"
          + "higen Status der Datenbank" },
      { "DB_UPGRADABLE_STATUS_CHECK_PASSED",
       "Pr\u00fcfung des upgradef\u00e4higen Status der Datenbank erfolgreich "
           + "verlaufen." },
      { "ERROR_UNSUPPORTED_SOURCE_VERSION",
       "Upgrade von Datenbankversion {0} wird nicht unterst\u00fctzt, die "
           + "Version muss 10.2.0.4 oder h\u00f6her sein." },
      { "ERROR_BACKUP_RUNNING",
       "Datenbank kann nicht upgegradet werden, weil ein Datenbankbackup "
           + "erfolgt oder aussteht." },
      { "ERROR_UPGRADE_RUNNING",
       "Datenbank kann nicht upgegradet werden, weil sie sich im Status "
           + "\"Offene Migration\" befindet. M\u00f6glicherweise erfolgt gerade "
           + "ein Datenbankupgrade oder -downgrade." },
      { "UPGRADE_STORAGE_CHECK_SHORT", "Upgradespeicherungsinformationen" },
      { "UPGRADE_STORAGE_CHECK_SELECT_DB_ERROR",
       "Gew\u00e4hlte Datenbank kann nicht festgelegt werden." },
      { "UPGRADE_STORAGE_CHECK_INIT_ERROR",
       "CompManager kann nicht initialisiert werden." },
      { "UPGRADE_STORAGE_CHECK_XML_ERROR",
       "Es ist keine upgrade.xml-Datei vorhanden." },
      { "UPGRADE_STORAGE_CHECK_SPACEUSAGE_ERROR",
       "Es wurde keine SpaceUsage.txt-Datei generiert." },
      { "DB_OPTION_CHECK_SHORT", "Pr\u00fcfung der Datenbankoptionen" },
      { "DB_OPTION_CHECK_OLS_DISABLED_ERROR",
       "Die Datenbank enth\u00e4lt Oracle Label Security, die Option \"Oracle "
           + "Label Security\" ist jedoch im neuen Oracle Home nicht aktiviert. "
           + "Sie m\u00fcssen die Oracle-Bin\u00e4rdatei erneut mit der Option "
           + "\"Oracle Label Security\" verkn\u00fcpfen. Sonst wird die Oracle "
           + "Label Security-Komponente beim Upgrade \u00fcbersprungen." },
      { "DB_OPTION_CHECK_OLS_SUCCEED",
       "Oracle Label Security-Pr\u00fcfung erfolgreich." },
      { "DB_OPTION_CHECK_OLS_FOR_DV_ERROR",
       "F\u00fcr diese Datenbank ist Database Vault konfiguriert. F\u00fcr "
           + "das Upgrade dieser Datenbank muss Oracle Label Security im neuen "
           + "Oracle Home aktiviert sein. Aktivieren Sie Label Security im neuen "
           + "Oracle Home, bevor Sie die Datenbank upgraden." },
      { "DB_OPTION_CHECK_DV_ENABLED_ERROR",
       "Database Vault-Option ist in Oracle Home: \"{0}\" aktiviert. Diese "
           + "Option muss vor dem Upgrade deaktiviert werden. Sie k\u00f6nnen "
           + "die Database Vault-Option nach dem Upgrade aktivieren." },
      { "DB_OPTION_CHECK_DV_SUCCEED", "Database Vault-Pr\u00fcfung erfolgreich." },
      { "DB_RESTORE_BACKUP_START",
       "Datenbankupgrade war nicht erfolgreich. Die Datenbank wird mit "
           + "dem Backup wiederhergestellt, das vor dem Upgrade erstellt wurde. "
           + "Die Konfigurations\u00e4nderungen werden zur\u00fcckgesetzt." },
      { "DB_RESTORE_BACKUP_END",
       "Die Datenbank wurde anhand des Backups erfolgreich wiederhergestellt. "
           + "Die Konfigurations\u00e4nderungen wurden zur\u00fcckgesetzt." },
      { "DB_RESTORE_SETTINGS_START",
       "Datenbankupgrade war nicht erfolgreich. Die w\u00e4hrend des Upgradeversuchs "
           + "vorgenommenen Konfigurations\u00e4nderungen werden zur\u00fcckgesetzt." },
      { "DB_RESTORE_SETTINGS_END",
       "Konfigurations\u00e4nderungen wurden erfolgreich zur\u00fcckgesetzt." },
      { "DB_RESTORE_FAILED",
       "Restore-Vorgang war nicht erfolgreich." }, };
}
