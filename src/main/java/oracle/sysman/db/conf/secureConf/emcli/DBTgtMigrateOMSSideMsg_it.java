/*
 * Defines the Italian strings for the migrate_db_target_from_tcp_to_tcps emcli verb as a
 * ListResourceBundle keyed identically to the other three locale bundles in this package.
 * ResourceBundle.getBundle resolves an Italian locale to this class through the _it suffix. On the
 * first lookup, ListResourceBundle turns the getContents rows into a key table. Callers then read
 * a text by key, such as NO_TGT_MIGRATE or VERB_USAGE_ERROR, and fill any numbered placeholders it
 * contains.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle rather than another bundle class, so a missing key is resolved only
 * through the parent chain ResourceBundle sets up.
 */
public class DBTgtMigrateOMSSideMsg_it extends ListResourceBundle
{

	/**
	 * Overrides the abstract hook that ListResourceBundle uses to obtain its key/text pairs.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the shared static array directly; nothing is computed per call.
		return contents;
	}
	
	/**
	 * Texts such as VERB_FAILURE_MESSAGE and PROP_FAILURE_MSG double the apostrophe, which
	 * java.text.MessageFormat prints once. VERB_EXAMPLE and the command lines in VERB_USAGE_ERROR
	 * keep the emcli syntax unchanged, so their option names match those in every other locale
	 * here.
	 */
	static final Object[][] contents = {
		{"SUCCESS_MESSAGE", "Salvataggio della destinazione riuscito con porta e protocollo come {0} e {1}"},
		{"VERB_FAILURE_MESSAGE","Errore durante l''elaborazione del verbo: {0}"},
		{"INVALID_INPUT","Input non valido {0} specificato nel file. Consultare la Guida del verbo."},
		{"TGT_NOT_EXISTS","La destinazione {0} : {1} specificata non è una destinazione gestita."},
		{"CWALLET_NOT_EXISTS","Il file cwallet specificato non esiste {0}."},
		{"SWALLET_NOT_EXISTS","Il file swallet specificato non esiste {0}."},
	    {"CONN_FAILURE_MSG" , "Test della connessione non riuscito per la destinazione che usa la porta e il protocollo come {0} e {1}.\nMessaggio di errore connessione: {2}"},
	    {"PROP_FAILURE_MSG" , "Errore durante l''aggiornamento delle proprietà di configurazione dell''agente. {0}.\n"},
	    {"END_POINTS_ERR" , "Si è verificato un errore durante il recupero degli endpoint: {0}"},
	    {"VERB_EXAMPLE" , "emcli migrate_db_target_from_tcp_to_tcps -target_name=\"db01\" -target_type\"oracle_database\" <-debug>  -wallet_location=\"/scratch/someuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\""},
	    {"INPUT_FILE_KEY_OPTION", "Il file di input deve contenere \"target_name\" e \"target_type\" nel modo seguente: \n  target_name=db1 \n  target_type=rac_database \n"},
	    {"WALLET_LOC_KEY_OPTION", "Opzione che consente di specificare la posizione del wallet per aggiornare le proprietà lato agente. \n"},
	    {"WALLET_PASSWD_KEY_OPTION", "Opzione che consente di specificare la password del wallet per aggiornare le proprietà lato agente.\n"},			
	    {"WALLET_TYPE_KEY_OPTION", "Opzione che consente di specificare il tipo di file wallet per aggiornare le proprietà lato agente. \n"},
	    {"TARGET_NAME_KEY_OPTION", "Opzione che consente di specificare il nome destinazione. \n"},
	    {"TARGET_TYPE_KEY_OPTION", "Opzione che consente di specificare il tipo di destinazione. \n"},
	    {"DEBUG_OPTION", "Opzione da immettere per abilitare/disabilitare il debug."},
	    {"VALIDATE_OPTION", "Opzione che consente di convalidare solo la migrazione. \n"},
	    {"VERB_DESCR", "Utilizzato per eseguire la migrazione di una destinazione database nella configurazione di monitoraggio sicura \n"},
	    {"VERB_USAGE_ERROR" , "Errore di uso del verbo.\n  emcli migrate_db_target_from_tcp_to_tcps\n        -target_name=\"nome destinazione\" \n        -target_type=\"tipo di destinazione\" \n        -wallet_location=\"<percorso completamente qualificato dei wallet>\" \n        -wallet_password=\"password del wallet\" \n        -wallet_type=\"tipo di file wallet\" \n        [-debug] \n\nEseguire 'emcli help migrate_db_target_from_tcp_to_tcps' per visualizzare altri esempi.\n "},
	    {"INPUT_FILE_ERROR", "Si è verificato un errore durante l'elaborazione del contenuto del file. \n"},
	    {"NO_TGT_MIGRATE", "La migrazione della destinazione non è stata eseguita. Non è stata trovata alcuna connessione riuscita."},
	    };

}
