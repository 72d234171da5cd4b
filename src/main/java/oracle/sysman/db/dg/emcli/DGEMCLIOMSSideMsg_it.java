/*
 * Supplies the Italian text for the Data Guard EMCLI command messages as a Java
 * ListResourceBundle: each entry pairs a message key with a message pattern, and getContents hands
 * the whole table to the ResourceBundle machinery. Under the standard getBundle naming convention,
 * a lookup for base name oracle.sysman.db.dg.emcli.DGEMCLIOMSSideMsg with an Italian locale
 * resolves to this class. The keys cover command syntax errors, credential lookup failures,
 * read-only Oracle home path checks and observer warnings. Patterns with {0} or {1} placeholders
 * expect arguments to be filled in by the caller, typically through java.text.MessageFormat.
 */
package oracle.sysman.db.dg.emcli;

import java.util.ListResourceBundle;

public class DGEMCLIOMSSideMsg_it extends ListResourceBundle {

  static final Object[][] contents = {
    { "DEFAULT_JOB_DESC",
      "Job sottomesso tramite EMCLI (Enterprise Manager Command Line Interface)." },

    { "NO_CREDENTIALS_SET",
      "Errore: impossibile recuperare le credenziali preferenziali del database o dell''host per la destinazione \"{0}\"." },

    { "NO_NAMED_CREDENTIALS_SET",
      "Errore: impossibile recuperare le credenziali denominate \"{0}\" per l''utente \"{1}\"." },

    { "INVALID_CRED_TYPE",
      "Errore: credenziale \"{0}\" non valida per il tipo di credenziale \"{1}\"." },

    { "SYNTAX_ERROR_NO_ASM_CREDS",
      "Errore di sintassi: asm_inst_creds_name non specificato per storage_type=ASM_STORAGE." },

    { "SYNTAX_ERROR_LISTENER_HOST_REDUNDANT",
      "Errore di sintassi: il parametro gi_listener_host non è valido per dest_listener_selection=DEST_DB_HOME." },

    { "CREATE_STANDBY_DESC",
      "Crea un database in standby." },

    { "VERIFY_VERB_INVALID_VALUE_PROVIDED",
      "Errore: valore non valido fornito per l''opzione di comando \"{0}\"." },

    { "INVALID_FO_CONDS_PROVIDED",
      "Errore: valore non valido fornito per l''opzione di comando \"{0}\". Immettere una lista separata da virgole di numeri compresi tra 1 e 5, ad esempio: 1,5 o 1,2,3,4,5" },

    { "REQUIRED_VALUE_NOT_PROVIDED",
      "Errore: valore richiesto non fornito per l''opzione \"{0}\"." },

    { "VERIFY_VERB_INVALID_OPTIONS_PROVIDED",
      "Errore: opzioni non valide fornite. Se si specifica l'opzione -verify_only, le opzioni per creare i redo log file in standby e\nreimpostare le proprietà non coerenti non sono applicabili." },

    { "ERROR_SRC_STAGING_AREA_INSIDE_ROOH",
      "Errore: valore non valido specificato per il parametro source_staging_area. Il percorso specificato si trova all'interno di una Oracle home di sola lettura. Specificare una directory che non sia all'interno della Oracle home di sola lettura." },

    { "ERROR_STAGING_AREA_INSIDE_ROOH",
      "Errore: valore non valido specificato per il parametro dest_staging_area. Il percorso specificato si trova all'interno di una Oracle home di sola lettura. Specificare una directory che non sia all'interno della Oracle home di sola lettura." },

    { "ERROR_DATABASE_AREA_INSIDE_ROOH",
      "Errore: valore non valido specificato per il parametro dest_db_database_area. Il percorso specificato si trova all'interno di una Oracle home di sola lettura. Specificare una directory che non sia all'interno della Oracle home di sola lettura." },

    { "ERROR_RECOVERY_AREA_INSIDE_ROOH",
      "Errore: valore non valido specificato per il parametro dest_db_recovery_area. Il percorso specificato si trova all'interno di una Oracle home di sola lettura. Specificare una directory che non sia all'interno della Oracle home di sola lettura." },
   
    { "DG_EMCLI_ARGS_PARSE_MESSAGE",
      "Analisi degli argomenti della riga di comando in corso..." },

    { "SYNTAX_ERROR_LISTENER_NAME_PORT",
     "Errore di sintassi: dest_listener_name e dest_listener_port devono essere specificati insieme." },

   { "SYNTAX_ERROR_LISTENER_NAME_PORT_REDUNDANT",
      "Errore di sintassi: parametri dest_listener_name e dest_listener_port non validi per dest_listener_selection=GRID_INFRA." },

   { "DUPLICATE_NOT_SUPPORTED_PRE_11G",
      "L'uso dell'opzione Duplica di Recovery Manager è supportato solo nei database versione 11.1.0.0 o successiva." },

   { "SYNTAX_ERROR_SOURCE_STAGING_AREA",
      "Errore di sintassi: source_staging_area può essere specificata solo quando \"use_duplicate\" è \"No\"." },

   { "SYNTAX_ERROR_DEST_STAGING_AREA",
      "Errore di sintassi: dest_staging_area può essere specificata solo quando \"use_duplicate\" è \"No\"." },

   { "SYNTAX_ERROR_ASM_CRED_REQUIRED",
      "Errore di sintassi: l''opzione {0} è obbligatoria in quanto il tipo di memorizzazione specificato per l''istanza di sincronizzazione remota è ASM." },

   { "SYNTAX_ERROR_LISTENER_NAME_PORT_REQUIRED",
      "Errore di sintassi: Entrambi gli argomenti -listener_name e -listener_port sono obbligatori" },

   { "SUB_COMMAND_ERROR",
      "Errori di sintassi: specificare \"-start\", \"-stop\", \"-setMaster\", \"-show\" o \"-delete_alt_observer\". L'argomento \"-delete_alt_observer\" può essere fornito con \"-start\", \"-stop\", \"-setMaster\"." },

   { "OPTION_NOT_REQUIRED",
      "Errore di sintassi: l''opzione \"{0}\" non deve essere specificata." },

   { "UNABLE_TO_PARSE_DATA_FILE",
      "Errore: impossibile analizzare il file di dati di input." },

   { "INVALID_PROP_PROVIDED",
      "Errore: specificato valore non valido per la proprietà \"{0}\". Specificare un valore valido." },

   { "EXCEPTION_WHILE_FETCHING_CRED",
     "Si è verificata un'eccezione durante il tentativo di ottenere la credenziale host dell'observer. Consultare i log del Management Server per ulteriori informazioni." },
   
   { "ALT_OBS_NOT_SUPPORTED",
     "L'observer alternativo non è più supportato a partire dalla versione 12.2 del database." },

   { "EMCLI_CONFIG_OBS_NOT_SUPPORTED",
      "Il comando emcli dg_configure_observers è supportato solo a partire dalla versione 12.2 del database." },
   { "ERROR_ALT_OBS_IS_RUNNING",
     "\n\nAvvertenza: la funzione Observer alternativo di Enterprise Manager non è supportata nelle versioni 12.2 e successive del database. Al posto di tale funzione deve essere utilizzata la funzione del broker Data Guard che prevede l''uso di più observer. Per questa configurazione Data Guard è stato configurato un observer alternativo con il relativo job di azione correttiva \"{0}\" associato. Questo observer alternativo deve essere rimosso con il comando EMCLI seguente: \"emcli dg_configure_observers -delete_alternate_observer\".\n\n" },
    
   { "EXCEPTION_FETCH_ORACLE_HOME",
      "Eccezione durante il tentativo di ottenere la Oracle home per il database primario {0}. Vedere i log del Management Server per ulteriori informazioni." },
   
   { "UNABLE_TO_FETCH_OH",
      "Impossibile ottenere la Oracle home per il database primario {0}." },
   
      { "EXCEPTION_FETCHING_OBSERVER",
      "Eccezione durante il tentativo di ottenere gli observer per il database primario {0}." },
   
   { "UNABLE_TO_FETCH_OBSERVER",
      "Impossibile ottenere gli observer per il database primario {0}." },


    { "ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO",
      "Errore: l'uso di -enable_flashback_database | -primary_database_fast_recovery_area | -standby_fast_recovery_area non è supportato per l'operazione \"disable\"." },

    { "ERROR_VALUE_INSIDE_ROOH",
      "Errore: valore non valido specificato per il parametro \"{0}\". Il percorso specificato si trova all''interno di una Oracle home di sola lettura. Specificare un percorso che non sia all''interno della Oracle home di sola lettura." },

    { "WARN_VALUE_INSIDE_ROOH",
      "\n\nAvvertenza: il valore specificato per il parametro \"{0}\" si trova all''interno di una Oracle home di sola lettura.\n\n" },

    { "ERROR_OBS_VALUE_INSIDE_ROOH",
      "Errore: valore non valido specificato per il parametro \"{0}\" dell''observer \"{1}\". Il percorso specificato si trova all''interno di una Oracle home di sola lettura. Specificare un percorso che non sia all''interno della Oracle home di sola lettura." },

    { "WARN_OBS_VALUE_INSIDE_ROOH",
        "\n\nAvvertenza: il valore specificato per il parametro \"{0}\" dell''observer \"{1}\" si trova all''interno di una Oracle home di sola lettura.\n\n" },

    { "FETCH_ROOH_POJO_FOR_OH_ERROR",
      "Si è verificato un errore durante il recupero dei dettagli della Oracle home di sola lettura per la Oracle home \"{0}\" sull''host \"{1}\". Per ulteriori informazioni, consultare i log di Management Server." },
    
    { "FETCH_ROOH_POJO_FOR_DB_ERROR",
      "Si è verificato un errore durante il recupero dei dettagli della Oracle home di sola lettura per la Oracle home associata alla destinazione del database \"{0}\":\"{1}\". Per ulteriori informazioni, consultare i log di Management Server." },
    
    { "EMPTY_ORABASE_HOME",
      "Si è verificato un errore durante il recupero dei dettagli della home Oracle Base \"{0}\" sull''host \"{1}\". È stato restituito un valore vuoto o nullo per la home Oracle Base." }

  };

  /**
   * Returns the static array itself, so every instance shares one table. The base class reads it
   * once, when it first builds its lookup map, so changing array elements after the first lookup
   * does not change the messages that bundle instance returns.
   */
  protected Object[][] getContents() {
    return contents;
  }

}
