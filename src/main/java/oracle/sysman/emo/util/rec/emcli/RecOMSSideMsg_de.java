/*
 * Supplies German text for the command-line messages of database clone, backup configuration,
 * scheduling, upload and custom backup operations, keyed by fixed identifiers such as
 * VALIDATING_PARAMS or SCH_REPEAT_MISS. The whole class is one key/value table handed to the
 * ListResourceBundle machinery through getContents. The standard ResourceBundle lookup picks this
 * class for a German locale by its _de suffix on the RecOMSSideMsg family name. A key not found
 * here is then searched in the parent bundle of that family. Callers never touch the table
 * directly; they ask the bundle for a key and get the German string back.
 */
package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does the work of turning the array into a lookup. On first access it calls
 * getContents once and copies every pair into its own table. Later getString or getObject calls
 * read that table, so edits to the array after that point are not seen. Keys must exactly match
 * those used by the calling code and by the other language variants of the family. An entry
 * present in this bundle overrides the parent's text for the same key, and getString throws
 * MissingResourceException if no bundle in the chain has the key.
 */
public class RecOMSSideMsg_de extends ListResourceBundle
{

static final Object[][] contents = {
                { "PARSING_CMD_LINE_ARGS",        "Befehlszeilenargumente werden geparst..." },
                { "VALIDATING_PARAMS",            "Parameter werden validiert..." },
                { "JOB_PREPARATION",              "Weiterleitung des Datenbank-Klonjobs wird vorbereitet..." },
                { "JOB_SUBMISSION",               "Klonjob {0} erfolgreich weitergeleitet. Jobausf\u00FChrungs-ID: {1}" },
                { "SYNTAX_ERROR_CLONE_TYPE",      "Syntaxfehler: clone_type muss \"DUPLICATE\" oder \"STAGING\" oder \"EXISTING_BACKUP\" lauten." },
                { "SYNTAX_ERROR_SOURCE_STAGING_AREA",
                                                  "Syntaxfehler: source_staging_area kann nur angegeben werden, wenn \"clone_type\" \"STAGING\" ist." },
                { "SYNTAX_ERROR_INVALID_STORAGE_TYPE",
                                                  "Syntaxfehler: storage_type muss ASM oder FILE_SYSTEM sein." },
                { "DEFAULT_JOB_DESC",             "Clone-Job \u00FCber Enterprise Manager-Befehlszeilenschnittstelle weitergeleitet." },
                { "NO_CREDENTIALS_SET",           "Fehler: Bevorzugte Zugangsdaten f\u00FCr Ziel \"{0}\" k\u00F6nnen nicht abgerufen werden." },
                { "NO_NAMED_CREDENTIALS_SET",     "Fehler: Benannte Zugangsdaten \"{0}\" f\u00FCr Benutzer \"{1}\" k\u00F6nnen nicht abgerufen werden." },
                { "SYNTAX_ERROR_NO_ASM_CREDS",    "Syntaxfehler: asm_inst_creds_name f\u00FCr storage_type=ASM nicht angegeben." },
                { "SYNTAX_ERROR_NO_DATABASE_AREA",
                                                  "Syntaxfehler: dest_database_area muss angegeben werden, wenn dest_recovery_area angegeben ist." },
                { "SYNTAX_ERROR_LISTENER_NAME_PORT",
                                                  "Syntaxfehler: dest_listener_name und dest_listener_port m\u00FCssen gemeinsam angegeben werden." },
                { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",
                                                  "Syntaxfehler: Parameter dest_listener_name und dest_listener_port nicht g\u00FCltig f\u00FCr dest_listener_selection=GRID_INFRA." },
                { "ERROR_CLONE_JOB_SUBMISSION",   "Fehler beim Weiterleiten des Klon-Datenbankjobs: " },
                { "NO_SPECIFIC_PREFERRED_CRED_ERROR",
                                                  "Das bevorzugte Zugangsdatenset \"{0}\" ist f\u00FCr Zieltyp \"{1}\" nicht vorhanden." },
                { "NO_CRED_FOR_TARGET_TYPE_CRED_ERROR",
                                                  "Geben Sie den Namen der Datenbank- oder Datenbankhost-Zugangsdaten an, oder richten Sie bevorzugte Zugangsdaten f\u00FCr das Ziel \"{0}\" ein." },
                { "NO_PREFERRED_CRED_FOR_TARGET_TYPE_CRED_ERROR",
                                                  "Mit dem Ziel \"{0}\" sind keine bevorzugten Zugangsdaten verkn\u00FCpft." },
                { "SOFTWARE_LIBRARY_NOT_CONFIGURED",
                                                  "Fehler: Dieser Vorgang verwendet eine Deployment-Prozedur, f\u00FCr die die Software-Library konfiguriert werden muss. Navigieren Sie zum Konfigurieren der Software-Library zu \"Enterprise > Provisioning und Patching > Software-Library\". W\u00E4hlen Sie im Men\u00FC \"Aktionen\" auf der Seite \"Software-Library\" die Option \"Administration\", und geben Sie einen Speicherort f\u00FCr die Software-Library an." },
                { "RC_NOT_CONFIGURED",            "Fehler: Die Recovery-Kataloginformationen f\u00FCr die Recovery Appliance und den virtuellen privaten Katalogbenutzer k\u00F6nnen nicht im Enterprise Manager Repository gefunden werden. Pr\u00FCfen Sie, ob eine gesch\u00FCtzte Datenbank zu der Recovery Appliance mit dem angegebenen virtuellen privaten Katalogbenutzer hinzugef\u00FCgt wurde." },
		{ "AM_SBT_FILE_ERR",              "Recovery Appliance Library-Fehler." },
                { "NO_CREDENTIAL_AVAILABLE",      "F\u00FCr das Ziel \"{0}\" sind keine Zugangsdateninformationen verf\u00FCgbar." },
                { "TARGET_NAME_NOT_EXIST",        "Syntaxfehler: Der Parameter input_file oder target_type muss angegeben werden. Wenn Sie den Parameter target_type angeben, muss der Wert eine Datenbank, eine Clusterdatenbank oder ein Datenbankcloudservice sein." },
                { "TARGET_TYPE_NOT_EXIST",        "Syntaxfehler: Der Parameter target_type muss angegeben werden." },
                { "TARGET_TYPE_INVALID_VALUE",    "Syntaxfehler: Der Parameter target_type muss eine Datenbank, eine Clusterdatenbank oder ein Datenbankcloudservice sein." },
                { "TARGET_INVALID",               "Fehler: Ziel \"{0}\" vom Typ \"{1}\" nicht gefunden." },
                { "UNABLE_TO_PARSE_DATA_FILE",    "Fehler: Eingabedatendatei kann nicht geparst werden." },
                { "UNABLE_TO_SET_PROPERTY_VALUE", "Fehler: Der Wert f\u00FCr die Eigenschaft \"{0}\" kann nicht festgelegt werden." },
                { "SYNTAX_ERROR_INVALID_TYPE_VALUE",
                                                  "Syntaxfehler: Der Typ-Parameterwert muss recovery_appliance sein." },
                { "REALTIME_REDO_INVALID_VALUE",  "Syntaxfehler: Der Parameterwert realtime_redo muss 'True' oder 'False' sein." },
                { "SUB_COMMAND_ERROR",            "Syntaxfehler: Geben Sie die Option \"-configureRABackup\", \"-configureCloudBackup\", \"-installSoftware\", \"-uploadBackupModule\" oder \"-uploadOSBClientInstall\" an. Diese Optionen schlie\u00DFen sich gegenseitig aus." },

                { "OSB_INSTALL_OPTION_REQUIRED",  "Syntaxfehler: Die Option \"-osb_install_directory\" muss angegeben werden." }, 
                { "OSB_UPLOAD_OPTION_REQUIRED",   "Syntaxfehler: Die Option \"-media_location\" muss angegeben werden." }, 
                { "BACKUP_MODULE_UPLOAD_OPTION_REQUIRED",   "Syntaxfehler: Die Option \"-module_location\" muss angegeben werden." }, 
                { "OSB_UPLOAD_NO_NEED_INPUTFILE", "Syntaxfehler: Die Option \"-input_file\" darf nicht angegeben werden." }, 
                { "INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY",   "Syntaxfehler: Die Argumente \"-install_backup_module\" und \"-install_osb_client\" sind nur mit dem Unterbefehl -installSoftware kompatibel." }, 
                { "OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE",   "Syntaxfehler: Geben Sie die Option \"-install_osb_client\" oder \"-install_backup_module\" an. Die Optionen schlie\u00DFen sich gegenseitig aus" }, 
                { "VPC_USER_IS_REQUIRED",         "Syntaxfehler: Geben Sie einen g\u00FCltigen Benutzernamen des virtuellen privaten Katalogs der Recovery Appliance f\u00FCr das Argument \"-ra_user\" an."}, 
                { "INVALID_MODULE_TYPE",           "Syntaxfehler: G\u00FCltige Werte f\u00FCr das Argument \"-backup_module\" sind \"ra\" (Recovery Appliance) und \"cloud\" (Oracle Database Cloud)."},  
                { "MODULE_TYPE_REQUIRED",         "Syntaxfehler: G\u00FCltige Werte f\u00FCr das Argument \"-backup_module\" sind \"ra\" (Recovery Appliance) und \"cloud\" (Oracle Database Cloud)."},  
                { "FAILED_TO_GET_OPC_CRED",       "Syntaxfehler: Benannte Zugangsdaten f\u00FCr Oracle Database Cloud Service konnten nicht abgerufen werden." },

                { "RA_TARGET_REQUIRED",           "Syntaxfehler: Recovery Appliance-Ziel ist erforderlich." },    
                { "SCH_REPEAT_MISS",              "Syntaxfehler: Wenn f\u00FCr die H\u00E4ufigkeit des Ausf\u00FChrungsplans \"interval\" angegeben wird, muss der Parameter \"repeat\" in diesem angegeben werden, um das Wiederholungsintervall anzugeben." },
                { "SCH_DAYS_WEEK_MISS",           "Syntaxfehler: Wenn f\u00FCr die H\u00E4ufigkeit des Ausf\u00FChrungsplans \"weekly\" angegeben wird, muss der Parameter \"days\" angegeben werden, um die Tage der Woche zur Planung des Vorgangs anzugeben." },
                { "SCH_DAYS_MONTH_MISS",          "Syntaxfehler: Wenn f\u00FCr die H\u00E4ufigkeit des Ausf\u00FChrungsplans \"monthly\" angegeben wird, muss der Parameter \"days\" angegeben werden, um die Tage des Monats zur Planung des Vorgangs anzugeben." },
                { "SCH_DAYS_AND_MONTHS_MISS",     "Syntaxfehler: Wenn f\u00FCr die H\u00E4ufigkeit des Ausf\u00FChrungsplans \"yearly\" angegeben wird, m\u00FCssen die Parameter \"days\" und \"months\" angegeben werden, um die Tage des Jahres zur Planung des Vorgangs anzugeben." },
                { "SCH_FREQ_FORMAT_ERROR",        "Syntaxfehler: Falsches Format f\u00FCr den Parameter \"frequency\" des Arguments \"-schedule\"." },
                { "SCH_INTERVAL_FORMAT_ERROR",    "Syntaxfehler: Falsches Format f\u00FCr den Parameter \"repeat\" des Arguments \"-schedule\". Das richtige Format besteht aus einer Ganzzahl gefolgt von einem Zeichen. Beispiel: \"3m\", \"2d\"." },
                { "SCH_DAYS_WEEK_FORMAT_ERROR",   "Syntaxfehler: Der Wert der Parameters \"days\" des Arguments \"-schedule\" muss eine Ganzzahl von 1-7 sein, wenn die H\u00E4ufigkeit \"weekly\" ist." },
                { "SCH_DAYS_MONTH_FORMAT_ERROR",  "Syntaxfehler: Der Wert der Parameters \"days\" des Arguments \"-schedule\" muss eine Ganzzahl von 1-31 sein, wenn die H\u00E4ufigkeit \"yearly\" ist." },
                { "SCH_MONTH_FORMAT_ERROR",       "Der Wert des Parameters \"months\" des Arguments \"-schedule\" muss eine Ganzzahl zwischen 1 und 12 sein." },
                { "INVALID_DATE",                 "Syntaxfehler: Ung\u00FCltiger Datumswert f\u00FCr den Parameter \"start_time\" des Arguments \"-schedule\"." },
                { "INVALID_TIME",                 "Syntaxfehler: Ung\u00FCltiger Zeitwert f\u00FCr den Parameter \"start_time\" des Arguments \"-schedule\"." },
                { "INVALID_TIMEZONE",             "Syntaxfehler: Ung\u00FCltiger Zeitzonenwert f\u00FCr den Parameter \"tz\" des Arguments \"-schedule\"." },
                { "INVALID_GRACE_PERIOD",         "Syntaxfehler: Ung\u00FCltige Verl\u00E4ngerungsfrist" },

	        { "STARTTIME_NOT_FUTURE",         "Syntaxfehler: Der Wert des Parameters \"start_time\" des Arguments \"-schedule\" muss ein zuk\u00FCnftiger Zeitpunkt sein." },

                // Start of EMCLI upload Message
                { "OSB_UPLOAD_FILE_NOT_EXIST",         "Fehler: Die angegebene Uploaddatei ist nicht vorhanden." },
                { "OSB_UPLOAD_FILE_CANNOT_READ",         "Fehler: Die angegebene Uploaddatei konnte nicht zum Lesen ge\u00F6ffnet werden." },
                { "OSB_UPLOAD_FILE_MISSING_CONTENT",         "Fehler: Die angegebene Uploaddatei hat nicht den erwarteten Inhalt." },
                
                // Start of 'customBackup' message
                { "SUBCOMMAND_INVALID",    "Syntaxfehler: Geben Sie den Unterbefehl \"-suggestedBackup\" oder \"-customBackup\" an." },
                { "SCOPE_INVALID",         "Syntaxfehler: Die Option \"-scope\" muss einen der folgenden Werte aufweisen: wholeDB|tablespace|data_file|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs." },
                { "BACKUP_TYPE_INVALID",   "Syntaxfehler: Die Option \"-backup_type\" muss einen der folgenden Werte aufweisen: full|incr0|incr1." },
                { "INCR_TYPE_INVALID",     "Syntaxfehler: Die Option \"-incr_type\" muss einen der folgenden Werte aufweisen: diff|cumulative." },
                { "INCR_TYPE_NOT_APPLICABLE",  "Syntaxfehler: Die Option \"-incr_type\" Option ist nur anwendbar, wenn \"-backup_type=incr1\" angegeben ist." },
                { "DESTINATION_MEDIA_INVALID", "Syntaxfehler: Die Option \"-destination_media\" muss einen der folgenden Werte aufweisen: disk|tape|ra|cloud." },
                { "TABLESPACES_MISSING",       "Syntaxfehler: Die Option \"-tablespace\" ist erforderlich, wenn \"-scope=tablespace\"." },
                { "DATA_FILES_MISSING",        "Syntaxfehler: Die Option \"-data_file\" ist erforderlich, wenn \"-scope=data_file\"." },
                { "PLUGGABLE_DBS_MISSING",     "Syntaxfehler: Die Option \"-pluggableDbs\" ist erforderlich, wenn \"-scope=pluggableDbs\"." },
                { "RMAN_ENCRYPTION_INVALID",   "Syntaxfehler: Die Option \"-rman_encryption\" muss einen der folgenden Werte aufweisen: wallet|password|both." },
                { "RMAN_ENCRYPTION_MISSING",   "Syntaxfehler: Die Option \"-rman_encryption\" ist erforderlich, wenn \"-destination_media=cloud\"." },
                { "RMAN_ENCRYPTION_CRED_MISSING",  "Syntaxfehler: Die Option \"-rman_encryption_cred\" ist erforderlich, wenn \"-rman_encryption=password|both\"." },
                { "RMAN_ENCRYPTION_CRED_HARVEST",   "Fehler: Die angegebenen benannten Zugangsdaten, die in der Option \"-rman_encryption_cred\" angegeben sind, k\u00f6nnen nicht abgerufen werden." },
                { "OSS_CRED_HARVEST",   "Fehler: Die angegebenen benannten Zugangsdaten, die in der Option \"-oss_credential_name\" angegeben sind, k\u00f6nnen nicht abgerufen werden." },
                { "OSS_CRED_MISSING",   "Syntaxfehler: Die Option \"-oss_credential_name\" muss angegeben werden." },
                { "OSS_CONTAINER_MISSING",   "Syntaxfehler: Die Option \"-oss_container_url\" muss angegeben werden." },
                { "OSS_USERNAME_MISSING",   "Syntaxfehler: Die Option \"-oss_username\" muss angegeben werden." },
                { "IBKP_RMAN_ENCRYPTION_CRED_MISSING", "Syntaxfehler: Die Option \"-rman_encryption_cred\" ist erforderlich, wenn die Option \"-tde\" nicht angegeben ist." },
                { "ENCRYPTION_ALGORITHM_INVALID", "Syntaxfehler: Die Option \"-encryption_algorithm\" muss einen der folgenden Werte aufweisen: AES128|AES192|AES256." },
                { "SCOPE_VALUE_INVALID", "Syntaxfehler: Der Wert von -scope_value darf nicht null sein. Er muss eine durch Komma getrennte Liste sein." },
                { "SCOPE_VALUE_NOT_NEEDED", "Syntaxfehler: Die Option \"-scope_value\" ist nicht erforderlich, wenn der Backupumfang wholeDb|archivedLogs|recoveryFilesOnDisk|cdbRoot lautet." },
                { "STORAGE_CONTAINER_ERROR", "Syntaxfehler: Die Option \"-storage_container\" oder \"-cloud_account\" ist nur anwendbar, wenn das Backup in Oracle Cloud geschrieben wird." },
                { "COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO", "Syntaxinformation: Die Befehlsoption {0} wird bei dem von Oracle empfohlenen Backup ignoriert." },
                { "SUGGESTED_BACKUP_NOT_FOR_CLOUD", "Syntaxfehler: F\u00FCr den angegebenen Zieltyp ist keine von Oracle empfohlene Backupstrategie verf\u00fcgbar. Verwenden Sie stattdessen backup_database -customBackup." },
                // End of 'customBackup' messages

                { "FAILED_TO_MAP_DBCS_TARGET",   "Syntaxfehler: Database Cloud Service-Ziel \"{0}\" konnte nicht dem dazugeh\u00f6rigen Datenbankziel zugeordnet werden." },
                { "COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED",   "Syntaxfehler: Anmeldeinformationen f\u00fcr Oracle Storage Cloud Service sind unvollst\u00e4ndig. Geben Sie bei Bedarf Identit\u00e4tsdomain, Benutzername, Kennwort, Endpunkt, Container im folgenden Format an:\n-cloud_account=\"endpoint:<Endpunkt>;identityDomain:<Name der Identit\u00e4tsdomain>;username:<Benutzername>;password:<Kennwort>;container:<Containername>\nBeispiel:\n-cloud_account=\"endpoint:https://us2.storage.oraclecloud.com/v1/Storage-gse00011403;identityDomain:gse00011403;username:cloud.admin;password:password;container:container2\"" },
                { "STORAGE_CONTAINER_IGNORED",   "Syntaxwarnung: Die Option \"-storage_container\" wird ignoriert, wenn die Option \"-cloud_account\" angegeben wird." }, }; 

 /**
  * Overrides the one abstract method of ListResourceBundle, which is the only way the base class
  * learns the key/value pairs. The method takes no locale argument. The locale is fixed by which
  * class in the family is loaded, so the same table is returned regardless of caller. Besides the
  * base class's internal loading, any caller can invoke this directly to read all pairs, for
  * example to compare keys across language variants.
  */
 @Override
 public Object[][] getContents()
 {
  // Returns the static array itself rather than a copy, so every call and every instance of this
  // bundle sees the same object. Changes made through the returned reference would also change the
  // array later calls return. Since ListResourceBundle reads the pairs only once into its own
  // lookup, such changes would not reach strings already served by getString.
  return contents;
 }
}
