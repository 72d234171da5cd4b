package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

/**
 * This class is a ListResourceBundle(Italian) for the Rconfig OMS side messages
 */
public class RconfigOMSSideMsg_it extends ListResourceBundle
{
    /*
     * NB. While adding the below constant array definition for the messages,
     * you need ALSO add the same key name for the message you are adding in
     * the resonding RconfigOMSSideMsg.java file
     */
    /**
     * Maps String key to message text subject. Used for Static Variables on the OMS Side which
     * correspond to error and informational messages.
     */
    static final Object[][] contents =
    {
            { "CLUSTER_HOST_LIST_REQUIRED",
                    "Errore di sintassi: la lista di host cluster è necessaria" },
            { "INVALID_TARGET",
                    "Destinazione database non valida" },
            { "REQUIRED_SERVERPOOL",
                    "Specificare la lista di pool di server" },
            { "INVALID_CONFIG_TYPE",
                    "Il valore specificato per il tipo di configurazione non è valido. Il valore valido è ADMIN_MANAGED oppure POLICY_MANAGED." },
            { "INVALID_NAMED_HOST_CREDS",
                    "Credenziali host non valide" },
            { "INVALID_NAMED_DB_CREDS",
                    "Credenziali database non valide" },
            { "SOURCEDB_NOT_CONNECTABLE",
                    "Impossibile eseguire la connessione al database di origine." },
            { "RCONFIG_JOB_SUBMITTED",
                    "Sottomissione job di conversione database in RAC {0} riuscita. ID esecuzione job: {1}" },
            { "JOB_SUBMISSION_FAILED",
                    "Impossibile sottomettere il job di conversione database in RAC" },
            { "JOB_PREPARE_FAILED",
                    "Errore durante la preparazione del job" },
            { "NOT_A_CLUSTER",
                    "L'host database non fa parte di un cluster" },
            { "SOURCEDB_NOT_IN_ARCHIVE_MODE ",
                    "Il database non è in modalità ARCHIVELOG. L'opzione -suspendAfterCopy può essere utilizzata solo se il database di origine è in modalità ARCHIVELOG." },
    };

    /**
     * This method needs to be overridden as subclasses provide the
     * "contents" array
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the Italian rows, read once and cached by ListResourceBundle. The trailing comma
        // after the last row is legal in a Java array initializer and adds no empty entry. Keys
        // must equal the callers' strings exactly, including the trailing space on one key.
        // RCONFIG_JOB_SUBMITTED keeps the {0} and {1} placeholders for the job name and execution
        // ID.
        return contents;
    }

}
