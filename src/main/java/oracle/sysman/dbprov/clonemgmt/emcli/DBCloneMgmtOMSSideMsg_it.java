/*
 * Supplies the Italian text for the same clone-management message keys, in a table that the
 * ResourceBundle lookup picks for Italian locales by the _it suffix. The caller asks for a key,
 * and the base ListResourceBundle answers from an index it builds out of getContents the first
 * time any key is requested. A key this table lacks falls back to the parent bundle in the locale
 * chain before MissingResourceException is thrown. The message keys match the ones in the French
 * table row for row, so a caller can switch language without changing keys.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import java.util.ListResourceBundle;

/**
 * Messages for Clone Management OMS-side.
 */

public class DBCloneMgmtOMSSideMsg_it extends ListResourceBundle
{
  /**
   * Column 0 of each row is the key the caller passes in, and column 1 is the Italian value
   * returned for it. Both must be non-null and the key must be a String, or ListResourceBundle
   * throws while loading the table. The blank lines split the rows into groups: operation titles,
   * usage labels, submission and validation messages, clone-listing headers, backup and snapshot
   * listing text, and the general submission labels. Placeholders such as {0} in
   * SUBMIT_DP_CONFIRMATION or NO_SUCH_TARGET are positional, and the caller supplies their
   * arguments in order. A doubled apostrophe, as in L''opzione, renders as one under that pattern
   * syntax.
   */
  static final Object[][] contents = {
    {"CLONE_NONCDB_PDB_TITLE", "Crea un pluggable database full clone."},
    {"CREATE_FULL_CLONE_TITLE", "Crea un database full clone"},
    {"CREATE_TEST_MASTER_TITLE", "Crea un database principale di test"},
    {"CREATE_CLONEDB_TITLE", "Crea un database CloneDB"},
    {"CREATE_SNAP_CLONE_TITLE", "Crea un database snap clone"},
    {"CREATE_SNAPSHOT_CLONE_TITLE", "Crea copia del database con sparsità Exadata"},
    {"CLONE_TO_CLOUD_TITLE", "Duplica un database in Oracle Cloud"},
    {"ENABLE_TEST_MASTER_TITLE", "Abilita un database come database principale di test"},
    {"DISABLE_TEST_MASTER_TITLE", "Disabilita un database come database principale di test"},
    {"LIST_DB_CLONES_TITLE", "Elenca le copie del database"},
    {"LIST_TEST_MASTERS_TITLE", "Elenca i database principali di test"},    
    {"LIST_DB_BACKUPS_TITLE", "Elenca i backup del database"},
    {"LIST_DB_SNAPSHOTS_TITLE", "Elenca gli snapshot del database"},
    {"REFRESH_DATABASE_TITLE", "Aggiorna un database"},
    {"DELETE_DATABASE_TITLE", "Elimina un database"},
    
    {"VERB_USAGE", "Uso"},
    {"NOTE", "Nota"},
    {"VERB_EXAMPLE", "Esempio"},
    {"VERB_EXAMPLES", "Esempi"},

    {"SUBMITTING_VERB", "Sottomissione della procedura tramite EMCLI (Enterprise Manager Command Line Interface) in corso..."},
    {"ERROR_IN_VERB_SUBMISSION", "Si sono verificati uno o più errori durante la sottomissione del verbo."},
    {"CHECK_ERRORS", "Controllare gli errori seguenti:"},
    {"SUBMIT_DP_CONFIRMATION", "Sottomissione riuscita della procedura di distribuzione \"{0}\" con execution_guid=\"{1}\"."},
    {"TRACK_DP_EXECUTION", "Per controllare lo stato della procedura, usare il comando seguente:"},
    {"ENABLED_AS_TEST_MASTER", "Abilitazione del database \"{0}\" come database principale di test riuscita."},
    {"ALREADY_A_TEST_MASTER", "Errore: il database \"{0}\" è già un database principale di test."},
    {"DISABLED_AS_TEST_MASTER", "Disabilitazione del database \"{0}\" come database principale di test riuscita."},
    {"NOT_AS_TEST_MASTER", "Errore: il database \"{0}\" non è un database principale di test."},
    {"NOT_A_FULL_CLONE", "Errore: il database \"{0}\" non è del tipo full clone."},
    {"TARGET_NAME_MISSING", "Errore di sintassi: l'opzione -target_name è obbligatoria."},
    {"TARGET_TYPE_MISSING", "Errore di sintassi: l'opzione -target_type è obbligatoria."},
    {"TARGET_TYPE_INVALID", "Errore: opzione -target_type non valida. Valori possibili: <oracle_database | rac_database>."},
    {"NO_SUCH_TARGET", "Errore: nessuna destinazione \"{0}\" di tipo \"{1}\" monitorata da Enterprise Manager. Specificare una destinazione database valida."},
    {"CLONE_TYPE_MISSING", "Errore di sintassi: l'opzione -clone_type è obbligatoria."},
    {"CLONE_TYPE_INVALID", "Errore: opzione -clone_type non valida. Valori possibili: <LIVE | POINT_IN_TIME>."},
	{"INPUT_FILE_MISSING", "Errore di sintassi: l'opzione -input_file è obbligatoria."},
    {"PARENT_DATABASE_INFO", "Informazioni sul database padre:"},
    {"DISPLAY_NAME", "Nome visualizzato"},
    {"TARGET_NAME", "Nome destinazione"},
    {"TARGET_TYPE", "Tipo di destinazione"},
    {"TYPE", "Tipo"},
    {"STATUS", "Stato"},
    {"ORACLE_HOME_LOCATION", "Posizione Oracle home"},
    {"DATABASE_VERSION", "Versione database"},
    {"HOST", "Host"},
    {"CLUSTER", "Cluster"},
    {"CLONES", "CLONES"},
    {"PDB_FULL_CLONES", "Pluggable database full clone"},
    {"FULL_CLONES", "Full clone"},
    {"CLONEDB", "CloneDB"},
    {"SNAP_CLONES", "Snap clone"},
    {"SPARSE_CLONES", "Copie snapshot Exadata"},
    {"TEST_MASTERS", "TEST MASTERS"},
    {"CLONE_CATEGORY", "Categoria copia"},
    {"TEST_MASTER", "Database principale di test"},
    {"DATA_MASKED", "Dati mascherati"},
    {"OWNER", "Proprietario"},
    {"PARENT_DATABASE_NAME", "Nome database padre"},
    {"PARENT_DATABASE_TYPE", "Tipo database padre"},
    {"INFO_NOT_AVAILABLE", "Informazioni non disponibili"},
    {"NO_DATABASE_CLONES", "Nessuna copia creata da \"{0}\"."},
    {"NO_TEST_MASTERS", "Nessun database principale di test creato da \"{0}\"."},
    {"NO_TEST_MASTERS_OVERALL", "Nessun database principale di test disponibile."},    
    {"PRINT_PROPERTIES_NOT_APPLICABLE", "L''opzione -print_properties non è applicabile per -{0}"},
    {"TARGET_NOT_ON_EXADATA", "Il database \"{0}\" non si trova in Exadata."},
    {"REFRESH_PROPS_NOT_AVAILABLE", "Errore: il comando -refreshDatabase è applicabile solo per le copie create con il flusso di gestione delle copie di database."},
    {"EXATM_REFRESH_NOT_APPLICABLE", "Errore: il comando -refreshDatabase non è supportato per i database principali di test Exadata."},
    {"SNAPSHOT_REFRESH_NOT_APPLICABLE", "Errore: il comando -refreshDatabase non è supportato per le copie con sparsità Exadata."},
    
    {"PROPS_ERROR_CORRECTION", "Correggere gli errori e ripetere la sottomissione."},
   
    {"DATABASE_BACKUPS", "DATABASE BACKUPS"},
    {"DATABASE_SNAPSHOTS", "DATABASE SNAPSHOTS"},
    {"BACKUP_NAME", "Nome backup"},
    {"SNAPSHOT_NAME", "Nome snapshot"},
    {"PROFILE_NAME", "Nome profilo"},
    {"BACKUP_TYPE", "Tipo"},
    {"PROFILE_VERSION_URN", "URN versione profilo"},
    {"PROFILE_PATH", "Percorso profilo"},
    {"BACKUP_TAG", "Tag di backup"},
    {"BACKUP_CREATED", "Creato"},
    {"NO_DATABASE_BACKUPS", "Nessun profilo di backup RMAN o di immagine disponibile."},
    {"NO_DATABASE_SNAPSHOTS", "Nessun profilo di snapshot del database disponibile."},
    
    {"PARENT", "Padre"},
    {"SOURCE", "SOURCE DATABASE"},
    {"TARGET", "Destinazione"},
    {"NAME", "Nome"},
	{"SUBMITTING", "Sottomissione della procedura di copia del database in corso..."},
    {"SUBMITTED", "Sottomissione della procedura di distribuzione riuscita"},
    {"INPUT_FILE_NOT_PRESENT", "Il file di input con proprietà è obbligatorio per la sottomissione di un job di copia."},
    {"CLONE_TYPE_NOT_PRESENT", "La proprietà 'CLONE_TYPE' è obbligatoria."},
    {"ERROR_IN_SUBMISSION", "Si è verificato un errore durante la sottomissione del job di copia del database."},
  };

  /**
   * Called by ListResourceBundle, not by application code, when the first lookup on this bundle
   * needs the key index built.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the same static array on every call instead of a copy, so all instances share these
    // rows.
    return contents;
  }
}
