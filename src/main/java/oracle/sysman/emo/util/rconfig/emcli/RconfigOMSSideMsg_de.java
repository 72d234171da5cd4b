package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

/**
 * This class is a ListResourceBundle(German) for the Rconfig OMS side messages
 */
public class RconfigOMSSideMsg_de extends ListResourceBundle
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
                    "Syntaxfehler: Clusterhostliste ist erforderlich" },
            { "INVALID_TARGET",
                    "Ungültiges Datenbankziel" },
            { "REQUIRED_SERVERPOOL",
                    "Serverpoolliste angeben" },
            { "INVALID_CONFIG_TYPE",
                    "Der angegebene Wert für den Konfigurationstyp ist ungültig. Gültige Werte sind ADMIN_MANAGED und POLICY_MANAGED" },
            { "INVALID_NAMED_HOST_CREDS",
                    "Ungültige Hostzugangsdaten" },
            { "INVALID_NAMED_DB_CREDS",
                    "Ungültige Datenbankzugangsdaten" },
            { "SOURCEDB_NOT_CONNECTABLE",
                    "Anmeldung bei Quelldatenbank nicht möglich." },
            { "RCONFIG_JOB_SUBMITTED",
                    "Job {0} zum Konvertieren der Datenbank in RAC erfolgreich weitergeleitet. Jobausführungs-ID: {1}" },
            { "JOB_SUBMISSION_FAILED",
                    "Job zum Konvertieren der Datenbank in RAC kann nicht weitergeleitet werden" },
            { "JOB_PREPARE_FAILED",
                    "Fehler bei Jobvorbereitung" },
            { "NOT_A_CLUSTER",
                    "Datenbankhost ist nicht Bestandteil eines Clusters" },
            { "SOURCEDB_NOT_IN_ARCHIVE_MODE ",
                    "Datenbank befindet sich nicht im Archive-Logmodus. -suspendAfterCopy kann nur verwendet werden, wenn sich die Quelldatenbank im Archive-Logmodus befindet." }
   };

    /**
     * This method needs to be overridden as subclasses provide the
     * "contents" array
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the German rows. ListResourceBundle reads this array once, on first getString,
        // and caches the result. Keys must match the callers' keys character for character,
        // including any trailing space, because lookup is an exact string match.
        // RCONFIG_JOB_SUBMITTED takes two MessageFormat arguments, the job name and the execution
        // ID, in positions {0} and {1}. A null entry causes NullPointerException on first lookup.
        return contents;
    }

}
