/*
 * Supplies the Italian wording for the same TDE keystore and tablespace message identifiers, and
 * ResourceBundle.getBundle selects it through the _it suffix for Italian locales. The
 * ListResourceBundle base class reads the table from getContents on the first lookup and answers
 * later getString calls from the map it builds. Keys it lacks are passed on to any parent bundle.
 * Placeholders are numbered arguments, so a translation may reorder them without callers changing
 * the argument order they pass. Apostrophes inside entries that carry placeholders are doubled, as
 * in l''operazione, because a lone one would start a MessageFormat quoted section and hide the
 * following argument.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import java.util.ListResourceBundle;

/**
 * Adds nothing beyond the table. Lookup, caching and the MissingResourceException for a key found
 * in no bundle of the chain all come from ListResourceBundle. Keys must match exactly and
 * case-sensitively, INVALIDE_ spellings included, or the lookup falls through to the parent.
 */
public class TDEOperationOMSSideMsg_it
         extends ListResourceBundle
         implements TDEOperationOMSSideMsgID {

    /**
     * Rows are {key, value} pairs, and each key must be a non-null String with a non-null value.
     * Null values throw NullPointerException when the lookup map is built, and a duplicated key
     * keeps only its later value. The tablespace _ERROR entries name the tablespace {1} before the
     * cause {0}. With the arguments timeout and USERS, ENCRYPT_TS_ONLINE_ERROR yields
     * Sottomissione del job DBMS per la cifratura della tablespace "USERS" mediante la funzione
     * TDE in linea non riuscita a causa di "timeout".
     */
    private static final Object[][] contents =
        {
            {"KEYSTORE_CHANGE_PASSWORD_SUCCESS",
              "Modifica password keystore completata"},
            {"KEYSTORE_CHANGE_PASSWORD_DB_VERSION_ERROR",
             "L'operazione di modifica della password del keystore è supportata a partire dalla versione 12.1 del database."},
             {"KEYSTORE_BACKUP_DB_VERSION_ERROR",
             "L'operazione di backup del keystore è supportata a partire dalla versione 12.1 del database."},
            {"KEYSTORE_BACKUP_SUCCESS",
             "Backup del keystore riuscito"},
            {"KEYSTORE_BACKUP_ERROR",
             "Si è verificato un errore durante la creazione del backup del keystore"},
            {"KEYSTORE_BACKUP_ERROR_WITH_LOCATION",
             "Si è verificato un errore durante la creazione del backup del keystore sulla posizione di backup \"{0}\" specificata"},
            {"INVALID_TARGET_FOR_WALLET_BACKUP",
             "Il backup del keystore è consentito solo nel contenitore radice o nell'istanza di tipo standalone "},
            {"NO_DETAILS_AVAILABLE", "Nessuna voce trovata"},
            {"TARGET_NAME", "TARGET_NAME"},
            {"TARGET_TYPE", "TARGET_TYPE"},
            {"KEYSTORE_STATUS", "KEYSTORE_STATUS"},
            {"KEYSTORE_TYPE", "KEYSTORE_TYPE"},
            {"KEYSTORE_LOCATION", "KEYSTORE_LOCATION"},
            //Tablespaces labels
            {"TABLESPACE_NAME", "Nome"},
            {"TABLESPACE_STATUS", "Stato"},
            {"TABLESPACE_ENC_ALGO", "Algoritmo"},

            {"INVALID_TARGET_NAME",
             "Nome destinazione \"{0}\" non valido."},
            {"INVALID_TARGET_TYPE",
             "Tipo di destinazione \"{0}\" non valido."},
            {"INVALID_TDE_OPERATION",
             "Operazione TDE \"{0}\" non valida."},
            {"INVALIDE_TABLESPACE_NAME",
             "Nome tablespace \"{0}\" non valido."},
            {"INVALIDE_ALGORITHM_NAME",
             "Valore di algoritmo \"{0}\" non valido."},
            {"INVALIDE_KEEP_OPTION_VALUE",
             "Valore dell'opzione di conservazione non valido. Le opzioni valide sono 'yes' e 'no'."},
            {"INVALIDE_TS_ENCRYPTED_OPTION_VALUE",
             "Valore dell'opzione encrypted non valido. Le opzioni valide sono 'yes' e 'no'."},
            {"NO_ENCRYPTED_TS_MSG",
             "Nessuna tablespace cifrata trovata nel database di destinazione specificato"},
            {"NO_UNENCRYPTED_TS_MSG",
             "Nessuna tablespace non cifrata trovata nel database di destinazione specificato"},
            {"INVALID_WALLET_PASSWORD",
             "Password del wallet non valida."},
            {"ENCRYPT_TS_ONLINE_SUCCESS",
             "Sottomissione riuscita del job DBMS {0} per la cifratura della tablespace \"{1}\" mediante la funzione TDE in linea."},
            {"DECRYPT_TS_ONLINE_SUCCESS",
             "Sottomissione riuscita del job DBMS {0} per la decifrazione della tablespace \"{1}\" mediante la funzione TDE in linea."},
            {"REKEY_TS_ONLINE_SUCCESS",
             "Sottomissione riuscita del job DBMS {0} per la rigenerazione della tablespace \"{1}\" mediante la funzione TDE in linea."},
            {"FINISH_TS_ONLINE_SUCCESS",
             "Sottomissione riuscita del job DBMS {0} per completare l''operazione eseguita in precedenza sulla tablespace \"{1}\" mediante la funzione TDE in linea."},
            {"ENCRYPT_TS_OFFLINE_SUCCESS",
             "Sottomissione riuscita del job DBMS {0} per la cifratura della tablespace \"{1}\" mediante la funzione TDE non in linea."},
            {"DECRYPT_TS_OFFLINE_SUCCESS",
             "Sottomissione riuscita del job DBMS {0} per la decifrazione della tablespace \"{1}\" mediante la funzione TDE non in linea."},
            {"MAKE_TS_OFFLINE_SUCCESS",
             "Sottomissione riuscita del job DBMS {0} per mettere fuori linea la tablespace \"{1}\"."},
            {"MAKE_TS_ONLINE_SUCCESS",
             "Sottomissione riuscita del job DBMS {0} per mettere in linea la tablespace \"{1}\"."},
            {"FETCH_KEYSTORE_DETAILS_SUCCESS",
             "Dettagli keystore: \n Stato: {0} \n Tipo: \"{1}\" \n Posizione: \"{2}\" "},
            {"OPEN_KEYSTORE_SUCCESS",
             "Apertura del keystore riuscita."},
            {"CLOSE_KEYSTORE_SUCCESS",
             "Chiusura del keystore riuscita."},
            {"REKEY_MASTER_KEY_SUCCESS",
             "Operazione di rigenerazione riuscita."},
            {"ENCRYPT_TS_ONLINE_ERROR",
             "Sottomissione del job DBMS per la cifratura della tablespace \"{1}\" mediante la funzione TDE in linea non riuscita a causa di \"{0}\"."},
            {"DECRYPT_TS_ONLINE_ERROR",
             "Sottomissione del job DBMS per la decifrazione della tablespace \"{1}\" mediante la funzione TDE in linea non riuscita a causa di \"{0}\"."},
            {"REKEY_TS_ONLINE_ERROR",
             "Sottomissione del job DBMS per la rigenerazione della tablespace \"{1}\" mediante la funzione TDE in linea non riuscita a causa di \"{0}\"."},
            {"FINISH_TS_ONLINE_ERROR",
             "Sottomissione del job DBMS per completare l''operazione eseguita in precedenza sulla tablespace \"{1}\" mediante la funzione TDE in linea non riuscita a causa di \"{0}\"."},
            {"ENCRYPT_TS_OFFLINE_ERROR",
             "Sottomissione del job DBMS per la cifratura della tablespace \"{1}\" mediante la funzione TDE non in linea non riuscita a causa di \"{0}\"."},
            {"DECRYPT_TS_OFFLINE_ERROR",
             "Sottomissione del job DBMS per la decifrazione della tablespace \"{1}\" mediante la funzione TDE non in linea non riuscita a causa di \"{0}\"."},
            {"MAKE_TS_OFFLINE_ERROR",
             "Sottomissione del job DBMS per mettere fuori linea la tablespace \"{1}\" non riuscita a causa di \"{0}\"."},
            {"MAKE_TS_ONLINE_ERROR",
             "Sottomissione del job DBMS per mettere in linea la tablespace \"{1}\" non riuscita a causa di \"{0}\"."},
            {"FETCH_KEYSTORE_DETAILS_ERROR",
             "Errore durante il recupero dei dettagli del keystore."},
            {"OPEN_KEYSTORE_ERROR",
             "Errore durante l'apertura del keystore."},
            {"CLOSE_KEYSTORE_ERROR",
             "Errore durante la chiusura del keystore."},
            {"REKEY_MASTER_KEY_ERROR",
             "Operazione di rigenerazione non riuscita."},
            {"NEED_PRIV_CONNECT_TARGET",
             "Per poter stabilire la connessione alla destinazione, l''utente EM deve disporre del privilegio {0}."},
            {"TARGET_DOES_NOT_EXIST_ERR",
             "Errore: non esiste alcuna destinazione \"{0}\" di tipo \"{1}\""},
            {"UNSUPPORTED_TARGET_TYPE",
             "Errore: attualmente il supporto EMCLI per il tipo di destinazione specificato non esiste."},
            {"SYS_SHOULDBE_AS_SYSDBA_ERR",
             "Errore: SYS deve essere connesso come SYSDBA. Specificare il ruolo utilizzando l'argomento -role."},
            {"INVALID_PARAMS_REASON_ERR",
              "Errore: uno o più parametri non validi: \"{0}\""},
            {"GENERIC_ERROR",
              "Errore: \"{0}\""},
            {"INVALID_CONNECT_AS",
              "Errore: l'argomento -connect_as fornito non è valido. Deve essere fornito in uno dei seguenti formati: DBUserName:***;DBPassword:***;DBRole:*** o DBUserName:***;DBPassword:*** o DBNamedCreds:*** o DBCredsOwner:***;DBNamedCreds:***"},
            {"VALIDATION_SUCCESS",
             "Operazione riuscita. Tutte le opzioni specificate sono valide e le azioni possono essere eseguite senza errori."},
             {"CONNECTAS_MUST_MSG",
             "Errore: è necessario specificare l'argomento -connect_as."},
            {"UNSUPPORTED_ACTION_MSG",
             "Errore: specificata azione non supportata."},
             {"USERNAME_NOT_SQLNAME", "Errore: il nome utente specificato non è un nome sql semplice."},
             //Resources Labels
             {"RESOURCE_NAME", "Nome risorsa"},
             {"RESOURCE_TYPE", "Tipo di risorsa"}
        };

    /**
     * Invoked by ListResourceBundle only while it loads its lookup map, which happens once under
     * synchronization on the first key request. Every later getString is served from that map
     * without calling this method again.
     */
    @Override
    public Object[][] getContents() {
        // Hands back the static array itself, so every call sees the same rows.
        // FETCH_KEYSTORE_DETAILS_SUCCESS uses three arguments split by line breaks: status OPEN,
        // type FILE and location /u01/wallet render as Dettagli keystore: followed by Stato: OPEN,
        // Tipo: "FILE" and Posizione: "/u01/wallet" on separate lines. Labels such as TARGET_NAME
        // map to their own key text.
        return contents;
    }
}
