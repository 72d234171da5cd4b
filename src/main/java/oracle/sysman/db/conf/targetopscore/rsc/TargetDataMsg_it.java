/*
 * Italian-locale counterpart of the same message table, with the same keys in the same order, so
 * looking up a key gives the Italian text for the same target-adding outcome. The static block
 * fills contents once when the class loads. getContents returns that array to ListResourceBundle,
 * which builds its lookup map from it the first time a key is requested. ResourceBundle.getBundle
 * picks this class for Italian locales from its _it suffix.
 */
package oracle.sysman.db.conf.targetopscore.rsc;

import java.util.ListResourceBundle;

/**
 * As with any ListResourceBundle subclass, a key missing here falls back to the parent bundle. If
 * the key is absent there too, getObject throws MissingResourceException.
 */
public class TargetDataMsg_it extends ListResourceBundle
{

    /**
     * Holds the key/value rows, with the key at index 0 and the pattern at index 1 of each row.
     */
    static final Object[][] contents;

    /**
     * Hands back the shared array itself, and the library reads it to fill its key map.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Runs once during class initialization, so contents is set before any call to getContents.
     */
    static
    {
        // The placeholders {0} and {1} are filled by MessageFormat-style formatting. For example,
        // ADD_TARGET_VERB_FAILURE with the arguments "a" and "b" becomes: Aggiunta della
        // destinazione "a, b" non riuscita. A doubled quote, as in l''utente, prints a single
        // apostrophe. In Java source, \' inside a double-quoted string is just an apostrophe.
        contents = (new Object[][] {
            {
                "ADD_TARGET_SUCCESS", "Aggiunta della destinazione \"{0}\" completata"
            },
         {
                "TARGET_EXISTS_ERR", "Errore: la destinazione esiste gi\u00E0 nel repository"
            },

            {
                "CANNOT_SAVE_TO_AGENT_ERR", "Errore: impossibile salvare la destinazione nell\'agente"
            },
         {
                "TARGET_TYPE_DOES_NOT_EXIST_ERR", "Errore: il tipo di destinazione specificato non esiste"
            },
         {
                "TARGET_TYPE_NOT_APPLICABLE", "Errore: il tipo di destinazione specificato non \u00E8 applicabile"
            },
            {
                "SYNTAX_INVALID_PROPERTY_ERR", "Errore di sintassi: specificate propriet\u00E0 non valide"
            },
         {
                "INSUFFICIENT_PRIVILEGE_ERR", "Errore: privilegio insufficiente per modificare il proprietario della destinazione."
            },
            {
                "INSUFFICIENT_MNTR_CREDS_ERR", "Errore: l''utente \"{0}\" non dispone di privilegi di monitoraggio sufficienti"
            },
            {
                "ID_ATTRS_MATCH_ERR", "Errore: la destinazione \"{0}\" esiste gi\u00E0 nel repository in base alle propriet\u00E0"
            },
        {
                "ASSOC_ALREADY_EXISTS_ERR", "Errore: l\'associazione esiste gi\u00E0 nel repository"
            },
            {
                "ADD_TARGET_VERB_FAILURE", "Aggiunta della destinazione \"{0}, {1}\" non riuscita."
            },
        {
                "MISSING_PROPERTY_ERR", "Errore: propriet\u00E0 richieste mancanti: {0}"
            },
            {
                "INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR", "Errore: per creare questa destinazione \u00E8 richiesto il privilegio CREATE_TARGET"
            },
        {
                "TARGET_TYPE_IS_NOT_MAT_ERR", "Errore: il tipo di destinazione specificato non \u00E8 un tipo di destinazione multiagente"
            },
        {
                "INSTANCE_TARGET_ERR", "Errore: la destinazione dell''istanza \"{0}:{1}\" non esiste"
            },
        {
                "ORACLEHOME_CHK_ERR", "Le destinazioni database dell\'istanza hanno Oracle home diverse"
             },
        {
                "INVALID_HOST_CLUSTER_ASSOC_ERR", "L\'host di input deve corrispondere a una destinazione host di qualsiasi destinazione di istanza di input specificata gi\u00E0 aggiunta."
            },
            {
                "TIMEZONE_CHK_ERR", "Le destinazioni database dell\'istanza hanno un\'area fuso orario diversa"
            },
        {
                "MULTI_CLUSTER_CHK_ERR", "Destinazioni database dell\'istanza appartenenti a cluster diversi"
            },
        {
                "CLUSTER_MISMATCH_CHK_ERR", "L\'host per la destinazione database dell\'istanza di input non appartiene al nome cluster di input specificato"
            },
        {
               "CLUSTER_INPUT_ERR", "Propriet\u00E0 di input nome cluster non specificata"
            },
        {
               "HOST_CLUSTER_ASSOC_FAILED", "La destinazione host non fa parte di alcun cluster per le destinazioni database di istanza specificate come input"
            },
        {
               "CLUSTER_NAME_NOT_EXIST_ERR", "Errore: la destinazione del cluster denominato \"{0}\" non esiste"
            },
        {
               "CREDENTIAL_SET_ERR", "Errore: nessun set delle credenziali di monitoraggio trovato per il tipo {0}"
            },
         {
                "HOST_ALREADY_PART_OF_CLUSTER_ERR", "Errore: l''host {0} fa gi\u00E0 parte del cluster {1}"
            },
        {
               "WAIT_FOR_PROMOTE_TIME_OUT_ERR", "Timeout durante il salvataggio nell\'agente. Controllare l\'agente tra qualche minuto."
            }

        });
    }
}
