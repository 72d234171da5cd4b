/*
 * Supplies the Italian texts for the same database credential and account command messages as a
 * ListResourceBundle keyed by message name. Its keys appear in the same order as in the French
 * bundle, so one set of keys serves every locale. A static initializer builds the table once at
 * class load, and getContents exposes it to ListResourceBundle for lookup.
 * ResourceBundle.getBundle picks this class for Italian locales from the _it suffix. Placeholders
 * such as {0} and doubled apostrophes follow java.text.MessageFormat conventions, where '' prints
 * as one apostrophe.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.util.ListResourceBundle;

/**
 * Italian messages for the database credential EM CLI operations.
 * 
 */

public class DBCredsOMSSideMsg_it extends ListResourceBundle {

	/* required contents array */
	private static final Object[][] contents ;
	
	static{
		// Rows pair a lookup key with its Italian pattern, and keys must stay identical to those
		// in the other locale bundles or lookups for Italian users fall back to a parent bundle.
		// Placeholder indexes must also line up with the arguments the caller passes.
		// UPDATE_DBPASSWORD_SUCCESS uses {0} for the database, {1} for the job id and {2} for the
		// job name, so the arguments "orcl", "42" and "PWD_JOB" produce "...emcli get_jobs
		// -job_id=42..." with line breaks wherever \n appears. Argument-free entries, such as the
		// eight column labels at the end, can be shown as they are.
		contents = new Object[][]{
				{"NEED_PRIV_DBUSER_ADMIN", "Per gestire gli account utente del database, l''utente EM deve disporre del privilegio {0}."},
				{"NEED_PRIV_CREATE_JOB", "Per sottomettere un job EM che esegue l''operazione specificata, l''utente EM deve disporre del privilegio {0}."},
				{"NEED_PRIV_UPDATE_MONCREDS", "Per aggiornare le credenziali di monitoraggio, l''utente EM deve disporre del privilegio {0}."},
				{"NEED_PRIV_UPDATE_CREDS", "Per aggiornare le credenziali denominate, l''utente EM deve disporre del privilegio {0}."},
				{"NEED_PRIV_CONNECT_TARGET", "Per poter stabilire la connessione alla destinazione, l''utente EM deve disporre del privilegio {0}."},
				{"ONLY_CHANGE_REF", "Richiesto solo per aggiornare le credenziali nel sistema delle credenziali EM, ma non per eseguire l'aggiornamento a livello di destinazione:"},
				{"INVALID_KEY_VAL_ERR", "Errore: nel sistema delle credenziali EM il nome utente o la chiave non esiste per la destinazione specificata da aggiornare."},
				{"TARGET_DOES_NOT_EXIST_ERR", "Errore: non esiste alcuna destinazione \"{0}\" di tipo \"{1}\""},
				{"INVALID_OLD_PASSWORD", "Errore: immessa vecchia password errata per il valore utente o chiave \"{0}\" "},
				{"INSUFFICIENT_PRIV_ALLREF", "Errore: l''utente non dispone di privilegi sufficienti per aggiornare tutti i riferimenti della password. Privilegio richiesto: \"{0}\" "},
				{"CHANGE_DBPASSWORD_SUCCESS", "Sottomissione riuscita del job di modifica della password in Enterprise Manager e nel database di destinazione: \"{0}\" \nPer controllare lo stato del job, eseguire \"emcli get_jobs -job_id={1}\". \nPer controllare i dettagli di esecuzione del job, cercare il nome job \"{2}\" nella home page Job."},
				{"UPDATE_DBPASSWORD_SUCCESS", "Sottomissione riuscita del job di aggiornamento password modificata sul database \"{0}\" in EM. \nEseguire \"emcli get_jobs -job_id={1}\" per controllare lo stato del job.\nRicerca del nome job: \"{2}\" nella home page dei job per controllare i dettagli dei passi di esecuzione."},
				{"RETYPE_DBPASSWORD_ERR", "Errore: -retype_new_password non corrisponde a -new_password"},
				{"VERIFY_OLD_NEW_PASSWORD", "Errore: -old_password e -new_password sono uguali."},
				{"UNSUPPORTED_TARGET_TYPE", "Errore: la modifica della password in un pluggable database non è supportata."},
				{"UNSUPPORTED_USER_CHANGE_PASSWORD", "Errore: la modifica della password nella destinazione non è supportata per l'utente SYS"},
				{"UPDATE_AT_PARENT", "Impossibile aggiornare la password a livello di istanza. Aggiornare la password per la destinazione {0}."},
				{"SYS_SHOULDBE_AS_SYSDBA_ERR", "Errore: SYS deve essere connesso come SYSDBA o SYSOPER. Specificare il ruolo utilizzando l'argomento -role."},
				{"INVALID_PARAMS_REASON_ERR", "Errore: uno o più parametri non validi: \"{0}\""},
				{"EITHER_CONNECTAS_OLDPWD", "Errore: è necessario fornire l'argomento -old_password o -connect_as. Se vengono forniti entrambi gli argomenti old_password e connect_as, per la connessione di destinazione verrà utilizzato connect_as. "},
				{"INVALID_CONNECT_AS", "Errore: l'argomento -connect_as fornito non è valido. Deve essere fornito in uno dei seguenti formati: DBUserName:***;DBPassword:***;DBRole:*** o DBUserName:***;DBPassword:*** o DBNamedCreds:*** o DBCredsOwner:***;DBNamedCreds:***"},
				{"MISSING_UNLOCK_DBPASSWORD_ERR", "Errore: argomento -new_password non fornito."},
				{"OLD_PASSWORD_CHANGE_REF", "Errore: argomento -old_password non fornito."},
				{"MISSING_NEWPASSWORD_ERR", "Errore: argomento -new_password non fornito."},	
				{"NO_ACTION_TOPERF", "Errore: nessuna azione specificata."},		
				{"MISSING_HOST_CREDS", "Errore: è necessario fornire le credenziali host per copiare il password file tra le istanze."},	
				{"INVALID_HOST_CREDS", "Errore: l'argomento -host_creds fornito non è valido. Deve essere fornito in uno dei seguenti formati: HostName:***;HostUserName:***;HostPassword:*** o HostName:***;HostNamedCreds:**** o HostName:****;HostCredsOwner:*****;HostNamedCreds:*****"},	
				{"UNABLE_TO_UPDATE_PASSWORDFILE", "Errore: modifica dell'utente non riuscita perché risulta impossibile aggiornare il password file in modalità di condivisione"},
				{"MISSING_HOST_CREDS_FOR_HOST", "Errore: è necessario fornire le credenziali host per l''host: {0} per copiare il password file tra le istanze."},
				{"INVALID_HOST_CREDS_FOR_HOST", "Errore: credenziali host non valide per l''host: {0}"},
				{"VALIDATION_SUCCESS", "Operazione riuscita. Tutte le opzioni specificate sono valide e le azioni possono essere eseguite senza errori."},
				{"NOPERM_TOCOPYFROM", "Errore: impossibile copiare il password file dall''host {0}. Controllare le autorizzazioni di lettura sul file per l''utente host specificato."},
				{"NOPERM_TOCOPYTO", "Errore: impossibile copiare il password file sull''host {0}. Controllare le autorizzazioni di esecuzione sulla directory per l''utente host specificato."},    
				{"CONNECTAS_MUST_MSG", "Errore: è necessario specificare l'argomento -connect_as."}, 
				{"USERS_NORECORDS_FOUND_MSG", "Nessun record trovato per l''utente o gli utenti {0}"}, 
				{"PROFILES_NORECORDS_FOUND_MSG", "Nessun record trovato per il profilo o i profili {0}"}, 
				{"UNSUPPORTED_ACTION_MSG", "Errore: specificata azione non supportata."}, 
				{"USERNAME_NOT_SQLNAME", "Errore: il nome utente specificato non è un nome sql semplice."}, 
				{"ACCOUNT_STATUS_UPDATED", "Operazione riuscita. Lo stato dell''account per {0} è stato aggiornato."}, 
				{"USERNAME", "Nome utente"},
                {"PROFILE", "Profilo"},
                {"ACCOUNT_STATUS", "Stato account"},
                {"AUTHENTICATION_TYPE", "Tipo di autenticazione"},
                {"RESOURCE_NAME", "Nome risorsa"},
                {"RESOURCE_TYPE", "Tipo di risorsa"},
                {"LIMIT", "Limite"},
                {"EXPIRY_DATE", "Data scadenza"}
		}; 
	}

	/**
	  * Implementation of getContents (required by ListResourceBundle.)  */
	@Override
	public Object[][] getContents()
	{
		// Hands back the shared static array; ListResourceBundle reads it once to build and cache
		// its lookup map. A null key or value anywhere in the table makes that build throw
		// NullPointerException.
		return contents ;
	}

}
