/*
 * Supplies the Italian text of the AWR warehouse command-line messages, which
 * ResourceBundle.getBundle selects for Italian locales and looks up by key. Its keys match the
 * French bundle key for key and in the same order, so a message added to one language needs a row
 * under the same key here, or lookups fall back along the parent chain. getContents passes the one
 * static table to the library, which loads it at the first lookup.
 */
package oracle.sysman.dbTarget.db.cawr.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * The _it suffix on the base name is what ResourceBundle matches against the requested locale, so
 * renaming the class stops Italian selection.
 */
public class CAWROMSSideMsg_it extends ListResourceBundle
{
  /**
   * Keys must match the lookup strings exactly as written, "INVALID TARGET" and
   * "HEADER_TAREGT_TYPE" included, and no key or value may be null. Only INVALID_DB_CREDS,
   * INVALID_HOST_CREDS, DEL_SUCCESS and ADD_SUCCESS take {0}, and none of them contains an
   * apostrophe, so no '' escaping is needed. For example, DEL_SUCCESS with "db1" formats to
   * "Rimozione della destinazione db1 dal warehouse AWR riuscita." Rows such as NO_DEL_PRIV hold
   * single apostrophes and keep them only when shown as raw text.
   */
  static final Object[][] m_contents = {
    { "HELP_GROUP", "Verbi del warehouse AWR" },
		
    { "CAWR_NOT_CONFIGURED", "Errore: warehouse AWR non configurato." },

    { "INVALID TARGET", "Errore: impossibile trovare una destinazione in EM." },

    { "DB_NOT_UPLOADING", "Errore: la destinazione specificata non viene caricata nel warehouse AWR." },

    { "NO_DEL_PRIV", "Errore: l'utente che ha eseguito il login a EM non è in grado di rimuovere la destinazione specificata dal warehouse AWR." },

    { "DB_ALREADY_UPLOADING", "Errore: il caricamento della destinazione specificata è già in corso nel warehouse AWR." },

    { "UNKNOWN_ERROR", "Errore: si è verificato un errore sconosciuto. Controllare i log per i dettagli." },

    { "PREF_CREDS_MISSING", "Errore: credenziali preferenziali non trovate." },

    { "INVALID_DB_CREDS", "Errore: errore durante la convalida delle credenziali del database: {0}." },

    { "INVALID_HOST_CREDS", "Errore: errore durante la convalida delle credenziali host del database: {0}" },

    { "DB_USER_NOT_DBA", "Errore: l'utente del database deve essere un DBA." },

    { "AWR_PKG_PRIV_MISSING", "Errore: l'utente del database deve disporre del privilegio di esecuzione su SYS.DBMS_SWRF_INTERNAL." },

    { "DB_VER_INVALID", "Errore: controllo della versione del database non riuscito. La versione del database deve essere successiva alla 10.2 e antecedente o uguale alla versione del warehouse AWR." },

    { "DB_TYPE_INVALID", "Errore: impossibile aggiungere la destinazione specificata al warehouse AWR. Consultare la Guida del verbo per vedere le destinazioni supportate."},

    { "TARGET_IS_CAWR", "Errore: la destinazione specificata è configurata come warehouse AWR." },

    { "TARGET_IS_NOT_CAWR", "Errore: la destinazione specificata non è un warehouse AWR." },

    { "DEL_SUCCESS", "Rimozione della destinazione {0} dal warehouse AWR riuscita." },

    { "ADD_SUCCESS", "Aggiunta della destinazione {0} al warehouse AWR riuscita." },

    { "RECONFIG_SUCCESS", "Riconfigurazione del warehouse AWR riuscita" },

    { "RECONFIG_SRC_SUCCESS", "Riconfigurazione dell'origine del warehouse AWR riuscita" },

    { "NO_DATA", "Nessun dato trovato." },
	
    { "MSG_LIST_ALL_DBS", "Database che vengono caricati nel warehouse AWR:" },

    { "MSG_LIST_DBS_NO_UPLOADS", "Database che vengono caricati nel warehouse AWR senza caricamenti recenti:" },
    
    { "HEADER_TARGET_NAME", "Nome destinazione" },

    { "HEADER_TAREGT_TYPE", "Tipo di destinazione" },

    { "HEADER_OWNER", "Proprietario" },

    { "HEADER_VERSION", "Versione" },

    { "HEADER_ETL_STATUS", "Stato caricamento snapshot" },

    { "HEADER_SNAPSHOT_COUNT", "Snapshot caricati" },

    { "HEADER_TIME_SINCE_LAST_UPLOAD", "Tempo dall'ultimo caricamento" },

    { "AWR_CRED_NOT_UPDATED", "Le credenziali AWR non sono state aggiornate." },

    { "AWR_CRED_UPDATED_SUCCESSFULLY", "Aggiornamento delle credenziali AWR riuscito." } ,

    { "STARTING_AWR_WAREHOUSE_DIAGNOSIS", "Avvio della diagnosi del warehouse AWR in corso..."},

    { "AWR_DIAGNOSIS_COMPLETED", "Diagnosi AWR completata."},

    { "RETENTION_PERIOD_INVALID", "Il periodo di conservazione deve essere maggiore di 1 giorno."},

    { "RETENTION_NOT_INTEGER", "La conservazione deve essere un numero intero"},

    { "STARTING_AWR_SOURCE_DIAGNOSIS", "Avvio della diagnosi dell'origine AWR in corso..."},

    { "TARGET_NOT_SRC_AWR", "La destinazione fornita non è un warehouse AWR né un'origine AWR"},

    { "UPLOAD_INTERVAL_INVALID", "L'intervallo di caricamento massimo è di 48 ore" },

    { "STARTING_AWR_PACKAGE_UPDATE","Avvio dell'aggiornamento del package del warehouse AWR in corso..."},

    { "AWR_PACKAGE_UPDATE_COMPLETED","Sottomissione del job di aggiornamento del warehouse AWR riuscita"},

    { "SUBMITTED_AWR_UPDATE_JOB","Job di upgrade del warehouse AWR sottomesso:"},

    { "UNABLE_TO_UPDATE_AWR_PACKAGES","Impossibile sottomettere il job di upgrade del warehouse AWR" },

    { "RAC_PDB_SRC_DIR_EMPTY","Per i pluggable database che fanno parte di un cluster, la directory di origine non può essere vuota e deve essere una posizione accessibile da tutti i nodi." }
  };
 
  /**
   * The library calls this method once, on the first lookup, and copies the rows into its own map.
   */
  @Override
  public Object[][] getContents() 
  {
      // Returns the shared static array itself rather than a copy, so every instance reads the
      // same rows.
      return m_contents;
  }
}
