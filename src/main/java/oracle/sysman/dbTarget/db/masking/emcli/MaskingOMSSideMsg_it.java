/*
 * Italian masking messages for EMCLI, delivered as a ListResourceBundle. The static table holds
 * key/text rows that the base class loads into a lookup map the first time a key is requested,
 * with lookups for missing keys continuing in the parent bundles of less specific locales. Slots
 * written {0} and {1} mark where the caller's values, such as a PDP or a target name, go in.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

public class MaskingOMSSideMsg_it extends ListResourceBundle
{
  /**
   * Keys must equal the caller's keys exactly, and if a key repeated, the later row would replace
   * the earlier. In INVALID_JOB_PARAMETERS, <valore> is literal text showing where each value
   * goes, not a format slot; only numbered braces such as {0} are slots. A null key or text raises
   * NullPointerException when the base class loads the table.
   */
  private static final Object[][] contents =
        {
              {"DEFINITION_NOT_FOUND","Errore: nessuna definizione di mascheramento trovata."},
        {"TARGET_NOT_FOUND", "Errore: la destinazione di database non è valida. La causa può essere una delle seguenti: non è una destinazione valida controllata da Enterprise Manager, non si dispone dell'accesso in visualizzazione alla destinazione o il database non dispone della licenza per usare questa funzione."},
           {"NOT_AN_ADM_ASSOCIATED_DB","Errore: la destinazione del database non è un database associato dell'ADM (Application Data Model) della definizione di mascheramento."},
           {"ERR_FETCHING_CREDENTIALS","Errore: impossibile recuperare tramite fetch le credenziali per il nome credenziali specificato. Assicurarsi che il nome credenziali esista e che le credenziali siano state effettivamente impostate."},
    {"INVALID_COLUMNS", "Errore: il database non contiene colonne nella definizione di mascheramento"},
    {"INVALID_PARAMETERS", "Errore di sintassi: i parametri devono essere specificati come segue:\ndb_username:<value>;db_password:<value>;db_role:<value>"},
    {"INVALID_JOB_PARAMETERS","Errore di sintassi: i parametri devono essere specificati come segue: \ndb_username:<valore>;db_password:<valore>;db_role:<valore>;db_credname:<valore>;host_username:<valore>;host_password:<valore>;host_credname:<valore>"},
        {"INVALID_CREDENTIALS","Errore: nome utente o password non valida. Collegamento negato."},
        {"REASSOCIATION_SUCCESS", "Riassociazione della definizione di mascheramento riuscita."},
        {"PRINTING_IMPACT_REPORT","Stampa del report sull'impatto in corso..."},
    {"RETRIEVE_DATA_FAILED", "Errore: recupero dei dati per la definizione di mascheramento specificata non riuscito: "},
    {"IMPORT_SUCCESS", "Importazione della definizione di mascheramento riuscita."},
    {"EXPORT_SUCCESS", "Completamento della definizione di mascheramento riuscito "},
    {"FILE_READ_ERROR", "Errore: impossibile leggere il contenuto del file specificato:"},
    {"FILE_WRITE_EROR", "Errore: impossibile scrivere nel file specificato: "},
    {"EXPORT_FAILED", "Errore: esportazione della definizione di mascheramento non riuscita: "},
    {"IMPORT_FAILED", "Errore: importazione della definizione di mascheramento non riuscita: "},
    {"SCRIPT_NOT_GENERATED", "Errore: script di mascheramento per la definizione di mascheramento specificata non generato."},
    {"SAVE_SCRIPT_SUCCESS", "Salvataggio dello script di mascheramento riuscito."},
    {"IMPROPER_COLUMN_FORMAT_ERR", "Errore: valore di formato non corretto per {0}"},
    {"INVALID_PDP_FMT","Errore: {0} PDP non valido per la destinazione {1}."},
    {"MALFORMED_PDP_ERR","Errore: uno o più parametri pdp richiesti mancanti."},
    {"PROFILE_SPECIFIED_IN_SUDO","Errore: profilo non è un'opzione valida per Sudo."},
    {"INVALID_PDP_TYPE_FMT","Errore: valore opzione PDP non valido. I valori validi sono {0}."},
    {"CREDENTIAL_COL_COUNT_ERR","Errore: il numero di colonne specificato deve corrispondere al numero di colonne nel set di credenziali"}
        };

  /**
   * Returns the shared static array directly, without copying; ListResourceBundle calls this when
   * it first builds its lookup and caches the map it builds.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
