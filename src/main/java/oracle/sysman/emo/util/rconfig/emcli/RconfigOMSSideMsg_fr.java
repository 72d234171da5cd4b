package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

/**
 * This class is a ListResourceBundle(French) for the Rconfig OMS side messages
 */
public class RconfigOMSSideMsg_fr extends ListResourceBundle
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
                    "Erreur de syntaxe : la liste des hôtes de cluster est obligatoire" },
            { "INVALID_TARGET",
                    "Cible de base de données non valide" },
            { "REQUIRED_SERVERPOOL",
                    "Indiquer la liste des pools de serveurs" },
            { "INVALID_CONFIG_TYPE",
                    "La valeur indiquée pour le type de configuration n'est pas valide. La valeur doit être ADMIN_MANAGED ou POLICY_MANAGED" },
            { "INVALID_NAMED_HOST_CREDS",
                    "Informations d'identification d'hôte non valides" },
            { "INVALID_NAMED_DB_CREDS",
                    "Informations d'identification de base de données non valides" },
            { "SOURCEDB_NOT_CONNECTABLE",
                    "Impossible de se connecter à la base de données source." },
            { "RCONFIG_JOB_SUBMITTED",
                    "Le travail de conversion de la base de données au format RAC {0} a été soumis. ID d''exécution de travail : {1}" },
            { "JOB_SUBMISSION_FAILED",
                    "Impossible de soumettre le travail de conversion de la base de données au format RAC" },
            { "JOB_PREPARE_FAILED",
                    "Erreur lors de la préparation du travail" },
            { "NOT_A_CLUSTER",
                    "L'hôte de la base de données ne fait pas partie d'un cluster" },
            { "SOURCEDB_NOT_IN_ARCHIVE_MODE ",
                    "La base de données n'est pas en mode ARCHIVELOG. Vous pouvez utiliser -suspendAfterCopy uniquement si la base de données source est en mode ARCHIVELOG." }
   };

    /**
     * This method needs to be overridden as subclasses provide the
     * "contents" array
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the French rows, cached by ListResourceBundle on first lookup. In
        // RCONFIG_JOB_SUBMITTED the apostrophe is doubled because MessageFormat treats a single
        // quote as the start of quoted text. With the doubled quote the formatted output shows one
        // apostrophe and {1} is still replaced. Keys must match the callers' keys exactly,
        // trailing space included. A null key or value throws NullPointerException when the bundle
        // first loads.
        return contents;
    }

}
