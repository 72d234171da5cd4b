/*
 * Supplies the Italian text for the database clone command-line messages, with each pair mapping a
 * fixed key to a localized string. ResourceBundle.getBundle picks this class for an Italian locale
 * through the _it suffix on the bundle's base name. Lookups by key go through the
 * ListResourceBundle machinery, which fills its table from getContents. A key not listed here is
 * searched for in the parent bundle chain.
 */
package oracle.sysman.emo.util.dbclone.emcli;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means only getContents has to be written, because getString,
 * getObject and key enumeration come from the superclass. getBundle creates the instance through
 * the implicit public no-argument constructor.
 */
public class DBCloneOMSSideMsg_it extends ListResourceBundle
{
  /**
   * Each row is a two-element array holding the key and then the value, and every key is a String.
   * The 34 keys match the Japanese bundle one for one and in the same order. Placeholders such as
   * {0} and {1} follow MessageFormat syntax: formatting JOB_SUBMISSION with the arguments
   * "nightly" and "42" names job nightly with execution ID 42. In entries that carry placeholders,
   * a doubled apostrophe, as in dell''host, is MessageFormat's escape for one apostrophe, while
   * entries without placeholders, such as INVALID_REFRESH_OPTION, use a single one.
   */
  static final Object[][] contents =
                                    {{"PARSING_CMD_LINE_ARGS", "Analisi degli argomenti della riga di comando in corso..."},
                                     {"VALIDATING_PARAMS", "Convalida dei parametri in corso..."},
                                     {"JOB_PREPARATION", "Preparazione della sottomissione del job di copia del database in corso..."},
                                     {"JOB_SUBMISSION", "Sottomissione del job di copia {0} riuscita. ID esecuzione job: {1}"},
                                     {"SYNTAX_ERROR_CLONE_TYPE", "Errore di sintassi: clone_type deve essere \"DUPLICATE\", \"STAGING\" o \"EXISTING_BACKUP\"."},
                                     {"SYNTAX_ERROR_SOURCE_STAGING_AREA", "Errore di sintassi: source_staging_area può essere specificata solo quando \"clone_type\" è \"STAGING\"."},
                                     {"SYNTAX_ERROR_INVALID_STORAGE_TYPE", "Errore di sintassi: storage_type deve essere ASM oppure FILE_SYSTEM."},
                                     {"DEFAULT_JOB_DESC", "Job di copia sottomesso tramite EMCLI (Enterprise Manager Command Line Interface)."},
                                     {"NO_CREDENTIALS_SET", "Errore: impossibile recuperare le credenziali preferenziali del database o dell''host per la destinazione \"{0}\"."},
                                     {"NO_WIN_SVC_CREDENTIALS_SET", "Avvertenza: impossibile recuperare le credenziali preferenziali per la destinazione host di servizio Windows \"{0}\"."},
                                     {"NO_NAMED_CREDENTIALS_SET", "Errore: impossibile recuperare le credenziali denominate \"{0}\" per l''utente \"{1}\"."},
                                     {"INVALID_CRED_TYPE", "Errore: credenziale \"{0}\" non valida per il tipo di credenziale \"{1}\"."},
                                     {"SYNTAX_ERROR_NO_ASM_CREDS", "Errore di sintassi: asm_inst_creds_name non specificato per storage_type=ASM."},
                                     {"SYNTAX_ERROR_NO_DATABASE_AREA", "Errore di sintassi: dest_database_area deve essere specificato se dest_recovery_area è specificato."},
                                     {"SYNTAX_ERROR_LISTENER_NAME_PORT", "Errore di sintassi: dest_listener_name e dest_listener_port devono essere specificati insieme."},
                                     {"SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT", "Errore di sintassi: parametri dest_listener_name e dest_listener_port non validi per dest_listener_selection=GRID_INFRA."},
                                     {"ERROR_CLONE_JOB_SUBMISSION", "Errore durante la sottomissione del job di copia del database. "},
                                     {"ERROR_SRC_STAGING_AREA_INSIDE_ROOH", "Errore: valore non valido specificato per il parametro source_staging_area. Il percorso specificato si trova all'interno di una Oracle home di sola lettura. Specificare una directory che non sia all'interno della Oracle home di sola lettura."},
                                     {"ERROR_STAGING_AREA_INSIDE_ROOH", "Errore: valore non valido specificato per il parametro dest_staging_area. Il percorso specificato si trova all'interno di una Oracle home di sola lettura. Specificare una directory che non sia all'interno della Oracle home di sola lettura."},
                                     {"ERROR_DATABASE_AREA_INSIDE_ROOH", "Errore: valore non valido specificato per il parametro dest_database_area. Il percorso specificato si trova all'interno di una Oracle home di sola lettura. Specificare una directory che non sia all'interno della Oracle home di sola lettura."},
                                     {"ERROR_RECOVERY_AREA_INSIDE_ROOH", "Errore: valore non valido specificato per il parametro dest_recovery_area. Il percorso specificato si trova all'interno di una Oracle home di sola lettura. Specificare una directory che non sia all'interno della Oracle home di sola lettura."},
                                     {"SYNTAX_ERROR_POINT_IN_TIME", "Errore di sintassi: pitr_date e pitr_scn non devono essere specificati insieme."},
                                     {"SYNTAX_ERROR_ENCRYPTION_MODE", "Errore di sintassi: encryption_mode deve essere \"WALLET\", \"PASSWORD\" o \"DUAL\"."},
                                     {"SYNTAX_ERROR_BACKUPS_CREDS", "Errore di sintassi: è necessario specificare db_backups_creds_name per encryption_mode=PASSWORD o encryption_mode=DUAL."},
                                     {"SYNTAX_ERROR_MEMORY_MANAGEMENT", "Errore di sintassi: memory_management deve essere \"AUTO\" o \"AUTO_SHARED\"."},
                                     {"SYNTAX_ERROR_NO_TOTAL_MEMORY", "Errore di sintassi: è necessario specificare total_memory_size per AUTO memory_management."},
                                     {"SYNTAX_ERROR_NO_SGA_PGA_MEMORY", "Errore di sintassi: è necessario specificare sga_size e pga_size per AUTO_SHARED memory_management."},
                                     {"CANNOT_ADD_ARCHIVE_LOG_DEST", "Errore: impossibile specificare più di nove destinazioni di log di archivio."},
                                     {"SYNTAX_ERROR_BACKUPS_LOCATION", "Errore di sintassi: are_backups_on_dest_host deve essere specificato solo con db_backups_location."},
                                     {"UNABLE_TO_PARSE_DATA_FILE", "Errore: impossibile analizzare il file di dati di input."},
                                     {"INVALID_REFRESH_OPTION", "Errore: l'opzione di aggiornamento è applicabile solo ai database completamente copiati."},
                                     {"UNABLE_TO_SET_PROPERTY_VALUE", "Errore: impossibile impostare il valore per la proprietà ''{0}''."},
                                     {"INVALID_PROFILE_OPTION", "Errore: la creazione del profilo non è supportata nell'opzione di aggiornamento."},
                                     {"DUPLICATE_NOT_SUPPORTED_PRE_11G", "L'uso dell'opzione Duplica di Recovery Manager è supportato solo nei database versione 11.1.0.0 o successiva."}

                                    };

  /**
   * ListResourceBundle calls this the first time the bundle needs a key and copies the pairs into
   * its own lookup table. For that load to succeed, every key must be a non-null String and every
   * value non-null, and a null in either throws NullPointerException.
   */
  public Object[][] getContents()
  {
    // The same static array, built once when the class initializes, is returned on every call, and
    // row order has no effect on lookup by key.
    return contents;
  }
}
