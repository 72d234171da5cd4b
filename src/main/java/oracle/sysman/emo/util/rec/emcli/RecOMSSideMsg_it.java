package oracle.sysman.emo.util.rec.emcli;

import java.util.ListResourceBundle;

/**
 * Italian-locale bundle for the RecOMSSideMsg base name. ResourceBundle.getBundle picks it from
 * the "_it" suffix when the requested locale is Italian. Any key missing here is looked up in the
 * parent bundle, so every key should match a key of the base bundle exactly.
 */
public class RecOMSSideMsg_it extends ListResourceBundle
{
    /**
     * Each row is a {key, message} pair. ListResourceBundle turns the rows into a lookup map, so a
     * null key or value fails when the bundle first loads. If two rows share a key, only one of
     * them will be found. Keep the keys identical to those of the other locale bundles; only the
     * text is translated. Entries with {0} or {1} are MessageFormat patterns, and the caller
     * supplies the arguments in that order. In such patterns a literal apostrophe is written as
     * two single quotes, because a lone quote starts quoted text and hides the placeholders that
     * follow. For example, "l''utente \"{1}\"" with "scott" as argument 1 comes out as l'utente
     * "scott". Entries without placeholders keep single apostrophes, so a placeholder added to one
     * of them needs its apostrophes doubled as well. Backslash-escaped double quotes and \n line
     * breaks are ordinary Java string escapes and appear in the output as written.
     */
    static final Object[][] contents = {
    { "PARSING_CMD_LINE_ARGS",    
    "Analisi degli argomenti della riga di comando in corso..."},
    { "VALIDATING_PARAMS", "Convalida dei parametri in corso..."},
    { "JOB_PREPARATION", "Preparazione della sottomissione del job di copia del database in corso..."},
    { "JOB_SUBMISSION", "Sottomissione del job di copia {0} riuscita. ID esecuzione job: {1}"},
    { "SYNTAX_ERROR_CLONE_TYPE", "Errore di sintassi: clone_type deve essere \"DUPLICATE\", \"STAGING\" o \"EXISTING_BACKUP\"."},
    { "SYNTAX_ERROR_SOURCE_STAGING_AREA", "Errore di sintassi: source_staging_area può essere specificata solo quando \"clone_type\" è \"STAGING\"."},
    { "SYNTAX_ERROR_INVALID_STORAGE_TYPE", "Errore di sintassi: storage_type deve essere ASM oppure FILE_SYSTEM."},
    { "DEFAULT_JOB_DESC", "Job di copia sottomesso tramite EMCLI (Enterprise Manager Command Line Interface)." },
    { "NO_CREDENTIALS_SET", "Errore: impossibile recuperare le credenziali preferenziali per la destinazione \"{0}\"."},
    { "NO_NAMED_CREDENTIALS_SET", "Errore: impossibile recuperare le credenziali denominate \"{0}\" per l''utente \"{1}\"."},
    { "SYNTAX_ERROR_NO_ASM_CREDS", "Errore di sintassi: asm_inst_creds_name non specificato per storage_type=ASM."},
    { "SYNTAX_ERROR_NO_DATABASE_AREA", "Errore di sintassi: dest_database_area deve essere specificato se dest_recovery_area è specificato."},
    { "SYNTAX_ERROR_LISTENER_NAME_PORT", "Errore di sintassi: dest_listener_name e dest_listener_port devono essere specificati insieme."},
    { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT", "Errore di sintassi: parametri dest_listener_name e dest_listener_port non validi per dest_listener_selection=GRID_INFRA."},
    { "ERROR_CLONE_JOB_SUBMISSION", "Errore durante la sottomissione del job di copia del database. "},

    { "NO_SPECIFIC_PREFERRED_CRED_ERROR", "La credenziale preferenziale \"{0}\" impostata non esiste per il tipo di destinazione \"{1}\"."},
    { "NO_CRED_FOR_TARGET_TYPE_CRED_ERROR", "Fornire il nome della credenziale database o host database oppure impostare la credenziale preferenziale per la destinazione \"{0}\"."},
    { "NO_PREFERRED_CRED_FOR_TARGET_TYPE_CRED_ERROR", "Non esistono credenziali preferenziali associate alla destinazione \"{0}\"."},
    { "SOFTWARE_LIBRARY_NOT_CONFIGURED", "Errore: questa operazione usa una procedura di distribuzione che richiede la configurazione della libreria software. Per configurare la libreria software, scegliere Enterprise > Provisioning e applicazione patch > Libreria software. Nella pagina Libreria software selezionare Amministrazione nel menu Azioni e specificare una posizione per la libreria software."},
    { "RC_NOT_CONFIGURED", "Errore: impossibile trovare nel repository Enterprise Manager le informazioni relative al Recovery Catalog per Recovery Appliance e l'utente del catalogo privato virtuale. Verificare che un database protetto sia stato aggiunto a Recovery Appliance mediante l'utente del catalogo privato virtuale specificato."},
    { "AM_SBT_FILE_ERR", "Errore libreria Recovery Appliance." },

    { "NO_CREDENTIAL_AVAILABLE", "Nessuna informazione di credenziale disponibile per la destinazione \"{0}\"." },
    { "TARGET_NAME_NOT_EXIST", "Errore di sintassi: specificare il parametro input_file o target_type. Se si specifica il parametro target_type, il valore deve essere un database, un database cluster o un Database Cloud Service."},
    { "TARGET_TYPE_NOT_EXIST", "Errore di sintassi: specificare il parametro target_type."},
    { "TARGET_TYPE_INVALID_VALUE", "Errore di sintassi: il valore del parametro target_type deve essere un database, un database cluster o un Database Cloud Service."},
    { "TARGET_INVALID", "Errore: destinazione \"{0}\" di tipo \"{1}\" non trovata."},
    { "UNABLE_TO_PARSE_DATA_FILE", "Errore: impossibile analizzare il file di dati di input."},
    { "UNABLE_TO_SET_PROPERTY_VALUE", "Errore: impossibile impostare il valore per la proprietà ''{0}''."},
    { "SYNTAX_ERROR_INVALID_TYPE_VALUE", "Errore di sintassi: il valore del parametro type deve essere recovery_appliance."},
    { "REALTIME_REDO_INVALID_VALUE", "Errore di sintassi: il valore del parametro realtime_redo deve essere 'true' o 'false'."},
    { "SUB_COMMAND_ERROR", "Errore di sintassi: specificare l'opzione \"-configureRABackup\", \"-configureCloudBackup\", \"-installSoftware\", \"-uploadBackupModule\" o \"-uploadOSBClientInstall\". Queste opzioni sono ad esclusione reciproca."},
    { "OSB_INSTALL_OPTION_REQUIRED", "Errore di sintassi: specificare l'opzione \"-osb_install_directory\"."},
    { "OSB_UPLOAD_OPTION_REQUIRED", "Errore di sintassi: specificare l'opzione \"-media_location\"."},
    { "BACKUP_MODULE_UPLOAD_OPTION_REQUIRED", "Errore di sintassi: specificare l'opzione \"-module_location\"."},
    { "OSB_UPLOAD_NO_NEED_INPUTFILE", "Errore di sintassi: non specificare l'opzione \"-input_file\"." },
    { "INSTALL_MODULE_OPTION_ONLY_WORK_WITH_SOFTWARE_ONLY", "Errore di sintassi: gli argomenti \"-install_backup_module\" e \"-install_osb_client\" sono compatibili solo con il comando secondario -installSoftware."},
    { "OSB_BACKUP_MODULE_INSTALL_EXCLUSIVE", "Errore di sintassi: specificare l'opzione \"-install_osb_client\" o \"-install_backup_module\". Sono ad esclusione reciproca."},
    { "VPC_USER_IS_REQUIRED", "Errore di sintassi: specificare un nome utente del catalogo privato virtuale Recovery Appliance valido per l'argomento \"-ra_user\"."},
    { "INVALID_MODULE_TYPE", "Errore di sintassi: i valori validi per l'argomento \"-backup_module\" sono \"ra\" (Recovery Appliance) e \"cloud\" (Oracle Database Cloud)."},
    { "MODULE_TYPE_REQUIRED", "Errore di sintassi: i valori validi per l'argomento \"-backup_module\" sono \"ra\" (Recovery Appliance) e \"cloud\" (Oracle Database Cloud)."},
    { "FAILED_TO_GET_OPC_CRED", "Errore di sintassi: tentativo di ottenere la credenziale denominata di Oracle Database Cloud Service non riuscito."},
    { "RA_TARGET_REQUIRED", "Errore di sintassi: la destinazione di Recovery Appliance è necessaria."},

    { "SCH_REPEAT_MISS", "Errore di sintassi: quando la frequenza di pianificazione è \"interval\", è necessario fornire il formato \"repeat\" per indicare l'intervallo di ripetizione."},
    { "SCH_DAYS_WEEK_MISS", "Errore di sintassi: quando la frequenza di pianificazione è \"weekly\", è necessario specificare il parametro \"days\" per indicare i giorni della settimana in cui pianificare l'operazione."},
    { "SCH_DAYS_MONTH_MISS", "Errore di sintassi: quando la frequenza di pianificazione è \"monthly\", è necessario specificare il parametro \"days\" per indicare i giorni del mese in cui pianificare l'operazione."},
    { "SCH_DAYS_AND_MONTHS_MISS", "Errore di sintassi: quando la frequenza di pianificazione è \"yearly\", è necessario specificare i parametri \"days\" e \"months\" per indicare i giorni dell'anno in cui pianificare l'operazione."},
    { "SCH_FREQ_FORMAT_ERROR", "Errore di sintassi: formato errato per il parametro \"frequency\" dell'argomento \"-schedule\"."},
    { "SCH_INTERVAL_FORMAT_ERROR", "Errore di sintassi: formato errato per il parametro \"repeat\" dell'argomento \"-schedule\". Il formato corretto è un numero intero seguito da un carattere, ad esempio \"3m\", \"2d\"." },
    { "SCH_DAYS_WEEK_FORMAT_ERROR", "Errore di sintassi: il valore del parametro \"days\" dell'argomento \"-schedule\" deve essere un numero intero compreso tra 1 e 7 quando la frequenza è \"weekly\"." },
    { "SCH_DAYS_MONTH_FORMAT_ERROR", "Errore di sintassi: il valore del parametro \"days\" dell'argomento \"-schedule\" deve essere un numero intero compreso tra 1 e 31 quando la frequenza è \"monthly\"." },
    { "SCH_MONTH_FORMAT_ERROR", "Il valore del parametro \"months\" dell'argomento \"-schedule\" deve essere un numero intero compreso tra 1 e 12." },
    { "INVALID_DATE", "Errore di sintassi: valore data non valido per il parametro \"start_time\" dell'argomento \"-schedule\"."},
    { "INVALID_TIME", "Errore di sintassi: valore ora non valido per il parametro \"start_time\" dell'argomento \"-schedule\"."},
    { "INVALID_TIMEZONE", "Errore di sintassi: valore fuso orario non valido per il parametro \"tz\" dell'argomento \"-schedule\"."},
    { "INVALID_GRACE_PERIOD", "Errore di sintassi: periodo di proroga non valido." },
    { "STARTTIME_NOT_FUTURE", "Errore di sintassi: il valore del parametro \"start_time\" dell'argomento \"-schedule\" deve essere un'ora futura." },

    { "OSB_UPLOAD_FILE_NOT_EXIST", "Errore: il file di caricamento specificato non esiste." },
    { "OSB_UPLOAD_FILE_CANNOT_READ", "Errore: impossibile aprire il file di caricamento specificato per la lettura." },
    { "OSB_UPLOAD_FILE_MISSING_CONTENT", "Errore: il file di caricamento specificato non ha il contenuto previsto." },

    { "SUBCOMMAND_INVALID", "Errore di sintassi: specificare il comando secondario \"-suggestedBackup\" o \"-customBackup\"." },
    { "SCOPE_INVALID", "Errore di sintassi: il valore dell'opzione scope deve essere uno dei seguenti: wholeDB|tablespace|data_file|archivedLog|recoveryFilesOnDisk|cdbRoot|pluggableDbs." },
    { "BACKUP_TYPE_INVALID", "Errore di sintassi: il valore dell'opzione backup_type deve essere uno dei seguenti: full|incr0|incr1." },
    { "INCR_TYPE_INVALID", "Errore di sintassi: l'opzione \"-incr_type\" deve essere una delle seguenti: diff|cumulative." },
    { "INCR_TYPE_NOT_APPLICABLE", "Errore di sintassi: l'opzione \"-incr_type\" è applicabile solo quando è specificata l'opzione \"-backup_type=incr1\"." },
    { "DESTINATION_MEDIA_INVALID", "Errore di sintassi: il valore dell'opzione destination_media deve essere uno dei seguenti: disk|tape|ra|cloud." },
    { "TABLESPACES_MISSING", "Errore di sintassi: è necessario specificare l'opzione \"-tablespace\" quando \"-scope=tablespaces\"." },
    { "DATA_FILES_MISSING", "Errore di sintassi: è necessario specificare l'opzione \"-data_files\" quando \"-scope=data_files\"." },
    { "PLUGGABLE_DBS_MISSING", "Errore di sintassi: è necessario specificare l'opzione \"-pluggableDbs\" quando \"-scope=pluggableDbs\"." },
    { "RMAN_ENCRYPTION_INVALID", "Errore di sintassi: l'opzione \"-rman_encryption\" deve essere una delle seguenti: wallet|password|both." },
    { "RMAN_ENCRYPTION_MISSING", "Errore di sintassi: è necessario specificare l'opzione \"-rman_encryption\" quando \"-destination_media=cloud\"." },
    { "RMAN_ENCRYPTION_CRED_MISSING", "Errore di sintassi: è necessario specificare l'opzione \"-rman_encryption_cred\" quando \"-rman_encryption=password|both\"." },
    { "RMAN_ENCRYPTION_CRED_HARVEST", "Errore: impossibile recuperare la credenziale denominata specificata nell'opzione \"-rman_encryption_cred\"."},
    { "OSS_CRED_HARVEST", "Errore: impossibile recuperare la credenziale denominata specificata nell'opzione \"-oss_credential_name\"."},
    { "OSS_CRED_MISSING", "Errore di sintassi: l'opzione \"-oss_credential_name\" è obbligatoria."},
    { "OSS_CONTAINER_MISSING", "Errore di sintassi: l'opzione \"-oss_container_url\" è obbligatoria."},
    { "OSS_USERNAME_MISSING", "Errore di sintassi: l'opzione \"-oss_username\" è obbligatoria."},
    { "IBKP_RMAN_ENCRYPTION_CRED_MISSING", "Errore di sintassi: l'opzione \"-rman_encryption_cred\" è obbligatoria quando l'opzione \"-tde\" opzione non viene specificata." },
    { "ENCRYPTION_ALGORITHM_INVALID", "Errore di sintassi: l'opzione \"-encryption_algorithm\" deve essere una delle seguenti: AES128|AES192|AES256." },
    { "SCOPE_VALUE_INVALID", "Errore di sintassi: il valore di -scope_value non può essere nullo. Deve essere una lista separata da virgole." },
    { "SCOPE_VALUE_NOT_NEEDED", "Errore di sintassi: non è necessario specificare l'opzione \"-scope_value\" quando l'ambito del backup è wholeDb|archivedLogs|recoveryFilesOnDisk|cdbRoot." },
    { "STORAGE_CONTAINER_ERROR", "Errore di sintassi: l'opzione \"-storage_container\" o \"-cloud_account\" è valida solo quando viene eseguito il backup su Oracle Cloud." },
    { "COMMAND_IGNORED_WITH_SUGGESTED_BACKUP_INFO", "Informazioni di sintassi: l''opzione di comando {0} verrà ignorata con il backup consigliato da Oracle." },
    { "SUGGESTED_BACKUP_NOT_FOR_CLOUD", "Errore di sintassi: una strategia di backup consigliata da Oracle non è disponibile per il tipo di destinazione specificato. Usare invece backup_database -customBackup." },
    { "FAILED_TO_MAP_DBCS_TARGET", "Errore di sintassi: impossibile eseguire il mapping della destinazione Database Cloud Service \"{0}\" con la relativa destinazione del database associata." },
    { "COMMAND_LINE_CLOUD_INFO_NOT_COMPLETED", "Errore di sintassi: le informazioni di login di Oracle Storage Cloud Service non sono complete. Se necessario, fornire il dominio di Identity, il nome utente, la password, l'endpoint, il contenitore "
                                                + "nel seguente formato:\n-cloud_account=\"endpoint:<endpoint>;identityDomain:<nome dominio di Identity>;username:<nomeutente>;password:<password>;container:<nome contenitore>\n"
                                                + "Esempio:\n-cloud_account=\"endpoint:https://us2.storage.oraclecloud.com/v1/Storage-exampledomain;identityDomain:exampledomain;username:cloud.admin;password:password;container:container2\"" },
    { "STORAGE_CONTAINER_IGNORED", "Avvertenza di sintassi: l'opzione \"-storage_container\" verrà ignorata se viene fornita l'opzione \"-cloud_account\"." },
    };


	/**
	 * Called by ListResourceBundle when the bundle is first loaded. The rows are read then, so the
	 * lookups depend on what the array holds at that point.
	 */
	public Object[][] getContents()
	{
        // Returns the shared static array itself, not a copy. A caller that changes it changes the
        // table that every later load of this bundle sees.
        return contents;
    }    

    
}
