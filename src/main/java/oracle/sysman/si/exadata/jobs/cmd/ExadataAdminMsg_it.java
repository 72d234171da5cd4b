/*
 * Supplies the Italian user-interface strings for the same Exadata and InfiniBand administration
 * jobs. It is resolved by ResourceBundle.getBundle for an Italian locale through the "_it" suffix.
 * As in the French bundle, getContents is read once to build the lookup table that later getString
 * calls use. Keys not defined here fall back to the parent bundle, if one exists. The keys listed
 * match the French bundle one for one, so code that asks for a key gets a translation in both
 * locales.
 */
package oracle.sysman.si.exadata.jobs.cmd;

import java.util.ListResourceBundle;

/**
 * Messages of Exadata Jobs
 */

public class ExadataAdminMsg_it extends ListResourceBundle
{

  /**
   * Each row pairs a lookup key with its Italian text, and the row order does not affect lookup.
   * Texts that carry {0} or {1} are formatted with MessageFormat, which is why their apostrophes
   * are written twice. For example, INVALID_TARGET_TYPE_FOR_ADMIN formatted with "host" yields "Il
   * tipo di destinazione host non è valido per l'operazione di amministrazione." Texts with no
   * placeholder, such as ILOM_ADMIN_CREDENTIALS_NEEDED, keep a single apostrophe and are displayed
   * unchanged. The accented capital "È" in the error texts is a normal Unicode character with no
   * formatting role. A null key or value would raise NullPointerException when ListResourceBundle
   * loads the table.
   */
  final static Object contents[][] = {

                                   {"ERROR","Errore"},
                                   {"IB_ADMIN","Amministrazione rete Infiniband"},
                                   {"IB_ADMIN_JOB","Job di amministrazione Infiniband"},
                                   {"NO_TARGETS_FETCHED","Nessuna destinazione recuperata per il tipo di destinazione selezionato"},
                                   {"NO_TARGET_SELECTED","Nessuna destinazione selezionata"},
                                   {"INVALID_TARGET_TYPE","Il tipo di destinazione selezionato non è valido"},
                                   {"OP_NOT_SUPPORTED_NGZ","Questa operazione non è supportata nelle zone non globali"},
                                   {"SELECT_ATLEAST_ONE_TARGET","Selezionare almeno una destinazione"},
                                   {"PLEASE_SELECT_TARGET","Selezionare una destinazione"},
                                   {"PLEASE_SELECT_TARGET_TYPE","Selezionare il tipo di destinazione"},
                                   {"PLEASE_SELECT_VALUE_FOR","Selezionare un valore per {0}"},
                                   {"USE_BACK_OR_SUBMIT","Non è consentito utilizzare gli stop di percorso in questo passo. Utilizzare il pulsante Indietro o Sottometti."},
                                   {"PLEASE_SELECT_COMMAND","Selezionare il comando da eseguire"},
                                   {"NO_COMMAND_SELECTED","Nessun comando da eseguire selezionato"},
                                   {"CREDS_INSTRUCTION","Selezionare o immettere le credenziali per la destinazione selezionata. Queste credenziali verranno utilizzate durante la sottomissione dell'operazione di amministrazione."},
                                   {"MULTI_CREDS_INSTRUCTION","Selezionare o immettere le credenziali per le destinazioni selezionate. Queste credenziali verranno utilizzate durante la sottomissione dell'operazione di amministrazione."},
                                   {"MULTI_CREDS_CREATE_INSTRUCTION","Immettere le nuove credenziali da utilizzare nelle destinazioni che non dispongono di credenziali preferenziali"},
                                   {"ENTER_CREDENTIALS","Immettere le credenziali"},
                                   {"TARGET_PREF_CREDS_UNAVAIL","La credenziale preferenziale selezionata non dispone dei valori per una o più destinazioni. Immettere i valori della credenziale da utilizzare."},
                                   {"CRED_VALIDATION_EXCEPTION","Si è verificata un'eccezione durante la convalida delle credenziali"},
                                   {"JOB_SUBMIT_FAILED","Sottomissione del job non riuscita"},
                                   {"JOB_SUBMIT_PASSED","Sottomissione del job riuscita"},
                                   {"JOB_SUBMITTING","Sottomissione del job in corso"},
                                   {"OPERATION_COMPLETED","Operazione completata"},
                                   {"ILLEGAL_CHARS_CMD","SI È VERIFICATO UN ERRORE - Il comando di input utente è {0}. Il comando non deve contenere i seguenti caratteri non validi: | (pipe) ; (punto e virgola)."},
                                   {"ODD_SINGLE_QUOTES","SI È VERIFICATO UN ERRORE - Il comando di input utente è {0}. Apici non corrispondenti nel comando."},
                                   {"ENTER_CMD_STEP","Comando"},
                                   {"SELECT_CREDS_STEP","Credenziali di amministrazione"},
                                   {"SCHEDULE_JOB_STEP","Pianifica"},
                                   {"SUMMARY_JOBSUBMIT_STEP","Riepilogo"},
									{"JOB_STATUS_STEP","Stato job"},
									{"SELECT_TARGET","Seleziona destinazione"},
									{"PORT","Porta"},
									{"CLEAR_ERROR_CNTRS","Azzera contatori degli errori"},
									{"CLEAR_PERF_CNTRS","Azzera contatori delle prestazioni"},
									{"ENABLE_SWITCH_PORT","Abilita porta"},
									{"DISABLE_SWITCH_PORT","Disabilita porta"},
									{"SWITCH_LED_OFF","LED switch spento"},
									{"SWITCH_LED_ON","LED switch acceso"},
									{"SWITCH_LOCATOR_LED_OFF","LED locator switch spento"},
									{"SWITCH_LOCATOR_LED_ON","LED locator switch acceso"},
									{"GREEN","Verde"},
									{"WHITE","Bianco"},
									{"YELLOW","Giallo"},
									{"AMBER","Ambra"},
									{"SETUP_SNMP_SUBSCRIPTION","Imposta sottoscrizione SNMP"},
									{"ILOM_ADMIN_CREDENTIALS_NEEDED","L'esecuzione dell'operazione selezionata richiede credenziali di amministratore ILOM."},
									{"ADMIN_JOB_SUBMITTED_SUCCESSFULLY","Sottomissione del job di amministrazione {0} riuscita"},
									{"COMMAND_RUN_SUCCESSFULLY","Esecuzione del comando \"{0}\" riuscita"},
									{"PROVIDE_ILOM_ADMIN_PWD","Fornire la password per l'utente amministratore ILOM"},
									{"COMMAND_PARAM_EMPTY","Il comando passato è vuoto."},
									{"TARGET_NAME_PARAM_EMPTY","Il nome destinazione passato è vuoto."},
									{"TARGET_TYPE_PARAM_EMPTY","Il tipo di destinazione passato è vuoto."},
									{"TARGET_ADDR_PARAM_EMPTY","L'indirizzo destinazione passato è vuoto."},
									{"SSH_PORT_PARAM_EMPTY","La porta SSH passata è vuota."},
									{"INVALID_TARGET_TYPE_FOR_ADMIN","Il tipo di destinazione {0} non è valido per l''operazione di amministrazione."},
									{"USERNAME_OR_PASSWORD_MISSING","Nome utente o password mancante."},
									{"NOT_VALID_CELLCLI_CMD","Il comando non è un comando cellcli valido - {0}"},
									{"INVALID_IB_CMD_FOR_IBSW","L''esecuzione dell''operazione Infiniband seguente non è consentita sullo switch Infiniband - {0}"},
									{"INVALID_IB_CMD_FOR_HOST","L''esecuzione dell''operazione Infiniband seguente non è consentita sull''host - {0}"},
									{"ILLEGAL_CHARS_USER_NAME","SI È VERIFICATO UN ERRORE - Il valore del parametro relativo al nome utente è {0}. Il nome utente non deve contenere i caratteri barra rovesciata, barra, pipe e punto e virgola."},
									{"NOT_VALID_SSH_PORT","Porta SSH - {0} non è un valore numerico"},
									{"AGENT_NOT_AVAIL_FOR_TARGET","Impossibile recuperare i dettagli agente per la destinazione {0} di tipo {1}"},
									{"COMMAND_EXECUTED_SUCCESSFULLY","Esecuzione del comando riuscita."},
									{"EXEC_RESULT_FOR_COMMAND","L''output dell''esecuzione del comando \"{0}+\" è "},
									{"UNABLE_TO_FETCH_SWITCH_ALERT_RULE","Impossibile recuperare la regola di alert libera per impostare la sottoscrizione SNMP dello switch IB "},
									{"SEARCH_AND_SELECT_AGENT","Cerca e seleziona: agente"},
									{"INVALID_AGENT_URL","L'URL agente specificato non è valido"},
									{"INVALID_COMMUNITY_STRING","La stringa community specificata non è valida"},
									{"SNMP_COMM_STRING","Stringa community SNMP"},
									{"SESSIONS_EXHAUSTED","È stato superato il numero massimo di sessioni nell'ILOM dello switch IB. Eseguire il cleanup delle sessioni non necessarie e riprovare."},
                                    {"LED","obsoleto"}

                                 };


  /**
   * Returns the value of the item stored in ExadataAdminMsg_it data structure.
   *
   * @return the content of localized ExadataAdminMessages.
   */
  @Override
  public Object[][] getContents()
  {
    // The static array is handed over directly, so this bundle and any other class in the package
    // share the same rows. ListResourceBundle copies the pairs into its own map on the first
    // lookup, and from then on getString reads only that map, never the array.
    return contents;
  }
}
