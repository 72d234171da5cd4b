/*
 * Supplies Italian text for the messages, labels, help screen and output layouts of the emcli
 * validate_server_generated_alerts verb, looked up by fixed string keys. Callers obtain the bundle
 * through ResourceBundle.getBundle with an Italian locale and ask for each string by key. Many
 * values are MessageFormat patterns whose numbered placeholders, such as {0} for a target name and
 * {1} for its type, are filled at format time. Others are plain text or fixed tokens such as
 * rac_database and oracle_database, kept unchanged from the base bundle.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Italian variant of a ListResourceBundle. ResourceBundle picks it for the "it" locale and looks
 * up any key missing here in the parent (base-name) bundle, so every key must match the base
 * bundle's key exactly, including its spelling as written.
 */
public class DBSvrGenAlertMetOMSSideMsg_it
    extends ListResourceBundle
{

 /**
  * ListResourceBundle calls this once, the first time a key is looked up, and copies the pairs
  * into its own lookup table. Later changes to the array are not seen by an already loaded bundle.
  */
 @Override
 public Object[][] getContents()
 {
   // Returns the shared static array itself, not a copy, so callers must not modify it.
   return contents;
 }

  /**
   * Each row is a key and its value; a null in either makes loading throw NullPointerException,
   * and a repeated key keeps its later value. In values with placeholders, a doubled apostrophe
   * such as l''istanza prints as one apostrophe through MessageFormat. A single apostrophe is only
   * correct in text printed without MessageFormat. CSV_FORMAT takes nine arguments, {0} to {8},
   * matching the nine columns of COMMA_SEPARATED_FORMAT_TITLE, so nine values give one
   * comma-joined row. Both TABULAR formats take ten arguments: {0} is the record number and {1} to
   * {9} are the same nine fields, one per line.
   */
  private static final Object[][] contents =
{

   {"TARGET_INFO",                  "target[name={0}, type={1}]"},
   {"METRIC_INFO",                  "metric[name={0}, column={1}, key={2}]"},
   {"METRIC_NAME",                  "Nome metrica"},
   {"WARNING_OPERATOR",             "Operatore di avvertenza"},
   {"WARING_THRESHOLD",             "Soglia di avvertenza"},
   {"CRITICAL_OPERATOR",            "Operatore critico"},
   {"CRITICAL_THRESHOLD",           "Soglia critica"},
   {"COLUMN_LABEL",                 "Etichetta colonna"},
   {"TARGET_METRIC",                "Metrica di destinazione"},
   {"INSTANCE_NAME",                "Nome istanza"},
   {"OBSERVATION_PERIOD",           "Periodo di osservazione"},
   {"CONSECUTIVE_OCCURANCES",       "Ricorrenze consecutive"},
   {"OBJECT_TYPE",                  "Tipo di oggetto"},
   {"REPOSITORY_METRIC",            "Metrica del repository"},
   {"METRIC_LABEL",                 "Etichetta metrica"},
   {"TARGET_CONNECTION_FAILURE",    "Impossibile connettersi al database di destinazione"},
   {"TABLESPACE_MANUAL_REMOVAL_REQUEST",   "Questa tablespace non è in sincronia. Provare a rimuoverla manualmente."},
   {"STATUS",                       "stato"},
   {"TARGET_NAME",                  "Destinazione"},
   {"TARGET_TYPE",                  "Tipo"},
   {"INSTANCE_NAME",                "Nome istanza"},
   {"REPOSITORY_METRIC_LIST",       "Lista di metriche del repository"},
   {"TARGET_METRIC_LIST",           "Lista di metriche di destinazione"},
   {"MISMATCH_LIST",                "Lista di mancate corrispondenze"},
   {"EMPTY_LIST",                   "Svuota lista"},
   {"ELEMENT",                      "elemento"},
   {"EMPTY_MAP",                    "Mappa vuota"},
   {"VALUE",                        "VALUE"},
   {"REMOVE_FROM_MAP_FAILED_REPO",  "Impossibile rimuovere questa chiave={0} dal repository"},
   {"FIX_FAILURE",                  "Impossibile correggere"},
   {"TO_FIX_THRESHOLD",             "per correggere la soglia"},
   {"RECORD_NUMBER",                "Record"},
   {"DATABASE_NAME",                "Nome database"},
   {"DATABASE_TYPE",                "Tipo di database"},
   {"METRIC_GROUP",                 "Gruppo di metriche"},
   {"OBJECT_NAME",                  "Nome oggetto"},
   {"CRITICAL_THRESHOLD_TARGET",    "Soglia critica in DB"},
   {"CRITICAL_THRESHOLD_REPOS",     "Soglia critica nel repository"},
   {"WARNING_THRESHOLD_TARGET",     "Soglia di avvertenza in DB"},
   {"WARNING_THRESHOLD_REPOS",      "Soglia di avvertenza nel repository"},

   {"COMMAND_USAGE",
    " emcli validate_server_generated_alerts\n" +
    "     [-group=\"nome_gruppo\" [-fix] [-verbose]]\n" +
    "     [-targets=\"<nome_destinazione1:tipo_destinazione1;nome_destinazione2:tipo_destinazione2>\" [-fix] [-verbose]]\n" +
    "     [-help]\n" +
    "\n" +
    "  Versione: 1\n" +
    "\n" +
    "  Descrizione:\n" +
    "     è possibile usare questo verbo per confrontare e sincronizzare le soglie delle metriche degli\n" +
    "     alert generati dal database server tra Enterprise Manager e i database di destinazione. Per\n" +
    "     eseguire questo verbo, è possibile specificare una o più destinazioni del database oppure un\n" +
    "     gruppo di Enterprise Manager. Se si specifica un gruppo, le operazioni di confronto e sincronizzazione\n" +
    "     verranno eseguite per tutte le destinazioni del database incluse nel gruppo e in tutti i relativi sottogruppi.\n" +
    "     Il verbo genera una riga per ciascuna soglia della metrica degli alert generati dal server che\n" +
    "     non è sincronizzata. Ogni riga conterrà dettagli quali il nome della metrica, il nome dell'oggetto,\n" +
    "     le soglie critica e di avvertenza in EM e il database di destinazione. Ciascun valore sarà\n" +
    "     separato da una virgola. Utilizzare l'opzione -verbose per ottenere un report dettagliato\n" +
    "     delle soglie non sincronizzate.\n" +
    "     È possibile usare il verbo per sincronizzare le soglie tra EM e il database di destinazione\n" +
    "     specificando l'opzione -fix. La sincronizzazione utilizza EM come fonte di attendibilità.\n" +
    "     Durante l'operazione di sincronizzazione, verrà eseguito il PUSH delle soglie delle metriche\n" +
    "     degli alert generati dal server in EM sui database di destinazione.\n" +
    "\n" +
    "  Opzioni:\n" +
    "     -fix: sincronizza le soglie delle metriche degli alert generati dal server tra Enterprise Manager e le destinazioni database specificate.\n" +
    "     -group: nome del gruppo di Enterprise Manager.\n" +
    "     -help: visualizza il messaggio della Guida in linea.\n" +
    "     -targets: coppie nome destinazione/tipo destinazione. Questa opzione e l'opzione -group sono ad esclusione reciproca.\n" +
    "     -verbose: fornisce un report dettagliato delle soglie non sincronizzate.\n" +
    "\n" +
    "  Note:\n" +
    "     - il verbo potrebbe non riuscire a eseguire il PUSH di alcune metriche nel database di destinazione a causa di uno o più oggetti inesistenti, ad esempio una tablespace inesistente.\n" +
    "     - Il formato di output predefinito del comando è CSV (valori separati da virgole).\n" +
    "\n" +
    "  Esempi:\n" +
    "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" +
    "        Confronta le soglie per tutte le destinazioni valide nel gruppo 'ProdGroup'.\n" +
    "\n" +
    "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n" +
    "        Confronta e corregge le soglie per tutte le destinazioni valide nel gruppo 'ProdGroup'.\n" +
    "\n" +
    "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n" +
    "        Confronta le soglie tra Enterprise Manager e 'ProdDb' (incluse le istanze RAC) e 'TestDb', singolarmente.\n" +
    "\n" +
    "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n" +
    "        Confronta e corregge le soglie tra Enterprise Manager e i database di destinazione 'ProdDb' e 'TestDb', singolarmente.\n" +
    "\n" +
    "     emcli validate_server_generated_alerts -help\n" +
    "        Mostra questo messaggio."},

   {"TOO_MANY_ARGUMENTS_ERROR",      "Errore: sintassi del comando non valida. Fornire la lista target_names e il tipo di destinazione o un nome di gruppo."},
   {"MISSING_TARGETTYPE",            "Errore: fornire target_type"},
   {"MISSING_TARGETNAME",            "Errore: fornire target_names"},
   {"MISSING_TARGETGROUP",           "Errore: fornire un gruppo"},
   {"MISSING_TARGETTYPE_AND_TARGET_NAME", "Errore: fornire target_names e target_type"},
   {"METRICS_LABEL_MAP_ERROR",       "Errore: impossibile creare le etichette delle metriche.\nCausa: impossibile connettersi al repository di Enterprise Manager.\nSuggerimento: controllare la connettività del repository."},
   {"UNEXPECTED_ERROR",              "Si è verificata un'eccezione imprevista durante il tentativo di eseguire emcli validate_server_generated_alerts."},
   {"NO_TARGETS_WERE_FOUND_ERROR",    "Nessuna destinazione trovata"},
   {"RAC_INSTANCES_READING_ERROR",   "Errore: lettura di {0} istanze RAC {1} non riuscita\n"},
   {"NO_THRESHOLD",                  "NONE"},
   {"GET_GROUP_MEMEBER_ERROR",       "Recupero dei membri del database del gruppo [name={0}] non riuscito"},
   {"CANNOT_VERIFIY_TARGETS_EXISTANCE","Errore: impossibile verificare l''esistenza della destinazione\n destinazione [name={0}, type={1}]"},
   {"TARGET_DOESNT_EXIST",           "Errore: destinazione [name={0}, type={1}] non esiste.\nCausa: la destinazione non è stata trovata nelle destinazioni di monitoraggio di Enterprise Manager.\nSuggerimento: verificare l''esistenza della destinazione in Enterprise Manager e assicurarsi di disporre dei privilegi appropriati."},
   {"COMMA_SEPARATED_FORMAT_TITLE",   "Nome database,Tipo di database,Gruppo di metriche,Nome metrica,Nome oggetto,Soglia critica in DB,Soglia critica in EM,Soglia di avvertenza in DB,Soglia di avvertenza in EM"},
   {"FAILED_CONNECT_FETCH_METRICS",  "Errore: connessione alla destinazione [name={0}, type={1}] e recupero metriche tramite fetch non riusciti"},
  {"TARGET_PROCESSING_FAILED",       "Errore: connessione e recupero delle metriche per la destinazione [name={0}, type={1}] non riusciti"},
   {"GROUP_TYPE",                    "Connessione al database di destinazione e recupero metriche tramite fetch non riusciti"},
   {"RAC_DATABASE_TYPE",             "rac_database"},
   {"SI_DATABASE_TYPE",              "oracle_database"},
   {"RAC_DATABASE_NAME",             "Nome database RAC"},
   {"COMPARSION_UNEXPECTED_ERROR",   "Eccezione imprevista durante il confronto delle soglie"},
   {"REMOVE_THRESHOLD_ERROR",        "Impossibile rimuovere la metrica"},
   {"SET_REMOVE_METRIC_ERROR",       "Avvertenza: impossibile impostare la metrica sulla destinazione con setMetric né rimuoverla da Enterprise Manager"},
   {"TARGET_FIX_STATEMENT_ERROR",    "Errore: impossibile eseguire istruzioni sulla destinazione. Controllare la connettività e i privilegi della destinazione."},
   {"PROCESSING_FOR",                "Elaborazione per la destinazione [name={0}, type={1}]"},
   {"NONE",                          "Nessuno"},
   {"REPOS_READ_THRESHOLDS_FAILURE", "Impossibile ottenere le soglie dal repository. Controllare la connessione e i privilegi del repository."},
   {"UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE",  "Eccezione imprevista durante il recupero delle soglie della metrica dal repository"},
   {"TARGET_READ_THRESHOLDS_FAILURE",  "Impossibile ottenere le soglie dalla destinazione. Controllare la connessione e i privilegi del repository."},
   {"UNEXPECTED_TARGET_READ_THRESHOLDS_FAILURE",  "Eccezione imprevista durante il recupero delle soglie della metrica dalla destinazione"},
   {"REPOS_CONNECTION_FAILURE",      "Connessione al repository non riuscita"},
   {"FIXING_THRESHOLDS_FAILURE",     "Impossibile correggere le soglie"},
   {"GET_INSTANCE_NAME_FAILURE",     "Impossibile ottenere il nome dell''istanza di database {0}"},
   {"GET_INSTANCE_NAME_EXCEPTION",   "Si è verificata un''eccezione durante il tentativo di ottenere il nome dell''istanza di database {0}"},
   {"GET_INSTANCE_NAME_FAILURE_RAC", "Impossibile ottenere i nomi delle istanze di database"},
   {"UNEXPECTED_FAILURE_READ_RAC_INSTANCES", "Eccezione imprevista durante il recupero delle istanze RAC"},
   {"SUCCESSFULLY_FIXED_THRESHOLDS", "Correzione soglia riuscita"},
   {"INSTANCE_CONNECTION_FAILURE",   "Impossibile ottenere la connessione all'istanza RAC"},
   {"UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS",    "Eccezione imprevista durante il tentativo di correggere le soglie RAC"},
   {"GET_RAC_INSTANCES_FAILURE",     "Impossibile leggere le istanze dal repository"},
   {"UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES",    "Eccezione imprevista durante il tentativo di leggere le istanze dal repository "},
   {"PROCESS_THRESHOLDS_FAILURE",    "Elaborazione delle soglie non riuscita"},
   {"TARGET_IS_IN_SYNC",             "Questa destinazione [name={0}, type={1}] è sincronizzata"},
   {"RAC_INSTANCE_IS_IN_SYNC",       "Questa destinazione [name={0}, type={1}, instance={2}] è sincronizzata"},
   {"RAC_DATABASE_IS_IN_SYNC",       "Questa sincronizzazione [name={0}, type={1}] è sincronizzata. L''istanza o le istanze RAC potrebbero essere o non essere sincronizzate."},
   {"SUCCESSFULLY_FIXED_DIFFERENCES",   "Correzione soglie non corrispondenti riuscita"},

   {"UNAUTHORIZED_ACCESS",           "Errore: impossibile accedere alla destinazione con credenziali correnti per la destinazione [name={0}, type={1}].\nCausa: l''utente {2} non dispone di un privilegio sufficiente per accedere alla destinazione.\nSuggerimento: controllare il privilegio di accesso.\n"},
   {"USER",                          "utente"},
   {"TABLESPACE",                    "tablespace"},
   {"INVALD_TARGET",                 "Destinazione non valida [targetName={0}, targetType={1}]"},
   {"UNEXISTING_TARGET",             "la destinazione non esiste [targetName={0}, targetType={1}]" },
   {"UNEXISTING_GROUP",              "Il gruppo non esiste [groupName={0}]"},
   {"DO_NOT_CHECK",                  "DO_NOT_CHECK"},
   {"TABLESPACE_DEFAULT",            "Predefinito"},
   {"INVALID_TARGET_MESSAGE",        "Errore: destinazione non valida [name={0}, type={1}]\nCausa: la destinazione specificata non esiste.\nSuggerimento: controllare l''ortografia del nome della destinazione e il tipo di destinazione. I tipi validi sono: oracle_database, rac_database"},
   {"MISSING_OBJECT_WARNING_MESSAGE",  "Avvertenza: Push delle soglie non riuscito per\nla metrica [name={0}, column={1}{2}]\ndestinazione [name={3}, type={4}]\nCausa: l''oggetto non esiste nella destinazione del database.\nSuggerimenti:\n- Può essere ignorato in quanto non ha impatto sull''alert corrente. OPPURE\n- Correggere le impostazioni delle metriche Enterprise Manager per rimuovere l''oggetto dalle impostazioni delle metriche di destinazione OPPURE\n- Aggiungere l''oggetto al database e rieseguire CLI emcli (validate_server_generated_alert -target=\"{3}:{4}\" -fix) \n- Inoltre, se l''oggetto verrà aggiunto al database in futuro, rieseguire CLI emcli (validate_server_generated_alert -target=\"{3}:{4}\" -fix) con l''opzione fix una volta che l''oggetto è stato aggiunto."},
   {"MISSING_TARGET_TYPE",           "Errore: tipo di destinazione mancante\nCausa: nessun tipo di destinazione valido trovato per la destinazione [name={0}]\nSuggerimento: controllare i tipi di destinazione validi dalla Guida in linea del comando.\n"},
   {"INVALID_TARGET_TYPE",           "Errore: combinazione di nome e tipo di destinazione non valida. Controllare in prossimità di ({0}).\nSuggerimento: verificare i nomi e i tipi di destinazioni.\n"},
   {"INVALID_INSTANCE_FOR_RAC_DB",   "L''istanza {0} non è stata elaborata poiché la destinazione corrispondente [name={1}, type={2}] non è stata trovata in EM."},
   {"STATEMENT_TIMEOUT",             "Errore: timeout SQL per la destinazione [nome={0}, tipo={1}]. Controllare la connettività e la capacità di risposta della destinazione."},
   {"THREHOLD_PUSH_WARNING",         "\nAvvertenza: alcune soglie delle metriche non sono state sottoposte a PUSH sulla destinazione e continueranno a essere visualizzate nell'output validate_server_generated_alert\nCausa: l'oggetto non esiste nella destinazione del database.\nSuggerimenti:\n- Può essere ignorato in quanto non ha impatto sull'alert corrente. OPPURE\n- Correggere le impostazioni delle metriche Enterprise Manager per rimuovere l'oggetto dalle impostazioni delle metriche di destinazione OPPURE\n- Aggiungere l'oggetto al database e rieseguire CLI validate_generated_alert -fix con l'opzione fix. Inoltre, se l'oggetto verrà aggiunto al database in futuro, rieseguire CLI validate_generated_alert -fix con l'opzione fix una volta che l'oggetto è stato aggiunto."},
   {"READ_WRITE_MODE_ERROR",         "Errore: impossibile eseguire il PUSH delle soglie nel database [name={0}, type={1}, mode={2}]\nCausa: il database non è in modalità OPEN per operazioni di lettura/scrittura\nSuggerimento: assicurarsi che il database sia operativo in modalità di lettura/scrittura\n"},

   {"TABULAR_FORMAT_WITH_KEY",         "[Record={0}]\nNome database={1}\nTipo database={2}\nGruppo di metriche={3}\nNome metrica={4}\nNome oggetto={5}\nSoglia critica in DB={6}\nSoglia critica in repository={7}\nSoglia di avvertenza in DB={8}\nSoglia di avvertenza in repository={9}\n"},
   {"TABULAR_FORMAT_WITHOUT_KEY",       "[Record={0}]\nNome database={1}\nTipo database={2}\nGruppo di metriche={3}\nNome metrica={4}\nNome oggetto={5}\nSoglia critica in DB={6}\nSoglia critica in repository={7}\nSoglia di avvertenza in DB={8}\nSoglia di avvertenza in repository={9}\n"},
   {"CSV_FORMAT",                       "{0},{1},{2},{3},{4},{5},{6},{7},{8}"}

};
}
